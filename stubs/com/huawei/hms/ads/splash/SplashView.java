// Stand-in for Huawei's splash ad view: logs the ad id asked for and answers that no ad loaded.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class SplashView extends FrameLayout {
    private static final String TAG = "SplashView";
    public static final int ERROR_CODE_NO_AD = 204;

    public interface SplashAdLoadListener {
        void onAdFailedToLoad(int errorCode);

        void onAdDismissed();
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void preloadAd(Context context, String adId) {
        Log.i(TAG, "preload splash ad " + adId);
    }

    public void load(String adId, SplashAdLoadListener listener) {
        Log.i(TAG, "load splash ad " + adId);
        // The listener fails before load returns, unlike the real view, which loads
        // asynchronously.
        listener.onAdFailedToLoad(ERROR_CODE_NO_AD);
    }
}
