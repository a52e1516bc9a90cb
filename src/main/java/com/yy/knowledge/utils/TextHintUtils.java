/*
 * Sets an EditText's hint to the given text rendered bold over its whole length; an empty hint
 * leaves the current hint unchanged, and hint must not be null.
 */
package com.yy.knowledge.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.widget.EditText;

public class TextHintUtils {

    public static void setStyledHint(EditText text, String hint) {
        int hintCount = hint.length();
        if (hintCount > 0) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(hint);
            ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, hintCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setHint(ssb);
        }
    }
}
