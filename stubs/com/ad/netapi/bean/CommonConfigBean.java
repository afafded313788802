// Stand-in for the ad SDK's commonConfig part of the config: the recall timings in ms.
package com.ad.netapi.bean;

import org.json.JSONObject;

public class CommonConfigBean {
    private final JSONObject json;

    CommonConfigBean(JSONObject json) {
        this.json = json;
    }

    public long getBackendAutoReturnWaitTime() {
        return json.optLong("backendAutoReturnWaitTime");
    }

    public long getBackendCheckWaitTime() {
        return json.optLong("backendCheckWaitTime");
    }

    public long getBackendCheckFrequency() {
        return json.optLong("backendCheckFrequency");
    }
}
