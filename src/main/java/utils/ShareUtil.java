/*
 * Reads and writes strings and booleans in one private SharedPreferences file, reopened on each
 * call; the context is used only to reach that file. Writes use apply, so they are written to disk
 * asynchronously, while later reads in the same process see them at once.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings, in one SharedPreferences file. Each call takes the key last.
 */
public class ShareUtil {
    private static final String PREF_NAME = "share_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String defValue, String key) {
        return prefs(context).getString(key, defValue);
    }

    public static void saveString(Context context, String value, String key) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, boolean defValue, String key) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, boolean value, String key) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
