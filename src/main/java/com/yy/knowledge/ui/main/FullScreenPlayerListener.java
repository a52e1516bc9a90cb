/*
 * Turns the immersion bar's full-screen action-bar handling on when a video player enters full
 * screen and off when it quits. The host activity is resolved once from the given context. Either
 * callback does nothing when ImmersionBarUtils returns no bar for that activity.
 */
package com.yy.knowledge.ui.main;

import android.app.Activity;
import android.content.Context;

import com.duowan.openshare.util.AppUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.video.yplayer.callback.VideoCallbackAdapter;
import com.yy.knowledge.utils.ImmersionBarUtils;

public class FullScreenPlayerListener extends VideoCallbackAdapter {
    private Activity activity;

    public FullScreenPlayerListener(Context context) {
        // Resolved only once, so both callbacks act on the activity found here.
        activity = AppUtils.findActivity(context);
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        ImmersionBar immersionBar = ImmersionBarUtils.getImmersionBar(activity);
        if (immersionBar != null) {
            immersionBar.resolveFullScreenActionBar(true);
        }
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        ImmersionBar immersionBar = ImmersionBarUtils.getImmersionBar(activity);
        if (immersionBar != null) {
            immersionBar.resolveFullScreenActionBar(false);
        }
    }
}
