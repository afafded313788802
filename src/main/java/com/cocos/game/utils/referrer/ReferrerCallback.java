/*
 * Gets a referrer refresh's outcome: new info or an error message.
 */
package com.cocos.game.utils.referrer;

public interface ReferrerCallback {
    void onSuccess(ReferrerInfo referrerInfo);

    void onError(String error);
}
