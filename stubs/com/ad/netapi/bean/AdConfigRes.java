// Stand-in for the ad SDK's config answer, read from and saved as JSON.
package com.ad.netapi.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdConfigRes {
    private final JSONObject json;

    public AdConfigRes() {
        this(new JSONObject());
    }

    public AdConfigRes(JSONObject json) {
        this.json = json;
    }

    public boolean isFlashBack() {
        return json.optBoolean("flashBack");
    }

    public boolean isStartAd() {
        return json.optBoolean("startAd");
    }

    public boolean isFirstSkipLaunchAd() {
        return json.optBoolean("firstSkipLaunchAd");
    }

    public AdvertConfigBean getAdvertConfig() {
        JSONObject advertConfig = json.optJSONObject("advertConfig");
        return advertConfig == null ? null : new AdvertConfigBean(advertConfig);
    }

    public CommonConfigBean getCommonConfig() {
        JSONObject commonConfig = json.optJSONObject("commonConfig");
        return commonConfig == null ? null : new CommonConfigBean(commonConfig);
    }

    public List<AdvertListBean> getAdvertList() {
        List<AdvertListBean> list = new ArrayList<>();
        JSONArray advertList = json.optJSONArray("advertList");
        for (int i = 0; advertList != null && i < advertList.length(); i++) {
            list.add(new AdvertListBean(advertList.optJSONObject(i)));
        }
        return list;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
