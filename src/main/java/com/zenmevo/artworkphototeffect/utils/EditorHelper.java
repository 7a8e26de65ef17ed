/*
 * Keeps the last given context in a static field so that the static load can build the shape list
 * from it; the constructor must run before load.
 */
package com.zenmevo.artworkphototeffect.utils;

import android.content.Context;

public class EditorHelper {

    static Context context;

    public EditorHelper(Context context) {
        EditorHelper.context = context;
    }

    public static void load() {
        new ThumbnailLoader(context);
    }
}
