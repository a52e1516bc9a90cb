/*
 * Records that a video has played and combines that flag with the list auto-play preference and
 * the network type to decide whether AutoPlayScrollListener may start videos by itself. One
 * instance can be registered both as a player callback and as a guard, so the same object sees
 * playback events and answers the scroll listener.
 */
package com.yy.knowledge.ui.video.listener;

import com.ixtebex.lang.utils.NetUtils;
import com.video.yplayer.listener.SimplePlayerCallback;
import com.yy.knowledge.ui.video.listener.AutoPlayScrollListener.AutoPlayGuard;
import com.yy.knowledge.utils.AppPrefs;

/**
 * <p>
 * 在play中监听播放状态，如果播放成功则打标记。
 * 仅在wifi环境下且已有视频播放成功时允许自动播放
 * </p>
 */

public class PlayedFlagListener extends SimplePlayerCallback implements AutoPlayGuard {

    /**
     * 表示视频是否已经成功播放过，主要用于@see AutoPlayScrollListener 来控制自动播放
     */
    private boolean played = false;

    public boolean getPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    @Override
    public void onPrepared(String s, Object... objects) {
        // Preparing or resuming playback sets the flag; nothing in this class clears it except
        // setPlayed.
        played = true;
    }

    @Override
    public void onPlayResumed(String s, Object... objects) {
        played = true;
    }

    @Override
    public boolean canAutoPlay() {
        boolean isAutoPlaySwitchOn = AppPrefs.isListVideoWifiAutoPlay();
        // All three conditions must hold; because of short-circuit evaluation the network type is
        // only queried when the switch is on and a video has played.
        return  isAutoPlaySwitchOn &&                                   // 自动播放开关
                getPlayed() &&                                          // 已有视频播放成功
                NetUtils.NetType.WIFI == NetUtils.getNetType();         // wifi环境
    }
}
