// Stand-in for the ad SDK's preference store: real SharedPreferences.
package com.ad.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtils {
    private static final String CONSENT = "userConsentAgreed";
    private static SharePreferenceUtils instance;
    private final SharedPreferences preferences;
    // True during the launch on which nothing had been stored yet.
    private final boolean first;

    private SharePreferenceUtils(Context context) {
        preferences = context.getSharedPreferences("ad_sdk", Context.MODE_PRIVATE);
        first = preferences.getAll().isEmpty();
    }

    public static void init(Context context) {
        instance = new SharePreferenceUtils(context.getApplicationContext());
    }

    public static SharePreferenceUtils getInstance() {
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public boolean isUserConsentAgreed() {
        return preferences.getBoolean(CONSENT, false);
    }

    public void setUserConsentAgreed(boolean agreed) {
        preferences.edit().putBoolean(CONSENT, agreed).apply();
    }

    public boolean isFirst() {
        return first;
    }
}
