/*
 * Runs at launch and decides whether to show a consent dialog or go straight to the splash or main
 * screen. The decision uses a preload check, stored consent and a remote ad config. onCreate
 * starts the preload request. On the preload path, a background thread initializes the app,
 * resolves the device ID and fetches the config, while the activity jumps ahead at once. Otherwise
 * setView either hides the dialog and jumps after a delay, or shows it for an agree or reject tap.
 * The static endTime and requestId are set in onCreate and read by getConfig, so they must exist
 * before any config request.
 */
package com.cocos.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ad.manager.AdvertConfigManager;
import com.ad.netapi.bean.AdConfigRes;
import com.ad.netapi.bean.AdvertListBean;
import com.ad.netapi.bean.CommonConfigBean;
import com.ad.netapi.present.PreConfig;
import com.ad.netapi.present.PreLoadPre;
import com.ad.sdk.ad.config.AdLocalConfig;
import com.ad.sdk.ad.config.AdTagManage;
import com.ad.utils.AdConfigUtils;
import com.ad.utils.SharePreferenceUtils;
import com.ad.utils.UniIdGenerator;
import com.ad.utils.back.ActivityRecallManager;
import com.cocos.compat.common.BuildConfig;
import com.cocos.compat.common.R;
import com.cocos.game.utils.HuaweiIDUtils;
import com.cocos.game.utils.HwJosAppsClientUtils;

import java.util.concurrent.Executors;

public class UserConsentActivity extends Activity {
    private static final String TAG = "MyUserConsentActivity";

    private TextView userAgreementLink;
    private TextView privacyPolicyLink;
    private Button agreeButton;
    private Button rejectButton;
    /**
     * Local copy of the stored consent flag; onCreate and setView refresh it, and agreeing or
     * config flags set it true. All three back-key handlers read it.
     */
    private boolean hasAgreed = false;
    /**
     * Guard that jumpToSplashActivity sets on its first call so later calls return early.
     */
    private boolean hasJumpedToNext = false;
    private ImageButton ageRatingButton;
    /**
     * Result of the preload request. When true, the activity jumps immediately, setView and
     * onClickAgree skip starting the background chain again, the jump delay drops to zero, and
     * onBackPressed ignores the key.
     */
    private boolean isPreload;
    /**
     * Set only from the remote config's skip-privacy flag in getConfig, so it affects setView only
     * when setView runs after that callback has stored it.
     */
    private boolean isSkipUser;
    /**
     * Launch time in milliseconds, taken once in onCreate; it prefixes requestId and is passed to
     * the config request.
     */
    public static long endTime;
    /**
     * Built as "<endTime>-<uuid>", so an endTime of 5000 gives "5000-" followed by the generated
     * UUID.
     */
    public static String requestId;
    /**
     * Starts as an empty bean and is replaced by the splash ad entry when a config response
     * arrives.
     */
    public static AdvertListBean advertListBean = new AdvertListBean();
    /**
     * Guard so repeated taps on the agree button run the agree logic only once.
     */
    private boolean isClickAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_consent);
        Log.d(TAG, "onCreate: activityCreateTime " + System.currentTimeMillis());
        // Taken before requestId is built so both values share the same timestamp.
        endTime = System.currentTimeMillis();
        requestId = endTime + "-" + UniIdGenerator.generateUUID();
        // Hands this activity to the client helper before its init call below.
        HwJosAppsClientUtils.setActivity(this);
        initHwJosAppsClient();
        // Read early so the back-key handlers have a value before the preload request answers.
        hasAgreed = SharePreferenceUtils.getInstance().isUserConsentAgreed();

        // initViews leaves the consent layout hidden, so nothing shows until setView decides.
        initViews();
        new PreLoadPre().preLoad(new PreLoadPre.IPreLoad() {
            @Override
            public void loadSucess(boolean preload) {
                isPreload = preload;
                if (preload) {
                    // The init and config chain runs on a new single-thread executor so the main
                    // thread can start the next screen without waiting. jumpToNext finishes this
                    // activity, so config callbacks can arrive after it has finished.
                    Executors.newSingleThreadExecutor().execute(() -> {
                        App.get().tryInit();
                        setRequestData();
                    });
                    jumpToNext();
                } else {
                    // Not preloaded: fall through to the consent decision.
                    setView();
                }
            }

            @Override
            public void failLoad(int code, String msg) {
                // A failed preload takes the same consent path as a false result.
                setView();
            }
        });
    }

    /**
     * Makes sure an ID is stored before asking for the config. If none is stored, the ID helper is
     * asked; on error it is asked once more. getConfig is called in every branch, so the config is
     * requested whether or not an ID is found.
     */
    private void setRequestData(){
        if (TextUtils.isEmpty(AdLocalConfig.getInstance().getOaid())) {
            HuaweiIDUtils.getId(new HuaweiIDUtils.IGetter() {
                @Override
                public void onOAIDGetComplete(String oaid) {
                    Log.i(TAG, "oaid success ==> " + oaid);
                    // Only a non-empty ID is stored; an empty result keeps whatever was there.
                    if (!TextUtils.isEmpty(oaid)) {
                        AdLocalConfig.getInstance().setOaid(oaid);
                    }
                    getConfig();
                }

                @Override
                public void onOAIDGetError(Exception e) {
                    // Single retry; a second error still goes on to request the config.
                    HuaweiIDUtils.getId(new HuaweiIDUtils.IGetter() {
                        @Override
                        public void onOAIDGetComplete(String oaid) {
                            if (!TextUtils.isEmpty(oaid)) {
                                AdLocalConfig.getInstance().setOaid(oaid);
                            }
                            getConfig();
                        }

                        @Override
                        public void onOAIDGetError(Exception e) {
                            getConfig();
                        }
                    });
                }


            });
        } else {
            // An ID is already stored, so the lookup is skipped.
            getConfig();
        }


    }

    private void setView(){
        View consentLayout = findViewById(R.id.consent_layout);
        // Re-read because the stored value may have changed since onCreate.
        hasAgreed = SharePreferenceUtils.getInstance().isUserConsentAgreed();
        // A config that hides the agreement counts as consent and persists it, so later launches
        // skip the dialog too. It only applies if a config is already stored when this runs.
        if (AdConfigUtils.getAdvertConfig() != null && AdConfigUtils.getAdvertConfig().isAgreementHidden()){
            SharePreferenceUtils.getInstance().setUserConsentAgreed(true);
            hasAgreed = true;
        }
        
        if (isSkipUser){
            SharePreferenceUtils.getInstance().setUserConsentAgreed(true);
            hasAgreed = true;
        }
        
        // Consent is given: hide the dialog and move on instead of asking.
        if (hasAgreed) {
            // When preloaded, onCreate already started the init and config chain, so it is not
            // started twice.
            if (!isPreload) {
                Executors.newSingleThreadExecutor().execute(this::setRequestData);
            }
            consentLayout.setVisibility(View.GONE);
            // Zero delay when skipping or preloaded, otherwise 2000 ms. For example, stored
            // consent with no preload and no skip flag waits two seconds before jumping.
            long delayTime = isSkipUser  || isPreload ? 0 : 2000;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                // If the activity is already finishing when the delay ends, the jump is dropped so
                // no second screen is started.
                if (isFinishing()) {
                    return;
                }
                Log.i(TAG, "Jump to SplashActivity");
                jumpToNext();
            }, delayTime);
            return;
        }
        // No consent yet: show the dialog and wait for the agree or reject buttons.
        consentLayout.setVisibility(View.VISIBLE);


        // Null checks matter because onDestroy clears these fields.
        if (agreeButton != null) {
            agreeButton.setText(R.string.agree);
        }
        if (rejectButton != null) {
            rejectButton.setText(R.string.reject);
        }
     
    }

    private void initViews() {
        TextView titleText = findViewById(R.id.title_text);
        TextView contentText = findViewById(R.id.content_text);
        userAgreementLink = findViewById(R.id.user_agreement_link);
        privacyPolicyLink = findViewById(R.id.privacy_policy_link);
        TextView copyrightOwner = findViewById(R.id.copyright_owner);
        TextView softCopyrightNumber = findViewById(R.id.soft_copyright_number);
        this.agreeButton = findViewById(R.id.agree_button);
        this.rejectButton = findViewById(R.id.reject_button);
        this.ageRatingButton = findViewById(R.id.age_rating_button);
        
        // 获取所有 TextView 元素用于颜色设置
        TextView healthAdviceTitle = findViewById(R.id.health_advice_title);
        TextView gameAdvice1 = findViewById(R.id.game_advice_1);
        TextView gameAdvice2 = findViewById(R.id.game_advice_2);
        TextView gameAdvice3 = findViewById(R.id.game_advice_3);
        TextView gameAdvice4 = findViewById(R.id.game_advice_4);
        TextView copyrightLabel = findViewById(R.id.copyright_label);
        TextView softwareCopyrightLabel = findViewById(R.id.software_copyright_label);
        TextView agreementSeparator = findViewById(R.id.agreement_separator);
        // 设置文本内容
        titleText.setText(R.string.user_consent_title);
        
        // 设置内容文本，包含可点击的链接
        setClickableContent(contentText);
        
        // 设置版权信息
        copyrightOwner.setText(BuildConfig.COPYRIGHT_OWNER);
        softCopyrightNumber.setText(BuildConfig.SOFTWARE_COPYRIGHT_NUMBER);
        
        // 设置点击事件
        this.userAgreementLink.setOnClickListener(this::onUserAgreementClick);
        this.privacyPolicyLink.setOnClickListener(this::onPrivacyPolicyClick);
        this.agreeButton.setOnClickListener(this::onAgreeClick);
        this.rejectButton.setOnClickListener(this::onRejectClick);
        this.ageRatingButton.setOnClickListener(this::onAgeRatingClick);
        // Hidden here; setView is the only place in this class that makes it visible.
        findViewById(R.id.consent_layout).setVisibility(View.GONE);
      
        // Only these views get the configured color; the title, body text and buttons keep their
        // layout colors.
        applyTextColor(healthAdviceTitle, gameAdvice1, gameAdvice2, gameAdvice3, gameAdvice4, 
                      userAgreementLink, agreementSeparator, privacyPolicyLink,
                      copyrightLabel, copyrightOwner, softwareCopyrightLabel, softCopyrightNumber);
    }

    /**
     * 应用文本颜色到所有文本元素
     * 如果未配置 USER_CONSENT_TEXT_COLOR，则使用默认颜色
     */
    private void applyTextColor(TextView... textViews) {
        // Color comes from the build config. If it is empty or fails to parse, the layout colors
        // stay in place and only a log line records it.
        String textColor = BuildConfig.USER_CONSENT_TEXT_COLOR;
        
        if (!TextUtils.isEmpty(textColor)) {
            try {
                // 解析颜色值，支持 #RGB, #RGBA, #RRGGBB, #AARRGGBB 格式
                int color = parseColor(textColor);
                
                for (TextView textView : textViews) {
                    // Views missing from the layout come back null and are skipped.
                    if (textView != null) {
                        textView.setTextColor(color);
                    }
                }
                
                Log.d(TAG, "Applied text color: " + textColor);
            } catch (Exception e) {
                Log.e(TAG, "Failed to parse text color: " + textColor, e);
                // 使用默认颜色（不设置，使用 XML 中的默认颜色）
            }
        } else {
            // 未配置颜色，使用默认颜色（XML 中已定义）
            Log.d(TAG, "USER_CONSENT_TEXT_COLOR is not configured, using default colors");
        }
    }
    
    /**
     * 解析颜色值
     * 支持格式：#RGB, #RGBA, #RRGGBB, #AARRGGBB
     */
    private int parseColor(String colorStr) throws IllegalArgumentException {
        // Trimmed first, so surrounding spaces do not count toward the length check.
        String color = colorStr.trim();
        
        // 检查是否以 # 开头
        if (!color.startsWith("#")) {
            throw new IllegalArgumentException("Color must start with #");
        }
        
        // Lengths include the '#', so "#FF0000" is 7 and "#F00" is 4.
        int length = color.length();
        
        // 验证长度：#RGB(4), #RGBA(5), #RRGGBB(7), #AARRGGBB(9)
        if (length != 4 && length != 5 && length != 7 && length != 9) {
            throw new IllegalArgumentException("Invalid color length: " + length);
        }
        
        // Color.parseColor can still throw on bad hex digits; applyTextColor catches that.
        return Color.parseColor(color);
    }

    private void onUserAgreementClick(View view) {
        Log.i(TAG, "Click user agreement");
        onClickUserAgreement();
    }

    private void onPrivacyPolicyClick(View view) {
        Log.i(TAG, "Click privacy policy");
        onClickPrivacyPolicy();
    }

    private void onAgreeClick(View view) {
        onClickAgree();
    }

    private void onRejectClick(View view) {
        onClickReject();
    }

    private void onAgeRatingClick(View view) {
        showAgeRateDialog();
    }

    private void onClickUserAgreement() {
        // Opens the agreement page in WebViewActivity, passing the page address and a localized
        // title as extras.
        Intent intent = new Intent(this, WebViewActivity.class);
        String userAgreementUrl = "https://agreement.example/user_agreement.html?appCompany=%E7%A4%BA%E4%BE%8B%E5%B7%A5%E4%BD%9C%E5%AE%A4";
        intent.putExtra("url", userAgreementUrl);
        intent.putExtra("title", getString(R.string.user_agreement));
        startActivity(intent);
    }

    private void onClickPrivacyPolicy() {
        // Same as the agreement link, but with the privacy policy address and title.
        Intent intent = new Intent(this, WebViewActivity.class);
        String privacyPolicyUrl = "https://privacy.example/privacy_policy.html?appCompany=%E7%A4%BA%E4%BE%8B%E5%B7%A5%E4%BD%9C%E5%AE%A4";
        intent.putExtra("url", privacyPolicyUrl);
        intent.putExtra("title", getString(R.string.privacy_policy));
        startActivity(intent);
    }

    private void showAgeRateDialog() {
        // The close button has no listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle("适龄提醒")
                .setMessage(R.string.age_rate)
                .setPositiveButton("关闭", null)
                .show();
    }

    /**
     * 设置内容文本，使《用户协议》和《隐私政策》可点击
     */
    private void setClickableContent(TextView contentText) {
        String fullText = "为了更好地保障您的个人权益，在使用前，请您阅读和理解我们的《用户协议》、《隐私政策》。如您已详细阅读并同意此协议。请点击\"同意\"开始游戏。如您拒绝，将无法进入游戏。";
        SpannableString spannableString = new SpannableString(fullText);

        // 设置《用户协议》可点击（不含书名号）
        String userAgreementText = "《用户协议》";
        // Each bracketed title is located by text search. Editing fullText without keeping these
        // titles silently drops that link.
        int userAgreementStart = fullText.indexOf(userAgreementText);
        if (userAgreementStart != -1) {
            // Skips the opening bracket. If the title starts at index i, the span runs from i+1 to
            // i+1+6-2 = i+5, covering only the four characters inside the brackets.
            userAgreementStart++;
            int userAgreementEnd = userAgreementStart + userAgreementText.length() - 2;
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Log.i(TAG, "Click user agreement link in dialog");
                    onClickUserAgreement();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Blue underlined link style, drawn on top of the view's own text color.
                    ds.setColor(Color.BLUE);
                    ds.setUnderlineText(true);
                }
            }, userAgreementStart, userAgreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 设置《隐私政策》可点击（不含书名号）
        String privacyPolicyText = "《隐私政策》";
        int privacyPolicyStart = fullText.indexOf(privacyPolicyText);
        // Same bracket trimming as the agreement span, applied to the policy title.
        if (privacyPolicyStart != -1) {
            privacyPolicyStart++;
            int privacyPolicyEnd = privacyPolicyStart + privacyPolicyText.length() - 2;
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Log.i(TAG, "Click privacy policy link in dialog");
                    onClickPrivacyPolicy();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.BLUE);
                    ds.setUnderlineText(true);
                }
            }, privacyPolicyStart, privacyPolicyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        contentText.setText(spannableString);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void onClickAgree() {
        if (isClickAgree){
            return;
        }
        isClickAgree = true;
        // Persisted only once; a user who already agreed is not written again.
        if (!hasAgreed) {
            SharePreferenceUtils.getInstance().setUserConsentAgreed(true);
            hasAgreed = true;
            Log.i(TAG, "User agreed to terms for the first time");
        }

        // On the preload path onCreate already started the chain; here it is started for the first
        // time.
        if (!isPreload) {
            Executors.newSingleThreadExecutor().execute(()->{
                App.get().tryInit();
                setRequestData();
            });
        }
        Log.i(TAG, "Jump to SplashActivity");
        jumpToNext();
    }

    private void onClickReject() {
        Log.d(TAG, "User rejected agreement - exiting game directly");

        // 退出应用
        finishAndRemoveTask();
        System.exit(0);
    }

    private void jumpToSplashActivity() {
        // Later calls after the first only log and return.
        if (hasJumpedToNext) {
            Log.i(TAG, "Already jumped to next activity, ignoring");
            return;
        }
        hasJumpedToNext = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy - stopping timer and cleaning up");

        // 清理监听器
        if (userAgreementLink != null) {
            userAgreementLink.setOnClickListener(null);
        }
        if (privacyPolicyLink != null) {
            privacyPolicyLink.setOnClickListener(null);
        }
        if (agreeButton != null) {
            agreeButton.setOnClickListener(null);
        }
        if (rejectButton != null) {
            rejectButton.setOnClickListener(null);
        }
        if (ageRatingButton != null) {
            ageRatingButton.setOnClickListener(null);
        }

        // 释放资源
        userAgreementLink = null;
        privacyPolicyLink = null;
        agreeButton = null;
        rejectButton = null;
        ageRatingButton = null;
    }

    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed() called - hasAgreed: " + hasAgreed);
        // On the preload path the back key is ignored whether or not consent was given.
        if (isPreload) {
            return;
        }
        // 适龄提醒页面：如果用户未同意，禁止返回键；如果已同意，允许返回
        if (!hasAgreed) {
            Log.i(TAG, "User has not agreed, blocking back key");
            return;
        }
        
        Log.i(TAG, "User has agreed, allowing back key");
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Catches a back key that reaches onKeyDown while consent is still missing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.i(TAG, "onKeyDown BACK key detected - hasAgreed: " + hasAgreed);
            if (!hasAgreed) {
                Log.i(TAG, "Blocking back key in onKeyDown");
                return true; // 拦截返回
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Checked at dispatch time, the earliest point here. Consuming the back down event while
        // unconsented keeps it from reaching onKeyDown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.i(TAG, "dispatchKeyEvent BACK key detected - hasAgreed: " + hasAgreed);
            if (!hasAgreed) {
                Log.i(TAG, "Blocking back key in dispatchKeyEvent");
                return true; // 拦截返回
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void initHwJosAppsClient(){
        // All three callbacks are empty, so this activity does not act on the init result.
        HwJosAppsClientUtils.initHwJosAppsClient(new HwJosAppsClientUtils.InitCallback() {
            @Override
            public void onInitStart() {
            }

            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFailure(int errorCode, String errorMessage) {
            }
        });
    }

    private void getConfig() {
        // Cleared before the request and set true in both callbacks, so the flag shows whether a
        // config request is still in flight.
        AdTagManage.isGetConfigEnd = false;
        new PreConfig().getConfig(endTime, new PreConfig.IConfig() {
            @Override
            public void successConfig(AdConfigRes response) {
                AdTagManage.isGetConfigEnd = true;
                // A response with the flash-back flag set ends the task and the process instead of
                // storing the config.
                if (response != null && response.isFlashBack()) {
                    finishAndRemoveTask();
                    Log.d(TAG, "System.exit --> PreConfig success but no config, request onExit");
                    System.exit(0);
                } else{
                    // A null response changes nothing beyond the in-flight flag.
                    if(null != response){
                        AdConfigUtils.setConfigRes(response);
                        advertListBean = AdvertConfigManager.getInstance().getSplashAd();
                        // Splash ad preloading starts only when the config enables the start ad.
                        if (AdConfigUtils.isStartAd()) {
                            SplashActivity.preloadSplash();
                        }

                        if (AdConfigUtils.getAdvertConfig() != null){
                            // Read later by setView, which then treats consent as given with no
                            // delay.
                            isSkipUser = AdConfigUtils.getAdvertConfig().isSkipPrivacy();
                        }

                        if (AdConfigUtils.getCommonConfig() != null){
                            CommonConfigBean config = AdConfigUtils.getCommonConfig();
                            // Copies three backend timing values from the common config into the
                            // recall manager's settings.
                            ActivityRecallManager.setMDelayMs(config.getBackendAutoReturnWaitTime());
                            ActivityRecallManager.setMAssertDurationMs(config.getBackendCheckWaitTime());
                            ActivityRecallManager.setMCheckIntervalMs(config.getBackendCheckFrequency());
                        }
                    }
                }
            }

            @Override
            public void failConfig(int code, String msg) {
                AdTagManage.isGetConfigEnd = true;
                // On failure, the flash-back flag of any earlier stored config decides whether to
                // exit.
                if(AdConfigUtils.getConfigRes() != null && AdConfigUtils.getConfigRes().isFlashBack()){
                    finishAndRemoveTask();
                    Log.d(TAG, "System.exit --> PreConfig fail, request onExit");
                    System.exit(0);
                } else{
                    // For code 302 only, an empty AdConfigRes replaces any earlier stored config.
                    if(code == 302){
                        AdConfigUtils.setConfigRes(new AdConfigRes());
                    }
                    Log.i(TAG, "failConfig: " + msg);
                    // setView runs again only on the preload path and only while this activity is
                    // not finishing.
                    if (isPreload && !isFinishing()) {
                        setView();
                    }
                }
            }
        }, requestId);
    }

    private void jumpToNext(){
        // Goes straight to MainActivity only when the first-launch flag is set and the config says
        // to skip the launch ad then; otherwise SplashActivity.
        boolean isJumpMain = SharePreferenceUtils.getInstance().isFirst() && AdConfigUtils.isFirstSkipLaunchAd();
        if (isJumpMain){
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(0, 0); // 禁用页面切换动画
        } else {
            startActivity(new Intent(this, SplashActivity.class));
            overridePendingTransition(0, 0); // 禁用页面切换动画
        }
        // Finishing removes the consent screen, so back from the next screen does not return here.
        finish();
    }

}
