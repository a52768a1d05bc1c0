/*
 * Shows the logged-in user's operations in a grid and routes taps to playback screens. initChild
 * sends GetOperationListByUsername with the user name that LoginActivity passed in. onData parses
 * the first property of the reply, sorts ongoing operations ahead of past ones and binds them
 * through OperationAdapter, whose rows carry their position as a tag. A play tap opens
 * VideoListActivity for a past operation, or calls requestDetails, which fetches the encoder list
 * and opens VideoUrlListActivity. The back key is caught to offer logout or relogin.
 */
package com.dalvitro.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

import utils.ShareUtil;

public class OperationListActivity extends BaseActivity {

	@Override
	protected int getContentRes() {
		return R.layout.act_operation_list;
	}

	@Override
	public boolean needUIBus() {
		return false;
	}

	@Override
	public boolean needLoadingWidget() {
		return true;
	}

	@ViewInject(R.id.list) GridView listView;

	@Override
	public String getPageTitle() {
		return getString(R.string.video_list_title);
	}

	@Override
	protected void initChild(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		// When the online config value is present it is parsed as an int and saved back as a
		// string, so a value such as 007 is stored as 7 under keysfgs.
		String version = OnlineConfigAgent.getInstance().getConfigParams(
				this, "updateKey1");
		if (!TextUtils.isEmpty(version)) {
			int ver = Integer.parseInt(version);
			ShareUtil.saveString(this, "" + ver, "keysfgs");
		}
		// Posted to the grid's queue, so the request starts only after initChild has returned.
		listView.post(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> valuePairList = new ArrayList<NameValuePair>();
				// The data extra is the trimmed user name that LoginActivity put there on a
				// successful login.
				String name = getIntent().getStringExtra("data");
				valuePairList.add(new NameValuePair("Username", name));
				new RequestTask("GetOperationListByUsername", valuePairList,
						new UICallBack() {
							@Override
							public void callBack(Object obj) {
								// onLoaded runs first on every reply, including empty ones, so the
								// loading widget is cleared before the body is inspected; a null
								// body or one with no properties shows no_video.
								onLoaded();
								SoapObject body = (SoapObject) obj;
								if (null != body && body.getPropertyCount() > 0) {
									onData(body);
								} else {
									BusProvider.getUIBus().post(new ToastEvent(getString(R.string.no_video)));
								}
							}
							@Override
							public void onNoNet() {
								onLoaded();
								BusProvider.getUIBus().post(new ToastEvent(getString(R.string.no_network)));
							}
						}).execute();
			}
		});
	}

	private void onData(final SoapObject body) {
		// Parsing, sorting and binding run on the UI thread because they touch listView.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String bodyStr = body.getProperty(0).toString();
				List<OperationBean> beans = Parser.getOperationList(bodyStr);
				// 正在进行的手术排在前面，过去的手术排在后面
				Collections.sort(beans, new Comparator<OperationBean>() {
					// Puts every ongoing operation before every past one and reports equal within
					// each group; Collections.sort is stable, so the parser's order holds inside
					// each group: past A, ongoing B, past C, ongoing D becomes B, D, A, C.
					@Override
					public int compare(OperationBean lhs, OperationBean rhs) {
						if (lhs.isPast() && rhs.isPast()) {
							return 0;
						} else if (!lhs.isPast() && !rhs.isPast()) {
							return 0;
						} else {
							if (lhs.isPast()) {
								return 1;
							} else {
								return -1;
							}
						}
					}
				});
				OperationAdapter adapter = new OperationAdapter(
						OperationListActivity.this, beans);
				// Each cell takes the grid's current height, so one row fills the visible grid; a
				// height of 0 leaves the item layout's own height.
				adapter.setViewHeight(listView.getHeight());
				listView.setAdapter(adapter);
			}
		});
	}

	class OperationAdapter extends AbstracAdapter<OperationBean> implements
			View.OnClickListener {

		/**
		 * Height applied to newly inflated cells; 0 means keep the height from
		 * item_list_operation.
		 */
		private int viewHeight = 0;

		public OperationAdapter(Context context, List<OperationBean> data) {
			super(context, data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Cells are inflated against parent so they get AbsListView layout params that can be
			// resized; click listeners are attached once per cell, with the adapter itself
			// handling them.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_list_operation, parent, false);
				if (viewHeight != 0) {
					AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView
							.getLayoutParams();
					params.height = viewHeight;
					convertView.setLayoutParams(params);
				}
				holder = new ViewHolder();
				ViewUtils.inject(holder, convertView);
				holder.layout_play.setOnClickListener(this);
				holder.view_content.setOnClickListener(this);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			OperationBean bean = getItem(position);
			holder.iv_tag_on.setVisibility(bean.isPast() ? View.GONE : View.VISIBLE);
			holder.btn_play.setImageResource(bean.isPast() ? R.drawable.pastplay : R.drawable.ongoingplay);
			holder.tx_date.setText(getString(R.string.date_prefix) + bean.getStartDate());
			holder.tx_name.setText(getString(R.string.subject_prefix) + bean.getName());
			holder.tx_operator.setText(getString(R.string.speaker_prefix) + bean.getOperator());

			// Tags are reset on every bind because a recycled cell shows a new position; onClick
			// reads them back to find the bean.
			holder.layout_play.setTag(position);
			holder.view_content.setTag(position);
			return convertView;
		}

		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			OperationBean bean = getItem(position);
			// Only layout_play has a case, so taps on view_content reach this method but open
			// nothing.
			switch (v.getId()) {
			case R.id.layout_play:
				// A past operation opens VideoListActivity with its id; an ongoing one first
				// fetches its encoder list through requestDetails.
				if (bean.isPast()) {
					Intent intent = new Intent(OperationListActivity.this,
							VideoListActivity.class);
					intent.putExtra("data", bean.getOperationId());
					startActivity(intent);
				} else {
					requestDetails(bean.getOperationId());
				}
				break;
			}
		}

		public void setViewHeight(int viewHeight) {
			this.viewHeight = viewHeight;
		}
	}

	class ViewHolder {
		@ViewInject(R.id.btn_play) ImageView btn_play;
		@ViewInject(R.id.layout_play) View layout_play;
		@ViewInject(R.id.view_content) View view_content;
		@ViewInject(R.id.tx_name) TextView tx_name;
		@ViewInject(R.id.tx_date) TextView tx_date;
		@ViewInject(R.id.tx_operator) TextView tx_operator;
		@ViewInject(R.id.iv_tag_on) ImageView iv_tag_on;
	}

	/**
	 * Runs the default back handling directly, skipping the confirmation dialog that onBackPressed
	 * shows.
	 */
	private void exit() {
		super.onBackPressed();
	}

	/**
	 * Back never leaves directly; it opens the logout or relogin dialog instead.
	 */
	@Override
	public void onBackPressed() {
		onExit();
	}

	private void onExit() {
		MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
				.title(getString(R.string.logout))
				.content(getString(R.string.logout_confirm))
				.positiveText(getString(R.string.logout))
				.negativeText(getString(R.string.relogin));

		builder.onPositive(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(MaterialDialog dialog, DialogAction which) {
				dialog.cancel();
				exit();
			}
		});
		// Relogin closes this screen and opens LoginActivity with reLogin 1, which keeps it from
		// logging straight back in with the saved credentials.
		builder.onNegative(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(MaterialDialog dialog, DialogAction which) {
				exit();
				startActivity(new Intent(OperationListActivity.this,
						LoginActivity.class).putExtra("reLogin", 1));
			}
		});
		builder.build().show();
	}

	/**
	 * Sends GetEncoderListXML for one operation; a reply with at least one property is parsed into
	 * beans and passed whole as the data extra, otherwise no_content is shown. Both callbacks
	 * close the progress dialog first.
	 */
	public void requestDetails(String operationId) {
		this.showProgresDialog();
		List<NameValuePair> valuePairList = new ArrayList<NameValuePair>();
		valuePairList.add(new NameValuePair("OperationID", operationId));
		new RequestTask("GetEncoderListXML", valuePairList, new UICallBack() {
			@Override
			public void callBack(Object obj) {
				closeProgressDialog();
				SoapObject body = (SoapObject) obj;
				if (null != body && body.getPropertyCount() > 0) {
					List<OperationBean> beans = Parser.getLiveList(body.getProperty(0).toString());
					Intent intent = new Intent(OperationListActivity.this, VideoUrlListActivity.class);
					intent.putExtra("data", (Serializable) beans);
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

}
