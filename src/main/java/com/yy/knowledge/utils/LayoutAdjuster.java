/*
 * Singleton that, on API level 18 and below, detaches a view from its RelativeLayout ABOVE anchor
 * and gives it a 47dp bottom margin instead. Newer levels leave the view unchanged.
 */
package com.yy.knowledge.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.common.utils.DisplayUtils;

/**
 * <p/>
 * 描述:控件动态调整
 */

public class LayoutAdjuster {

    private static LayoutAdjuster instance = new LayoutAdjuster();

    private LayoutAdjuster() {
    }

    // 获取实例
    public static LayoutAdjuster getInstance() {
        return instance;
    }

    /**
     * SDK 18 及以下时取消 ABOVE 规则，并设置底部边距
     */
    public void adjustLayout(Context context, View view) {
        if (Build.VERSION.SDK_INT <= 18) {

            // The view's parent must be a RelativeLayout or this cast fails. An anchor id of 0
            // clears the ABOVE rule, and setMargins zeroes the other three margins.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ABOVE, 0);
            layoutParams.setMargins(0, 0, 0, DisplayUtils.dipToPx(context, 47));
            view.setLayoutParams(layoutParams);
        }
    }
}
