/*
 * Drives SplashActivity, WebViewActivity and MainActivity on their own under Robolectric. It moves
 * the main looper's clock by hand to check the splash's timing and what each screen shows or
 * starts.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ad.manager.ActivityUtils;
import com.ad.manager.AdvertConfigManager;
import com.ad.netapi.bean.AdConfigRes;
import com.ad.sdk.ad.config.AdTagManage;
import com.ad.utils.AdConfigUtils;
import com.cocos.compat.common.R;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppFixture {
    /**
     * Advances the looper clock, running every callback that falls due within the span.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void splashWaitsAFewSecondsAtMostThenOpensTheGameWithoutAnAd() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The splash polls every 100 ms for up to 3000 ms. Nothing has started at 2900 ms, and by
        // 3100 ms the last poll has given up and opened the game. The empty SplashView log shows
        // no ad load was tried.
        idleFor(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(200);
        assertStarted(MainActivity.class, splash);
        assertTrue(logs("SplashView").isEmpty());
    }

    @Test
    public void splashShowsTheSplashAdOnceTheConfigStartsAdsThenTheGame() throws Exception {
        // Initialises the SDK and keeps a config that starts ads with one splash entry, so every
        // condition for the ad holds except the config having ended.
        App.get().tryInit();
        AdConfigUtils.setConfigRes(new AdConfigRes(new JSONObject("{\"startAd\":true,\"advertList\":[{\"type\":\"splash\",\"adId\":\"s1\"}]}")));
        UserConsentActivity.advertListBean = AdvertConfigManager.getInstance().getSplashAd();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After a second the splash is still polling, since the config has not ended.
        idleFor(1000);
        assertNull(shadowOf(splash).getNextStartedActivity());

        AdTagManage.isGetConfigEnd = true;
        // Ending the config lets the next poll, within 100 ms, load ad s1. The game is started
        // too, so the load listener ends in jumpToMain here.
        idleFor(100);

        assertEquals(List.of("load splash ad s1"), logs("SplashView"));
        assertStarted(MainActivity.class, splash);
    }

    @Test
    public void webPageShowsItsTitleAndUrlAndBackClosesIt() {
        Intent intent = new Intent(App.get(), WebViewActivity.class)
                .putExtra("url", "https://agreement.example/user_agreement.html")
                .putExtra("title", "用户协议");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        assertEquals("用户协议", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        assertEquals("https://agreement.example/user_agreement.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void gameScreenOpensOnTheEngine() {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertSame(game, ActivityUtils.getCurrentActivity());
        // The content view holds exactly one child.
        assertEquals(1, ((ViewGroup) game.findViewById(android.R.id.content)).getChildCount());
        assertFalse(game.isFinishing());
    }
}
