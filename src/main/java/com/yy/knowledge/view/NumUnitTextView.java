/*
 * Shows a number and a unit in one TextView, with its own text appearance for each part. setUnit
 * stores the unit, and setTextDiffStyle joins it to a count through setSpannedText.
 */
package com.yy.knowledge.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;

import com.yy.knowledge.R;
import com.yy.knowledge.utils.StringUtils;

public class NumUnitTextView extends AppCompatTextView {

    private String unit;

    public void setUnit(@NonNull String unit) {
        this.unit = unit;
    }

    /**
     * When StringUtils.isBlank reports either part, only text1 is shown, without styling.
     * Otherwise "12" and "posts" become "12 posts": style1 covers indices 0 to 2, style2 covers 3
     * to 8, and the space between them gets neither.
     */
    public void setSpannedText(String text1, String text2, int style1, int style2) {
        if (StringUtils.isBlank(text1) || StringUtils.isBlank(text2)) {
            setText(text1, BufferType.SPANNABLE);
            return;
        }

        String total = text1 + " " + text2;
        Spannable span1 = new SpannableString(text1 + " " + text2);
        span1.setSpan(new TextAppearanceSpan(getContext(), style1), 0, text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span1.setSpan(new TextAppearanceSpan(getContext(), style2), text1.length() + " ".length(), total.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(span1, BufferType.SPANNABLE);
    }

    /**
     * Pairs the count with the unit given to setUnit, using the post-count and unit styles.
     */
    public void setTextDiffStyle(String count) {
        setSpannedText(count, unit, R.style.style_topic_post_num, R.style.style_post_unit);
    }

    protected NumUnitTextView() {
        super(null);
    }
}
