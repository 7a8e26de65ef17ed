/*
 * Holds one shared dialog and closes it only when it exists and is showing.
 */
package com.zenmevo.artworkphototeffect.PosterPhotoFrame.helper;

import android.app.Dialog;

public class LoadingDialogHelper {

    public static Dialog dialog;

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
