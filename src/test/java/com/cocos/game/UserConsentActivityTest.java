/*
 * Tests the consent screen from the outside. It covers when the texts appear and what agree,
 * reject, the links, the age rating button and back do. It checks how stored consent or a config
 * that hides the agreement skips the screen. It also checks how each kind of config answer,
 * written by answer or kept by keepConfig, steers the app to the splash, the game or an exit.
 */
package com.cocos.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ad.netapi.bean.AdConfigRes;
import com.ad.sdk.ad.config.AdTagManage;
import com.ad.utils.AdConfigUtils;
import com.ad.utils.SharePreferenceUtils;
import com.ad.utils.back.ActivityRecallManager;
import com.cocos.compat.common.R;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UserConsentActivityTest extends AppFixture {
    private UserConsentActivity activity;

    /**
     * Builds the activity through resume and runs the main looper once, so callbacks posted during
     * start-up have run before a test looks.
     */
    private void launch() {
        activity = Robolectric.buildActivity(UserConsentActivity.class).setup().get();
        idle();
    }

    private void agree() {
        launch();
        activity.findViewById(R.id.agree_button).performClick();
    }

    /**
     * Stores a config as if kept from an earlier launch, before the screen reads it.
     */
    private static void keepConfig(String json) throws Exception {
        AdConfigUtils.setConfigRes(new AdConfigRes(new JSONObject(json)));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int consentVisibility() {
        return activity.findViewById(R.id.consent_layout).getVisibility();
    }

    @Test
    public void consentScreenShowsItsTextsOnceThePreloadAnswers() {
        // Only created: the consent layout stays hidden until the later lifecycle steps and an
        // idle pass let the preload answer arrive.
        ActivityController<UserConsentActivity> controller = Robolectric.buildActivity(UserConsentActivity.class).create();
        activity = controller.get();
        assertEquals(View.GONE, consentVisibility());
        controller.start().resume().visible();
        idle();

        assertEquals(View.VISIBLE, consentVisibility());
        assertEquals(activity.getString(R.string.user_consent_title), text(R.id.title_text));
        Spanned content = (Spanned) ((TextView) activity.findViewById(R.id.content_text)).getText();
        // Two clickable spans sit in the content text, in the order the link test pairs with the
        // user agreement page and then the privacy policy page.
        ClickableSpan[] links = content.getSpans(0, content.length(), ClickableSpan.class);
        assertEquals("用户协议", content.subSequence(content.getSpanStart(links[0]), content.getSpanEnd(links[0])).toString());
        assertEquals("隐私政策", content.subSequence(content.getSpanStart(links[1]), content.getSpanEnd(links[1])).toString());
        assertEquals("示例工作室", text(R.id.copyright_owner));
        assertEquals("软著认000433458号", text(R.id.soft_copyright_number));
        assertEquals("同意", text(R.id.agree_button));
        assertEquals("拒绝", text(R.id.reject_button));
        assertTrue(activity.findViewById(R.id.age_rating_button).isShown());
    }

    @Test
    public void agreeStoresConsentStartsSdksAndOpensTheSplashOnce() {
        agree();

        assertTrue(SharePreferenceUtils.getInstance().isUserConsentAgreed());
        assertStarted(SplashActivity.class, activity);
        assertTrue(activity.isFinishing());
        // SDK start and the config fetch finish later, so both are awaited; a second tap on agree
        // then starts nothing more.
        await(() -> App.get().isHwAdsInit() && AdTagManage.isGetConfigEnd);
        activity.findViewById(R.id.agree_button).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void agreeOnTheFirstLaunchOpensTheGameWhenTheConfigSkipsTheLaunchAd() throws Exception {
        // A kept firstSkipLaunchAd config makes agree open the game directly instead of the
        // splash.
        keepConfig("{\"firstSkipLaunchAd\":true}");

        agree();

        assertStarted(MainActivity.class, activity);
        await(() -> AdTagManage.isGetConfigEnd);
    }

    @Test
    public void rejectClosesTheApp() {
        launch();

        // Reject exits the process with status 0 and finishes the screen.
        assertEquals(0, exitStatus(() -> activity.findViewById(R.id.reject_button).performClick()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreementAndPrivacyLinksAndSpansOpenTheirPages() {
        launch();
        TextView content = activity.findViewById(R.id.content_text);
        ClickableSpan[] spans = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        int[] links = {R.id.user_agreement_link, R.id.privacy_policy_link};
        String[][] pages = {{"用户协议", "/user_agreement.html"}, {"隐私政策", "/privacy_policy.html"}};

        // For each of the two pages, both the link view and the matching span are tapped. Two
        // WebViewActivity intents with the same title and URL path are therefore expected in turn.
        for (int i = 0; i < 2; i++) {
            activity.findViewById(links[i]).performClick();
            spans[i].onClick(content);
            for (int opened = 0; opened < 2; opened++) {
                Intent page = shadowOf(activity).getNextStartedActivity();
                assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
                assertEquals(pages[i][0], page.getStringExtra("title"));
                assertTrue(page.getStringExtra("url").contains(pages[i][1]));
            }
        }
    }

    @Test
    public void ageRatingButtonShowsTheReminder() {
        launch();

        activity.findViewById(R.id.age_rating_button).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("适龄提醒", shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.age_rate), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void backIsBlockedBeforeConsent() {
        launch();

        // Before consent, back leaves the screen open.
        activity.onBackPressed();

        assertFalse(activity.isFinishing());
    }

    @Test
    public void storedConsentSkipsTheScreenAndMovesOnAfterTwoSeconds() {
        // With consent stored, the screen stays hidden and the splash starts only once 2000 ms
        // have passed: nothing at 1900 ms, started at 2000 ms.
        SharePreferenceUtils.getInstance().setUserConsentAgreed(true);
        launch();

        assertEquals(View.GONE, consentVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertStarted(SplashActivity.class, activity);
        await(() -> AdTagManage.isGetConfigEnd);
    }

    @Test
    public void agreementHiddenByTheConfigCountsAsConsent() throws Exception {
        // A config flag that hides the agreement is stored as consent, and the screen never shows.
        keepConfig("{\"advertConfig\":{\"agreementHidden\":true}}");

        launch();

        assertTrue(SharePreferenceUtils.getInstance().isUserConsentAgreed());
        assertEquals(View.GONE, consentVisibility());
        await(() -> AdTagManage.isGetConfigEnd);
    }

    @Test
    public void preloadAnswerStartsSdksAndMovesOnAtOnce() throws Exception {
        // A preload answer starts the SDKs and opens the splash without waiting for any tap.
        answer("{\"code\":200,\"data\":{\"preload\":true}}");

        launch();

        assertStarted(SplashActivity.class, activity);
        assertEquals(View.GONE, consentVisibility());
        await(() -> App.get().isHwAdsInit() && AdTagManage.isGetConfigEnd);
    }

    @Test
    public void failedConfigAfterAPreloadStartLeavesTheFinishedScreenAlone() throws Exception {
        answer("{\"code\":200,\"data\":{\"preload\":true}}");
        // Only create runs with the preload answer; swapping in a 500 answer afterwards makes the
        // later config fetch fail.
        activity = Robolectric.buildActivity(UserConsentActivity.class).create().get();
        answer("{\"code\":500,\"msg\":\"down\"}");

        await(() -> AdTagManage.isGetConfigEnd);
        idle();

        // The splash started by the preload is the only start: the failure neither starts another
        // screen nor shows the consent layout.
        assertStarted(SplashActivity.class, activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, consentVisibility());
    }

    @Test
    public void configAnswerIsKeptAndSetsTheSplashAdAndRecallTimings() throws Exception {
        // The answer lists a banner before the splash, so the splash entry is found by type, not
        // position. Its commonConfig values become the recall timings in the order 300, 6000, 60.
        answer("{\"code\":200,\"data\":{\"startAd\":true,"
                + "\"advertList\":[{\"type\":\"banner\",\"adId\":\"b1\"},{\"type\":\"splash\",\"adId\":\"s1\"}],"
                + "\"commonConfig\":{\"backendAutoReturnWaitTime\":300,\"backendCheckWaitTime\":6000,\"backendCheckFrequency\":60}}}");

        agree();
        await(() -> AdTagManage.isGetConfigEnd);

        assertTrue(AdConfigUtils.isStartAd());
        assertEquals("s1", UserConsentActivity.advertListBean.getAdId());
        assertTrue(logs("SplashView").contains("preload splash ad s1"));
        assertArrayEquals(new long[] {300, 6000, 60}, ActivityRecallManager.getTimings());
    }

    @Test
    public void flashBackAnswerClosesTheApp() throws Exception {
        // A flashBack answer exits with status 0 once the config fetch completes, and the flag is
        // not left in the kept config.
        answer("{\"code\":200,\"data\":{\"flashBack\":true}}");

        agree();

        // The exit happens while await pumps the looper, which is why exitStatus wraps the await.
        assertEquals(0, exitStatus(() -> await(() -> AdTagManage.isGetConfigEnd)));
        assertFalse(AdConfigUtils.getConfigRes() != null && AdConfigUtils.getConfigRes().isFlashBack());
    }

    @Test
    public void failedAnswerClosesTheAppWhenTheKeptConfigSaysFlashBack() throws Exception {
        // With no answer set the fetch fails, and the kept config's flashBack still closes the
        // app.
        keepConfig("{\"flashBack\":true}");

        agree();

        assertEquals(0, exitStatus(() -> await(() -> AdTagManage.isGetConfigEnd)));
    }

    @Test
    public void answer302KeepsAnEmptyConfig() throws Exception {
        keepConfig("{\"startAd\":true}");
        // A 302 answer replaces the kept startAd config with an empty one, so ads end up off.
        answer("{\"code\":302,\"msg\":\"moved\"}");

        agree();
        await(() -> AdTagManage.isGetConfigEnd);

        assertFalse(AdConfigUtils.isStartAd());
        assertEquals("{}", AdConfigUtils.getConfigRes().toString());
    }
}
