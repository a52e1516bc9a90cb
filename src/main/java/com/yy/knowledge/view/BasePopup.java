/*
 * Base wrapper that owns one PopupWindow and its content view. Subclasses set the content with
 * setContentView and call show() to apply the window settings, then open and position the window
 * themselves, because show() never displays it. The touch interceptor set in the constructor
 * closes the popup on any touch outside it; dismiss or a registered listener ends it otherwise.
 */
package com.yy.knowledge.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopup {
    protected PopupWindow popupWindow;
    protected WindowManager windowManager;
    protected View contentView;
    protected Context context;

    /**
     * Optional custom background; when it is left null, show() uses an empty BitmapDrawable
     * instead.
     */
    protected Drawable background = null;

    public BasePopup(Context context) {
        this.context = context;
        this.popupWindow = new PopupWindow(context);
        this.popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // ACTION_OUTSIDE arrives because show() enables outside touches; it is consumed
                // after dismissing, and all other events pass through.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    protected void onDismiss() {
    }

    protected void onPrepare() {
    }

    protected void show() {
        // Content must be set first, otherwise this throws before any window setting changes.
        if (contentView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        // The hook runs before the settings, so a subclass can still change the background or
        // content here.
        onPrepare();

        if (background == null) {
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            popupWindow.setBackgroundDrawable(background);
        }

        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setContentView(contentView);
    }

    public void setContentView(View v) {
        contentView = v;
        popupWindow.setContentView(v);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
