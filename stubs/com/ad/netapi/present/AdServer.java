// Stand-in for the ad SDK's server: its answer {"code":200,"msg":"…","data":{…}} is read from the
// JSON file named by the system property ad.config and handed on on the main looper.
package com.ad.netapi.present;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

class AdServer {
    interface Answer {
        void success(JSONObject data);

        void failure(int code, String msg);
    }

    static void request(Answer answer) {
        Handler main = new Handler(Looper.getMainLooper());
        JSONObject response;
        try {
            response = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("ad.config"))), StandardCharsets.UTF_8));
        } catch (Exception e) {
            main.post(() -> answer.failure(404, "No answer: " + e));
            return;
        }
        int code = response.optInt("code");
        if (code == 200) {
            main.post(() -> answer.success(response.optJSONObject("data")));
        } else {
            main.post(() -> answer.failure(code, response.optString("msg")));
        }
    }
}
