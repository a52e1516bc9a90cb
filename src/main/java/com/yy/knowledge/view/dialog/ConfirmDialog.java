/*
 * Wraps one AlertDialog built at construction; the setters only store the texts and the listener,
 * and the buttons are attached when show runs. Both buttons report through one forwarding listener
 * that turns the platform's button constants into 0 or 1.
 */
package com.yy.knowledge.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Message dialog with a confirm button and, when the caller listens for the choice or names a
 * cancel text, a cancel button. The listener gets which == 0 for confirm and 1 for cancel.
 */
public class ConfirmDialog {

    private final AlertDialog dialog;
    private CharSequence positiveText = "确定";
    private CharSequence negativeText;
    private DialogInterface.OnClickListener listener;

    public ConfirmDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
    }

    public ConfirmDialog setMessage(CharSequence message) {
        dialog.setMessage(message);
        return this;
    }

    public ConfirmDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ConfirmDialog setPositiveText(CharSequence text) {
        positiveText = text;
        return this;
    }

    public ConfirmDialog setNegativeText(CharSequence text) {
        negativeText = text;
        return this;
    }

    public ConfirmDialog setOnClickListener(DialogInterface.OnClickListener l) {
        listener = l;
        return this;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Buttons are set here rather than in the setters, so texts and a listener given after
     * construction still apply.
     */
    public void show() {
        DialogInterface.OnClickListener forward = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    // Example: the confirm button arrives as BUTTON_POSITIVE and is passed on as
                    // 0; the cancel button arrives as BUTTON_NEGATIVE and is passed on as 1.
                    listener.onClick(d, which == DialogInterface.BUTTON_POSITIVE ? 0 : 1);
                }
            }
        };
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, forward);
        // With neither a listener nor a cancel text the dialog has only the confirm button; a
        // listener alone adds a cancel button with the default text.
        if (negativeText != null || listener != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText != null ? negativeText : "取消", forward);
        }
        dialog.show();
    }
}
