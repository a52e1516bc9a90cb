/*
 * Draws outlined text using a hidden second TextView built from the same attributes, whose paint
 * strokes the glyphs 8 px wide in white. Each text change, measure and layout pass is copied onto
 * that view. onDraw paints it first, so the normal filled text lands on top of the outline. The
 * inner view is never added to the view hierarchy and is driven only by these overrides.
 */
package com.yy.knowledge.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class StrokeTextView extends TextView {

    private TextView strokeView = null;
    private CharSequence text;

    public StrokeTextView(Context context) {
        super(context);
        strokeView = new TextView(context);
        applyStrokeStyle();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeView = new TextView(context, attrs);
        applyStrokeStyle();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokeView = new TextView(context, attrs, defStyle);
        applyStrokeStyle();
    }

    public void applyStrokeStyle() {
        TextPaint tp = strokeView.getPaint();
        // The stroke is centred on the glyph edges, so 8 px puts about 4 px of white outside each
        // edge.
        tp.setStrokeWidth(8);
        tp.setStyle(Paint.Style.STROKE);
        // The negative left padding shifts the outline 3 px to the left and replaces any padding
        // taken from the attributes.
        strokeView.setPadding(-3, 0, 0, 0);
        strokeView.setTextColor(Color.WHITE);
        // Gravity is copied only here, so later setGravity calls on this view do not reach the
        // outline.
        strokeView.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The text saved in setText is copied during measure, so both views measure the same
        // string.
        strokeView.setText(text);
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        this.text = text;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The outline view gets the same bounds as this view.
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn before the fill; drawing it after would cover the text with white.
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }
}
