// Stand-in for the ad SDK's download report: the package, the ad's report fields and the event time.
package com.ad.sdk.ad.bean;

import org.json.JSONObject;

public class DownloadReport {
    private final String pgName;
    private final JSONObject builder;
    private final long eventTime;

    public DownloadReport(String pgName, JSONObject builder, long eventTime) {
        this.pgName = pgName;
        this.builder = builder;
        this.eventTime = eventTime;
    }

    public String getPgName() {
        return pgName;
    }

    public JSONObject getBuilder() {
        return builder;
    }

    public long getEventTime() {
        return eventTime;
    }
}
