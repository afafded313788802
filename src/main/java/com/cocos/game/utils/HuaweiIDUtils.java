package com.cocos.game.utils;

import android.content.Context;
import android.util.Log;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the OAID from HMS. getId blocks while HMS answers, so callers run it off the main thread.
 */
public class HuaweiIDUtils {
    private static final String TAG = "HuaweiIDUtils";
    private static Context context;

    public interface IGetter {
        void onOAIDGetComplete(String oaid);

        void onOAIDGetError(Exception e);
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /**
     * Runs on the calling thread and calls exactly one of the getter's methods. An exception from
     * HMS goes to onOAIDGetError and is not thrown from here.
     */
    public static void getId(IGetter getter) {
        String oaid;
        try {
            oaid = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            Log.w(TAG, "getId failed: " + e);
            getter.onOAIDGetError(e);
            return;
        }
        getter.onOAIDGetComplete(oaid);
    }
}
