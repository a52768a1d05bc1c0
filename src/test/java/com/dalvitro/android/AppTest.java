/*
 * Runs App under Robolectric to check how startup picks the language and the server, and how
 * ToastEvents posted on the UI bus become toasts.
 */
package com.dalvitro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvitro.android.event.ToastEvent;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import utils.ShareUtil;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startAppliesTheLanguageAndReadsTheSavedServer() {
        App app = App.getInstance();
        // With no language saved, startup applies Chinese.
        assertEquals("zh", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("登录", app.getString(R.string.login_title));
        assertTrue(ImageLoader.getInstance().isInited());

        ShareUtil.saveString(app, "http://localhost:8099", "server");
        LocaleHelper.setLanguage(app, LocaleHelper.LANG_EN);
        // The JVM default is set to Chinese so the check below shows that onCreate applies the
        // saved English, not the default.
        Locale.setDefault(Locale.CHINESE);
        // onTerminate then onCreate replays startup, which reads the server and language saved
        // just above.
        app.onTerminate();
        app.onCreate();
        assertEquals("http://localhost:8099", app.getServer());
        // getServerStr is the saved server with /app appended.
        assertEquals("http://localhost:8099/app", app.getServerStr());
        assertEquals("Sign in", app.getString(R.string.login_title));
        assertEquals("en", Locale.getDefault().getLanguage());
    }

    @Test
    public void toastEventsOnTheUiBusAreShownFromAnyThread() throws Exception {
        BusProvider.getUIBus().post(new ToastEvent("hello"));
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        ToastEvent withRes = new ToastEvent("ignored");
        withRes.strRes = R.string.no_content;
        BusProvider.getUIBus().post(withRes);
        assertEquals(App.getInstance().getString(R.string.no_content), ShadowToast.getTextOfLatestToast());

        // A post from another thread is queued on the main looper's handler, so no toast exists
        // until idle runs it; join only makes sure the post was queued.
        Thread thread = new Thread(() -> BusProvider.getUIBus().post(new ToastEvent("from afar")));
        thread.start();
        thread.join();
        TestSupport.idle();
        assertEquals("from afar", ShadowToast.getTextOfLatestToast());
    }
}
