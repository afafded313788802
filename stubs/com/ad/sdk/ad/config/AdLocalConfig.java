// Stand-in for the ad SDK's local config: the OAID and the referrer, in memory.
package com.ad.sdk.ad.config;

public class AdLocalConfig {
    private static final AdLocalConfig INSTANCE = new AdLocalConfig();
    private volatile String oaid;
    private volatile String referrer;

    public static AdLocalConfig getInstance() {
        return INSTANCE;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }
}
