/*
 * Shows a full-screen dialog with one row per item. Each row holds an optional icon in a fixed
 * left column, a text label and a bottom divider, and clicking a row passes that row's item to the
 * listener and closes the dialog. The constructor inflates the layout, hides the title view and
 * registers the touch handler, and setItems then fills the content layout. Touches that no row
 * consumes reach the decor view's handler, which dismisses the dialog.
 */
package com.yy.knowledge.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydero.common.util.Callbacks;
import com.yy.knowledge.R;

public class NoTitleItemSelectDialog<T> extends Dialog implements View.OnTouchListener {

    public enum ViewType {
        NORMAL,
        OPT,
    }

    public static class NoTitleSelectItem {
        public String text;
        public ViewType viewType;
        public int iconResId;
        public int value;
    }

    private LinearLayout contentLayout;

    private TextView titleView;

    private boolean dismissOnTouch = true;

    private Callbacks.Function<T, Void> listener;

    public NoTitleItemSelectDialog(Context context) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.dw_dialog_item_select);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        titleView = (TextView) findViewById(R.id.title);
        // The title stays hidden: setItems writes text into it, including null from the
        // two-argument overload, but never makes it visible.
        titleView.setVisibility(View.GONE);

        Window window = getWindow();
        window.getDecorView().setOnTouchListener(this);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    public void setItems(NoTitleSelectItem[] items, Callbacks.Function<T, Void> listener) {
        setItems(null, items, listener);
    }

    /**
     * Appends 50dp rows after any rows already present and replaces the earlier listener.
     */
    public void setItems(String title, NoTitleSelectItem[] items, Callbacks.Function<T, Void> listener) {
        this.listener = listener;
        titleView.setText(title);
        int height = dipToPx(50);

        Drawable rightArrow = getContext().getResources().getDrawable(R.mipmap.kv_dialog_input_arrow);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.kv_dialog_input_arrow, opt);
        rightArrow.setBounds(0, 0, opt.outWidth, opt.outHeight);

        for (int i = 0; i < items.length; i++) {
            RelativeLayout view = new RelativeLayout(getContext());
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            view.setBackgroundResource(R.drawable.kv_comm_list_item_selector);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Object obj = view.getTag();
                    if (NoTitleItemSelectDialog.this.listener != null) {
                        // The tag holds the item object itself, cast unchecked to T; the dialog
                        // closes even with no listener.
                        NoTitleItemSelectDialog.this.listener.apply((T) obj);
                    }
                    NoTitleItemSelectDialog.this.dismiss();
                }
            });
            view.setTag(items[i]);

            // Only positive resource ids get an icon; zero, the field's default, leaves the icon
            // column empty, and the text still keeps its 50dp indent.
            if (items[i].iconResId > 0) {
                Drawable icon = getContext().getResources().getDrawable(items[i].iconResId);

                opt = new BitmapFactory.Options();
                // Decoding with inJustDecodeBounds reads only the image's pixel size, without
                // keeping a bitmap, and that size sets the drawable bounds and the centring below.
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getContext().getResources(), items[i].iconResId, opt);
                icon.setBounds(0, 0, opt.outWidth, opt.outHeight);

                // Centres the icon in the 50dp left column: at density 2.0 the column is 100px, so
                // a 40px-wide icon gets (100 - 40) / 2 = 30px on each side.
                int padding = (dipToPx(50) - opt.outWidth) / 2;
                ImageView iconView = new ImageView(getContext());
                iconView.setImageDrawable(icon);

                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                rl.addRule(RelativeLayout.CENTER_VERTICAL);
                rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                rl.setMargins(padding, 0, padding, 0);
                iconView.setPadding(5, 5, 5, 5);
                view.addView(iconView, rl);
            }

            TextView tv = new TextView(getContext());
            tv.setText(items[i].text);
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // The 50dp left margin starts the label after the icon column, so the text and the
            // icon do not overlap.
            rl.setMargins(dipToPx(50), 0, 0, 0);
            // OPT items get lighter grey text than all other items.
            if (items[i].viewType == ViewType.OPT) {
                tv.setTextColor(0xff999999);
            } else {
                tv.setTextColor(0xff333333);
            }
            tv.setTextSize(18);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            view.addView(tv, rl);

            //add separator
            if (i < items.length - 1) {
                rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 2);
                View line = new View(getContext());
                line.setBackgroundColor(0xffe6e6e6);
                rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                view.addView(line, rl);
            }

            contentLayout.addView(view);
        }

    }

    /**
     * Converts dp to pixels with the display density and truncates the result.
     */
    protected int dipToPx(int size) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getContext().getResources().getDisplayMetrics());
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        if (dismissOnTouch) {
            dismiss();
            return true;
        }
        return false;
    }

}
