// Stand-in for the ad SDK's advertConfig part of the config.
package com.ad.netapi.bean;

import org.json.JSONObject;

public class AdvertConfigBean {
    private final JSONObject json;

    AdvertConfigBean(JSONObject json) {
        this.json = json;
    }

    public boolean isAgreementHidden() {
        return json.optBoolean("agreementHidden");
    }

    public boolean isSkipPrivacy() {
        return json.optBoolean("skipPrivacy");
    }
}
