// Stand-in for the Facebook Audience Network's set-up call, an ad service that is not rebuilt here.
package com.facebook.ads;

public class e {

    public static void a(String adsId) {
    }
}
