// Stand-in for the ad SDK's recall manager: keeps its timings in ms; it moves no task.
package com.ad.utils.back;

import android.app.Application;

public class ActivityRecallManager {
    private static final ActivityRecallManager INSTANCE = new ActivityRecallManager();
    private static long mDelayMs;
    private static long mAssertDurationMs;
    private static long mCheckIntervalMs;
    private boolean enabled;

    public static ActivityRecallManager initGlobal(Application application) {
        return INSTANCE;
    }

    public static ActivityRecallManager getInstance() {
        return INSTANCE;
    }

    public ActivityRecallManager setDelayMs(long delayMs) {
        setMDelayMs(delayMs);
        return this;
    }

    public ActivityRecallManager setAssertDurationMs(long assertDurationMs) {
        setMAssertDurationMs(assertDurationMs);
        return this;
    }

    public ActivityRecallManager setCheckIntervalMs(long checkIntervalMs) {
        setMCheckIntervalMs(checkIntervalMs);
        return this;
    }

    public void enable() {
        enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static void setMDelayMs(long delayMs) {
        mDelayMs = delayMs;
    }

    public static void setMAssertDurationMs(long assertDurationMs) {
        mAssertDurationMs = assertDurationMs;
    }

    public static void setMCheckIntervalMs(long checkIntervalMs) {
        mCheckIntervalMs = checkIntervalMs;
    }

    /** The delay, assert duration and check interval, in ms. */
    public static long[] getTimings() {
        return new long[] {mDelayMs, mAssertDurationMs, mCheckIntervalMs};
    }
}
