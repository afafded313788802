/*
 * Keeps one process-wide install referrer client, built on the application context from the first
 * getInstance call, and caches the last referrer it read. init starts the client's connection.
 * Each refresh either reads the referrer, replaces the cached ReferrerInfo and reports it, or
 * reports the failure message and keeps the earlier value.
 */
package com.cocos.game.utils.referrer;

import android.content.Context;
import android.util.Log;

import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;

/**
 * One per app. Keeps the install referrer read last from HMS.
 */
public class HuaweiReferrerManager {
    private static final String TAG = "HuaweiReferrerManager";
    private static HuaweiReferrerManager instance;
    private final InstallReferrerClient client;
    /**
     * Volatile so a refresh on one thread is seen by getReferrerInfo on another.
     */
    private volatile ReferrerInfo referrerInfo;

    private HuaweiReferrerManager(Context context) {
        client = new InstallReferrerClient(context);
    }

    public static synchronized HuaweiReferrerManager getInstance(Context context) {
        if (instance == null) {
            instance = new HuaweiReferrerManager(context.getApplicationContext());
        }
        return instance;
    }

    public void init() {
        client.startConnection();
    }

    public void refreshReferrerData(ReferrerCallback callback) {
        try {
            referrerInfo = new ReferrerInfo(client.getInstallReferrer());
        } catch (RuntimeException e) {
            Log.w(TAG, "Referrer refresh failed: " + e);
            callback.onError(e.getMessage());
            return;
        }
        callback.onSuccess(referrerInfo);
    }

    /**
     * Null before the first refresh.
     */
    public ReferrerInfo getReferrerInfo() {
        return referrerInfo;
    }
}
