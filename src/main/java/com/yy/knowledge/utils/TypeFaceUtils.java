/*
 * Single-constant enum that loads each font from assets on first use and caches it in a static
 * field. If loading throws, the error is swallowed and the field stays null. The text view then
 * keeps its current font, and the next call tries again.
 */
package com.yy.knowledge.utils;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * 字体设置
 */

public enum TypeFaceUtils {
    TYPEFACE;

    //字体库
    private static Typeface typeface;
    private static Typeface bebasTypeface;

    public void setMonkeyFont(TextView textView) {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(textView.getContext().getAssets(), "fonts/monkey.ttf");
            } catch (Exception e) {

            }
        }
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    public void setBebasFont(TextView textView) {
        if (bebasTypeface == null) {
            try {
                bebasTypeface = Typeface.createFromAsset(textView.getContext().getAssets(), "fonts/bebas.ttf");
            } catch (Exception e) {

            }
        }
        if (bebasTypeface != null) {
            textView.setTypeface(bebasTypeface);
        }
    }
}
