/*
 * Builds, once per process, the static list of shape entries by pairing the i-th item of the
 * shapes array resource with the i-th item of the frames array.
 */
package com.zenmevo.artworkphototeffect.utils;

import android.content.Context;
import android.content.res.TypedArray;

import com.zenmevo.artworkphototeffect.R;

import java.util.ArrayList;

public class ThumbnailLoader {

    // Each entry is a shape's mask and, beside it, its frame.
    public static ArrayList<int[]> thumbnails = new ArrayList<>();

    public ThumbnailLoader(Context context) {
        // Once the list is filled, later constructions return at once, so repeat calls add
        // nothing.
        if (!thumbnails.isEmpty()) {
            return;
        }
        TypedArray shapes = context.getResources().obtainTypedArray(R.array.shapes);
        TypedArray frames = context.getResources().obtainTypedArray(R.array.frames);
        for (int i = 0; i < shapes.length(); i++) {
            // The loop runs over the shapes array's length; 0 is the fallback id when an item is
            // not a resource reference.
            thumbnails.add(new int[]{shapes.getResourceId(i, 0), frames.getResourceId(i, 0)});
        }
        shapes.recycle();
        frames.recycle();
    }
}
