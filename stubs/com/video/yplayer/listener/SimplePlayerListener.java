/* Stand-in for the com.video.yplayer player library (outside code no registry serves): the older listener shape (percent-based pause/resume/seek/progress calls), fed from the PlayerCallback events. */
package com.video.yplayer.listener;

import com.video.yplayer.YVideoPlayer;

/**
 * No-op methods of the older shape; the PlayerCallback events are turned into them here. The ints
 * named percent are play progress in percent (0-100) of the sending player.
 */
public class SimplePlayerListener extends SimplePlayerCallback {

    public void onError(String url, int what, int extra, Object... objects) {
    }

    public void onProgress(String url, boolean loop, int totalSize, int curPos, int percent, Object... objects) {
    }

    public void onRelease(String url, int percent, Object... objects) {
    }

    /** Paused by the start button. */
    public void onClickStop(String url, int percent, Object... objects) {
    }

    public void onClickStopFullscreen(String url, int percent, Object... objects) {
    }

    public void onResume(int percent, String url, Object... objects) {
    }

    public void onResumeFullscreen(int percent, String url, Object... objects) {
    }

    /** Paused by the activity lifecycle (player.onPause / onVideoPause). */
    public void onPause(int percent, String url, Object... objects) {
    }

    public void onPauseFullscreen(int percent, String url, Object... objects) {
    }

    /** Percent before the seek. */
    public void onSeekStart(int percent, String url, Object... objects) {
    }

    /** Percent after the seek. */
    public void onSeekEnd(int percent, String url, Object... objects) {
    }

    /** Paused by code (pauseVideo, YVideoManager.pauseVideo). */
    public void onNoneClickPause(String url, int percent, Object[] objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
    }

    private static int percentOf(YVideoPlayer p) {
        int duration = p == null ? 0 : p.getDuration();
        return duration > 0 ? (int) (p.getCurrentPositionWhenPlaying() * 100L / duration) : 0;
    }

    @Override
    public void onPlayError(int what, String s, Object... objects) {
        super.onPlayError(what, s, objects);
        YVideoPlayer p = YVideoPlayer.getEventSource();
        onError(s, what, p == null ? 0 : p.getErrorExtra(), objects);
    }

    @Override
    public void onProgressChanged(String s, int percent, Object... objects) {
        super.onProgressChanged(s, percent, objects);
        YVideoPlayer p = YVideoPlayer.getEventSource();
        onProgress(s, p != null && p.isLooping(), p == null ? 0 : p.getDuration(),
                p == null ? 0 : p.getCurrentPositionWhenPlaying(), percent, objects);
    }

    @Override
    public void onPlayPaused(String s, Object... objects) {
        super.onPlayPaused(s, objects);
        YVideoPlayer p = YVideoPlayer.getEventSource();
        int percent = percentOf(p);
        boolean full = p != null && p.isFullscreen();
        int reason = p == null ? YVideoPlayer.PAUSE_OTHER : p.getPauseReason();
        if (reason == YVideoPlayer.PAUSE_BY_CLICK) {
            if (full) {
                onClickStopFullscreen(s, percent, objects);
            } else {
                onClickStop(s, percent, objects);
            }
        } else if (reason == YVideoPlayer.PAUSE_BY_LIFECYCLE) {
            if (full) {
                onPauseFullscreen(percent, s, objects);
            } else {
                onPause(percent, s, objects);
            }
        } else {
            onNoneClickPause(s, percent, objects);
        }
    }

    @Override
    public void onPlayResumed(String s, Object... objects) {
        super.onPlayResumed(s, objects);
        YVideoPlayer p = YVideoPlayer.getEventSource();
        if (p != null && p.isFullscreen()) {
            onResumeFullscreen(percentOf(p), s, objects);
        } else {
            onResume(percentOf(p), s, objects);
        }
    }

    @Override
    public void onSeekTo(String s, int positionMs, Object... objects) {
        super.onSeekTo(s, positionMs, objects);
        onSeekStart(percentOf(YVideoPlayer.getEventSource()), s, objects);
    }

    @Override
    public void onSeekComplete(String s, Object... objects) {
        super.onSeekComplete(s, objects);
        onSeekEnd(percentOf(YVideoPlayer.getEventSource()), s, objects);
    }

    @Override
    public void onPlayCompleted(String s, Object... objects) {
        super.onPlayCompleted(s, objects);
        onAutoComplete(s, objects);
    }

    @Override
    public void onRelease(String s, Object... objects) {
        super.onRelease(s, objects);
        onRelease(s, percentOf(YVideoPlayer.getEventSource()), objects);
    }
}
