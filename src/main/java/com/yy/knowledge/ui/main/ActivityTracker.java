/*
 * Tracks activities through the application lifecycle callbacks: each created activity joins an
 * alive list until it is destroyed, and each resumed activity joins a visible list until it is
 * paused. Foreground state is simply whether the visible list is non-empty. Every resume and pause
 * logs that state and, in debug builds, the non-empty list sizes. The start, stop and save-state
 * callbacks are left empty because neither list depends on them.
 */
package com.yy.knowledge.ui.main;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.utils.AppPrefs;
import com.yy.knowledge.utils.CollectionUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * YYFaceActivityLifecycleCallbacks
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Activities that are resumed and not yet paused, in resume order. add does not check for
     * duplicates, and remove drops only the first equal element.
     */
    private final List<Activity> visibleActivities = new LinkedList<>();
    /**
     * Activities that are created and not yet destroyed. hasAliveActivities reads this list, and
     * the lifecycle callbacks keep it up to date.
     */
    private final List<Activity> aliveActivities = new LinkedList<>();
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        aliveActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        visibleActivities.add(activity);
        updateForegroundState();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        visibleActivities.remove(activity);
        updateForegroundState();
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        aliveActivities.remove(activity);
    }

    private void updateForegroundState() {
        if (isForeground()) {
            DLog.i("YYFaceActivityLifecycleCallbacks", "onActivityChanged is foreground");
        } else {
            DLog.i("YYFaceActivityLifecycleCallbacks", "onActivityChanged is background");
        }
        logActivityCounts();
    }

    /**
     * Returns index 0, which is the earliest-resumed activity still visible, not the latest. For
     * example, if A resumes and then B resumes before A pauses, this returns A. It returns null
     * when nothing is visible.
     */
    public Activity getForegroundActivity() {
        if(!CollectionUtils.isCollectionEmpty(visibleActivities))
        return visibleActivities.get(0);
        else{
            return null;
        }
    }

    public boolean isForeground(){
        return visibleActivities.size() > 0;
    }

    public boolean hasAliveActivities() {
        return aliveActivities.size() > 0;
    }

    private void logActivityCounts() {
        // Sizes are logged only in debug builds, and the count for an empty list is skipped.
        if (AppPrefs.isDebug()) {
            if (!CollectionUtils.isCollectionEmpty(aliveActivities)) {
                DLog.d("YYFaceActivityLifecycleCallbacks", "aliveActivities size:" + aliveActivities.size());
            }
            if (!CollectionUtils.isCollectionEmpty(visibleActivities)) {
                DLog.d("YYFaceActivityLifecycleCallbacks", "visibleActivities size:" + visibleActivities.size());
            }
        }
    }
}
