/*
 * Drives LoginActivity against SurgeryService, which the Service rule starts before each test and
 * stops after. Sign-in answers come back off the main thread, so their results are awaited with
 * waitFor or waitForToast, while checks that need no service call are read at once. The tests
 * cover a right and a wrong pair, empty fields, a stopped service, saved auto sign-in, the
 * language switch and the server dialog.
 */
package com.dalvitro.android.ui;

import static com.dalvitro.android.TestSupport.idle;
import static com.dalvitro.android.TestSupport.waitFor;
import static com.dalvitro.android.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dalvitro.android.App;
import com.dalvitro.android.LocaleHelper;
import com.dalvitro.android.R;
import com.dalvitro.android.TestSupport.Service;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.ShareUtil;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final Service service = new Service();

    /**
     * Each call sets up a new activity through its full start, then types the pair.
     */
    private static LoginActivity fill(String name, String pass) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(name);
        ((EditText) activity.findViewById(R.id.et_pass)).setText(pass);
        return activity;
    }

    private static LoginActivity signIn(String name, String pass) {
        LoginActivity activity = fill(name, pass);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void rightPairOpensTheOperationListAndSavesTheState() throws Exception {
        // The first sign-in has neither box checked, so no password is saved and the default empty
        // value comes back.
        waitFor(signIn("doctor", "123456")::isFinishing);
        assertEquals("", ShareUtil.getString(App.getInstance(), "", "password"));
        LoginActivity activity = fill("doctor", "123456");
        // Checking both boxes before the click makes this sign-in save the auto sign-in flag, the
        // user name and the password.
        activity.findViewById(R.id.cb_auto_login).performClick();
        activity.findViewById(R.id.cb_auto_pass).performClick();
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OperationListActivity.class.getName(), next.getComponent().getClassName());
        // The next screen gets the user name as the data extra.
        assertEquals("doctor", next.getStringExtra("data"));
        assertTrue(ShareUtil.getBoolean(activity, false, "cb_auto_login"));
        assertEquals("doctor", ShareUtil.getString(activity, "", "user_name"));
        assertEquals("123456", ShareUtil.getString(activity, "", "password"));
    }

    @Test
    public void emptyFieldsAndAWrongPairGiveTheirToasts() throws Exception {
        // Empty-field toasts are checked at once, without waiting, so they are shown before any
        // service call.
        LoginActivity activity = signIn("", "123456");
        assertEquals(activity.getString(R.string.login_username_empty), ShadowToast.getTextOfLatestToast());
        activity = signIn("doctor", "");
        assertEquals(activity.getString(R.string.login_password_empty), ShadowToast.getTextOfLatestToast());
        activity = signIn("doctor", "wrong");
        waitForToast(R.string.login_failed);
        // A refused pair leaves the screen open and starts nothing.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void serviceDownGivesRequestFailed() throws Exception {
        // With the service stopped the call fails, and the failed-request toast is shown.
        service.service.stop();
        signIn("doctor", "123456");
        waitForToast(R.string.request_failed);
    }

    @Test
    public void autoSignInRunsUnlessReLogin() throws Exception {
        ShareUtil.saveBoolean(App.getInstance(), true, "cb_auto_login");
        ShareUtil.saveString(App.getInstance(), "doctor", "user_name");
        ShareUtil.saveString(App.getInstance(), "123456", "password");
        Intent reLogin = new Intent(App.getInstance(), LoginActivity.class).putExtra("reLogin", 1);
        // The reLogin extra of 1 keeps this screen from signing in with the saved pair, while the
        // plain launch below does.
        LoginActivity stays = Robolectric.buildActivity(LoginActivity.class, reLogin).setup().get();
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        waitFor(activity::isFinishing);
        assertEquals(OperationListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(stays.isFinishing());
        assertNull(shadowOf(stays).getNextStartedActivity());
    }

    @Test
    public void languageSwitchIsSavedAndRecreatesTheScreen() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals("登录", ((Button) controller.get().findViewById(R.id.btn_login)).getText().toString());
        // Clicking the English box saves LANG_EN and recreates the screen; idle lets the
        // recreation run before controller.get() is read again.
        controller.get().findViewById(R.id.cb_lang_en).performClick();
        idle();
        assertEquals(LocaleHelper.LANG_EN, LocaleHelper.getLanguage(App.getInstance()));
        LoginActivity recreated = controller.get();
        assertEquals("Sign in", ((Button) recreated.findViewById(R.id.btn_login)).getText().toString());
        // After recreation the Chinese box is no longer checked.
        assertFalse(((CheckBox) recreated.findViewById(R.id.cb_lang_zh)).isChecked());
    }

    @Test
    public void serverDialogSavesIpAndPortAndRefusesAnEmptyField() throws Exception {
        App.getInstance().setServer("http://127.0.0.1:99");
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.findViewById(R.id.btn_set).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText ip = dialog.findViewById(R.id.edit_ip);
        EditText port = dialog.findViewById(R.id.edit_port);
        // The dialog opens with the current server split into host and port.
        assertEquals("127.0.0.1", ip.getText().toString());
        assertEquals("99", port.getText().toString());
        // An empty port is refused with format_incorrect, and the server stays as it was.
        port.setText("");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast(R.string.format_incorrect);
        assertEquals("http://127.0.0.1:99", App.getInstance().getServer());

        activity.findViewById(R.id.btn_set).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_ip)).setText("localhost");
        ((EditText) dialog.findViewById(R.id.edit_port)).setText("8099");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("http://localhost:8099", App.getInstance().getServer());
        assertEquals("http://localhost:8099", ShareUtil.getString(activity, "", "server"));
    }
}
