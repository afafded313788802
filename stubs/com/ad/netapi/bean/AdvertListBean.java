// Stand-in for the ad SDK's advertList entry: {type, adId}.
package com.ad.netapi.bean;

import org.json.JSONObject;

public class AdvertListBean {
    private final JSONObject json;

    public AdvertListBean() {
        this(new JSONObject());
    }

    AdvertListBean(JSONObject json) {
        this.json = json;
    }

    public String getType() {
        return json.optString("type");
    }

    public String getAdId() {
        return json.optString("adId");
    }
}
