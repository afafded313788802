// Stand-in for the ad SDK's preload request: answers data.preload from AdServer.
package com.ad.netapi.present;

import org.json.JSONObject;

public class PreLoadPre {
    public interface IPreLoad {
        void loadSucess(boolean preload);

        void failLoad(int code, String msg);
    }

    public void preLoad(IPreLoad callback) {
        AdServer.request(new AdServer.Answer() {
            @Override
            public void success(JSONObject data) {
                callback.loadSucess(data != null && data.optBoolean("preload"));
            }

            @Override
            public void failure(int code, String msg) {
                callback.failLoad(code, msg);
            }
        });
    }
}
