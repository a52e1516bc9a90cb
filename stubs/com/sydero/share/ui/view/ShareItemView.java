/* Stand-in for the sydero share SDK (outside code no registry serves): a share target view built in code, a round icon above a label. */
package com.sydero.share.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydero.share.entity.ShareEntity;

public class ShareItemView extends LinearLayout {

    /** Called when the item is tapped; return false to stop the share. */
    public interface OnShareItemClickListener {
        boolean onShareItemClick(boolean hasEntryAnim, ShareEntity entity);
    }

    protected final TextView iconGlyph;
    protected final TextView labelText;

    public ShareItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        float density = context.getResources().getDisplayMetrics().density;

        iconGlyph = new TextView(context);
        iconGlyph.setGravity(Gravity.CENTER);
        iconGlyph.setTextColor(Color.WHITE);
        iconGlyph.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams iconLp = new LayoutParams((int) (48 * density), (int) (48 * density));
        iconLp.bottomMargin = (int) (6 * density);
        addView(iconGlyph, iconLp);

        labelText = new TextView(context);
        labelText.setGravity(Gravity.CENTER);
        labelText.setTextColor(0xff666666);
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(labelText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sets the round icon (colour and a short glyph) and the label under it. */
    public void setItem(String glyph, int iconColor, String label) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(iconColor);
        iconGlyph.setBackground(circle);
        iconGlyph.setText(glyph);
        labelText.setText(label);
    }
}
