/*
 * Plays the recordings in the detail list passed by VideoListActivity. The first entry starts
 * automatically, and tapping any row in the camera list starts that row's recording. Each
 * OperationBean is turned into a MediaBean whose title is getName and whose URL is getOperator,
 * then handed to the inherited videoController. An empty or missing list only posts a toast.
 */
package com.dalvitro.android.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dalvitro.android.AbstracAdapter;
import com.dalvitro.android.BusProvider;
import com.dalvitro.android.R;
import com.dalvitro.android.bean.MediaBean;
import com.dalvitro.android.bean.OperationBean;
import com.dalvitro.android.event.ToastEvent;

import java.util.List;

public class VideoUrlListActivity extends VideoBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.list)
    ListView listView;

    @ViewInject(R.id.layout_camera_list)
    View layout_items;

    @Override
    public String getPageTitle() {
        return getString(R.string.play_list_title);
    }

    @Override
    protected void initChild(Bundle bundle) {
        // The base setup runs first; videoController used below comes from the base class.
        super.initChild(bundle);
        ViewUtils.inject(this);
        onLoaded();
        // Unchecked cast of the extra; it is null when no list was passed.
        final List<OperationBean> list = (List<OperationBean>) getIntent().getSerializableExtra("data");
        if (list != null && !list.isEmpty()) {
            // Queued on the UI thread through the view, so the first entry starts playing only
            // after initChild has returned.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    MediaBean bean = new MediaBean();
                    bean.setTitle(list.get(0).getName());
                    bean.setUrl(list.get(0).getOperator());
                    videoController.startToPlay(bean);
                }
            });
            initData(list);
        } else {
            BusProvider.getUIBus().post(new ToastEvent(getString(R.string.no_content)));
        }
    }

    private void initData(List<OperationBean> list) {
        final VideoListAdapter adapter = new VideoListAdapter(this, list);
        // The camera list is a separate ListView from the injected listView, and rows are bound
        // here.
        ListView cameraList = findViewById(R.id.list_camera);
        cameraList.setAdapter(adapter);
        cameraList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // The tapped row's bean is mapped the same way as the auto-started first entry.
                OperationBean bean = adapter.getItem(pos);
                MediaBean mediaBean = new MediaBean();
                mediaBean.setTitle(bean.getName());
                mediaBean.setUrl(bean.getOperator());
                videoController.startToPlay(mediaBean);
            }
        });
    }

    @Override
    public void onClick(View v) {
        OperationBean bean = (OperationBean) v.getTag();
        // Acts only when the clicked view carries an OperationBean tag.
        if (bean != null) {
            MediaBean mediaBean = new MediaBean();
            mediaBean.setTitle(bean.getName());
            mediaBean.setUrl(bean.getOperator());
            videoController.startToPlay(mediaBean);
        }
    }


    @Override
    protected int getContentRes() {
        return R.layout.layout_listview;
    }

    @Override
    public boolean needLoadingWidget() {
        return true;
    }

    @Override
    public boolean needUIBus() {
        return false;
    }

    class ViewHolder {
        @ViewInject(R.id.tx_title)
        TextView tx_title;
    }

    class VideoListAdapter extends AbstracAdapter<OperationBean> {

        public VideoListAdapter(Context c, List<OperationBean> data) {
            super(c, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // The holder is created and injected only for newly inflated rows; recycled rows read
            // it back from the tag.
            if (convertView == null) {
                convertView = inflate(R.layout.item_video_camera);
                holder = new ViewHolder();
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            OperationBean bean = getItem(position);
            // Rows show the bean's name, which is also used as the MediaBean title.
            holder.tx_title.setText(bean.getName());
            return convertView;
        }

    }
}
