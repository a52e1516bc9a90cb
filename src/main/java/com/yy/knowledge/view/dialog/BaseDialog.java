/*
 * A Dialog whose only addition is that every instance must be given a theme resource.
 */
package com.yy.knowledge.view.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs, themed by the style given.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
