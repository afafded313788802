// Stand-in for the ad SDK's flags.
package com.ad.sdk.ad.config;

public class AdTagManage {
    /** True once the config request has answered. */
    public static volatile boolean isGetConfigEnd;
}
