/*
 * Robolectric tests for VideoUrlListActivity, given two camera streams that Parser.getLiveList
 * builds from an Encoders XML. They check which stream plays first and switching by tapping the
 * camera list. They also check how errors, a timeout and buffering show or hide the loading view,
 * the full-screen button, vertical drags for brightness and volume, and the toast when no list is
 * passed. ShadowMediaPlayer learns both URLs before the activity starts, and player() reaches the
 * VideoView's private media player by reflection so tests can fire its listeners. Time on the main
 * looper is moved forward with later.
 */
package com.dalvitro.android.ui;

import static com.dalvitro.android.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvitro.android.App;
import com.dalvitro.android.R;
import com.dalvitro.android.http.Parser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.time.Duration;

import tv.danmaku.ijk.media.widget.VideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoUrlListActivityTest {
    private static final String CAM1 = "rtsp://127.0.0.1:8554/op7/cam1";
    private static final String CAM2 = "rtsp://127.0.0.1:8554/op7/cam2";
    /**
     * Kept so the first test can drive the activity on through pause, stop and destroy after
     * leaving.
     */
    private ActivityController<VideoUrlListActivity> controller;
    private VideoUrlListActivity activity;
    private View loading;
    private ListView cameras;

    @Before
    public void setUp() {
        // ShadowMediaPlayer must know each URL before a player uses it. MediaInfo takes a duration
        // of 60000 ms and a preparation delay; the delay is 0 here, so CAM1 prepares as soon as
        // the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CAM1), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A negative preparation delay means preparation never completes, so after a switch to
        // CAM2 the loading view stays up until an error or the timeout ends the wait.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CAM2), new ShadowMediaPlayer.MediaInfo(60000, -1));
        // The cast is needed because putExtra takes a Serializable; the activity reads this list
        // from "data".
        Serializable streams = (Serializable) Parser.getLiveList("<Encoders>"
                + "<Encoder><EncoderName>Camera 1</EncoderName><Url>" + CAM1 + "</Url></Encoder>"
                + "<Encoder><EncoderName>Camera 2</EncoderName><Url>" + CAM2 + "</Url></Encoder></Encoders>");
        Intent intent = new Intent(App.getInstance(), VideoUrlListActivity.class).putExtra("data", streams);
        // setup runs create, start, resume and visible, so the views below can be found and
        // measured.
        controller = Robolectric.buildActivity(VideoUrlListActivity.class, intent).setup();
        activity = controller.get();
        loading = activity.findViewById(R.id.loading_view);
        cameras = activity.findViewById(R.id.list_camera);
    }

    /**
     * Advances the paused main looper's clock by the given time and runs every task due by then,
     * so delayed posts such as the wait timeout can be reached in steps.
     */
    private static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Reads VideoView's private mMediaPlayer field on each call, so after a switch it gives the
     * player then in use. Shadow.extract yields its ShadowMediaPlayer, through which tests fire
     * the listeners the view registered. A rename of that field breaks this with
     * NoSuchFieldException.
     */
    private ShadowMediaPlayer player() throws Exception {
        Field field = VideoView.class.getDeclaredField("mMediaPlayer");
        field.setAccessible(true);
        return Shadow.extract(field.get(activity.findViewById(R.id.surface_view)));
    }

    @Test
    public void firstStreamStartsATapInTheCameraListSwitchesAndLeavingStopsIt() throws Exception {
        VideoView video = activity.findViewById(R.id.surface_view);
        // Row 1 of the camera list must read "Camera 2", the second Encoder's name; each row is
        // expected to be a TextView.
        assertEquals("Camera 2", ((TextView) cameras.getAdapter().getView(1, null, cameras)).getText().toString());
        // idle runs the queued work, letting CAM1, which has no preparation delay, prepare and
        // start.
        idle();
        assertEquals(DataSource.toDataSource(CAM1), player().getDataSource());
        assertEquals(View.GONE, loading.getVisibility());
        assertTrue(video.isPlaying());

        // Tapping row 1 is expected to load CAM2; since it never prepares, the loading view stays
        // VISIBLE.
        cameras.performItemClick(cameras, 1, 1);
        idle();
        assertEquals(DataSource.toDataSource(CAM2), player().getDataSource());
        assertEquals(View.VISIBLE, loading.getVisibility());

        // Back on row 0, CAM1 prepares again and plays.
        cameras.performItemClick(cameras, 0, 0);
        idle();
        assertTrue(video.isPlaying());
        activity.onBackPressed();
        // The controller moves the activity through pause, stop and destroy after the back press,
        // after which playback must have stopped.
        controller.pause().stop().destroy();
        assertFalse(video.isPlaying());
    }

    @Test
    public void errorsAndTheTimeoutGiveUpTheWaitUnlessTheMessageHasADigit() throws Exception {
        idle();
        // Switching to CAM2 keeps the wait open, since its preparation never completes.
        cameras.performItemClick(null, 1, 1);
        ((TextView) activity.findViewById(R.id.loading_view_msg)).setText("42%");
        player().invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(View.VISIBLE, loading.getVisibility());
        ((TextView) activity.findViewById(R.id.loading_view_msg)).setText(R.string.loading);
        player().invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(View.GONE, loading.getVisibility());

        // With CAM2 never ready, the view must still be VISIBLE after 14000 ms and GONE after
        // another 1000 ms, so the wait gives up between 14 and 15 seconds after the tap.
        cameras.performItemClick(null, 1, 1);
        later(14000);
        assertEquals(View.VISIBLE, loading.getVisibility());
        later(1000);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void bufferingShowsTheLoadingViewAndPausesUntilItEnds() throws Exception {
        // CAM1 is playing after idle; the buffering info codes are then fired by hand through the
        // shadow.
        idle();
        VideoView video = activity.findViewById(R.id.surface_view);
        // BUFFERING_START must show the loading view and pause playback; BUFFERING_END must hide
        // it and resume.
        player().invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertFalse(video.isPlaying());
        player().invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertEquals(View.GONE, loading.getVisibility());
        assertTrue(video.isPlaying());
    }

    @Test
    public void fullScreenButtonTurnsTheScreen() {
        activity.findViewById(R.id.btn_full_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    // The root sits 24 px below the top of the screen, as under a status bar.
    private void drag(View root, float x, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Four points are used (start, midpoint, end and end again), so the last move and the UP
        // land on the same spot; from 800 to 200 this gives 800, 500, 200, 200.
        float[] ys = {fromY, (fromY + toY) / 2, toY, toY};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // Each event comes 50 ms after the previous one. It is made at the screen position, 24
            // px lower, and offsetLocation then moves only the view-local coordinates back, so
            // getY is relative to the root while getRawY keeps the 24 px.
            MotionEvent event = MotionEvent.obtain(t, t + 50 * i, actions[i], x, ys[i] + 24, 0);
            event.offsetLocation(0, -24);
            root.dispatchTouchEvent(event);
        }
    }

    @Test
    public void dragsSetBrightnessAndVolumeAndTheBarsHide() {
        // idle lets CAM1 start before the views are touched.
        idle();
        // As after buffering ends: the camera list no longer covers the middle third.
        activity.findViewById(R.id.layout_camera_list).setVisibility(View.GONE);
        View root = activity.findViewById(R.id.layout_player_root);
        View bright = activity.findViewById(R.id.layout_bright);
        View audio = activity.findViewById(R.id.layout_audio);
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // A measured root is required: every drag position below is a fraction of its width or
        // height, and at size 0 they would all collapse onto one corner.
        int width = root.getWidth();
        int height = root.getHeight();
        assertTrue(width > 0 && height > 0);
        // The volume is read first, so the volume check below compares with the level before any
        // drag.
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // A drag in the middle third, from 80% to 20% of the height, must show neither the
        // brightness nor the volume panel.
        drag(root, width / 2f, height * 0.8f, height * 0.2f);
        assertEquals(View.GONE, bright.getVisibility());
        assertEquals(View.GONE, audio.getVisibility());

        // On the left tenth, a drag up by 20% of the height must show the brightness panel; the
        // brightness it leaves is kept for comparison.
        drag(root, width * 0.1f, height * 0.8f, height * 0.6f);
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        assertEquals(View.VISIBLE, bright.getVisibility());
        // A longer drag from the same start, up by 40%, must leave the window brighter than the
        // 20% drag did.
        drag(root, width * 0.1f, height * 0.8f, height * 0.4f);
        assertTrue(activity.getWindow().getAttributes().screenBrightness > brightness);
        // Within 500 ms of the last drag, the brightness panel must be hidden again.
        later(500);
        assertEquals(View.GONE, bright.getVisibility());

        // On the right tenth, a 40% drag up must raise the music stream by exactly 6 steps over
        // the level read before and show the volume panel.
        drag(root, width * 0.9f, height * 0.8f, height * 0.4f);
        assertEquals(volume + 6, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, audio.getVisibility());
        long t = SystemClock.uptimeMillis();
        // Two taps at (50, 50) have downs at t and t + 120, each with its up 60 ms later. The
        // second down thus follows the first up by 60 ms, inside the platform's double-tap window,
        // so GestureDetector sees a double tap, which must hide the volume panel.
        for (long down : new long[] {t, t + 120}) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 50, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, 50, 50, 0));
        }
        assertEquals(View.GONE, audio.getVisibility());
    }

    @Test
    public void noListGivesNoContent() {
        // Started with no intent extras, the activity has no stream list and must show the
        // no_content toast.
        VideoUrlListActivity empty = Robolectric.setupActivity(VideoUrlListActivity.class);
        assertEquals(empty.getString(R.string.no_content), ShadowToast.getTextOfLatestToast());
    }
}
