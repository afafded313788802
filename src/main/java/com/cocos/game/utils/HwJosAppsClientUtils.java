/*
 * Initialises the HMS game service client for whichever activity setActivity stored last and
 * reports through the callback. onInitStart always comes first, then exactly one of onInitSuccess
 * or onInitFailure.
 */
package com.cocos.game.utils;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.jos.JosApps;

/**
 * Starts HMS game service for the activity set last.
 */
public class HwJosAppsClientUtils {
    private static final String TAG = "HwJosAppsClientUtils";
    private static Activity activity;

    public interface InitCallback {
        void onInitStart();

        void onInitSuccess();

        void onInitFailure(int errorCode, String errorMessage);
    }

    public static void setActivity(Activity currentActivity) {
        activity = currentActivity;
    }

    public static void initHwJosAppsClient(InitCallback callback) {
        callback.onInitStart();
        try {
            JosApps.getJosAppsClient(activity).init();
        } catch (RuntimeException e) {
            Log.e(TAG, "Game service init failed: " + e);
            // Any runtime failure is reported with code -1 and the exception's message.
            callback.onInitFailure(-1, e.getMessage());
            return;
        }
        Log.i(TAG, "Game service init succeeded");
        callback.onInitSuccess();
    }
}
