/*
 * Joins text parts into one SpannableStringBuilder and styles each part's range by its type. Type
 * 0 colours the text, or attaches viewImageSpan for the " 查看大图" part. Type 2 attaches linkSpan,
 * and type 1 draws the part's drawable over its text. The shown constructor always sets type 0.
 */
package com.yy.knowledge.utils;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

public class SpanUtils {
    public static class SpanPart {

        String text;
        int color;
        int type;
        Drawable drawable;

        public SpanPart(String text, int color) {
            this.text = text;
            this.color = color;
            // 暂时没有初始化drawable的，默认是只使用单个的type就可以了
            this.type = 0;
        }

        public boolean isEmpty() {
            return StringUtils.isBlank(text);
        }
    }

    private static ClickableSpan viewImageSpan = null;
    private static ClickableSpan linkSpan = null;

    public static SpannableStringBuilder buildSpannable(SpanPart... parts) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (parts == null || parts.length <= 0) {
            return ssb;
        }

        // start is the builder's length so far, where the next part begins; blank parts are
        // skipped and add nothing. For example, "ab" in red then "cd" in blue colours 0–2 red and
        // 2–4 blue.
        int start = 0;
        for (SpanPart part : parts) {
            if (part.isEmpty()) {
                continue;
            }
            if (part.type == 0) {
                ForegroundColorSpan span = new ForegroundColorSpan(part.color);
                ssb.append(part.text);
                // 插入span
                if (" 查看大图".equals(part.text)) {
                    // The range starts one past start so the leading space is left out of the
                    // span.
                    ssb.setSpan(viewImageSpan, start + 1, part.text.length() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    ssb.setSpan(span, start, part.text.length() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                start += part.text.length();
            } else if (part.type == 2) {
                ssb.append(part.text);
                // 插入span
                if (linkSpan != null) {
                    ssb.setSpan(linkSpan, start, part.text.length() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                start += part.text.length();
            } else if (part.type == 1) {
                // An ImageSpan draws the drawable within its bounds, so they are set to its
                // intrinsic size first; drawable must be non-null for type 1.
                part.drawable.setBounds(0, 0, part.drawable.getIntrinsicWidth(), part.drawable.getIntrinsicHeight());
                ImageSpan span = new ImageSpan(part.drawable, DynamicDrawableSpan.ALIGN_BASELINE);
                ssb.append(part.text);
                ssb.setSpan(span, start, part.text.length() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                start += part.text.length();
            }
        }

        return ssb;
    }
}
