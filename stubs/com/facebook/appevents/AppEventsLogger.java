// Stand-in for the Facebook SDK's app-events logger set-up, an analytics service that is not rebuilt here.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    /**
     * Empty here, unlike the SDK, which logs activation.
     */
    public static void activateApp(Context context) {
    }
}
