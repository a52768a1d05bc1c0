/*
 * Persists the chosen language code in private preferences, defaulting to Chinese, and pushes it
 * into the JVM default locale and the given context's resources.
 */
package com.dalvitro.android;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleHelper {
    private static final String PREF_NAME = "app_lang";
    private static final String KEY_LANG = "language";
    public static final String LANG_ZH = "zh";
    public static final String LANG_EN = "en";

    public static void applyLanguage(Context context) {
        String lang = getLanguage(context);
        setLocale(context, lang);
    }

    public static String getLanguage(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getString(KEY_LANG, LANG_ZH);
    }

    public static void setLanguage(Context context, String language) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_LANG, language).apply();
        // The preference write is applied asynchronously, but the locale change takes effect on
        // this context at once.
        setLocale(context, language);
    }

    @SuppressWarnings("deprecation")
    public static void setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        // Copies the current configuration so that only the locale differs when it is handed to
        // updateConfiguration.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }
}
