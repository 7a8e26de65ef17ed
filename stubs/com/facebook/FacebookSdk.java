// Stand-in for the Facebook SDK's set-up call, an analytics service that is not rebuilt here.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    /**
     * Empty here, unlike the SDK, which sets itself up.
     */
    public static void sdkInitialize(Context context) {
    }
}
