// Stand-in for the Facebook Audience Network's test-device setting, an ad service that is not rebuilt here.
package com.facebook.ads;

public class AdSettings {

    /**
     * Ignores the id, unlike the SDK, which registers it.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
