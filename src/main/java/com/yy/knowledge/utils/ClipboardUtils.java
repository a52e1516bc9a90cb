/*
 * Wraps the system ClipboardManager for plain text; when the service is missing, reads give null
 * and writes are skipped.
 */
package com.yy.knowledge.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Reads and writes plain text on the system clipboard.
 */
public class ClipboardUtils {

    /**
     * The first clip item as text, or null when the clipboard is empty.
     */
    public static String getText(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The item count is checked so that getItemAt(0) is never asked for an item that is not
        // there.
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip().getItemCount() == 0) {
            return null;
        }
        // coerceToText also turns a non-text clip, such as a URI or an intent, into text.
        CharSequence text = cm.getPrimaryClip().getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }

    public static void setText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The clip has no label and replaces whatever the clipboard held.
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
