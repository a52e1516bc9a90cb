/* Stand-in for the com.video.yplayer player library (outside code no registry serves): the player engine: android.media.MediaPlayer on a TextureView, the state machine, callbacks, progress, speed, lifecycle, window fullscreen and the static release calls. */
package com.video.yplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.video.yplayer.listener.PlayerCallback;
import com.video.yplayer.util.NetworkUtils;
import com.video.yplayer.utils.VideoBackHelper;

import java.io.File;
import java.util.Map;

/**
 * States (currentState): 0 idle, 1 preparing, 2 playing, 3 buffering, 5 paused, 6 completed,
 * 7 error. Every change goes through {@link #setStateAndUi(int)}. One MediaPlayer per player,
 * created when play starts and freed on release; YVideoManager keeps one player active at a time.
 */
public abstract class YVideoPlayer extends VideoBackHelper {
    /** Why the last pause happened (getPauseReason). */
    public static final int PAUSE_OTHER = 0, PAUSE_BY_CLICK = 1, PAUSE_BY_LIFECYCLE = 2;

    private static final int IDLE = 0, PREPARING = 1, PLAYING = 2, BUFFERING = 3, PAUSED = 5, COMPLETED = 6, ERROR = 7;
    private static final int PROGRESS_INTERVAL_MS = 500;
    private static YVideoPlayer sEventSource;

    protected Context context;
    protected String url;
    protected String title;
    protected int currentState = IDLE;

    String playTag = "";
    int playPosition = -1;
    /** Paused by YVideoManager.pauseVideo, so YVideoManager.resumeVideo may resume it. */
    boolean managerPaused;

    private Object[] objects;
    private Map<String, String> headers;
    private PlayerCallback callback;
    private MediaPlayer mediaPlayer;
    private boolean prepared, pendingPause, resumeOnResume, firstFrame, looping, userSeek;
    private int seekOnStart, duration, bufferPercent, lastPosition, pauseReason, errorExtra, videoWidth, videoHeight;
    private float speed = 1f;

    private final TextureView textureView;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean fullscreen, moving, lockLand, rotateViewAuto, rotateIfLandscape = true;
    private boolean hidStatusBar, hidActionBar;
    private Activity fullActivity;
    private ViewGroup normalParent;
    private ViewGroup.LayoutParams normalParams;
    private View placeholder;
    private int savedOrientation, savedSystemUi;

    /** Callback argument order differs per event, so each call site names its own. */
    protected interface Event {
        void on(PlayerCallback callback, String url, Object[] objects);
    }

    public YVideoPlayer(Context context) {
        this(context, null);
    }

    public YVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new SurfaceListener());
        textureView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> fitVideo());
        addView(textureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // ---- static release calls ----

    public static void releaseAllVideos() {
        YVideoManager.releaseAllVideos();
    }

    public static void releaseAll() {
        YVideoManager.releaseAllVideos();
    }

    /** The player whose callback is running now (main thread), for listeners that read its position. */
    public static YVideoPlayer getEventSource() {
        return sEventSource;
    }

    // ---- set-up ----

    public boolean setUp(String url, boolean cacheWithPlay, Object... objects) {
        return setUp(url, cacheWithPlay, (File) null, objects);
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Object... objects) {
        return setUp(url, cacheWithPlay, cachePath, null, objects);
    }

    /** Caching is not done: the url is streamed as it is. The same url keeps a running playback. */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> headers, Object... objects) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!url.equals(this.url) && currentState != IDLE) {
            release();
        }
        if (!url.equals(this.url)) {
            duration = 0;
            videoWidth = videoHeight = 0;
        }
        this.url = url;
        this.headers = headers;
        this.objects = objects;
        return true;
    }

    public void setStandardVideoAllCallBack(PlayerCallback callback) {
        this.callback = callback;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public boolean isLooping() {
        return looping;
    }

    /** Position to start from (ms) on the next prepare. */
    public void setSeekOnStart(int seekOnStart) {
        this.seekOnStart = seekOnStart;
    }

    /** Playback speed (PlaybackParams, API 23+; kept but not applied below). */
    public void setSpeed(float speed) {
        if (speed > 0) {
            this.speed = speed;
            applySpeed();
        }
    }

    public float getSpeed() {
        return speed;
    }

    public int getCurrentState() {
        return currentState;
    }

    /** Duration in ms, known once prepared (kept after release). */
    public int getDuration() {
        if (mediaPlayer != null && prepared) {
            try {
                int d = mediaPlayer.getDuration();
                if (d > 0) {
                    duration = d;
                }
            } catch (IllegalStateException ignored) {
            }
        }
        return duration;
    }

    /** Position in ms while playing, buffering or paused; 0 otherwise. */
    public int getCurrentPositionWhenPlaying() {
        if (mediaPlayer != null && prepared
                && (currentState == PLAYING || currentState == BUFFERING || currentState == PAUSED)) {
            try {
                return mediaPlayer.getCurrentPosition();
            } catch (IllegalStateException ignored) {
            }
        }
        return 0;
    }

    public int getPauseReason() {
        return pauseReason;
    }

    /** MediaPlayer's "extra" code of the last error. */
    public int getErrorExtra() {
        return errorExtra;
    }

    // ---- hooks ----

    /** The one place the state changes; subclasses call super, then adjust their views. */
    protected void setStateAndUi(final int state) {
        currentState = state;
        setKeepScreenOn(state == PREPARING || state == PLAYING || state == BUFFERING);
        handler.removeCallbacks(progressTick);
        if (state == PLAYING || state == BUFFERING) {
            handler.post(progressTick);
        }
        fire((c, u, o) -> c.onStateChanged(state, u, o));
    }

    /** Layout shown under the controls; 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    /** Runs just before the media is prepared; setSeekOnStart here takes effect. */
    public void onStartPrepared() {
    }

    /** Runs when the error state is entered. */
    protected void initErrorView() {
    }

    /** The first video frame is on screen. */
    protected void onFirstFrame() {
    }

    protected boolean isFirstFrameShown() {
        return firstFrame;
    }

    /** Progress update: percent played, percent buffered, position and duration in ms. */
    protected void setProgressAndTime(int percent, int bufferPercent, int positionMs, int durationMs) {
    }

    protected void onFullscreenChanged(boolean fullscreen) {
    }

    /**
     * Playing on mobile data before the user accepted it (YVideoManager.isAutoPlay false). This
     * default asks in a dialog; "continue" sets auto play and resumes.
     */
    public void showMobileConfirm() {
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("当前处于移动网络，继续播放会消耗流量，是否继续？")
                .setPositiveButton("继续播放", (dialog, which) -> {
                    YVideoManager.getInstance().setAutoPlay(true);
                    resumePlay();
                })
                .setNegativeButton("取消", null)
                .show();
    }

    // ---- playback ----

    /** What the start button does: start from idle, completed or error; pause if playing; resume if paused. */
    protected void onClickStartButton() {
        switch (currentState) {
            case IDLE:
            case COMPLETED:
            case ERROR:
                startPlayLogic();
                break;
            case PLAYING:
            case BUFFERING:
                pauseFor(PAUSE_BY_CLICK);
                break;
            case PAUSED:
                if (needsMobileConfirm()) {
                    showMobileConfirm();
                } else {
                    resumeInternal();
                }
                break;
            case PREPARING:
                pauseReason = PAUSE_BY_CLICK;
                pendingPause = !pendingPause;
                break;
            default:
                break;
        }
    }

    /** Starts (or restarts) playback of the url, after the mobile-data confirmation if needed. */
    public void startPlayLogic() {
        if (needsMobileConfirm()) {
            showMobileConfirm();
        } else {
            prepareAndPlay();
        }
    }

    public void startPlay() {
        startPlayLogic();
    }

    /** Pauses if playing (a pause asked for while preparing applies once prepared). */
    public void pauseVideo() {
        pauseFor(PAUSE_OTHER);
    }

    /** Resumes when paused, starts when idle, completed or failed. */
    public void resumePlay() {
        if (currentState == PAUSED) {
            resumeInternal();
        } else if (currentState == PREPARING) {
            pendingPause = false;
        } else if (currentState == IDLE || currentState == COMPLETED || currentState == ERROR) {
            startPlayLogic();
        }
    }

    /** Activity paused: pause, and resume in onVideoResume if this paused it. */
    public void onVideoPause() {
        if (pauseFor(PAUSE_BY_LIFECYCLE)) {
            resumeOnResume = true;
        }
    }

    public void onVideoResume() {
        if (resumeOnResume) {
            resumeOnResume = false;
            resumeAfterPause();
        }
    }

    public void onPause() {
        onVideoPause();
    }

    public void onResume() {
        onVideoResume();
    }

    /** Stops playback, frees the MediaPlayer, leaves fullscreen and returns to state 0. */
    public void release() {
        if (fullscreen) {
            quitFullscreen();
        }
        releaseInternal();
    }

    boolean pauseFor(int reason) {
        if (currentState == PREPARING) {
            pauseReason = reason;
            pendingPause = true;
            return true;
        }
        if ((currentState != PLAYING && currentState != BUFFERING) || mediaPlayer == null) {
            return false;
        }
        try {
            mediaPlayer.pause();
        } catch (IllegalStateException ignored) {
        }
        pauseReason = reason;
        setStateAndUi(PAUSED);
        fire((c, u, o) -> c.onPlayPaused(u, o));
        return true;
    }

    void resumeAfterPause() {
        if (currentState == PREPARING) {
            pendingPause = false;
        } else if (currentState == PAUSED) {
            resumeInternal();
        }
    }

    private void resumeInternal() {
        if (currentState != PAUSED || mediaPlayer == null) {
            return;
        }
        managerPaused = false;
        resumeOnResume = false;
        try {
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            return;
        }
        setStateAndUi(PLAYING);
        applySpeed();
        fire((c, u, o) -> c.onPlayResumed(u, o));
    }

    /** Seeks on the user's behalf: onSeekTo now, onSeekComplete when done. */
    protected final void seekToByUser(final int positionMs) {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        fire((c, u, o) -> c.onSeekTo(u, positionMs, o));
        userSeek = true;
        lastPosition = positionMs;
        try {
            mediaPlayer.seekTo(positionMs);
        } catch (IllegalStateException ignored) {
        }
    }

    private boolean needsMobileConfirm() {
        if (YVideoManager.getInstance().isAutoPlay() || url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        boolean local = scheme == null || "file".equals(scheme) || "content".equals(scheme)
                || "android.resource".equals(scheme);
        return !local && NetworkUtils.isMobile(context);
    }

    private void prepareAndPlay() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        YVideoManager.getInstance().setActive(this);
        releaseMediaPlayer();
        pendingPause = resumeOnResume = managerPaused = firstFrame = userSeek = false;
        bufferPercent = lastPosition = 0;
        setStateAndUi(PREPARING);
        onStartPrepared();
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        Engine engine = new Engine();
        mp.setOnPreparedListener(engine);
        mp.setOnCompletionListener(engine);
        mp.setOnErrorListener(engine);
        mp.setOnInfoListener(engine);
        mp.setOnBufferingUpdateListener(engine);
        mp.setOnSeekCompleteListener(engine);
        mp.setOnVideoSizeChangedListener(engine);
        try {
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setLooping(looping);
            mp.setDataSource(context, Uri.parse(url), headers);
            if (surface != null) {
                mp.setSurface(surface);
            }
            mp.prepareAsync();
        } catch (Exception e) {
            handleError(MediaPlayer.MEDIA_ERROR_UNKNOWN, -1004);
        }
    }

    private void releaseInternal() {
        handler.removeCallbacks(progressTick);
        if (mediaPlayer != null || currentState != IDLE) {
            if (currentState == PLAYING || currentState == BUFFERING || currentState == PAUSED) {
                fire((c, u, o) -> c.onPlayStopped(u, o));
            }
            fire((c, u, o) -> c.onRelease(u, o));
            // Before the MediaPlayer goes, so the state-0 hook can still read the position.
            setStateAndUi(IDLE);
        }
        releaseMediaPlayer();
        pendingPause = resumeOnResume = managerPaused = firstFrame = false;
        YVideoManager.getInstance().clearActive(this);
    }

    private void releaseMediaPlayer() {
        MediaPlayer mp = mediaPlayer;
        mediaPlayer = null;
        prepared = false;
        if (mp != null) {
            try {
                mp.release();
            } catch (RuntimeException ignored) {
            }
        }
        // A surface kept only to survive a re-attach is not needed any more.
        if (!textureView.isAvailable() && surfaceTexture != null) {
            if (surface != null) {
                surface.release();
            }
            surfaceTexture.release();
            surface = null;
            surfaceTexture = null;
        }
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT < 23 || mediaPlayer == null || !prepared
                || (currentState != PLAYING && currentState != BUFFERING)) {
            return;
        }
        try {
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
        } catch (RuntimeException ignored) {
        }
    }

    private void handleError(final int what, int extra) {
        errorExtra = extra;
        handler.removeCallbacks(progressTick);
        setStateAndUi(ERROR);
        initErrorView();
        fire((c, u, o) -> c.onPlayError(what, u, o));
        releaseMediaPlayer();
    }

    private void markFirstFrame() {
        if (!firstFrame) {
            firstFrame = true;
            onFirstFrame();
        }
    }

    /** Runs the event on the callback, with this player as the event source. */
    protected final void fire(Event event) {
        PlayerCallback c = callback;
        if (c == null) {
            return;
        }
        YVideoPlayer previous = sEventSource;
        sEventSource = this;
        try {
            event.on(c, url, objects);
        } finally {
            sEventSource = previous;
        }
    }

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || !prepared || (currentState != PLAYING && currentState != BUFFERING)) {
                return;
            }
            final int position = getCurrentPositionWhenPlaying();
            int total = getDuration();
            if (looping && !userSeek && position + PROGRESS_INTERVAL_MS < lastPosition) {
                // Wrapped round to the start: report 0 so listeners see a full loop.
                fire((c, u, o) -> c.onProgressChanged(u, 0, o));
            }
            lastPosition = position;
            if (position > 0 && currentState == PLAYING) {
                markFirstFrame();
            }
            final int percent = total > 0 ? (int) (position * 100L / total) : 0;
            setProgressAndTime(percent, bufferPercent, position, total);
            fire((c, u, o) -> {
                c.onProgressChanged(u, percent, o);
                c.onPositionChanged(u, position, o);
            });
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    /** MediaPlayer events; ignored once that MediaPlayer is no longer this player's. */
    private final class Engine implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mp != mediaPlayer || currentState != PREPARING) {
                return;
            }
            prepared = true;
            getDuration();
            if (seekOnStart > 0) {
                mp.seekTo(seekOnStart);
                lastPosition = seekOnStart;
            }
            seekOnStart = 0;
            if (pendingPause) {
                pendingPause = false;
                setStateAndUi(PAUSED);
                fire((c, u, o) -> {
                    c.onPrepared(u, o);
                    c.onPlayPaused(u, o);
                });
                return;
            }
            mp.start();
            setStateAndUi(PLAYING);
            applySpeed();
            fire((c, u, o) -> {
                c.onPrepared(u, o);
                c.onPlayStarted(u, o);
            });
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mp != mediaPlayer || (currentState != PLAYING && currentState != BUFFERING)) {
                return;
            }
            handler.removeCallbacks(progressTick);
            final int total = getDuration();
            setProgressAndTime(100, 100, total, total);
            fire((c, u, o) -> c.onProgressChanged(u, 100, o));
            setStateAndUi(COMPLETED);
            fire((c, u, o) -> c.onPlayCompleted(u, o));
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (mp == mediaPlayer) {
                handleError(what, extra);
            }
            return true;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, final int what, int extra) {
            if (mp != mediaPlayer) {
                return false;
            }
            fire((c, u, o) -> c.onPlayInfo(what, u, o));
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && currentState == PLAYING) {
                setStateAndUi(BUFFERING);
                fire((c, u, o) -> c.onBufferingStart(u, o));
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && currentState == BUFFERING) {
                setStateAndUi(PLAYING);
                fire((c, u, o) -> c.onBufferingEnd(u, o));
            } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                markFirstFrame();
            }
            return true;
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, final int percent) {
            if (mp != mediaPlayer) {
                return;
            }
            bufferPercent = percent;
            fire((c, u, o) -> c.onBufferingUpdate(u, percent, o));
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (mp != mediaPlayer || !userSeek) {
                return;
            }
            userSeek = false;
            fire((c, u, o) -> c.onSeekComplete(u, o));
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, final int width, final int height) {
            if (mp != mediaPlayer || width == 0 || height == 0) {
                return;
            }
            videoWidth = width;
            videoHeight = height;
            fitVideo();
            fire((c, u, o) -> c.onVideoSizeChanged(u, width, height, o));
        }
    }

    /**
     * Keeps the SurfaceTexture while media is loaded, so moving the view (fullscreen, list
     * re-attach) does not lose the picture: the next TextureView surface is swapped for it.
     */
    private final class SurfaceListener implements TextureView.SurfaceTextureListener {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
            if (surfaceTexture != null && surfaceTexture != st) {
                textureView.setSurfaceTexture(surfaceTexture);
                return;
            }
            surfaceTexture = st;
            surface = new Surface(st);
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(surface);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
            fitVideo();
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
            if (mediaPlayer != null) {
                return false;
            }
            if (surface != null) {
                surface.release();
            }
            surface = null;
            surfaceTexture = null;
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture st) {
            if (mediaPlayer != null && prepared && currentState != IDLE) {
                markFirstFrame();
            }
        }
    }

    /** Scales the picture to fit the view, keeping the video's aspect ratio. */
    private void fitVideo() {
        int w = textureView.getWidth(), h = textureView.getHeight();
        if (w == 0 || h == 0 || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        float scale = Math.min(w / (float) videoWidth, h / (float) videoHeight);
        Matrix m = new Matrix();
        m.setScale(videoWidth * scale / w, videoHeight * scale / h, w / 2f, h / 2f);
        textureView.setTransform(m);
    }

    // ---- fullscreen ----

    /** Follow the sensor in fullscreen (when landscape is not locked). */
    public void setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
    }

    /** Fullscreen turns the screen to landscape (if setRotateScreenIfViewLandscape allows). */
    public void setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
    }

    /** Whether the video is landscape, so that fullscreen should rotate; default true. */
    public void setRotateScreenIfViewLandscape(boolean rotate) {
        this.rotateIfLandscape = rotate;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * Moves this view into the activity's content view at full size (a placeholder keeps its old
     * place), hides the bars as asked and sets the orientation. Called in fullscreen, it leaves.
     */
    public void startWindowFullscreen(Context ctx, boolean hideActionBar, boolean hideStatusBar) {
        if (fullscreen) {
            quitFullscreen();
            return;
        }
        Activity activity = findActivity(ctx != null ? ctx : getContext());
        ViewGroup parent = (ViewGroup) getParent();
        ViewGroup content = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        if (parent == null || content == null) {
            return;
        }
        fullActivity = activity;
        normalParent = parent;
        normalParams = getLayoutParams();
        placeholder = new View(getContext());
        int index = parent.indexOfChild(this);
        moving = true;
        parent.removeView(this);
        parent.addView(placeholder, index, normalParams);
        content.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        moving = false;

        hidStatusBar = hideStatusBar
                && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
        if (hidStatusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        savedSystemUi = getSystemUiVisibility();
        if (hideStatusBar) {
            setSystemUiVisibility(SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        hidActionBar = hideActionBar && setActionBarShown(activity, false);

        savedOrientation = activity.getRequestedOrientation();
        final int orientation = lockLand && rotateIfLandscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : rotateViewAuto ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : savedOrientation;
        fullscreen = true;
        setFullscreenView(this);
        onFullscreenChanged(true);
        if (orientation != savedOrientation) {
            activity.setRequestedOrientation(orientation);
            fire((c, u, o) -> c.onScreenOrientationChanged(u, orientation, o));
        }
        fire((c, u, o) -> c.onEnterFullscreen(u, o));
    }

    public void startFullscreen(Context ctx, boolean hideActionBar, boolean hideStatusBar) {
        startWindowFullscreen(ctx, hideActionBar, hideStatusBar);
    }

    @Override
    public void enter(Context ctx, boolean hideActionBar, boolean hideStatusBar) {
        startWindowFullscreen(ctx, hideActionBar, hideStatusBar);
    }

    /** Puts the view back where it was and restores bars and orientation; true if it was in fullscreen. */
    @Override
    protected boolean quitFullscreen() {
        if (!fullscreen) {
            return false;
        }
        Activity activity = fullActivity;
        moving = true;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (normalParent != null) {
            int index = normalParent.indexOfChild(placeholder);
            normalParent.removeView(placeholder);
            normalParent.addView(this, index < 0 ? normalParent.getChildCount() : index, normalParams);
        }
        moving = false;
        setSystemUiVisibility(savedSystemUi);
        if (hidStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (hidActionBar) {
            setActionBarShown(activity, true);
        }
        final int orientation = savedOrientation;
        boolean rotated = activity.getRequestedOrientation() != orientation;
        if (rotated) {
            activity.setRequestedOrientation(orientation);
        }
        fullscreen = false;
        setFullscreenView(null);
        fullActivity = null;
        normalParent = null;
        normalParams = null;
        placeholder = null;
        onFullscreenChanged(false);
        if (rotated) {
            fire((c, u, o) -> c.onScreenOrientationChanged(u, orientation, o));
        }
        fire((c, u, o) -> c.onQuitFullscreen(u, o));
        return true;
    }

    /** Shows or hides the activity's action bar; true if it changed it. */
    private static boolean setActionBarShown(Activity activity, boolean shown) {
        if (activity instanceof android.support.v7.app.AppCompatActivity) {
            android.support.v7.app.ActionBar bar = ((android.support.v7.app.AppCompatActivity) activity).getSupportActionBar();
            if (bar != null && bar.isShowing() != shown) {
                if (shown) {
                    bar.show();
                } else {
                    bar.hide();
                }
                return true;
            }
            return false;
        }
        android.app.ActionBar bar = activity.getActionBar();
        if (bar != null && bar.isShowing() != shown) {
            if (shown) {
                bar.show();
            } else {
                bar.hide();
            }
            return true;
        }
        return false;
    }

    protected static Activity findActivity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** Detached because the activity is finishing (not moved for fullscreen): release. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (moving) {
            return;
        }
        Activity activity = findActivity(getContext());
        if (activity != null && activity.isFinishing() && (mediaPlayer != null || currentState != IDLE)) {
            if (fullscreen) {
                fullscreen = false;
                setFullscreenView(null);
            }
            releaseInternal();
        }
    }
}
