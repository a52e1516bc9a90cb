/* Stand-in for the com.video.yplayer player library (outside code no registry serves): process-wide record of the one active player, with the static pause/resume/release calls. */
package com.video.yplayer;

/**
 * Holds the active player: the last one that started preparing and was not released since.
 * Starting another player releases it. Main thread only.
 */
public class YVideoManager {
    private static final YVideoManager INSTANCE = new YVideoManager();
    private YVideoPlayer active;
    private boolean autoPlay;

    public static YVideoManager getInstance() {
        return INSTANCE;
    }

    /** Pauses the active player if it plays (or is preparing); resumeVideo undoes only this pause. */
    public static void pauseVideo() {
        YVideoPlayer p = INSTANCE.active;
        if (p != null && p.pauseFor(YVideoPlayer.PAUSE_OTHER)) {
            p.managerPaused = true;
        }
    }

    public static void resumeVideo() {
        YVideoPlayer p = INSTANCE.active;
        if (p != null && p.managerPaused) {
            p.managerPaused = false;
            p.resumeAfterPause();
        }
    }

    /** Releases the active player: state 0, MediaPlayer freed, fullscreen left. */
    public static void releaseAllVideos() {
        YVideoPlayer p = INSTANCE.active;
        INSTANCE.active = null;
        if (p != null) {
            p.release();
        }
    }

    /** True while the active player prepares, plays or buffers. */
    public boolean isPlaying() {
        YVideoPlayer p = active;
        return p != null && (p.currentState == 1 || p.currentState == 2 || p.currentState == 3);
    }

    /** Url of the active player, "" if none. */
    public String getCurrentUrl() {
        return active != null && active.url != null ? active.url : "";
    }

    /** Play tag (setPlayTag) of the active player, "" if none. */
    public String getCurrentPath() {
        return active != null && active.playTag != null ? active.playTag : "";
    }

    /** List position (setPlayPosition) of the active player, -1 if none. */
    public int getSeekPosition() {
        return active != null ? active.playPosition : -1;
    }

    public int getPlayPosition() {
        return getSeekPosition();
    }

    /** State of the active player (7 after an error), 0 if none. */
    public int getVideoSarNum() {
        return active != null ? active.currentState : 0;
    }

    /** True once the user accepted playing on mobile data. */
    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    void setActive(YVideoPlayer player) {
        YVideoPlayer previous = active;
        active = player;
        if (previous != null && previous != player) {
            previous.release();
        }
    }

    void clearActive(YVideoPlayer player) {
        if (active == player) {
            active = null;
        }
    }
}
