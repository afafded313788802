// Stand-in for Huawei's ads kit entry: keeps the context it is given.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    private static Context context;

    public static void init(Context appContext) {
        // Only stores the context, unlike the real HwAds.init, which starts the ads kit.
        context = appContext;
    }
}
