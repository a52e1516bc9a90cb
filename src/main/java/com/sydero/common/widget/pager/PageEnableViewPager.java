package com.sydero.common.widget.pager;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * 跳转有效的ViewPager
 */

public class PageEnableViewPager extends ViewPager {

    private boolean pageEnable;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While paging is off every touch is reported as unhandled, so swipes are ignored.
        return pageEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pageEnable;
    }

    /**
     * 事件发布
     *
     * @param ev 手势对象
     * @return 是否操作有效的标志
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning the flag here skips ViewPager's dispatch entirely, so child views also get no
        // touches while paging is disabled.
        return pageEnable;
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

}
