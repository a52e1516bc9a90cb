/*
 * Decides, on each setShrinkText call, between the whole text and a cut version by laying the text
 * out in a StaticLayout with this view's paint and line spacing at the width the caller passes.
 * The cut text keeps the first lines, trims the last kept line to make room for a suffix, and
 * appends that suffix with a coloured and optionally clickable hint. The full text is kept in a
 * field so the hint's click can restore it; nothing records that the text was expanded, so the
 * next setShrinkText call with state 0 cuts it again.
 */
package com.yy.knowledge.view.shrinktextview;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Text that, in the shrink state (0), is cut to maxLinesOnShrink lines ending in "...全文" when it
 * is longer; in any other state, or when it fits, it shows in full. With touchable spans enabled
 * the "全文" hint expands the text and tells the expand listener.
 */
public class ShrinkTextView extends TextView {

    public interface OnExpandListener {
        void onExpand(ShrinkTextView view);
    }

    private static final String ELLIPSIS = "...";
    private static final String EXPAND_HINT = "全文";
    private static final int HINT_COLOR = 0xff3f4952;

    /**
     * On by default; setTouchableSpanEnable(false) also removes the movement method, and later
     * cuts then add no clickable span.
     */
    private boolean touchableSpanEnable = true;
    private OnExpandListener expandListener;
    /**
     * Integer.MAX_VALUE means no text is ever cut until a limit is set.
     */
    private int maxLinesOnShrink = Integer.MAX_VALUE;
    private CharSequence fullText;

    public ShrinkTextView(Context context) {
        super(context);
    }

    public ShrinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShrinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchableSpanEnable(boolean enable) {
        touchableSpanEnable = enable;
        setMovementMethod(enable ? LinkMovementMethod.getInstance() : null);
    }

    public void setExpandListener(OnExpandListener listener) {
        expandListener = listener;
    }

    public void setMaxLinesOnShrink(int lines) {
        maxLinesOnShrink = lines;
    }

    /**
     * @param text  the whole text
     * @param width the width the view will have, in px, to find where the lines break
     * @param state 0 shows the shrunk text, anything else the whole text
     */
    public void setShrinkText(CharSequence text, int width, int state) {
        fullText = text == null ? "" : text;
        // With no positive width no layout can be measured, so the text is shown whole.
        if (state != 0 || width <= 0) {
            setText(fullText);
            return;
        }
        TextPaint paint = getPaint();
        // Uses the same paint, spacing and font padding as the view itself, so the line breaks
        // found here match the ones the view will draw at that width.
        Layout layout = new StaticLayout(fullText, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        if (layout.getLineCount() <= maxLinesOnShrink) {
            setText(fullText);
            return;
        }
        int lastLine = maxLinesOnShrink - 1;
        int start = layout.getLineStart(lastLine);
        // getLineVisibleEnd leaves out the trailing whitespace of the last kept line, so the
        // suffix follows its last visible character.
        int end = layout.getLineVisibleEnd(lastLine);
        float room = width - paint.measureText(ELLIPSIS + EXPAND_HINT);
        // Cut the last shown line until it leaves room for the ellipsis and the hint.
        while (end > start && paint.measureText(fullText, start, end) > room) {
            // Example: a 600 px width with the suffix measuring 80 px leaves room 520; if the last
            // line's text measures 590 px, characters are dropped one at a time from its end until
            // it measures 520 or less. If nothing fits, end stops at start and that line holds
            // only the suffix.
            end--;
        }
        // Everything before end is kept, the earlier lines whole; spans of the original text
        // inside that range come along.
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText, 0, end);
        builder.append(ELLIPSIS);
        int hintStart = builder.length();
        builder.append(EXPAND_HINT);
        builder.setSpan(new ForegroundColorSpan(HINT_COLOR), hintStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (touchableSpanEnable) {
            // The movement method is set here too, since without it the clickable span never
            // receives the tap.
            setMovementMethod(LinkMovementMethod.getInstance());
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Restores the whole text; the view keeps it until setShrinkText is called
                    // again.
                    setText(fullText);
                    if (expandListener != null) {
                        expandListener.onExpand(ShrinkTextView.this);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Replaces the link styling a clickable span draws by default, keeping the
                    // hint colour and dropping the underline.
                    ds.setColor(HINT_COLOR);
                    ds.setUnderlineText(false);
                }
            }, hintStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
    }
}
