/*
 * Shows a full-screen dialog listing text rows built from an item array; clicking a row hands that
 * row's item to the listener and closes the dialog. The constructor inflates the layout and
 * registers the touch handler, and setItems then fills the content layout.
 */
package com.yy.knowledge.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydero.common.util.Callbacks;
import com.duowan.openshare.util.DisplayUtils;
import com.yy.knowledge.R;

public class IphoneStyleItemSelectDialog<T> extends Dialog implements View.OnTouchListener {

    public enum ViewType {
        NORMAL,
        OPT,
    }

    public static class IphoneSelectItem {
        public String text;
        public ViewType viewType;
        public int value;
    }

    private LinearLayout contentLayout;

    private boolean dismissOnTouch = true;

    private Callbacks.Function<T, Void> listener;

    public IphoneStyleItemSelectDialog(Context context) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.dw_dialog_iphone_style_item_select);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);

        Window window = getWindow();
        // On the decor view this handler runs for touches that no child view consumes, so a tap
        // outside the rows dismisses the dialog.
        window.getDecorView().setOnTouchListener(this);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * Appends one 60dp row per item after any rows already present, and replaces the earlier
     * listener.
     */
    public void setItems(IphoneSelectItem[] items, Callbacks.Function<T, Void> listener) {
        this.listener = listener;
        int height = dipToPx(60);

        for (int i = 0; i < items.length; i++) {
            TextView view = new TextView(getContext());
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            view.setBackgroundResource(R.drawable.kv_comm_list_item_selector);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Object obj = view.getTag();
                    if (IphoneStyleItemSelectDialog.this.listener != null) {
                        // The listener gets the item object stored as the row's tag, cast
                        // unchecked to T; the dialog closes even when no listener is set.
                        IphoneStyleItemSelectDialog.this.listener.apply((T) obj);
                    }
                    IphoneStyleItemSelectDialog.this.dismiss();
                }
            });
            view.setTag(items[i]);
            view.setGravity(Gravity.CENTER);
            view.setText(items[i].text);
            if (items[i].viewType == ViewType.OPT) {
            }
            view.setTextColor(0xff333333);
            view.setTextSize(20);

            contentLayout.addView(view);

            // A 10dp band goes after the second-to-last row and a 1px line after each earlier row,
            // with nothing after the last; four items get lines after rows 0 and 1 and the band
            // after row 2, while a single item gets none because length - 2 is -1.
            if (i == items.length - 2) {
                View tv = new View(getContext());
                tv.setBackgroundColor(0xfff6f6f6);
                contentLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(10f)));
            } else if (i < items.length - 2) {
                View tv = new View(getContext());
                tv.setBackgroundColor(0xffeeeeee);
                contentLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
        }

    }

    /**
     * Converts dp to pixels with the display density and truncates; at density 2.0, 60dp gives
     * 120px.
     */
    protected int dipToPx(int size) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getContext().getResources().getDisplayMetrics());
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        // Returning true marks the touch as handled once the dialog is dismissed; with the flag
        // off, the touch passes on.
        if (dismissOnTouch) {
            dismiss();
            return true;
        }
        return false;
    }

}
