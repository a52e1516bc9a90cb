/*
 * A vertical, centered LinearLayout that inflates an icon above a text label and styles both from
 * custom attributes. The two-argument constructor inflates the layout, reads the attributes into
 * fields and then applies them in initViews. The one-argument constructor does none of this, so
 * iconView and textView stay null there, and the public setters check for that.
 */
package com.yy.knowledge.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydero.share.util.DensityUtils;
import com.yy.knowledge.R;

public class DrawableTopTextView extends LinearLayout {

    private ImageView iconView;
    private TextView textView;

    protected Drawable iconDrawable;
    protected Drawable backgroundDrawable;
    protected int iconWidth;
    protected int iconHeight;
    protected CharSequence text;
    protected int textSize;
    protected int textColor;
    protected int textBottomMargin;

    public DrawableTopTextView(Context context) {
        super(context);
    }

    public DrawableTopTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        inflate(context, R.layout.layout_drawable_top_text_view, this);
        // Attributes are read before initViews, which applies the fields they fill.
        readAttributes(context, attrs);
        initViews();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Read by index: icon, background, icon width, icon height, text, text size, text color
        // and margin; the four sizes default to 50dp, 50dp, 11dp and 10dp.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableTopTextView);
        iconDrawable = a.getDrawable(0);
        backgroundDrawable = a.getDrawable(1);
        iconWidth = a.getDimensionPixelSize(2,
                (int) DensityUtils.dpToPx(getContext(), 50));
        iconHeight = a.getDimensionPixelSize(3,
                (int) DensityUtils.dpToPx(getContext(), 50));
        text = a.getText(4);
        textSize = a.getDimensionPixelSize(5,
                (int) DensityUtils.dpToPx(getContext(), 11));
        // The default color carries a full alpha byte, so it is opaque.
        textColor = a.getColor(6, 0xFF666666);
        textBottomMargin = a.getDimensionPixelSize(7,
                (int) DensityUtils.dpToPx(getContext(), 10));
        a.recycle();
    }

    private void initViews() {
        // Both ids must exist in the inflated layout; the casts fix their view types.
        iconView = (ImageView) findViewById(R.id.dtt_iv);
        textView = (TextView) findViewById(R.id.dtt_tv);
        if (iconDrawable != null) {
            iconView.setImageDrawable(iconDrawable);
        }
        if (backgroundDrawable != null) {
            // setBackground exists only from API 16; older versions use the deprecated setter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                iconView.setBackground(backgroundDrawable);
            } else {
                iconView.setBackgroundDrawable(backgroundDrawable);
            }
        }
        if (text != null) {
            textView.setText(text);
        }
        // A size of 0 or less falls back to WRAP_CONTENT; with the positive dp defaults, that
        // happens only when an attribute sets it explicitly.
        LayoutParams layoutParams = new LayoutParams(iconWidth > 0 ? iconWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                iconHeight > 0 ? iconHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
        if (textBottomMargin > 0) {
            // textBottomMargin is applied as the icon's bottom margin, which spaces the icon from
            // what follows it.
            layoutParams.setMargins(0, 0, 0, textBottomMargin);
        }
        iconView.setLayoutParams(layoutParams);
        // Any non-zero color is applied, including opaque ones, which are negative ints; zero is
        // skipped.
        if (textColor != 0) {
            textView.setTextColor(textColor);
        }
        if (textSize > 0) {
            // The size is already in pixels, so COMPLEX_UNIT_PX avoids scaling it a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public void setIconPressed(boolean pressed) {
        if (iconView != null) {
            iconView.setPressed(pressed);
        }
    }

    public void setIconDrawableRes(@DrawableRes int res) {
        if (iconView != null) {
            iconView.setImageResource(res);
        }
    }

    /**
     * Sets the listener on the icon only, not on this whole clickable layout.
     */
    public void setIconClickListener(OnClickListener listener) {
        if (iconView != null) {
            iconView.setOnClickListener(listener);
        }
    }
}
