package com.zenmevo.artworkphototeffect.utils;

import android.graphics.Bitmap;

public class AppData {

    /**
     * Static hand-off between activities; it lasts only as long as the process.
     */
    public static Bitmap sourceBitmap;
    public static Bitmap finalBitmap;
    // No ads test device is set up for this build.
    public static String facebookAdsId;
}
