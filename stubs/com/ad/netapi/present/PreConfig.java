// Stand-in for the ad SDK's config request: answers from AdServer.
package com.ad.netapi.present;

import com.ad.netapi.bean.AdConfigRes;

import org.json.JSONObject;

public class PreConfig {
    public interface IConfig {
        void successConfig(AdConfigRes response);

        void failConfig(int code, String msg);
    }

    public void getConfig(long endTime, IConfig callback, String requestId) {
        AdServer.request(new AdServer.Answer() {
            @Override
            public void success(JSONObject data) {
                callback.successConfig(data == null ? null : new AdConfigRes(data));
            }

            @Override
            public void failure(int code, String msg) {
                callback.failConfig(code, msg);
            }
        });
    }
}
