/*
 * Turns off the swipe-back gesture of the given helper when the player enters fullscreen and turns
 * it back on when fullscreen ends, so the gesture cannot act while a video fills the screen.
 */
package com.yy.knowledge.ui.video.listener;

import com.video.yplayer.listener.SimplePlayerCallback;
import com.yy.knowledge.ui.main.moment.swipeback.SwipeBackHelper;

public class PlayStateListener extends SimplePlayerCallback {

    private SwipeBackHelper momentCallback;

    public PlayStateListener(SwipeBackHelper momentCallback) {
        this.momentCallback = momentCallback;
    }

    @Override
    public void onEnterFullscreen(String s, Object... objects) {
        // A null helper makes both callbacks no-ops.
        if(momentCallback != null) {
            momentCallback.setSwipeBackEnabled(false);
        }
    }

    @Override
    public void onQuitFullscreen(String s, Object... objects) {
        if(momentCallback != null) {
            momentCallback.setSwipeBackEnabled(true);
        }
    }
}
