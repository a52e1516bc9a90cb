package com.sydero.common.widget.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 跳转有效的ViewPager
 */

public class PageEnableViewPager extends ViewPager {

    private boolean pageEnable;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While paging is off every touch is reported as unhandled, so swipes are ignored.
        return pageEnable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pageEnable && super.onInterceptTouchEvent(ev);
    }

    /**
     * 事件发布
     *
     * @param ev 手势对象
     * @return 是否操作有效的标志
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While paging is disabled ViewPager's dispatch is skipped entirely, so child views also get no
        // touches.
        return pageEnable && super.dispatchTouchEvent(ev);
    }

    /**
     * 设置是否允许切换
     *
     * @param enabled true允许切换，false不允许切换
     */
    public void setPageEnable(boolean enabled) {
        pageEnable = enabled;
    }

    /**
     * Passes a null context to the ViewPager constructor.
     */
    protected PageEnableViewPager() {
        super(null);
    }

    public PageEnableViewPager(Context context) {
        super(context);
    }

    public PageEnableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
