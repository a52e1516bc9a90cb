/*
 * Decides whether the playing video should be released, from the screen y-coordinate of its top
 * edge and its height.
 */
package com.yy.knowledge.ui.main.moment.view;

import com.duowan.common.utils.DisplayUtils;
import com.ixtebex.lang.AppContext;

public class DefaultVideoReleaseAlgorithm implements MomentViewHolder.ReleaseAlgorithm {

    @Override
    public boolean shouldRelease(int screenLoc, int videoHeight) {
        //视频顶部移出屏幕超过视频高度的15%
        boolean topDisappeard = screenLoc < 0 && Math.abs(screenLoc) > videoHeight * 0.15;
        //视频顶部位于屏幕80%以下
        boolean bottomPartiallyDisappeard = screenLoc >= (int) (getScreenThreshold() * 0.8);
        return topDisappeard || bottomPartiallyDisappeard;
    }

    /**
     * 屏幕最大高度
     */
    private int getScreenThreshold() {
        int screenHeight = DisplayUtils.getScreenHeight(AppContext.getAppContext());
        int screenWidth = DisplayUtils.getScreenWidth(AppContext.getAppContext());
        return screenHeight > screenWidth ? screenHeight : screenWidth;
    }
}
