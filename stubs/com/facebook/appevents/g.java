// Stand-in for the Facebook SDK's app-events logger set-up, an analytics service that is not rebuilt here.
package com.facebook.appevents;

import android.content.Context;

public class g {

    public static void a(Context context) {
    }
}
