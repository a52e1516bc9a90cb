/*
 * Shows a volume hint until one is reported shown: a high-volume hint when a wired headset is
 * plugged in, or a muted hint when a VOLUME_IS_LOW event arrives. One lazily created instance
 * registers itself with EventBus, so events reach it only after getInstance has been called once.
 */
package com.yy.knowledge.ui.video;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.ixtebex.lang.AppContext;
import com.yy.knowledge.ui.main.KVApplication;
import com.yy.knowledge.utils.VolumeChangeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音量条控制
 */

public class VolumeController {

    private volatile static VolumeController instance;

    /**
     * Becomes true once a hint method reports that it showed, after which both paths do nothing.
     */
    private boolean volumeHandled;

    public static VolumeController getInstance() {
        if (instance == null) {
            synchronized (VolumeController.class) {
                if (instance == null) {
                    instance = new VolumeController();
                }
            }
        }
        return instance;
    }

    private VolumeController(){
        EventBus.getDefault().register(this);
    }

    public void checkHeadset(Context ctx) {
        AudioManager audioManager = (AudioManager) AppContext.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        if (!volumeHandled && audioManager.isWiredHeadsetOn() && ctx != null) {
            volumeHandled = new VolumeChangeUtil(ctx).showHighVolumeHint();
        }
    }

    /**
     * Delivered on the main thread; the hint uses the app's current activity and is skipped when
     * there is none. Other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerStatusEvent(PlayerStatusEvent event) {
        switch (event.type) {
            case PlayerStatusEvent.VOLUME_IS_LOW:
                if (!volumeHandled) {
                    Activity topActivity = ((KVApplication) AppContext.getAppContext()).getCurrentActivity();
                    if (topActivity != null) {
                        volumeHandled = new VolumeChangeUtil(topActivity).showMutedHint();
                    }
                }
                break;
            default:
                break;

        }
    }
}
