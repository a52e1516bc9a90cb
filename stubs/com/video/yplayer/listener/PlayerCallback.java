/* Stand-in for the com.video.yplayer player library (outside code no registry serves): the player's all-events callback; each discrete event also goes to log(). */
package com.video.yplayer.listener;

/**
 * Every event of the player. {@code s} is the url, {@code objects} the objects given to setUp.
 * A class, not an interface, so a subclass can override only {@link #log}: each discrete event
 * calls it with the event's method name. The periodic or continuous ones (progress, position,
 * buffering percent, state, info, video size, volume, brightness, touch seek) do not.
 */
public abstract class PlayerCallback {

    /** Called with the method name for every discrete event; does nothing here. */
    protected void log(String event, Object... items) {
    }

    public void onPrepared(String s, Object... objects) {
        log("onPrepared", objects);
    }

    public void onPlayStarted(String s, Object... objects) {
        log("onPlayStarted", objects);
    }

    public void onPlayStopped(String s, Object... objects) {
        log("onPlayStopped", objects);
    }

    public void onStateChanged(int state, String s, Object... objects) {
    }

    public void onNetworkChanged(int netType, String s, Object... objects) {
        log("onNetworkChanged", objects);
    }

    public void onPlayPaused(String s, Object... objects) {
        log("onPlayPaused", objects);
    }

    public void onPlayResumed(String s, Object... objects) {
        log("onPlayResumed", objects);
    }

    public void onPlayCompleted(String s, Object... objects) {
        log("onPlayCompleted", objects);
    }

    public void onBufferingUpdate(String s, int percent, Object... objects) {
    }

    public void onSeekTo(String s, int positionMs, Object... objects) {
        log("onSeekTo", objects);
    }

    public void onBufferingStart(String s, Object... objects) {
        log("onBufferingStart", objects);
    }

    public void onBufferingEnd(String s, Object... objects) {
        log("onBufferingEnd", objects);
    }

    public void onPlayError(int what, String s, Object... objects) {
        log("onPlayError", objects);
    }

    public void onPlayInfo(int what, String s, Object... objects) {
    }

    public void onSeekComplete(String s, Object... objects) {
        log("onSeekComplete", objects);
    }

    /** Play progress in percent, about twice a second while playing. */
    public void onProgressChanged(String s, int percent, Object... objects) {
    }

    public void onEnterFullscreen(String s, Object... objects) {
        log("onEnterFullscreen", objects);
    }

    public void onQuitFullscreen(String s, Object... objects) {
        log("onQuitFullscreen", objects);
    }

    public void onEnterSmallWindow(String s, Object... objects) {
        log("onEnterSmallWindow", objects);
    }

    public void onQuitSmallWindow(String s, Object... objects) {
        log("onQuitSmallWindow", objects);
    }

    /** Volume in percent of the music stream's maximum, from the fullscreen swipe gesture. */
    public void onVolumeChanged(int percent, String s, Object... objects) {
    }

    /** Window brightness in percent, from the fullscreen swipe gesture. */
    public void onBrightnessChanged(int percent, String s, Object... objects) {
    }

    public void onRelease(String s, Object... objects) {
        log("onRelease", objects);
    }

    /** The orientation requested from the activity (ActivityInfo.SCREEN_ORIENTATION_*). */
    public void onScreenOrientationChanged(String s, int orientation, Object... objects) {
        log("onScreenOrientationChanged", objects);
    }

    public void onVideoSizeChanged(String s, int width, int height, Object... objects) {
    }

    /** Fullscreen horizontal swipe: done is true on release; target and duration in ms. */
    public void onTouchSeek(String s, boolean done, int targetMs, int durationMs, int percent, Object... objects) {
    }

    /** Play position in ms, with each progress update. */
    public void onPositionChanged(String s, int positionMs, Object[] objects) {
    }
}
