/*
 * Robolectric tests that open OperationListActivity for a user name and check what it shows and
 * where it leads. They cover the grid of operations with the ongoing one first, the toasts for a
 * user with no operations or for a missing network, and an online config value copied into
 * ShareUtil. They also cover the activities started from a past or an ongoing operation and both
 * answers of the back dialog. Every test builds its own activity through open, waits for the grid
 * and for started intents through waitForRows and waitForNext, and runs inside the Service rule.
 */
package com.dalvitro.android.ui;

import static com.dalvitro.android.TestSupport.idle;
import static com.dalvitro.android.TestSupport.waitFor;
import static com.dalvitro.android.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dalvitro.android.App;
import com.dalvitro.android.R;
import com.dalvitro.android.TestSupport.Service;
import com.dalvitro.android.bean.OperationBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import utils.ShareUtil;

@RunWith(RobolectricTestRunner.class)
public class OperationListActivityTest {
    /**
     * JUnit builds a new Service for each test instance and wraps every test in it, so each test
     * starts with whatever the rule sets up.
     */
    @Rule
    public final Service service = new Service();

    /**
     * Puts the user name in the "data" extra and drives the activity through setup (create, start,
     * resume and visible), so its views are attached and laid out before any test measures them.
     */
    private OperationListActivity open(String user) {
        Intent intent = new Intent(App.getInstance(), OperationListActivity.class).putExtra("data", user);
        return Robolectric.buildActivity(OperationListActivity.class, intent).setup().get();
    }

    /**
     * Waits through waitFor until the view with id list has an adapter, then returns it; tests
     * call getView on the adapter directly rather than reading laid-out children. The view is read
     * as a GridView, so it must be one in every activity passed here, VideoListActivity included,
     * or the cast fails.
     */
    private static ListAdapter waitForRows(Activity activity) throws Exception {
        GridView grid = activity.findViewById(R.id.list);
        waitFor(() -> grid.getAdapter() != null);
        return grid.getAdapter();
    }

    private static Intent waitForNext(Activity activity) throws Exception {
        // A one-element array is used because a lambda can only capture effectively final locals.
        // getNextStartedActivity removes the intent it returns, so the condition stores it here,
        // and the intent that ends the wait is the one handed back.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void listsOngoingOperationsFirstWithTheirTexts() throws Exception {
        OperationListActivity activity = open("doctor");
        GridView grid = activity.findViewById(R.id.list);
        ListAdapter adapter = waitForRows(activity);
        // Three rows are expected for "doctor", with row 0 being the ongoing operation.
        assertEquals(3, adapter.getCount());
        View first = adapter.getView(0, null, grid);
        // Each row is expected to take the grid's full height; the next assertion keeps this from
        // passing as 0 equals 0 on an unmeasured grid.
        assertEquals(grid.getHeight(), first.getLayoutParams().height);
        assertTrue(grid.getHeight() > 0);
        // Each text is a string resource prefix followed directly by the value, so row 0's name
        // reads subject_prefix then "Heart bypass".
        assertEquals(activity.getString(R.string.subject_prefix) + "Heart bypass",
                ((TextView) first.findViewById(R.id.tx_name)).getText().toString());
        assertEquals(activity.getString(R.string.date_prefix) + "2026-12-16 09:30",
                ((TextView) first.findViewById(R.id.tx_date)).getText().toString());
        assertEquals(activity.getString(R.string.speaker_prefix) + "Dr. Wang",
                ((TextView) first.findViewById(R.id.tx_operator)).getText().toString());
        // The iv_tag_on marker is expected visible only on the ongoing row; rows 1 and 2 must have
        // it GONE.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_tag_on).getVisibility());
        for (int i = 1; i < 3; i++) {
            View row = adapter.getView(i, null, grid);
            assertEquals(View.GONE, row.findViewById(R.id.iv_tag_on).getVisibility());
        }
        // The loading view is expected hidden once the rows are in.
        assertEquals(View.GONE, activity.findViewById(R.id.view_loading).getVisibility());
    }

    @Test
    public void noOperationsOrNoNetworkGiveTheirToasts() throws Exception {
        // "newcomer" is expected to have no operations, which gives the no_video toast.
        open("newcomer");
        waitForToast(R.string.no_video);
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the second open must give no_network, even for "doctor",
        // whose rows the other tests see.
        shadowOf(manager).setActiveNetworkInfo(null);
        open("doctor");
        waitForToast(R.string.no_network);
    }

    @Test
    public void onlineKeyIsSavedWhenSet() {
        // commit writes synchronously, so the value is stored before open runs.
        App.getInstance().getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE)
                .edit().putString("updateKey1", "3").commit();
        open("doctor");
        // After open, the "3" put under "updateKey1" is expected back from ShareUtil.getString
        // with the arguments shown.
        assertEquals("3", ShareUtil.getString(App.getInstance(), "", "keysfgs"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pastOperationOpensItsRecordingsAndTheirFiles() throws Exception {
        OperationListActivity activity = open("doctor");
        GridView grid = activity.findViewById(R.id.list);
        // Row 1 is a past operation.
        View past = waitForRows(activity).getView(1, null, grid);
        past.findViewById(R.id.layout_play).performClick();
        // This is read without waiting: the start of VideoListActivity, carrying "8" as data, is
        // expected during performClick itself. The later starts, by contrast, are awaited through
        // waitForNext.
        Intent recordings = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), recordings.getComponent().getClassName());
        assertEquals("8", recordings.getStringExtra("data"));

        // Built from the very intent the click started, so VideoListActivity receives the same
        // "data" extra, "8".
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, recordings).setup().get();
        ListAdapter adapter = waitForRows(list);
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(0, null, list.findViewById(R.id.list));
        assertEquals("2026-12-01 10:00", ((TextView) row.findViewById(R.id.tx_time)).getText().toString());
        row.findViewById(R.id.btn_play).performClick();
        // Playing a recording is expected to pass its files to VideoUrlListActivity as a
        // serialized List of OperationBean, with each file's URL carried in the bean's operator
        // field.
        Intent player = waitForNext(list);
        assertEquals(VideoUrlListActivity.class.getName(), player.getComponent().getClassName());
        // getSerializableExtra returns Serializable, hence the unchecked cast that the method's
        // annotation allows.
        List<OperationBean> files = (List<OperationBean>) player.getSerializableExtra("data");
        assertEquals(2, files.size());
        assertEquals("Camera 2", files.get(1).getName());
        assertEquals("http://127.0.0.1:8099/files/12/2.mp4", files.get(1).getOperator());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void ongoingOperationOpensItsLiveStreams() throws Exception {
        OperationListActivity activity = open("doctor");
        View ongoing = waitForRows(activity).getView(0, null, activity.findViewById(R.id.list));
        // Row 0, the ongoing operation, skips the recordings list and goes straight to
        // VideoUrlListActivity with one bean per live stream, its rtsp URL again in the operator
        // field.
        ongoing.findViewById(R.id.layout_play).performClick();
        Intent player = waitForNext(activity);
        assertEquals(VideoUrlListActivity.class.getName(), player.getComponent().getClassName());
        List<OperationBean> streams = (List<OperationBean>) player.getSerializableExtra("data");
        assertEquals(2, streams.size());
        assertEquals("Camera 1", streams.get(0).getName());
        assertEquals("rtsp://127.0.0.1:8554/op7/cam1", streams.get(0).getOperator());
    }

    @Test
    public void backDialogLogsOutOrSignsInAgain() {
        OperationListActivity activity = open("doctor");
        // The back press is expected to show a dialog whose positive button finishes the activity
        // without starting another; idle lets the work queued by the click run before the checks.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A second activity is needed because the first is already finishing.
        OperationListActivity other = open("doctor");
        other.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(other.isFinishing());
        Intent login = shadowOf(other).getNextStartedActivity();
        // The negative button must finish and start LoginActivity; getIntExtra defaults to 0 here,
        // so reading 1 proves the reLogin extra was set.
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("reLogin", 0));
    }
}
