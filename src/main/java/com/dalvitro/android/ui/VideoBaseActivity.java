/*
 * Base for video screens that use the act_video_play layout. initChild looks up the player views
 * and has initUI wire the full-screen button. It then creates the VideoController, sets the
 * fullscreen window flag and stretches the player container to fill its parent. The full-screen
 * button flips the requested orientation between portrait and landscape. moveToFullScreen lets
 * subclasses return the player to that filled state, and back key presses are routed through
 * onBackPressed.
 */
package com.dalvitro.android.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvitro.android.R;

public abstract class VideoBaseActivity extends BaseActivity {
	// 播放按钮
	protected View btn_play;
	// 播放控件
	protected VideoController videoController;
	// 全屏按钮
	private ImageView btn_full_screen;
	// 播放工具条
	private View layout_extra_content;
	// 播放容器
	private View layout_player_root;

	@Override
	public boolean needLoadingWidget() {
		return true;
	}

	@Override
	public String getPageTitle() {
		return null;
	}

	@Override
	protected int getBaseActLayout() {
		return R.layout.act_video_play;
	}

	@Override
	public boolean needUIBus() {
		return false;
	}

	@Override
	protected void initChild(Bundle savedInstanceState) {
		// The views are looked up before initUI because minPlayerSize and the button listener read
		// these fields.
		btn_play = findViewById(R.id.btn_play);
		layout_player_root = findViewById(R.id.layout_player_root);
		btn_full_screen = findViewById(R.id.btn_full_screen);
		layout_extra_content = findViewById(R.id.layout_extra_content);
		// initUI sets the container height to half the screen width (1080 px wide gives 540), but
		// the lines below then replace it with MATCH_PARENT, so the player starts out filling its
		// parent.
		initUI();
		// Created after the views exist; moveToFullScreen calls it, so it must be set before that
		// method runs.
		videoController = new VideoController(this);

		layout_extra_content.setVisibility(View.GONE);
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attrs);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout_player_root
				.getLayoutParams();
		layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		layout_player_root.setLayoutParams(layoutParams);

	}

	private void initUI() {
		minPlayerSize();
		btn_full_screen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Configuration configuration = getResources()
						.getConfiguration();
				// Decided from the current configuration: landscape requests portrait, and any
				// other orientation requests landscape.
				if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}
		});
	}

	private void minPlayerSize() {
		// The cast to LinearLayout params holds only while the container's parent is a
		// LinearLayout.
		if (layout_player_root != null) {
			int width = getResources().getDisplayMetrics().widthPixels;
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout_player_root
					.getLayoutParams();
			layoutParams.height = (int) (width * 0.5f);
			layout_player_root.setLayoutParams(layoutParams);
		}
	}

	private void adjustLayout() {
	}

	private void onPortialScreen() {

	}

	private void onLandScreen() {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		adjustLayout();
	}

	/**
	 * Hides the extra content, sets the fullscreen flag and makes the container fill its parent,
	 * the same state initChild sets up. It then updates the controller layout and switches the
	 * button to the close-full-screen image.
	 */
	protected void moveToFullScreen() {
		// 视频区域全屏化
		layout_extra_content.setVisibility(View.GONE);
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attrs);
		// 全屏
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout_player_root
				.getLayoutParams();
		layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		layout_player_root.setLayoutParams(layoutParams);
		videoController.setVideoLayout(2);
		btn_full_screen
				.setImageResource(R.drawable.btn_full_close_scr_selector);

	}

	private boolean handleBackEvents() {
		return false;
	}

	@Override
	public void onBackPressed() {
		if (handleBackEvents()) {
			return;
		}
		super.onBackPressed();
	}

	/**
	 * Back key-down events are consumed here and routed to onBackPressed, where handleBackEvents
	 * returns false, so the default handling runs; all other key events go to the superclass.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			onBackPressed();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
