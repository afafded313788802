/*
 * Tests App's process start-up and its SDK wiring under Robolectric. It covers what the first
 * launch stores and hands to the game, and what a later launch with stored consent starts. It also
 * checks that another process is left alone, that tryInit runs once and routes OAID and referrer
 * into the ad config, and how download statuses become reports.
 */
package com.cocos.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Process;

import com.ad.manager.ActivityUtils;
import com.ad.sdk.ad.bean.DownloadReport;
import com.ad.sdk.ad.config.AdLocalConfig;
import com.ad.utils.AdConfigUtils;
import com.ad.utils.SharePreferenceUtils;
import com.ad.utils.back.ActivityRecallManager;
import com.ad.utils.download.AdDownloadManager;
import com.cocos.compat.common.BuildConfig;
import com.cocos.game.utils.CocosCallUtils;
import com.huawei.hms.ads.nativead.NativeAppDownloadManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class AppTest extends AppFixture {
    private final App app = App.get();

    @Test
    public void firstLaunchSetsUpButStartsNoSdkWithoutConsent() throws Exception {
        // The start time of the first launch is what gets stored as initTime.
        assertEquals(app.getStartTime(), SharePreferenceUtils.getInstance().getLong("initTime", 0));
        JSONObject options = new JSONObject(CocosCallUtils.getCocosOptions());
        assertEquals(BuildConfig.OWNER, options.getString("OWNER"));
        assertEquals(BuildConfig.SOFTWARE_COPYRIGHT_NUMBER, options.getString("SOFTWARE_COPYRIGHT_NUMBER"));
        assertEquals(5000, options.getInt("loadingTimeMin"));
        // With no config, the recall timings are 200, 5000 and 50, and recall is on.
        assertArrayEquals(new long[] {200, 5000, 50}, ActivityRecallManager.getTimings());
        assertTrue(ActivityRecallManager.getInstance().isEnabled());
        // Opening the game screen makes it the current activity, while the SDK stays uninitialised
        // because consent was never given.
        Activity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(game, ActivityUtils.getCurrentActivity());
        assertFalse(app.isHwAdsInit());
    }

    @Test
    public void nextLaunchKeepsInitTimeLoadsTheSavedConfigAndStartsSdks() {
        long initTime = app.getStartTime();
        SharePreferenceUtils.getInstance().setUserConsentAgreed(true);
        SharePreferenceUtils.getInstance().getPreferences().edit().putString("adConfigRes", "{\"startAd\":true}").commit();
        // Moving the clock one minute makes the second onCreate record a new start time, which
        // must differ from initTime, while the stored initTime stays as first written.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));

        app.onCreate();

        assertNotEquals(initTime, app.getStartTime());
        assertEquals(initTime, SharePreferenceUtils.getInstance().getLong("initTime", 0));
        assertTrue(AdConfigUtils.isStartAd());
        // The SDK start is awaited rather than checked at once, as it completes later.
        await(app::isHwAdsInit);
    }

    @Test
    public void anotherProcessSetsNothingUp() {
        // Lists the current pid under a name with the :push suffix, so App sees itself in a
        // process other than the main one.
        ActivityManager.RunningAppProcessInfo push =
                new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":push", Process.myPid(), null);
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(push));
        // Cleared first, so an initTime of 0 after onCreate shows the process wrote nothing.
        SharePreferenceUtils.getInstance().getPreferences().edit().clear().commit();

        app.onCreate();

        assertEquals(0, SharePreferenceUtils.getInstance().getLong("initTime", 0));
    }

    @Test
    public void tryInitRunsOnceAndTheProvidersHandOnOaidAndReferrer() {
        System.setProperty("hms.oaid", "oaid-1");
        System.setProperty("hms.referrer", "referrer-1");

        // The second call must add nothing: the log list holds each start-up line exactly once, in
        // this order.
        app.tryInit();
        app.tryInit();

        assertTrue(app.isHwAdsInit());
        assertEquals(List.of("crash reporting on", "初始化进程", "oaid: oaid-1", "extra: referrer-1"), logs("DataReportSDK"));
        assertEquals("oaid-1", AdLocalConfig.getInstance().getOaid());
        assertEquals("referrer-1", AdLocalConfig.getInstance().getReferrer());
        // Opening the game screen after start-up logs a page event.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(logs("DataReportSDK").contains("page 首页"));
    }

    @Test
    public void providersReportAnEmptyOaidAndNoReferrerAsErrors() {
        // An empty OAID and an unset referrer are both reported as errors, and neither reaches the
        // ad config.
        System.setProperty("hms.oaid", "");

        app.tryInit();

        assertTrue(logs("DataReportSDK").containsAll(List.of("oaid error: Not found oaid", "extra error: Not found referrer")));
        assertNull(AdLocalConfig.getInstance().getOaid());
        assertNull(AdLocalConfig.getInstance().getReferrer());
    }

    @Test
    public void oaidProviderReportsHmsFailure() {
        // With no hms.oaid property, the OAID read fails with the HMS-not-installed message and no
        // OAID is stored.
        app.tryInit();

        assertTrue(logs("DataReportSDK").contains("oaid error: HMS Core is not installed"));
        assertNull(AdLocalConfig.getInstance().getOaid());
    }

    @Test
    public void downloadStatusesOfARegisteredPackageAreRecordedAndReported() throws Exception {
        app.tryInit();
        NativeAppDownloadManager.AppDownloadListener listener = NativeAppDownloadManager.getInstance(app).getAppDownloadListener();
        JSONObject fields = new JSONObject().put("adId", "ad-1");
        // Registers a report for com.demo; only registered packages are tracked and reported.
        app.getDownloadButton().put("com.demo", new DownloadReport("com.demo", fields, 77));

        listener.onStatusChanged("WAITING", "com.demo");
        // WAITING alone is enough to add the package to the tracked downloads.
        assertEquals(Set.of("com.demo"), AdDownloadManager.getDataDownload());
        for (String status : new String[] {"DOWNLOADING", "PAUSE", "RESUME", "DOWNLOADED", "INSTALL"}) {
            listener.onStatusChanged(status, "com.demo");
        }
        listener.onStatusChanged("DOWNLOADING", "com.other");
        assertEquals(Set.of("com.demo"), AdDownloadManager.getDataDownload());
        listener.onStatusChanged("INSTALLED", "com.demo");
        listener.onStatusChanged("OPEN", "com.demo");

        List<String> expected = new ArrayList<>();
        // The eight statuses sent for com.demo yield six reports, numbered 12, 13, 14, 15, 15 and
        // 16 in order, each with the registered fields and 77.
        for (int event : new int[] {12, 13, 14, 15, 15, 16}) {
            expected.add("event " + event + " " + fields + " at 77");
        }
        assertEquals(expected, logs("AdReportManager"));
        // After INSTALLED and OPEN the package is gone from both the tracked set and the button
        // map.
        assertTrue(AdDownloadManager.getDataDownload().isEmpty());
        assertFalse(app.getDownloadButton().containsKey("com.demo"));
    }
}
