package com.cocos.game.ad;

import android.content.Context;

/**
 * Keeps the context that the app's ad loads use.
 */
public class HuaweiAdSDK {
    private static Context context;

    public static void init(Context appContext) {
        // Keeps the application context, so no activity is held. getContext returns null before
        // init.
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
