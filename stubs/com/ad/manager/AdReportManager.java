// Stand-in for the ad SDK's reporter: a report is a log line.
package com.ad.manager;

import android.util.Log;

import org.json.JSONObject;

public class AdReportManager {
    public static void reportGenericDownloadEvent(int eventType, JSONObject builder, long eventTime) {
        Log.i("AdReportManager", "event " + eventType + " " + builder + " at " + eventTime);
    }
}
