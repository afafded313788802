// Stand-in for Huawei's ad app download manager: one per app; keeps the listener, through which
// the SDK's side reports the download statuses.
package com.huawei.hms.ads.nativead;

import android.content.Context;

public class NativeAppDownloadManager {
    private static NativeAppDownloadManager instance;
    private AppDownloadListener appDownloadListener;

    public interface AppDownloadListener {
        void onStatusChanged(String status, String packageName);

        void onAppOpen(String status, String packageName);

        void onUserCancel(String status, String packageName);

        void onDownloadProgress(int progress, String packageName);
    }

    public static synchronized NativeAppDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new NativeAppDownloadManager();
        }
        return instance;
    }

    public void setAppDownloadListener(AppDownloadListener listener) {
        appDownloadListener = listener;
    }

    public AppDownloadListener getAppDownloadListener() {
        return appDownloadListener;
    }
}
