/*
 * Relative layout that catches the back key in the pre-IME dispatch pass, before an open soft
 * keyboard consumes it, and offers its key-up to an overridable onBackPressed; a subclass returns
 * true to swallow the key.
 */
package com.yy.knowledge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

/**
 * 在输入法处理之前拦截返回键抬起事件，交由onBackPressed处理
 */

public class BackKeyLayout extends RelativeLayout {

    public BackKeyLayout(Context context) {
        super(context);
    }

    public BackKeyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackKeyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 返回上一级界面触发
     * @return true表示已处理返回键
     */
    protected boolean onBackPressed() {
        // The default declines, so without an override every back event continues through normal
        // dispatch.
        return false;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (onBackPressed()) {
                    return true;
                }
            }
        }

        return super.dispatchKeyEventPreIme(event);
    }
}
