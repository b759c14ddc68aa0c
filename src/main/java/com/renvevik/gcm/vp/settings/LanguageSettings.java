package com.renvevik.gcm.vp.settings;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.renvevik.gcm.application.BXApplication;
import com.renvevik.gcm.util.DeviceUtils;
import com.renvevik.gcm.vp.main.listener.MainActivityListener;

import java.util.Locale;

/**
 * The app's display language. The stored index (DeviceUtils.getLanguageIndex) points into
 * LanguageCodes.codes, whose order is that of the array language_entries.
 */
public class LanguageSettings {

    public static class LanguageCodes {
        public static final String[] codes = {"ko", "en", "ja", "zh-TW", "zh-CN"};
    }

    private LanguageSettings() {
    }

    /**
     * Makes the language of the code the locale of the app and of the activity. With refresh, the
     * screens registered with the application redraw themselves in it and the host goes home, whose
     * url carries the language.
     */
    public static void applyLanguage(String code, boolean refresh, Activity activity) {
        Locale locale = Locale.forLanguageTag(code);
        Locale.setDefault(locale);
        update(activity.getApplicationContext().getResources(), locale);
        update(activity.getResources(), locale);
        if (refresh && BXApplication.getInstance() != null) {
            BXApplication.getInstance().clearListeners();
        }
        if (refresh && activity instanceof MainActivityListener) {
            ((MainActivityListener) activity).goHome();
        }
    }

    /** Applies the stored language to the context's resources. */
    public static void apply(Context context) {
        int index = DeviceUtils.getLanguageIndex(context);
        if (index < 0 || index >= LanguageCodes.codes.length) index = 0;
        Locale locale = Locale.forLanguageTag(LanguageCodes.codes[index]);
        Locale.setDefault(locale);
        update(context.getResources(), locale);
    }

    @SuppressWarnings("deprecation")
    private static void update(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
