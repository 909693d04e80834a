package com.melteno.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class VivoUnions {

    private static final String PREFS_NAME = "vivo_unions";
    private static final String KEY_CONSENT = "privacy_consent";

    private static SharedPreferences sPrefs;

    public static void init(Context context) {
        sPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Whether the user agreed to the user agreement and privacy policy, in this or an earlier launch.
     */
    public static boolean isConsent() {
        return sPrefs.getBoolean(KEY_CONSENT, false);
    }

    public static void onPrivacyAgreed(Activity activity) {
        sPrefs.edit().putBoolean(KEY_CONSENT, true).apply();
    }
}
