/*
 * Stand-in for Umeng's OnlineConfigAgent (com.umeng.onlineconfig), whose service can't be had:
 * answers from the app's own "umeng_online_config" preferences, where fetched parameters would
 * be kept, and "" for a key that is unset.
 */
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public String getConfigParams(Context context, String key) {
        return context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE)
                .getString(key, "");
    }
}
