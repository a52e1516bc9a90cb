/*
 * Hands screen brightness back to the system when the player leaves fullscreen; -1 is the Android
 * value for no brightness override, so the user's own setting applies again.
 */
package com.yy.knowledge.ui.video.listener;

import android.app.Activity;
import android.view.WindowManager;

import com.video.yplayer.listener.SimplePlayerCallback;

/**
 * <p>
 *     在activity中监听播放器事件，收到事件时将屏幕亮度恢复为默认值
 * </p>
 */

public class BrightnessResetListener extends SimplePlayerCallback {

    private Activity activity;

    public BrightnessResetListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onQuitFullscreen(String s, Object... objects) {
        // The window of a finishing activity is left untouched.
        if(activity != null && !activity.isFinishing()) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.screenBrightness = -1;
            activity.getWindow().setAttributes(attributes);
        }
    }
}
