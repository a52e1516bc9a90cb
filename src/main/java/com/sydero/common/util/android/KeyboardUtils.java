/*
 * Dismisses the soft keyboard through the input method service.
 */
package com.sydero.common.util.android;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * Hides the soft keyboard from the window the given view is attached to.
     */
    public static void hideSoftInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view or missing service makes the call a no-op; flags 0 ask for the keyboard to
        // be hidden whether or not it was shown implicitly.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
