// Stand-in for Huawei's OAID client: the OAID is the system property hms.oaid; unset, it fails as a
// phone without HMS Core does.
package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    public static class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        String oaid = System.getProperty("hms.oaid");
        if (oaid == null) {
            throw new IOException("HMS Core is not installed");
        }
        return new Info(oaid);
    }
}
