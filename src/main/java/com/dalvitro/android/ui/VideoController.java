/*
 * Wires an activity's player layout to an ijk VideoView. The constructor looks up the views,
 * registers this object as all five player listeners, and attaches the media controller and a
 * touch handler on the root view. startToPlay stops any current playback, shows a loading overlay
 * and sets the new path. The prepare, buffering and error callbacks then hide or re-show that
 * overlay. Each showLoadingDlg call schedules a 15-second timeout check, and hideLoadingDlg
 * cancels it. The camera list panel follows the controller through its shown and hidden listeners.
 */
package com.dalvitro.android.ui;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;

import com.dalvitro.android.R;
import com.dalvitro.android.bean.MediaBean;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.MediaController;
import tv.danmaku.ijk.media.widget.VideoView;

public class VideoController implements IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnCompletionListener {
    private TextView mLoadingViewMsg;
    private View mLoadingView;
    private View layout_items;
    private MediaController mMediaController;
    private VideoView mVideoView;
    private View mRootView;
    private MediaBean mediaBean;
    private boolean firstTime = true;
    /**
     * Layout mode reapplied at setup, on each start and on prepare. setVideoLayout(int) changes
     * the view directly without updating this field, so the next start or prepare restores this
     * value.
     */
    int layout_scale = VideoView.VIDEO_LAYOUT_SCALE;
    private Activity activity;

    public VideoView getmVideoView() {
        return mVideoView;
    }

    public MediaController getmMediaController() {
        return mMediaController;
    }

    /**
     * Order matters: setUpVideoView dereferences mVideoView, mMediaController and mRootView, so
     * findViews must run first. The activity's content view must already be set, or the lookups
     * return null.
     */
    public VideoController(Activity activity) {
        this.activity = activity;
        findViews();
        setUpVideoView();
    }

    public void startToPlay(MediaBean mediaBean) {
        this.mediaBean = mediaBean;
        // stopPlayback is called only when something is actually playing.
        if (getmVideoView().isPlaying()) {
            getmVideoView().stopPlayback();
        }
        // The controller is hidden so controls for the previous media are not shown while the new
        // path loads.
        mMediaController.setVisibility(View.INVISIBLE);
        startMedia(mediaBean);
    }

    private void startMedia(MediaBean bean) {
        showLoadingDlg();
        getmVideoView().setVideoLayout(layout_scale);
        // Setting the path starts loading; onPrepared later hides the overlay that showLoadingDlg
        // just displayed.
        getmVideoView().setVideoPath(bean.getUrl());
    }

    /**
     * Calls stopPlayback rather than pause. The overlay and its pending timeout are cleared first.
     */
    public void pause() {
        hideLoadingDlg();
        getmVideoView().stopPlayback();
    }

    public void bindeMediaController(boolean willFull) {
        // true anchors the controller to the player root; false passes a null anchor.
        mMediaController.setAnchorView(willFull ? mRootView : null);
    }

    private void setUpVideoView() {
        getmVideoView().setOnInfoListener(this);
        getmVideoView().setOnBufferingUpdateListener(this);
        getmVideoView().setOnPreparedListener(this);
        getmVideoView().setOnErrorListener(this);
        getmVideoView().setOnCompletionListener(this);
        getmVideoView().setVideoLayout(layout_scale);
        getmVideoView().getHolder().setFormat(PixelFormat.TRANSLUCENT);
         /*绑定列表 相机界面视图操作*/
        mMediaController.setOnShownListener(new MediaController.OnShownListener() {
            @Override
            public void onShown() {
                if (layout_items != null) {
                    layout_items.setVisibility(View.VISIBLE);
                }
            }
        });
        mMediaController.setOnHiddenListener(new MediaController.OnHiddenListener() {
            @Override
            public void onHidden() {
                if (layout_items != null) {
                    layout_items.setVisibility(View.GONE);
                }
            }
        });
        getmVideoView().setMediaController(mMediaController);

        // The detectors are fields of this one listener instance, so they keep gesture state
        // across the events of a touch sequence. The gesture listener gets a null controller, so
        // its single-tap toggle does nothing here.
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            //滑动事件
            VideoFullScreenGestureListener myGestureListener = new VideoFullScreenGestureListener(activity, mRootView, null);
            //手势事件
            private GestureDetectorCompat mGestureDetectorCompat = new GestureDetectorCompat(activity, myGestureListener);
            //缩放事件
            private ScaleGestureDetector mScaleGestureDetector = new ScaleGestureDetector(activity, myGestureListener);

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Both detectors see every event, scale detection first.
                mScaleGestureDetector.onTouchEvent(motionEvent);
                mGestureDetectorCompat.onTouchEvent(motionEvent);
                //滑动事件弹起时 隐藏音量进度条
                if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    myGestureListener.postDelayHide();
                }
                // Returning true consumes every touch on the root, which keeps the detectors
                // receiving the rest of each gesture after ACTION_DOWN.
                return true;
            }
        };
        mRootView.setOnTouchListener(touchListener);  //绑定控制器开启的界面，控制全屏全局滑动
        // Root anchor by default; bindeMediaController can switch it later.
        mMediaController.setAnchorView(mRootView);
        getmVideoView().setVideoLayout(layout_scale);
    }

    private void findViews() {
        mRootView = findViewById(R.id.layout_player_root);  /*绑定控制器开启的界面*/
        mLoadingView = findViewById(R.id.loading_view);
        // Looked up inside the loading view rather than the whole activity.
        mLoadingViewMsg = mLoadingView.findViewById(R.id.loading_view_msg);
        mMediaController = (MediaController) findViewById(R.id.media_controler);
        mVideoView = (VideoView) findViewById(R.id.surface_view);
        layout_items = findViewById(R.id.layout_camera_list);
    }

    private View findViewById(int resId) {
        return activity.findViewById(resId);
    }

    public void hideLoadingDlg() {
        mLoadingView.removeCallbacks(timeoutAction);
        mLoadingView.setVisibility(View.GONE);
    }

    public void showLoadingDlg() {
        mLoadingView.setVisibility(View.VISIBLE);
        // Each show schedules a check 15000 ms later on the loading view; hideLoadingDlg removes
        // it.
        mLoadingView.postDelayed(timeoutAction, 15000);
    }


    private void showErrorView() {

    }

    /**
     * The check acts only while the overlay is still visible and its message text contains no
     * digit. For example, "Loading" is hidden, while a message such as "Loading 45%" stays on
     * screen.
     */
    final Runnable timeoutAction = new Runnable() {
        @Override
        public void run() {
            if (mLoadingView.getVisibility() == View.VISIBLE && !mLoadingViewMsg.getText().toString().matches(".*\\d+.*")) {
                hideLoadingDlg();
                showErrorView();
            }
        }
    };

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        Log.d("wxz", "onBufferingUpdate (" + percent + ")");
        // Buffering updates clear the overlay only once playback is actually running.
        if (mVideoView.isPlaying() && mLoadingView.getVisibility() == View.VISIBLE) {
            hideLoadingDlg();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {

    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.d("wxz", "onError (" + what + "," + extra + ")");
        // Errors run the timeout check at once instead of waiting 15 s. Returning true reports the
        // error as handled to the player.
        timeoutAction.run();
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        Log.d("wxz", "onInfo (" + what + "," + extra + ")");
        // Only buffering start and end are acted on; other codes are just logged. Returning false
        // leaves them to any other handling.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
                Log.d("wxz", "开始缓冲");
                // Buffering start shows the overlay, which also arms the timeout, pauses playback
                // and hides the controls.
                showLoadingDlg();
                getmVideoView().pause();   //开始缓冲 便暂停
                mMediaController.hide();
                break;
            }
            case MediaPlayer.MEDIA_INFO_BUFFERING_END: {
                Log.d("wxz", " 结束缓冲（缓冲区已写满）");
                hideLoadingDlg();
                // Buffering end reverses this: it clears the overlay, resumes playback and hides
                // the controls and the camera panel.
                getmVideoView().start();        //结束缓冲  便继续开始播放
                mMediaController.hide();
                if (layout_items != null) {
                    layout_items.setVisibility(View.GONE);
                }
                break;
            }
        }
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        Log.d("wxz", "onPrepared");
        // Preparation clears the overlay, cancels its timeout and reapplies the stored layout
        // mode.
        hideLoadingDlg();
        getmVideoView().setVideoLayout(layout_scale);
    }

    public void setVideoLayout(int i) {
        // Guards the case where surface_view was not found.
        if (getmVideoView() != null) {
            getmVideoView().setVideoLayout(i);
        }
    }

}
