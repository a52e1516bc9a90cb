/*
 * Shows a centred message with an icon above it for an empty or failed user list. The constructor
 * builds a single TextView placed 100 dp from the top, and setEmptyState later swaps its top
 * drawable and text according to list type and error flag.
 */
package com.yy.knowledge.ui.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.openshare.util.DisplayUtils;
import com.yy.knowledge.R;

public class EmptyStateView extends FrameLayout {

    private TextView textView;

    public EmptyStateView(Context context) {
        this(context, null);
    }

    public EmptyStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Wrap-content width and height with horizontal centring keep the icon and text grouped in
        // the middle. DisplayUtils converts the 100 dp top margin to pixels for the current
        // screen.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.setMargins(0, DisplayUtils.dpToPx(100.0f), 0, 0);
        textView.setLayoutParams(layoutParams);
        addView(textView);
    }

    /**
     * @param type 列表类型，取值 4 或 5
     * @param isError 是否为网络错误
     */
    public void setEmptyState(int type, boolean isError) {
        // Types 4 and 5 get different empty texts but share one icon. On error, both show the same
        // network icon and text. Any other type leaves the current icon and text unchanged.
        if (!isError) {
            if (type == 4) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.kv_empty_user_activity_icon, 0, 0);
                textView.setText(R.string.user_activity_empty_text4);
            } else if (type == 5) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.kv_empty_user_activity_icon, 0, 0);
                textView.setText(R.string.user_activity_empty_text5);
            }
        } else {
            if (type == 4) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.kv_err_network_icon, 0, 0);
                textView.setText(R.string.load_nor_net_null);
            } else if (type == 5) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.kv_err_network_icon, 0, 0);
                textView.setText(R.string.load_nor_net_null);
            }
        }
    }
}
