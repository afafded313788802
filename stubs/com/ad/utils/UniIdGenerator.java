// Stand-in for the ad SDK's id generator.
package com.ad.utils;

import java.util.UUID;

public class UniIdGenerator {
    public static String generateUUID() {
        return UUID.randomUUID().toString();
    }
}
