/*
 * A TextView that keeps its own line limit, tail strings and auto-split flag, and logs the text
 * passed to setText. As a TextWatcher, after each edit it posts splitRunnable to the view's queue,
 * but only when the text is non-blank, auto-split is on and neither of the first two tail strings
 * already appears in it.
 */
package com.yy.knowledge.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.utils.StringUtils;

public class AutoSplitTextView extends AppCompatTextView implements TextWatcher {
    private String[] tailStrings;
    private int lineLimit;
    private boolean autoSplitEnabled;
    private boolean tailStrEnabled;

    /**
     * Returns only the stored limit; setMaxLines below does not pass the value on to TextView, so
     * the displayed line cap stays as it was.
     */
    @Override
    public int getMaxLines() {
        return lineLimit;
    }

    @Override
    public void setMaxLines(int maxlines) {
        lineLimit = maxlines;
    }

    public String[] getTailStr() {
        return tailStrings;
    }

    public void setTailStr(String[] str) {
        tailStrings = str;
    }

    public void setIsTailStr(boolean ish) {
        tailStrEnabled = ish;
    }

    public void setAutoSplitEnabled(boolean enabled) {
        this.autoSplitEnabled = enabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY &&
                (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ||
                        MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ||
                        MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) &&
                getWidth() > 0 && getHeight() > 0 && autoSplitEnabled) {
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        DLog.d("AutoSplitTextView", "setText:%s", text);
    }

    protected AutoSplitTextView(Context context) {
        // Only subclasses can call this constructor.
        super(context);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    private Runnable splitRunnable;

    @Override
    public void afterTextChanged(Editable s) {
        DLog.d("AutoSplitTextView", "afterTextChanged:%s", s);
        // When the text is non-blank, tailStrings must hold at least two non-null entries, because
        // they are read before autoSplitEnabled is checked; a null array or a null entry throws.
        if (!StringUtils.isBlank(s) && !s.toString().contains(tailStrings[0]) && !s.toString().contains(tailStrings[1])
                && autoSplitEnabled) {
            // post defers the runnable so it runs later on the UI thread.
            post(splitRunnable);
        }
    }
}
