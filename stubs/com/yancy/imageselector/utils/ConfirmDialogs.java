/* Stand-in for the yancy image selector's dialog helper (outside code no registry serves): notice and ok/cancel dialogs; the listener gets which 0 = ok, 1 = cancel. */
package com.yancy.imageselector.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public final class ConfirmDialogs {
    private ConfirmDialogs() {
    }

    /** A dialog with an ok button and an optional cancel button. */
    public static final class Prompt {
        private final Activity activity;
        private final AlertDialog dialog;
        private DialogInterface.OnClickListener listener;

        Prompt(Activity activity, String title, String message, String okText, String cancelText) {
            this.activity = activity;
            AlertDialog.Builder b = new AlertDialog.Builder(activity).setMessage(message)
                    .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            deliver(0);
                        }
                    });
            if (title != null) b.setTitle(title);
            if (cancelText != null) {
                b.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        deliver(1);
                    }
                });
            }
            dialog = b.create();
        }

        private void deliver(int which) {
            if (listener != null) listener.onClick(dialog, which);
        }

        public Prompt setOnClickListener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public void show() {
            if (!activity.isFinishing()) dialog.show();
        }

        public void dismiss() {
            dialog.dismiss();
        }
    }

    /** A one-button notice, not shown yet: the caller sets the listener and shows it. */
    public static Prompt create(Activity activity, String title, String message, String okText) {
        return new Prompt(activity, title, message, okText, null);
    }

    /** Shows an ok/cancel confirm; title may be null. */
    public static Prompt show(Activity activity, String title, String message, String okText,
                              String cancelText, DialogInterface.OnClickListener listener) {
        Prompt prompt = new Prompt(activity, title, message, okText, cancelText).setOnClickListener(listener);
        prompt.show();
        return prompt;
    }
}
