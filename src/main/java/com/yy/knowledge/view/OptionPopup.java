/*
 * Builds a popup bubble in code: a horizontal row holding an entry, a thin divider and a second
 * entry, on a rounded background. Both entries report taps through one OnItemClickListener with a
 * fixed position, 1 for the first and 2 for the second, together with the popup and the tapped
 * view. setCopyVisible hides the second entry with its divider, and showAt measures the row to
 * place it above a target.
 */
package com.yy.knowledge.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duowan.common.utils.DisplayUtils;

/**
 * Small dark bubble above a view with two entries: position 1 is the delete or report entry (its
 * text set by setItemText), position 2 is copy.
 */
public class OptionPopup extends BasePopup {

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnItemClickListener {
        void onClick(BasePopup popup, View view, int position);
    }

    public boolean deleteVisible;
    public boolean reportVisible;

    private TextView itemView;
    private View dividerView;
    private TextView copyView;
    private OnItemClickListener itemClickListener;

    /**
     * Builds the whole view tree up front, so setItemText, setCopyVisible and the listener setters
     * can be called at any time after construction.
     */
    public OptionPopup(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xe6333333);
        // The corner radius and the paddings below are given in dp and turned into pixels for the
        // current density.
        bg.setCornerRadius(DisplayUtils.dipToPx(context, 4));
        layout.setBackgroundDrawable(bg);

        // Starts with empty text; until setItemText is called this entry shows as its padding
        // only.
        itemView = createEntry(context, "", 1);
        layout.addView(itemView);
        dividerView = new View(context);
        dividerView.setBackgroundColor(0x80ffffff);
        int pad = DisplayUtils.dipToPx(context, 8);
        // The divider is 1 px wide and as tall as the row, inset by 8dp at its top and bottom.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, pad, 0, pad);
        layout.addView(dividerView, lp);
        copyView = createEntry(context, "复制", 2);
        layout.addView(copyView);
        setContentView(layout);
    }

    /**
     * position is captured for each entry, but itemClickListener is read only at click time, so a
     * listener set after construction still receives the taps.
     */
    private TextView createEntry(Context context, String text, final int position) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xffffffff);
        view.setTextSize(14);
        view.setGravity(Gravity.CENTER);
        int padH = DisplayUtils.dipToPx(context, 16);
        int padV = DisplayUtils.dipToPx(context, 8);
        view.setPadding(padH, padV, padH, padV);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(OptionPopup.this, v, position);
                }
            }
        });
        return view;
    }

    public void setDeleteVisible(boolean visible) {
        deleteVisible = visible;
    }

    public void setReportVisible(boolean visible) {
        reportVisible = visible;
    }

    /**
     * Hides the divider together with the second entry, so the bubble never ends in a lone
     * divider.
     */
    public void setCopyVisible(boolean visible) {
        copyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setItemText(String text) {
        itemView.setText(text);
    }

    /**
     * Wraps the caller's listener in PopupWindow's listener type; listener must not be null, as it
     * is called without a check when that dismiss callback fires.
     */
    public void setOnDismissListener(final OnDismissListener listener) {
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismiss();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Shows the bubble centred above the target view.
     */
    public void showAt(View target) {
        show();
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        // The content is measured unconstrained to get its natural size. Example: a target at x
        // 100 and 200 px wide with a 120 px wide bubble gives x = 100 + (200 - 120) / 2 = 140, and
        // y is the target's top minus the bubble height, so the bubble sits just above the target.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = location[0] + (target.getWidth() - contentView.getMeasuredWidth()) / 2;
        int y = location[1] - contentView.getMeasuredHeight();
        popupWindow.showAtLocation(target, Gravity.NO_GRAVITY, x, y);
    }
}
