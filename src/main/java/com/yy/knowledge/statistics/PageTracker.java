/*
 * Single shared tracker that logs a page start with the user id and forwards start and end to
 * MobclickAgent, keyed by the activity's simple class name.
 */
package com.yy.knowledge.statistics;

import android.app.Activity;

import com.tencent.mars.xlog.DLog;
import com.umeng.analytics.MobclickAgent;

/**
 * Counts page views: each activity is a page from resume to pause, reported to the analytics by
 * its class name.
 */
public class PageTracker {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final PageTracker INSTANCE = new PageTracker();

    public static PageTracker getInstance() {
        return INSTANCE;
    }

    /**
     * uid goes only to the local log. The analytics side sees only the name, and onPageEnd must
     * get the same activity so both calls carry one key, for example "MainActivity".
     */
    public void onPageStart(long uid, Activity activity) {
        DLog.d("PageTracker", "page start %s uid:%d", activity.getClass().getSimpleName(), uid);
        MobclickAgent.onPageStart(activity.getClass().getSimpleName());
    }

    public void onPageEnd(Activity activity) {
        MobclickAgent.onPageEnd(activity.getClass().getSimpleName());
    }
}
