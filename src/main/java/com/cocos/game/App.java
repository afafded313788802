/*
 * Sets up the application process and starts the ad, ID and analytics services. onCreate runs only
 * partial setup outside the main process. In the main process it stores the first-launch time,
 * hands startup options to Cocos, tracks the current Activity and enables recall monitoring. It
 * then calls tryInit on a background thread, but only when user consent is already stored. tryInit
 * runs once per process: crash reporting, Huawei Ads and ID setup, install-referrer refresh, OAID
 * lookup and the analytics SDK, then the native download listener. That listener matches download
 * status changes against the map returned by getDownloadButton.
 */
package com.cocos.game;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.ad.manager.ActivityUtils;
import com.ad.manager.AdReportManager;
import com.ad.sdk.ad.bean.DownloadReport;
import com.ad.sdk.ad.config.AdLocalConfig;
import com.ad.utils.AdConfigUtils;
import com.ad.utils.SharePreferenceUtils;
import com.ad.utils.back.ActivityRecallManager;
import com.ad.utils.download.AdDownloadManager;
import com.cocos.compat.common.BuildConfig;
import com.cocos.game.ad.HuaweiAdSDK;
import com.cocos.game.utils.CocosCallUtils;
import com.cocos.game.utils.HuaweiIDUtils;
import com.cocos.game.utils.referrer.HuaweiReferrerManager;
import com.cocos.game.utils.referrer.ReferrerCallback;
import com.cocos.game.utils.referrer.ReferrerInfo;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.nativead.NativeAppDownloadManager;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.lintuo.sdk.reporter.DataReportSDK;
import com.lintuo.sdk.reporter.config.ReportMode;
import com.lintuo.sdk.reporter.config.SDKConfig;
import com.lintuo.sdk.reporter.provider.AsyncDataProvider;
import com.lintuo.sdk.reporter.provider.ExtraDataProvider;
import com.lintuo.sdk.reporter.provider.OAIDProvider;
import com.lintuo.sdk.reporter.utils.SDKLogger;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class App extends Application {
    private static final String TAG = "MyApplication";
    /**
     * Captured at the start of onCreate; it seeds the persisted initTime on first launch and is
     * exposed through getStartTime.
     */
    private long startTime;

    /**
     * Assigned near the top of onCreate, so App.get() returns null only before then; the extra
     * data provider in tryInit relies on it.
     */
    private static App instance;

    /**
     * Written on the executor thread inside tryInit and read through isHwAdsInit from other
     * threads, hence volatile; it turns true only after HwAds.init has returned.
     */
    private volatile boolean isHwAdsInit = false;
    /**
     * Makes setNativeDownloadListenr idempotent, so a second call does not register another
     * listener.
     */
    private boolean isSetNativeDownloadListenr = false;
    
    public boolean isHwAdsInit() { return isHwAdsInit; }

    /**
     * Keyed by the package name that the download callbacks report; an entry is removed once that
     * package reaches INSTALLED or OPEN.
     */
    private final ArrayMap<String, DownloadReport> downloadButton = new ArrayMap<>();

    public ArrayMap<String, DownloadReport> getDownloadButton() {
        return downloadButton;
    }

    /**
     * Static, so the once-only guard covers the whole process rather than one App object; it is
     * set right after the crash-only init.
     */
    private static final AtomicBoolean hasInitRun = new AtomicBoolean();

    @Override
    public void onCreate() {
        super.onCreate();
        startTime = System.currentTimeMillis();
        // Both branches below run after this assignment, so App.get() is valid in non-main
        // processes too.
        instance = this;

        // 检查是否在主进程中运行，避免多进程重复初始化
        if (isMainProcess()) {
            Log.i(TAG, "Running in main process, initializing components");
            SharePreferenceUtils.init(this);
            // The default of 0 means only the very first launch writes initTime; e.g. a value
            // stored as 1000 stays 1000 on every later start.
            if (SharePreferenceUtils.getInstance().getLong("initTime", 0) <= 0) {
                SharePreferenceUtils.getInstance().putLong("initTime", startTime);
            }
            // 初始化广告配置资源
            AdConfigUtils.initAdConfigRes();
            // 初始化 CocosCallUtils
            CocosCallUtils.init(this);

            // 传输OWNER常量到Cocos
            try {
                JSONObject optionsWithOwner = new JSONObject();
                optionsWithOwner.put("OWNER", BuildConfig.OWNER);
                
                // 添加软著号到 options
                if (!TextUtils.isEmpty(BuildConfig.SOFTWARE_COPYRIGHT_NUMBER)) {
                    optionsWithOwner.put("SOFTWARE_COPYRIGHT_NUMBER", BuildConfig.SOFTWARE_COPYRIGHT_NUMBER);
                }
                
                // 添加 loadingTimeMin 常量（毫秒）
                optionsWithOwner.put("loadingTimeMin", 5000);
                
                CocosCallUtils.setCocosOptions(optionsWithOwner);
                Log.d(TAG, "Transmitted OWNER, SOFTWARE_COPYRIGHT_NUMBER and loadingTimeMin to Cocos");
            } catch (Exception e) {
                Log.e(TAG, "Failed to transmit options to Cocos", e);
            }

            // 注册Activity生命周期观察者，用于跟踪当前Activity
            registerActivityObserver();

            // Configured with a 200 ms delay, a 5000 ms assert duration and a 50 ms check
            // interval, then enabled, before any consent-dependent SDK work.
            ActivityRecallManager.initGlobal(this)
                    .setDelayMs(200)
                    .setAssertDurationMs(5000)
                    .setCheckIntervalMs(50)
                    .enable();

            // Without stored consent nothing below starts here; the public tryInit has to be
            // called later, and its guard then keeps it from running twice.
            if (SharePreferenceUtils.getInstance().isUserConsentAgreed()) {
                Executors.newSingleThreadExecutor().execute(this::tryInit);
            }
        } else {
            Log.i(TAG, "Running in non-main process, skipping initialization");
        }
    }

    /**
     * The order of steps matters: crash-only reporting comes first, HwAds before HuaweiAdSDK, the
     * referrer init before its refresh, and the download listener last, after the analytics SDK.
     */
    public void tryInit() {
        if (hasInitRun.get()) {
            return;
        }
        
        DataReportSDK.get().initializeCrashOnly(this, "https://api.analytics.example");
        // The flag is set after crash-only init rather than at the end, so a call arriving after
        // this point returns early.
        hasInitRun.set(true);

        HwAds.init(this);
        // Set only after HwAds.init returns, so readers of isHwAdsInit never see true before that
        // call has finished.
        isHwAdsInit = true;
        HuaweiAdSDK.init(this);
        HuaweiMobileServicesUtil.setApplication((Application) getApplicationContext());
        HuaweiIDUtils.init(this);
        
        // 初始化华为安装来源管理器
        HuaweiReferrerManager.getInstance(this).init();
        // 刷新安装来源数据
        HuaweiReferrerManager.getInstance(this).refreshReferrerData(
                new ReferrerCallback() {
                    // The refresh results are not used here; the extra data provider reads the
                    // stored info through getReferrerInfo when the SDK asks for it.
                    @Override
                    public void onSuccess(ReferrerInfo referrerInfo) {
                    }

                    @Override
                    public void onError(String error) {
                    }
                });


        Log.d("DataReportSDK", "初始化进程");

        // Fetches the OAID with one retry: the first error starts a second getId, and a second
        // error is dropped; empty IDs are never written to AdLocalConfig.
        HuaweiIDUtils.getId(new HuaweiIDUtils.IGetter() {
            @Override
            public void onOAIDGetComplete(String oaid) {
                Log.i(TAG, "oaid success ==> " + oaid);
                if (!TextUtils.isEmpty(oaid))
                    AdLocalConfig.getInstance().setOaid(oaid);
            }

            @Override
            public void onOAIDGetError(Exception e) {
                Log.i(TAG, "oaid error ==> " + e);
                // The nested request has an empty error handler, so at most two attempts are made
                // per tryInit.
                HuaweiIDUtils.getId(new HuaweiIDUtils.IGetter() {
                    @Override
                    public void onOAIDGetComplete(String oaid) {
                        Log.i(TAG, "oaid success ==> " + oaid);
                        if (!TextUtils.isEmpty(oaid))
                            AdLocalConfig.getInstance().setOaid(oaid);
                    }

                    @Override
                    public void onOAIDGetError(Exception e) {}
                });
            }
        });

        // 初始化SDK
        DataReportSDK.get().initialize(
                this,
                new SDKConfig.Builder()
                        .serverUrl("https://api.analytics.example")  // 服务器地址
                        .autoTimeTrackingEnabled(true)      // 启用自动时间追踪
                        .pageLifecycleTrackingEnabled(true) // 启用页面生命周期追踪
                        .defaultReportMode(ReportMode.REAL_TIME) // 设置默认上报模式
                        .logLevel(SDKLogger.LogLevel.NONE) // 设置日志级别
                        .debounceEnabled(true)              // 启用防抖
                        .autoCrashTrackingEnabled(true)     // 启用崩溃追踪
                        .sessionTrackingEnabled(true)       // 启用会话追踪
                        // 配置页面名称映射
                        .registerPageNameMapping(MainActivity.class.getName(), "首页")
                        .registerPageNameMapping(UserConsentActivity.class.getName(), "用户协议")
                        .registerPageNameMapping(SplashActivity.class.getName(), "开屏")
                        // 添加OAID数据提供者
                        .registerOAIDProvider(new OAIDProvider() {
                            // Each getData call starts a fresh getId. An empty ID is reported as
                            // an error. A non-empty ID is copied into AdLocalConfig before the SDK
                            // callback receives it.
                            @Override
                            public void getData(AsyncDataProvider.DataCallback<String> callback) {
                                // 获取OAID的实现
                                HuaweiIDUtils.getId(new HuaweiIDUtils.IGetter() {
                                    @Override
                                    public void onOAIDGetComplete(String oaid) {
                                        if (TextUtils.isEmpty(oaid)) {
                                            if (callback != null) callback.onError(new RuntimeException("Not found oaid"));
                                        } else {
                                            // 同步到 AdLocalConfig
                                            AdLocalConfig.getInstance().setOaid(oaid);
                                            
                                            if (callback != null){
                                                callback.onSuccess(oaid);
                                                Log.d(TAG, "onOAIDGetComplete: "+oaid);
                                            } 
                                        }
                                    }
                                    @Override
                                    public void onOAIDGetError(Exception e) {
                                        if (callback != null) callback.onError(e);
                                    }
                                });
                            }
                            
                            @Override
                            public String getProviderName() {
                                return "oaid";
                            }
                        })
                        // 添加安装来源数据提供者
                        .registerExtraDataProvider(new ExtraDataProvider() {
                            // Reads the referrer cached by HuaweiReferrerManager, with no fresh
                            // request; until the earlier refresh has stored a non-empty value, the
                            // SDK gets an error.
                            @Override
                            public void getData(AsyncDataProvider.DataCallback<String> callback) {
                                // 从 HuaweiReferrerManager 中获取安装来源数据
                                ReferrerInfo referrerInfo = HuaweiReferrerManager.getInstance(App.get()).getReferrerInfo();
                                if (referrerInfo != null && !TextUtils.isEmpty(referrerInfo.getInstallReferrer())) {
                                    // The SDK is notified first; the same referrer string is then
                                    // mirrored into AdLocalConfig.
                                    callback.onSuccess(referrerInfo.getInstallReferrer());
                                    // 同步到 AdLocalConfig
                                    AdLocalConfig.getInstance().setReferrer(referrerInfo.getInstallReferrer());
                                } else {
                                    callback.onError(new RuntimeException("Not found referrer"));
                                }
                            }
                            
                            @Override
                            public String getProviderName() {
                                return "extra";
                            }
                        })
                        .build()
        );

        // Called last, so download events can be reported through AdReportManager.
        setNativeDownloadListenr();
    }

    /**
     * Only the first call registers the listener; the flag is set before registration, so later
     * calls return even if registration threw.
     */
    public void setNativeDownloadListenr() {
        if (isSetNativeDownloadListenr) {
            return;
        }
        isSetNativeDownloadListenr = true;
        NativeAppDownloadManager.getInstance(this).setAppDownloadListener(new NativeAppDownloadManager.AppDownloadListener() {
            // 广告应用下载状态变化的回调
            @Override
            public void onStatusChanged(String status, String packageName) {
                Log.d(TAG, "NativeAppDownloadManager onStatusChanged: " + status+" "+ packageName+" ::: "+downloadButton);
                // Status changes for packages with no entry in downloadButton are only logged.
                DownloadReport downloadReport = downloadButton.get(packageName);
                if(downloadReport != null){
                    Log.d(TAG, "NativeAppDownloadManager onStatusChanged: downlaod report");
                    // WAITING only saves the package. DOWNLOADING saves and reports 12. PAUSE
                    // reports 13 without saving. RESUME saves and reports 14. DOWNLOADED or
                    // INSTALL reports 15. INSTALLED or OPEN deletes the saved package and reports
                    // 16. Any other status does nothing.
                    if ("WAITING".equals(status)) {
                        // 处于排队中
                        AdDownloadManager.saveDataDownload(downloadReport.getPgName());
                    } else if ("DOWNLOADING".equals(status)) {
                        // 处于下载中
                        AdDownloadManager.saveDataDownload(downloadReport.getPgName());
                        Log.d(TAG, "onStatusChanged: repot EVENT_TYPE_DOWNLOAD");
                        AdReportManager.reportGenericDownloadEvent(12, downloadReport.getBuilder(), downloadReport.getEventTime());
                    } else if ("PAUSE".equals(status)) {
                        // 暂停下载
                        Log.d(TAG, "onStatusChanged: repot EVENT_TYPE_PAUSE");
                        AdReportManager.reportGenericDownloadEvent(13, downloadReport.getBuilder(), downloadReport.getEventTime());
                    } else if ("RESUME".equals(status)) {
                        // 继续下载
                        AdDownloadManager.saveDataDownload(downloadReport.getPgName());
                        Log.d(TAG, "onStatusChanged: repot EVENT_TYPE_RESUM");
                        AdReportManager.reportGenericDownloadEvent(14, downloadReport.getBuilder(), downloadReport.getEventTime());
                    } else if ("DOWNLOADED".equals(status) || "INSTALL".equals(status)) {
                        // 已下载，点击安装
                        Log.d(TAG, "onStatusChanged: repot EVENT_TYPE_DOWNLOADED " + status);
                        AdReportManager.reportGenericDownloadEvent(15, downloadReport.getBuilder(), downloadReport.getEventTime());
                    } else if ("INSTALLED".equals(status) || "OPEN".equals(status)) {
                        // 已安装，点击打开
                        AdDownloadManager.deleteDataDownload(downloadReport.getPgName());
                        Log.d(TAG, "onStatusChanged: repot EVENT_TYPE_INSTALLED");
                        AdReportManager.reportGenericDownloadEvent(16, downloadReport.getBuilder(), downloadReport.getEventTime());
                        // Removing the entry means later callbacks for the same package, such as a
                        // repeated OPEN, no longer report anything.
                        downloadButton.remove(packageName);
                    }
                }
            }

            // 已安装，点击打开
            @Override
            public void onAppOpen(String status, String packageName) {
                // Only logged; opening is handled in onStatusChanged through the OPEN status.
                Log.d(TAG, "NativeAppDownloadManager onAppOpen: "+ status+" "+ packageName);
            }

            @Override
            public void onUserCancel(String status, String packageName) {
                Log.d(TAG, "NativeAppDownloadManager onUserCancel: " + status+" "+ packageName);
            }

            // Progress updates are ignored; reporting is driven only by status changes.
            @Override
            public void onDownloadProgress(int progress, String packageName) {
            }
        });
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Returns the instance stored by onCreate, or null before the Application has been created.
     */
    public static App get() {
        return instance;
    }

    /**
     * 检查当前进程是否为主进程
     * @return true 如果是主进程，否则返回false
     */
    private boolean isMainProcess() {
        // Finds the running-process entry with this PID and compares its name with the package
        // name; a process named like "<package>:remote" returns false.
        try {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // A null ActivityManager leads to true, so setup still runs instead of being skipped.
            if (am == null) return true; // 如果获取不到ActivityManager，假设是主进程以避免不必要的初始化跳过
            
            String packageName = getPackageName();
            int myPid = android.os.Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            
            // If the list is null, the resulting exception is caught below, and the method falls
            // through to true.
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                if (processInfo.pid == myPid) {
                    boolean isMain = TextUtils.equals(processInfo.processName, packageName);
                    Log.d(TAG, "Process check - PID: " + myPid + ", ProcessName: " + processInfo.processName + 
                          ", PackageName: " + packageName + ", IsMainProcess: " + isMain);
                    return isMain;
                }
            }
            Log.w(TAG, "Could not find process info for current PID: " + myPid);
        } catch (Exception e) {
            Log.e(TAG, "Error checking main process", e);
        }
        // Reached when no entry matches the PID or an exception occurred; both cases count as the
        // main process.
        return true; // 出现异常时，假设是主进程以避免跳过必要初始化
    }

    /**
     * 注册Activity生命周期观察者，用于跟踪当前Activity
     */
    private void registerActivityObserver() {
        // Created, started and resumed each set the current Activity; paused, stopped and
        // save-state only log, so the reference stays until a newer Activity replaces it or the
        // Activity is destroyed.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // 在Activity创建时设置为当前Activity
                Log.d(TAG, "Activity created: " + activity.getClass().getSimpleName());
                ActivityUtils.setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // 在Activity开始时设置为当前Activity
                Log.d(TAG, "Activity started: " + activity.getClass().getSimpleName());
                ActivityUtils.setCurrentActivity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // 在Activity恢复时设置为当前Activity
                Log.d(TAG, "Activity resumed: " + activity.getClass().getSimpleName());
                ActivityUtils.setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // 在Activity暂停时不清除当前Activity，因为新的Activity可能会在此之后启动
                Log.d(TAG, "Activity paused: " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // 停止时不清除当前Activity
                Log.d(TAG, "Activity stopped: " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                // 保存状态时不需要特殊处理
                Log.d(TAG, "Activity save instance state: " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // 在Activity销毁时清除当前Activity
                Log.d(TAG, "Activity destroyed: " + activity.getClass().getSimpleName());
                // Clears only when the destroyed Activity is still current: going from A to B, B
                // sets itself first, and A's later destruction leaves B in place.
                if (ActivityUtils.getCurrentActivity() == activity) {
                    ActivityUtils.clearCurrentActivity();
                }
            }
        });
    }
}
