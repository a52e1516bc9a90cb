/*
 * Creates a ReportDialog, fills it with the message, hint and listener, shows it, and returns it
 * so the caller can dismiss it later.
 */
package com.yy.knowledge.view.dialog;

import android.app.Activity;

/**
 * Shows a server popup: its message and an input with the given hint, handed to the listener on confirm.
 */
public class PopupDialogHelper {

    public static ReportDialog show(Activity activity, String message, String hint, ReportDialog.OnReportListener listener) {
        ReportDialog dialog = new ReportDialog(activity);
        dialog.setData(message, hint, listener);
        dialog.show();
        return dialog;
    }
}
