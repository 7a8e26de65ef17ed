// Small working replacement for the SweetAlert dialog library, with just the members the app calls:
// a title, a message, an optional cancel button and a confirm button, each calling its listener.
package cn.pedant.SweetAlert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class SweetAlertDialog extends AlertDialog {

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    String cancelText = "Cancel", confirmText = "OK";
    boolean showCancel;
    OnSweetClickListener cancelListener, confirmListener;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
    }

    public SweetAlertDialog a(String title) {
        setTitle(title);
        return this;
    }

    public SweetAlertDialog b(String content) {
        setMessage(content);
        return this;
    }

    public SweetAlertDialog c(String text) {
        cancelText = text;
        return this;
    }

    public SweetAlertDialog d(String text) {
        confirmText = text;
        return this;
    }

    public SweetAlertDialog a(boolean show) {
        showCancel = show;
        return this;
    }

    public SweetAlertDialog a(OnSweetClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public SweetAlertDialog b(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                OnSweetClickListener listener = which == BUTTON_POSITIVE ? confirmListener : cancelListener;
                if (listener != null) {
                    listener.onClick(SweetAlertDialog.this);
                }
            }
        };
        if (showCancel) {
            setButton(BUTTON_NEGATIVE, cancelText, click);
        }
        setButton(BUTTON_POSITIVE, confirmText, click);
        super.onCreate(savedInstanceState);
    }
}
