// Stand-in for Huawei's game service client: its init succeeds.
package com.huawei.hms.jos;

import android.app.Activity;

public class JosAppsClient {
    private final Activity activity;

    JosAppsClient(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        // Only checks for an activity, unlike the real init, which starts the game service.
        if (activity == null) {
            throw new IllegalStateException("No activity");
        }
    }
}
