/* Stand-in for the com.video.yplayer player library (outside code no registry serves): the standard player view: cover, start button, title bar, seek bar, thin progress bar, loading, double tap, speed, fullscreen swipe gestures; controls built in code. */
package com.video.yplayer.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.video.yplayer.SpeedPopView;
import com.video.yplayer.YPlayView;
import com.video.yplayer.YThumbContainerLayout;
import com.video.yplayer.YVideoPlayer;
import com.video.yplayer.listener.DoubleClickCallback;
import com.video.yplayer.listener.PlayerCallback;

import java.io.File;
import java.util.Locale;
import java.util.Map;

/**
 * View stack, bottom to top: the video, the touch layer (tap toggles the controls, double tap
 * calls the DoubleClickCallback, swipes in fullscreen seek / set brightness / set volume), the
 * cover container, the layout of getLayoutId() if it inflates, title bar, bottom bar
 * (time, seek bar, time, fullscreen), thin progress bar, seek preview text, loading, start button.
 */
public class BaseVideoPlayer extends YVideoPlayer implements SpeedClickListener, SeekBar.OnSeekBarChangeListener {
    private static final int HIDE_CONTROLS_MS = 3000;
    private static final int GESTURE_NONE = 0, GESTURE_SEEK = 1, GESTURE_BRIGHTNESS = 2, GESTURE_VOLUME = 3;

    protected View touchView;
    protected View previewView;
    protected ViewGroup thumbContainer;
    protected ViewGroup topContainer;
    protected ProgressBar bottomProgressBar;
    protected View loadingView;
    protected TextView titleView;
    protected SpeedClickListener speedClickListener;
    protected SpeedPopView speedPopView;
    /** A finger is on the video or the seek bar. */
    protected boolean touchActive;

    private ViewGroup bottomContainer;
    private SeekBar seekBar;
    private TextView currentText, totalText, backButton, fullscreenButton, previewText;
    private YPlayView startButton;
    private View thumbImageView;
    private DoubleClickCallback doubleClickCallback;
    private boolean thumbPlay, controlsShown, dragging;
    private int topVisibilityBeforeFull, backVisibilityBeforeFull;
    private int gesture, gestureStartPosition, gestureTarget;
    private float gestureStartLevel;
    private GestureDetector touchDetector;

    private final Runnable hideControls = () -> showControls(false);

    public BaseVideoPlayer(Context context) {
        this(context, null);
    }

    public BaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildViews(context);
        // Not applyUi: subclass overrides must not run before their own fields are set.
        loadingView.setVisibility(GONE);
        bottomContainer.setVisibility(INVISIBLE);
        bottomProgressBar.setVisibility(GONE);
        showProgress(0, 0, 0, 0);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private TextView text(Context c, float sp) {
        TextView t = new TextView(c);
        t.setTextColor(Color.WHITE);
        t.setTextSize(sp);
        t.setSingleLine(true);
        t.setGravity(Gravity.CENTER_VERTICAL);
        return t;
    }

    private void buildViews(Context c) {
        final int match = ViewGroup.LayoutParams.MATCH_PARENT, wrap = ViewGroup.LayoutParams.WRAP_CONTENT;

        touchView = new View(c) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return onVideoTouch(event);
            }
        };
        addView(touchView, new FrameLayout.LayoutParams(match, match));
        touchDetector = new GestureDetector(c, new Gestures());

        YThumbContainerLayout thumb = new YThumbContainerLayout(c);
        thumb.setOnClickListener(v -> {
            if (thumbPlay) {
                onClickStartButton();
            }
        });
        thumbContainer = thumb;
        addView(thumbContainer, new FrameLayout.LayoutParams(match, match));
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            try {
                addView(LayoutInflater.from(c).inflate(layoutId, this, false));
            } catch (RuntimeException ignored) {
                // No such layout: the player runs with its own controls only.
            }
        }

        LinearLayout top = new LinearLayout(c);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        backButton = text(c, 24);
        backButton.setText("\u2039");
        backButton.setPadding(dp(12), 0, dp(12), 0);
        backButton.setVisibility(GONE); // shown in fullscreen only
        backButton.setOnClickListener(v -> quitFullscreen());
        top.addView(backButton, new LinearLayout.LayoutParams(wrap, dp(44)));
        titleView = text(c, 16);
        titleView.setShadowLayer(2, 0, 1, Color.BLACK);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        top.addView(titleView, new LinearLayout.LayoutParams(0, dp(44), 1f));
        topContainer = top;
        addView(topContainer, new FrameLayout.LayoutParams(match, wrap, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(c);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setPadding(dp(8), 0, 0, 0);
        bottom.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0x99000000, 0}));
        currentText = text(c, 12);
        bottom.addView(currentText, new LinearLayout.LayoutParams(wrap, wrap));
        seekBar = new SeekBar(c);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(this);
        bottom.addView(seekBar, new LinearLayout.LayoutParams(0, wrap, 1f));
        totalText = text(c, 12);
        bottom.addView(totalText, new LinearLayout.LayoutParams(wrap, wrap));
        fullscreenButton = text(c, 20);
        fullscreenButton.setText("\u2922");
        fullscreenButton.setPadding(dp(12), 0, dp(12), 0);
        fullscreenButton.setOnClickListener(v -> startWindowFullscreen(getContext(), true, true));
        bottom.addView(fullscreenButton, new LinearLayout.LayoutParams(wrap, dp(40)));
        bottomContainer = bottom;
        addView(bottomContainer, new FrameLayout.LayoutParams(match, wrap, Gravity.BOTTOM));

        bottomProgressBar = new ProgressBar(c, null, android.R.attr.progressBarStyleHorizontal);
        bottomProgressBar.setMax(100);
        addView(bottomProgressBar, new FrameLayout.LayoutParams(match, dp(2), Gravity.BOTTOM));

        previewText = text(c, 16);
        previewText.setPadding(dp(10), dp(4), dp(10), dp(4));
        previewView = previewText;
        addView(previewView, new FrameLayout.LayoutParams(wrap, wrap, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        ((FrameLayout.LayoutParams) previewView.getLayoutParams()).topMargin = dp(48);

        ProgressBar loading = new ProgressBar(c);
        loading.setIndeterminate(true);
        loadingView = loading;
        addView(loadingView, new FrameLayout.LayoutParams(dp(40), dp(40), Gravity.CENTER));

        startButton = new YPlayView(c);
        startButton.setOnClickListener(v -> onClickStartButton());
        addView(startButton, new FrameLayout.LayoutParams(dp(56), dp(56), Gravity.CENTER));
    }

    // ---- what callers use ----

    public View getStartButton() {
        return startButton;
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    public View getBackButton() {
        return backButton;
    }

    /** Overridable: set up views of the subclass layout. Not called by this class. */
    public void initViews() {
    }

    /** Puts the cover into the cover container (replacing the previous one). */
    public void setThumbImageView(View view) {
        if (thumbImageView != null) {
            thumbContainer.removeView(thumbImageView);
        }
        thumbImageView = view;
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        thumbContainer.addView(view, lp instanceof RelativeLayout.LayoutParams ? lp
                : new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** A tap on the cover starts playback. */
    public void setThumbPlay(boolean thumbPlay) {
        this.thumbPlay = thumbPlay;
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        titleView.setText(title);
    }

    public void setOnVideoViewDoubleClickListener(DoubleClickCallback listener) {
        this.doubleClickCallback = listener;
        if (thumbContainer instanceof YThumbContainerLayout) {
            ((YThumbContainerLayout) thumbContainer).setDoubleClickListener(listener);
        }
    }

    /** True when there is no seek preview view. */
    public boolean isPreviewHidden() {
        return previewView == null;
    }

    /** A speed picked in the speed panel: applied, panel closed, speedClickListener told. */
    @Override
    public void onSpeedClick(float speed) {
        setSpeed(speed);
        if (speedPopView != null) {
            removeView(speedPopView);
            speedPopView = null;
        }
        if (speedClickListener != null) {
            speedClickListener.onSpeedClick(speed);
        }
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> headers, Object... objects) {
        boolean ok = super.setUp(url, cacheWithPlay, cachePath, headers, objects);
        if (currentState == 0) {
            applyUi(0);
        }
        return ok;
    }

    // ---- UI per state ----

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        applyUi(state);
    }

    private void applyUi(int state) {
        boolean idle = state == 0 || state == 6 || state == 7;
        removeCallbacks(hideControls);
        if (idle || state == 1) {
            controlsShown = false;
        } else if (state == 5) {
            controlsShown = true;
        } else if (controlsShown) {
            postDelayed(hideControls, HIDE_CONTROLS_MS);
        }
        loadingView.setVisibility(state == 1 || state == 3 ? VISIBLE : GONE);
        thumbContainer.setVisibility(idle || !isFirstFrameShown() ? VISIBLE : GONE);
        if (state == 2 || state == 3) {
            startButton.showPauseIcon();
        } else {
            startButton.showPlayIcon();
        }
        if (state == 0) {
            showProgress(0, 0, 0, getDuration());
        } else if (state == 6) {
            showProgress(100, 100, getDuration(), getDuration());
        }
        updateControls();
    }

    private void updateControls() {
        int s = currentState;
        boolean idle = s == 0 || s == 6 || s == 7;
        boolean playing = s == 2 || s == 3 || s == 5;
        startButton.setVisibility(s == 1 || s == 3 ? GONE : idle || controlsShown ? VISIBLE : GONE);
        setBottomContainerVisibility(playing && controlsShown ? VISIBLE : INVISIBLE);
        setBottomProgressBarVisibility(playing && !controlsShown ? VISIBLE : GONE);
        if (isFullscreen()) {
            topContainer.setVisibility(idle || controlsShown ? VISIBLE : INVISIBLE);
        }
    }

    private void showControls(boolean show) {
        controlsShown = show;
        removeCallbacks(hideControls);
        if (show && currentState == 2) {
            postDelayed(hideControls, HIDE_CONTROLS_MS);
        }
        updateControls();
    }

    protected void setBottomContainerVisibility(int visibility) {
        bottomContainer.setVisibility(visibility);
    }

    protected void setBottomProgressBarVisibility(int visibility) {
        bottomProgressBar.setVisibility(visibility);
    }

    @Override
    protected void onFirstFrame() {
        if (currentState == 2 || currentState == 3 || currentState == 5) {
            thumbContainer.setVisibility(GONE);
        }
    }

    @Override
    protected void setProgressAndTime(int percent, int bufferPercent, int positionMs, int durationMs) {
        showProgress(percent, bufferPercent, positionMs, durationMs);
    }

    private void showProgress(int percent, int bufferPercent, int positionMs, int durationMs) {
        if (!dragging) {
            seekBar.setProgress(percent);
            currentText.setText(formatTime(positionMs));
        }
        seekBar.setSecondaryProgress(bufferPercent);
        bottomProgressBar.setProgress(percent);
        bottomProgressBar.setSecondaryProgress(bufferPercent);
        totalText.setText(formatTime(durationMs));
    }

    private static String formatTime(int ms) {
        int s = Math.max(ms, 0) / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    private void showPreview(String text) {
        previewText.setText(text);
        previewText.setBackgroundColor(TextUtils.isEmpty(text) ? Color.TRANSPARENT : 0x99000000);
    }

    @Override
    protected void onFullscreenChanged(boolean fullscreen) {
        if (fullscreen) {
            topVisibilityBeforeFull = topContainer.getVisibility();
            backVisibilityBeforeFull = backButton.getVisibility();
            backButton.setVisibility(VISIBLE);
            topContainer.setVisibility(VISIBLE);
        } else {
            topContainer.setVisibility(topVisibilityBeforeFull);
            backButton.setVisibility(backVisibilityBeforeFull);
        }
        updateControls();
    }

    // ---- seek bar ----

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            int target = (int) (getDuration() * (long) progress / 100);
            currentText.setText(formatTime(target));
            showPreview(formatTime(target) + " / " + formatTime(getDuration()));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        dragging = true;
        touchActive = true;
        removeCallbacks(hideControls);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        dragging = false;
        touchActive = false;
        showPreview("");
        if (currentState == 2 || currentState == 3 || currentState == 5) {
            seekToByUser((int) (getDuration() * (long) seekBar.getProgress() / 100));
        }
        showControls(true);
    }

    // ---- touch layer ----

    private boolean onVideoTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchActive = true;
            gesture = GESTURE_NONE;
        }
        touchDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchActive = false;
            finishGesture();
        }
        return true;
    }

    private void finishGesture() {
        if (gesture == GESTURE_SEEK) {
            final int target = gestureTarget, total = getDuration();
            showPreview("");
            fire((c, u, o) -> c.onTouchSeek(u, true, target, total, total > 0 ? (int) (target * 100L / total) : 0, o));
            seekToByUser(target);
        } else if (gesture != GESTURE_NONE) {
            showPreview("");
        }
        gesture = GESTURE_NONE;
    }

    private final class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            int s = currentState;
            if (s == 0 || s == 6 || s == 7) {
                if (thumbPlay) {
                    onClickStartButton();
                }
            } else if (s != 1) {
                showControls(!controlsShown);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (doubleClickCallback != null) {
                doubleClickCallback.onDoubleClick(touchView);
            } else {
                onClickStartButton();
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent down, MotionEvent e, float dx, float dy) {
            int s = currentState;
            if (!isFullscreen() || down == null || (s != 2 && s != 3 && s != 5)) {
                return false;
            }
            float totalX = e.getX() - down.getX(), totalY = e.getY() - down.getY();
            if (gesture == GESTURE_NONE) {
                if (Math.abs(totalX) > Math.abs(totalY)) {
                    gesture = GESTURE_SEEK;
                    gestureStartPosition = getCurrentPositionWhenPlaying();
                } else if (down.getX() < getWidth() / 2f) {
                    gesture = GESTURE_BRIGHTNESS;
                    Activity activity = findActivity(getContext());
                    float b = activity == null ? -1 : activity.getWindow().getAttributes().screenBrightness;
                    gestureStartLevel = b < 0 ? 0.5f : b;
                } else {
                    gesture = GESTURE_VOLUME;
                    AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                    gestureStartLevel = am == null ? 0 : am.getStreamVolume(AudioManager.STREAM_MUSIC)
                            / (float) Math.max(1, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                }
            }
            if (gesture == GESTURE_SEEK) {
                final int total = getDuration();
                final int target = Math.max(0, Math.min(total, gestureStartPosition + (int) (totalX / Math.max(1, getWidth()) * total)));
                gestureTarget = target;
                showPreview(formatTime(target) + " / " + formatTime(total));
                fire((c, u, o) -> c.onTouchSeek(u, false, target, total, total > 0 ? (int) (target * 100L / total) : 0, o));
            } else {
                final float level = Math.max(0f, Math.min(1f, gestureStartLevel - totalY / Math.max(1, getHeight())));
                final int percent = (int) (level * 100);
                if (gesture == GESTURE_BRIGHTNESS) {
                    Activity activity = findActivity(getContext());
                    if (activity != null) {
                        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                        attrs.screenBrightness = Math.max(0.01f, level);
                        activity.getWindow().setAttributes(attrs);
                    }
                    fire((c, u, o) -> c.onBrightnessChanged(percent, u, o));
                } else {
                    AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                    if (am != null) {
                        am.setStreamVolume(AudioManager.STREAM_MUSIC,
                                Math.round(level * am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), 0);
                    }
                    fire((c, u, o) -> c.onVolumeChanged(percent, u, o));
                }
                showPreview(percent + "%");
            }
            return true;
        }
    }
}
