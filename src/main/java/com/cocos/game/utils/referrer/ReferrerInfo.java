/*
 * Immutable holder of one install referrer string as read from the HMS client.
 */
package com.cocos.game.utils.referrer;

public class ReferrerInfo {
    private final String installReferrer;

    public ReferrerInfo(String installReferrer) {
        this.installReferrer = installReferrer;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }
}
