/*
 * Formats second counts as clock text and sizes video views from the screen width, with the height
 * at 0.5625 of a width.
 */
package com.yy.knowledge.ui.video;

import android.view.View;
import android.view.ViewGroup;

import com.duowan.common.utils.DisplayUtils;
import com.ixtebex.lang.AppContext;
import com.yy.knowledge.utils.DensityUtils;

import java.util.Formatter;
import java.util.Locale;

/**
 * Helpers to format video durations and size video views.
 */

public class VideoUtils {

    private static class InstanceHolder {
        private final static VideoUtils instance = new VideoUtils();
    }

    private VideoUtils() {

    }

    public static VideoUtils getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * One builder and one formatter are reused across formatTime calls; the builder is emptied
     * first because the formatter appends to it.
     */
    private StringBuilder builder = new StringBuilder();
    private Formatter formatter = new Formatter(builder, Locale.getDefault());

    /**
     * For example, 3725 gives 1:02:05, while 125 has no hours and gives 02:05.
     */
    public String formatTime(int durationSecond) {
        int seconds = durationSecond % 60;
        int minutes = (durationSecond / 60) % 60;
        int hours = durationSecond / 3600;

        builder.setLength(0);
        return hours > 0 ?
                formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * 根据屏幕宽度调整video宽高
     */
    public static void setVideoSize(View target, ViewGroup.MarginLayoutParams params) {
        if (null == params) {
            return;
        }

        // The width is the screen width less 15 dp on each side, while the height is 0.5625 of the
        // full screen width; with a 1080 px screen and 45 px per side, the width is 990 and the
        // height is 607.
        int padding = DensityUtils.dpToPx(15.0f) * 2;
        params.width = DisplayUtils.getScreenWidth(AppContext.getAppContext()) - padding;
        params.height = (int) (DisplayUtils.getScreenWidth(AppContext.getAppContext()) * 0.5625f);
        target.setLayoutParams(params);
    }

    /**
     * 根据屏幕宽度再减一个offset调整video宽高
     */
    public static void setVideoSizeWithOffset(View target, ViewGroup.MarginLayoutParams params, int offset) {
        if (null == params) {
            return;
        }

        // Here the height follows the reduced width, so a 1080 px screen and an offset of 90 give
        // a width of 990 and a height of 556.
        params.width = DisplayUtils.getScreenWidth(AppContext.getAppContext()) - offset;
        params.height = (int) (params.width * 0.5625f);
        target.setLayoutParams(params);
    }
}
