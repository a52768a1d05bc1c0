/*
 * Shows a grid of recordings for the operation id passed in the "data" intent extra. initChild
 * sends a GetRecordingListXML SOAP request. When the response has any property, property 0 is
 * parsed into the grid; otherwise a toast is posted on the UI bus. Tapping a row's play button
 * sends GetRecordingDetailXML with that row's operation id. The parsed detail list then opens
 * VideoUrlListActivity as a Serializable extra.
 */
package com.dalvitro.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dalvitro.android.AbstracAdapter;
import com.dalvitro.android.BusProvider;
import com.dalvitro.android.R;
import com.dalvitro.android.bean.OperationBean;
import com.dalvitro.android.event.ToastEvent;
import com.dalvitro.android.http.NameValuePair;
import com.dalvitro.android.http.Parser;
import com.dalvitro.android.http.RequestTask;
import com.dalvitro.android.http.UICallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class VideoListActivity extends BaseActivity {
    @ViewInject(R.id.list)
    GridView listView;

    @Override
    public String getPageTitle() {
        return getString(R.string.video_list_title);
    }

    @Override
    protected void initChild(Bundle bundle) {
        // Injection must happen before the request, so listView is set when the callback fills it.
        ViewUtils.inject(this);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("OperationID", getIntent().getStringExtra("data")));
        new RequestTask("GetRecordingListXML", params, new UICallBack() {
            @Override
            public void callBack(Object obj) {
                // onLoaded runs first in both the result and the no-network path, so the loading
                // widget always ends.
                onLoaded();
                SoapObject so = (SoapObject) obj;
                // A null response or one with no properties shows "no content" instead of an empty
                // grid.
                if (so != null && so.getPropertyCount() > 0) {
                    List<OperationBean> list = Parser.getVideoList(so.getProperty(0).toString());
                    listView.setAdapter(new VideoListAdapter(VideoListActivity.this, list));
                } else {
                    BusProvider.getUIBus().post(new ToastEvent(getString(R.string.no_content)));
                }
            }

            @Override
            public void onNoNet() {
                onLoaded();
                BusProvider.getUIBus().post(new ToastEvent(getString(R.string.no_network)));
            }
        }).execute();
    }

    public void requestDetails(String groupId) {
        // The progress dialog is closed in both callback paths.
        showProgresDialog();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("R_GroupID", groupId));
        new RequestTask("GetRecordingDetailXML", params, new UICallBack() {
            @Override
            public void callBack(Object obj) {
                closeProgressDialog();
                SoapObject so = (SoapObject) obj;
                if (so != null && so.getPropertyCount() > 0) {
                    List<OperationBean> list = Parser.getDetailList(so.getProperty(0).toString());
                    Intent intent = new Intent(VideoListActivity.this, VideoUrlListActivity.class);
                    // The cast succeeds only if the parsed list object itself implements
                    // Serializable, such as an ArrayList.
                    intent.putExtra("data", (Serializable) list);
                    startActivity(intent);
                } else {
                    BusProvider.getUIBus().post(new ToastEvent(getString(R.string.no_content)));
                }
            }

            @Override
            public void onNoNet() {
                closeProgressDialog();
                BusProvider.getUIBus().post(new ToastEvent(getString(R.string.no_network)));
            }
        }).execute();
    }

    @Override
    protected int getContentRes() {
        return R.layout.act_operation_list;
    }

    @Override
    public boolean needLoadingWidget() {
        return true;
    }

    @Override
    public boolean needUIBus() {
        return false;
    }


    /**
     * Fields are filled by ViewUtils.inject from a row view.
     */
    class ViewHolder {
        @ViewInject(R.id.tx_time)
        TextView tx_time;

        @ViewInject(R.id.btn_play)
        View btn_play;
    }

    class VideoListAdapter extends AbstracAdapter<OperationBean> implements View.OnClickListener {

        public VideoListAdapter(Context c, List<OperationBean> data) {
            super(c, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // The click listener and holder are set up only when a row is first inflated; recycled
            // rows reuse them.
            if (convertView == null) {
                convertView = inflate(R.layout.item_video_list);
                holder = new ViewHolder();
                ViewUtils.inject(holder, convertView);
                holder.btn_play.setOnClickListener(this);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            OperationBean bean = getItem(position);
            // The position tag is refreshed on every bind because rows are recycled; onClick reads
            // it back.
            holder.btn_play.setTag(position);
            holder.tx_time.setText(bean.getStartDate());
            return convertView;
        }

        @Override
        public void onClick(View v) {
            // The tag is the adapter position written in getView, so it picks the row's bean.
            Integer index = (Integer) v.getTag();
            OperationBean bean = getItem(index);
            switch (v.getId()) {
                case R.id.btn_play: {
                    // The row's operation id is sent as the R_GroupID parameter of the detail
                    // request.
                    requestDetails(bean.getOperationId());
                    break;
                }
            }
        }
    }
}
