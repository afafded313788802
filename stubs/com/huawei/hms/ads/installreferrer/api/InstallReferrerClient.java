// Stand-in for Huawei's install referrer client: the referrer is the system property hms.referrer,
// empty when unset.
package com.huawei.hms.ads.installreferrer.api;

import android.content.Context;

public class InstallReferrerClient {
    private boolean connected;

    public InstallReferrerClient(Context context) {
    }

    public void startConnection() {
        // Connects at once without a state listener, unlike the real client.
        connected = true;
    }

    public String getInstallReferrer() {
        if (!connected) {
            throw new IllegalStateException("Not connected");
        }
        return System.getProperty("hms.referrer", "");
    }
}
