/*
 * Gives a share view's icon new layout params and, when values are set, styles its label.
 * Non-positive sizes fall back to wrap_content, and a zero color keeps the label's existing color.
 */
package com.duowan.openshare.view;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/***
 ** Title: LayoutUtils
 ** Description: 布局相关
 */
public class LayoutUtils {


    public static void applyLayout(View iconView, TextView labelView,
                                   int width, int height, int margin,
                                   int color, int size) {

        // With a width of 0 the icon wraps its content instead of collapsing. The new params
        // object replaces the icon's previous params, including any earlier margins.
        if (width <= 0) {
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (height <= 0) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        LinearLayout.LayoutParams mllp = new LinearLayout.LayoutParams(width, height);
        if (margin > 0) {
            mllp.setMargins(0, 0, 0, margin);
        }
        iconView.setLayoutParams(mllp);

        // Any value other than zero is applied; zero keeps the label's color from the
        // layout.
        if (color != 0) {
            labelView.setTextColor(color);
        }
        if (size > 0) {
            // The size is read as raw pixels, so 36 means 36 px, not 36 sp.
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
