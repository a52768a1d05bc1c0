/*
 * Turns touches on the player root into brightness and volume changes. A vertical drag that starts
 * in the left third changes window brightness, one in the right third changes the music stream
 * volume, and the middle third is ignored. onDown takes a snapshot of the current volume,
 * brightness and root size. Each scroll step then computes the new level from that snapshot plus
 * the total drag since touch down, not from the previous step. Vertical bars show the level, and
 * postDelayHide hides them 500 ms after release unless a new touch cancels it.
 */
package com.dalvitro.android.ui;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;

import com.dalvitro.android.R;
import com.dalvitro.android.widget.MyVerticalProgressBar;

import tv.danmaku.ijk.media.widget.MediaController;

public class VideoFullScreenGestureListener extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener {

    private Activity context;
    private MediaController mediaController;
    private View mRootView;
    private View layout_audio;
    private View layout_bright;
    private MyVerticalProgressBar pro_audio;
    private MyVerticalProgressBar pro_bright;
    private AudioManager mAudioManager;
    /**
     * 当前声音
     */
    private int mVolume;
    /**
     * 最大声音
     */
    private int mMaxVolume;
    /**
     * 当前亮度
     */
    private float mBrightness;


    /**
     * The audio and brightness views must exist under rootView. mMaxVolume is read once here and
     * reused by every slide.
     */
    public VideoFullScreenGestureListener(Activity context, View rootView, MediaController mediaController) {
        this.context = context;
        this.mRootView = rootView;
        this.mediaController = mediaController;
        layout_audio = mRootView.findViewById(R.id.layout_audio);
        layout_bright = mRootView.findViewById(R.id.layout_bright);
        pro_audio = mRootView.findViewById(R.id.progress_audio);
        pro_bright = mRootView.findViewById(R.id.progress_bright);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Both stay 0 until readWindowSize runs on the first touch down.
     */
    private int windowWidth, windowHeight;

    private void readWindowSize() {
        windowWidth = mRootView.getWidth();
        windowHeight = mRootView.getHeight();
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // With a null controller taps do nothing. Exceptions thrown by show or hide are caught and
        // printed.
        if (mediaController != null) {
            try {
                if (mediaController.isShowing()) {
                    mediaController.hide();
                } else {
                    mediaController.show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        //双击隐藏亮度与声音条
        hideLayout();
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        //删除隐藏动作，避免隐藏动作与新显示的动作相内讧
        layout_audio.removeCallbacks(hideSettingLayoutAction);
        // Size is re-read on each touch down, so a resized or rotated root is measured again.
        readWindowSize();
        // Snapshot that later volume slides add to. Math.max keeps it at 0 or above.
        mVolume = Math.max(0, mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        mBrightness = getBrightness();
        // For example, volume 6 of max 15 gives 0.4, which shows as 40 on the bar.
        updateAudioBar(mVolume / (float) mMaxVolume);
        updateBrightBar(mBrightness);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Without the initial down event there is no starting point, so the scroll is not handled.
        if (e1 == null) {
            return false;
        }
        if (e2.getAction() == MotionEvent.ACTION_DOWN) {
            readWindowSize();
        }
        float originX = e1.getX();
        float originY = e1.getY();
        int eventY = (int) e2.getY();
        // The zone depends on where the drag started. With width 900, an origin x below 300
        // changes brightness and an origin x above 600 changes volume. dY is the drag as a
        // fraction of height and is positive when moving up: starting at y 800, now at 500, with
        // height 1500, dY is 0.2.
        if (originX < (windowWidth / 3.0f)) {
            float dY = (originY - eventY) / windowHeight;
            onBrightnessSlide(dY);
        } else if (originX > (windowWidth * 2 / 3.0f)) {
            float dY = (originY - eventY) / windowHeight;
            onVolumeSlide(dY);
        } else {
            return false;
        }
        return true;
    }

    float finalScaleFactor;
    float initScaleFactor;

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        finalScaleFactor = detector.getScaleFactor();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on delivering onScale for this pinch.
        initScaleFactor = finalScaleFactor = detector.getScaleFactor();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    private void updateAudioBar(float fraction) {
        // For example, 0.4 becomes 40. Values above 1 are capped at 100; there is no lower clamp.
        int percent = Math.round(fraction * 100);
        Log.d("wxz", "" + percent);
        pro_audio.setProgress(Math.min(100, percent));
    }

    private void updateBrightBar(float fraction) {
        int percent = Math.round(fraction * 100);
        Log.d("wxz", "" + percent);
        pro_bright.setProgress(Math.min(100, percent));
    }

    private void onVolumeSlide(float dY) {
        layout_audio.setVisibility(View.VISIBLE);
        layout_bright.setVisibility(View.GONE);
        // With max 15, mVolume 5 and dY 0.2, the result is round(3) + 5 = 8. It is never below
        // 0.
        int finalIndex = Math.max(0, Math.min(mMaxVolume, Math.round(mMaxVolume * dY)) + mVolume);
        // Flags 0 sets the volume without showing the system volume UI.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, finalIndex, 0);
        Log.d("wxz", String.format("mVolume %s  mMaxVolume %s", mVolume, mMaxVolume));
        updateAudioBar(finalIndex / (float) mMaxVolume);
    }

    private void onBrightnessSlide(float dY) {
        layout_bright.setVisibility(View.VISIBLE);
        layout_audio.setVisibility(View.GONE);
        // For example, a snapshot of 0.5 plus dY 0.3 gives 0.8. The result is held between 0.01
        // and 1.0.
        float brightness = mBrightness + dY;
        if (brightness > 1) {
            brightness = 1.0f;
        }
        if (brightness < 0.01f) {
            brightness = 0.01f;
        }
        Log.d("wxz", String.format("mBrightness %s", brightness));
        setBrightness(brightness);
        updateBrightBar(brightness);
    }


    /**
     * 获取屏幕亮度
     */
    private float getBrightness() {
        try {
            // A value of 0 or below means the window has no brightness override, so the system
            // setting on its 0–255 scale is used; 128 gives about 0.502. Any failure falls back to
            // 0.5.
            float brightness = context.getWindow().getAttributes().screenBrightness;
            if (brightness <= 0.00f) {
                brightness = Settings.System.getInt(context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS) / 255f;
            }
            return brightness;
        } catch (Throwable e) {
            e.printStackTrace();
            return 0.5f;
        }
    }

    private void setBrightness(float brightness) {
        // Changes only this window's brightness; the system setting is not written.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        context.getWindow().setAttributes(lp);
    }

    /**
     * 隐藏任务
     */
    final Runnable hideSettingLayoutAction = new Runnable() {
        @Override
        public void run() {
            hideLayout();
        }
    };

    /**
     * 延迟隐藏亮度与声音条
     */
    public void postDelayHide() {
        if (layout_audio.getVisibility() == View.VISIBLE || layout_bright.getVisibility() == View.VISIBLE) {
            // Posted on layout_audio because onDown removes callbacks from that same view, so a
            // new touch cancels a pending hide.
            layout_audio.postDelayed(hideSettingLayoutAction, 500);
        }
    }

    private void hideLayout() {
        layout_audio.setVisibility(View.GONE);
        layout_bright.setVisibility(View.GONE);
    }

    public MediaController getMediaController() {
        return mediaController;
    }

    public void setMediaController(MediaController mediaController) {
        this.mediaController = mediaController;
    }
}
