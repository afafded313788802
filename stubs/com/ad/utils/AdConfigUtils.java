// Stand-in for the ad SDK's config holder: keeps the last config and saves it as JSON in the prefs.
package com.ad.utils;

import com.ad.netapi.bean.AdConfigRes;
import com.ad.netapi.bean.AdvertConfigBean;
import com.ad.netapi.bean.CommonConfigBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigUtils {
    private static final String KEY = "adConfigRes";
    private static AdConfigRes configRes;

    /** Loads the config saved last, or none. */
    public static void initAdConfigRes() {
        String saved = SharePreferenceUtils.getInstance().getPreferences().getString(KEY, null);
        try {
            configRes = saved == null ? null : new AdConfigRes(new JSONObject(saved));
        } catch (JSONException e) {
            configRes = null;
        }
    }

    public static void setConfigRes(AdConfigRes res) {
        configRes = res;
        SharePreferenceUtils.getInstance().getPreferences().edit().putString(KEY, res.toString()).apply();
    }

    public static AdConfigRes getConfigRes() {
        return configRes;
    }

    public static AdvertConfigBean getAdvertConfig() {
        return configRes == null ? null : configRes.getAdvertConfig();
    }

    public static CommonConfigBean getCommonConfig() {
        return configRes == null ? null : configRes.getCommonConfig();
    }

    public static boolean isStartAd() {
        return configRes != null && configRes.isStartAd();
    }

    public static boolean isFirstSkipLaunchAd() {
        return configRes != null && configRes.isFirstSkipLaunchAd();
    }
}
