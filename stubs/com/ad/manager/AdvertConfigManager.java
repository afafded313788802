// Stand-in for the ad SDK's advert manager: finds the config's entries by type.
package com.ad.manager;

import com.ad.netapi.bean.AdvertListBean;
import com.ad.utils.AdConfigUtils;

public class AdvertConfigManager {
    private static final AdvertConfigManager INSTANCE = new AdvertConfigManager();

    public static AdvertConfigManager getInstance() {
        return INSTANCE;
    }

    /** The config's entry of type "splash", or null. */
    public AdvertListBean getSplashAd() {
        if (AdConfigUtils.getConfigRes() == null) {
            return null;
        }
        for (AdvertListBean bean : AdConfigUtils.getConfigRes().getAdvertList()) {
            if ("splash".equals(bean.getType())) {
                return bean;
            }
        }
        return null;
    }
}
