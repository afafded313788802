// Stand-in for the data reporter: keeps its settings, asks each provider once and logs what it
// answers, and logs each resumed page under its mapped name. It sends nothing.
package com.lintuo.sdk.reporter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.lintuo.sdk.reporter.config.SDKConfig;
import com.lintuo.sdk.reporter.provider.AsyncDataProvider;

public class DataReportSDK {
    private static final String TAG = "DataReportSDK";
    private static final DataReportSDK INSTANCE = new DataReportSDK();
    private String crashServerUrl;
    private SDKConfig config;

    public static DataReportSDK get() {
        return INSTANCE;
    }

    public void initializeCrashOnly(Context context, String serverUrl) {
        crashServerUrl = serverUrl;
        Log.i(TAG, "crash reporting on");
    }

    public void initialize(Context context, SDKConfig sdkConfig) {
        config = sdkConfig;
        for (AsyncDataProvider<String> provider : sdkConfig.getProviders()) {
            String name = provider.getProviderName();
            provider.getData(new AsyncDataProvider.DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    Log.i(TAG, name + ": " + data);
                }

                @Override
                public void onError(Exception error) {
                    Log.i(TAG, name + " error: " + error.getMessage());
                }
            });
        }
        if (sdkConfig.isPageLifecycleTrackingEnabled()) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new PageTracker());
        }
    }

    private class PageTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            String page = config.getPageName(activity.getClass().getName());
            Log.i(TAG, "page " + (page != null ? page : activity.getClass().getSimpleName()));
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
