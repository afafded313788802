/*
 * Holds the first screen until the ad config has arrived or about three seconds have passed, by
 * re-posting a check on the main looper every 100 ms. It then loads the splash ad of the shared
 * UserConsentActivity.advertListBean when ads are started and HMS ads are initialised. Otherwise
 * it goes straight to MainActivity. Every exit path, whether the ad fails, is dismissed or is
 * skipped, ends in jumpToMain, which starts the game at most once.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ad.netapi.bean.AdvertListBean;
import com.ad.sdk.ad.config.AdTagManage;
import com.ad.utils.AdConfigUtils;
import com.cocos.compat.common.R;
import com.cocos.game.ad.HuaweiAdSDK;
import com.huawei.hms.ads.splash.SplashView;

/**
 * Waits a few seconds at most for the ad config, shows the splash ad when the config starts ads,
 * then opens the game.
 */
public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity";
    private static final long CONFIG_WAIT_MS = 3000;
    private static final long CHECK_INTERVAL_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Counts polling time in 100 ms steps. The check re-posts while this is below 3000, so the
     * 30th re-post, at about 3000 ms, falls through even if the config never ends.
     */
    private long waitedMs;
    /**
     * Set by the first jumpToMain; both ad callbacks call it, and this keeps the game from being
     * started twice.
     */
    private boolean hasJumpedToMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        waitForConfig();
    }

    /**
     * Preloads the splash ad of the config's splash entry.
     */
    public static void preloadSplash() {
        AdvertListBean splashAd = UserConsentActivity.advertListBean;
        if (splashAd != null) {
            SplashView.preloadAd(HuaweiAdSDK.getContext(), splashAd.getAdId());
        }
    }

    private void waitForConfig() {
        if (!AdTagManage.isGetConfigEnd && waitedMs < CONFIG_WAIT_MS) {
            waitedMs += CHECK_INTERVAL_MS;
            handler.postDelayed(this::waitForConfig, CHECK_INTERVAL_MS);
            return;
        }
        AdvertListBean splashAd = UserConsentActivity.advertListBean;
        if (AdConfigUtils.isStartAd() && App.get().isHwAdsInit() && splashAd != null) {
            SplashView splashView = findViewById(R.id.splash_ad_view);
            splashView.load(splashAd.getAdId(), new SplashView.SplashAdLoadListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.i(TAG, "Splash ad failed to load: " + errorCode);
                    jumpToMain();
                }

                @Override
                public void onAdDismissed() {
                    jumpToMain();
                }
            });
        } else {
            jumpToMain();
        }
    }

    private void jumpToMain() {
        if (hasJumpedToMain) {
            return;
        }
        hasJumpedToMain = true;
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending poll, so a closed screen does not go on to load an ad or start the
        // game.
        handler.removeCallbacksAndMessages(null);
    }
}
