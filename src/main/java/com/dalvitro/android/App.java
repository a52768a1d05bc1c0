/*
 * Application entry point that keeps a static reference to itself, applies the saved language,
 * configures the shared image loader and subscribes to toast events on the main-thread bus. The
 * server base address starts from a built-in default, is reloaded through ShareUtil in onCreate
 * and is written back by setServer.
 */
package com.dalvitro.android;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.otto.Subscribe;
import com.dalvitro.android.event.ToastEvent;

import utils.ShareUtil;

public class App extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // language
        LocaleHelper.applyLanguage(this);


        // Every image load falls back to the launcher icon while loading, on failure and for an
        // empty URI, and is cached both in memory and on disk.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageOnFail(R.drawable.ic_launcher1)
                .showImageForEmptyUri(R.drawable.ic_launcher1)
                .showImageOnLoading(R.drawable.ic_launcher1)
                .build();
        BusProvider.getUIBus().register(this);
        ImageLoaderConfiguration config = new ImageLoaderConfiguration
                .Builder(this)
                .defaultDisplayImageOptions(defaultOptions)
                .threadPoolSize(8)
                .build();
        ImageLoader.getInstance().init(config);

        server = ShareUtil.getString(this, "http://192.168.18.34:99", "server");
    }

    @Override
    public void onTerminate() {
        BusProvider.getUIBus().unregister(this);
        instance = null;
        super.onTerminate();
    }

    public String getServerStr() {
        // Appends "/app" to the current server value on each call, so it follows any later
        // setServer call.
        return server + "/app";
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
        // Saves under the same "server" name that onCreate reads with ShareUtil.
        ShareUtil.saveString(this, server, "server");
    }

    private String server = "http://192.168.18.34:99";

    public static App getInstance() {
        return instance;
    }

    private static App instance;


    /**
     * Showing Toast Alert
     */
    @Subscribe
    public void uiToast(ToastEvent event) {
        Log.i("XMT_Debug", "Toast: " + event.toastMsg);
        // A nonzero string resource wins over toastMsg, though the log line above always prints
        // toastMsg.
        if (event.strRes != 0) {
            Toast.makeText(this, getString(event.strRes), event.toastDuration)
                    .show();
        } else {
            Toast.makeText(this, event.toastMsg, event.toastDuration).show();
        }
    }
}
