/*
 * Standard video player UI built on the base player. It shows total time, play count,
 * recommendation text and an error view with retry, and it rounds the corners of the thumbnail and
 * blurred background. Every state change goes through setStateAndUi. That method first saves or
 * clears the play position in PlayPositionCache under url, then lets the base class update, then
 * sets rounding, total time and recommendation views, and finally notifies the
 * VideoUiStateListener. onStartPrepared reads a saved position back as a seek-on-start offset. On
 * mobile networks, playWithNetEvent and the confirm dialog share pendingPlayOnNetConfirm to decide
 * how playback restarts after the user agrees.
 */
package com.yy.knowledge.ui.video;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.openshare.util.AppUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtebex.lang.AppContext;
import com.ixtebex.lang.utils.NetUtils;
import com.video.yplayer.YThumbContainerLayout;
import com.video.yplayer.YVideoManager;
import com.video.yplayer.listener.DoubleClickCallback;
import com.video.yplayer.player.BaseVideoPlayer;
import com.yy.knowledge.R;
import com.yy.knowledge.event.NetworkChangeEvent;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.image.FrescoLoader;
import com.yy.knowledge.view.dialog.ConfirmDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class KSStandardVideoPlayer extends BaseVideoPlayer {
    private View thumbView;
    private VideoUiStateListener videoUiStateListener;
    /**
     * Set when a switch to mobile data paused this player's video. The dialog's continue button
     * then clicks start and clears it.
     */
    private boolean pendingPlayOnNetConfirm = false;
    /**
     * Controls total time and recommendation views on state changes; when false, both stay hidden.
     */
    private boolean normalTotalTimeEnabled = true;
    private ArrayList<View> fullScreenIconViews;
    private View rootLayout;
    private TextView totalTimeView;
    private TextView recommendView;
    private TextView recommendDescView;
    private TextView playCountView;
    private SimpleDraweeView blurBgView;
    private SimpleDraweeView blurThumbView;
    /**
     * Last radius given to setRoundCorner. It survives clearRoundCorner, so states 0, 6 and 7 can
     * apply it again.
     */
    private int roundCorner = 0;
    private VideoErrorView errorView;
    /**
     * True from a down or move event until an up or cancel on touchView; read through isTouching.
     */
    private boolean touchPressed = false;

    public KSStandardVideoPlayer(Context context) {
        this(context, null);
    }

    public KSStandardVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootLayout = findViewById(R.id.root_layout);
        blurBgView = (SimpleDraweeView) findViewById(R.id.blur_bg_sdv);
        totalTimeView = (TextView) findViewById(R.id.total_time_tv);
        recommendView = (TextView) findViewById(R.id.recommend_tv);
        recommendDescView = (TextView) findViewById(R.id.recommend_desc_tv);
        playCountView = (TextView) findViewById(R.id.play_count_tv);
        setupTouchListener();
    }

    /**
     * The listener only records the press. Returning false lets touchView's own touch handling
     * still receive each event.
     */
    private void setupTouchListener() {
        if (touchView != null) {
            touchView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchPressed = true;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            touchPressed = true;
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            touchPressed = false;
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Acts only when isMobileUnconfirmedForUrl holds: it pauses the manager, clicks start and sets
     * the pending flag for the dialog. Without a start button nothing changes, not even the flag.
     */
    public void playWithNetEvent(NetworkChangeEvent e) {
        if (isMobileUnconfirmedForUrl(e)) {
            if (getStartButton() == null) {
                return;
            }
            YVideoManager.getInstance().pauseVideo();
            getStartButton().callOnClick(); // 当前视频播放
            pendingPlayOnNetConfirm = true;
        }
    }

    /**
     * Three conditions must all hold: auto-play not yet enabled, the new network is mobile, and
     * the manager is playing. The manager's current url must then be non-blank and equal to this
     * player's url. A null event returns false.
     */
    private boolean isMobileUnconfirmedForUrl(NetworkChangeEvent e) {
        if (!YVideoManager.getInstance().isAutoPlay()
                && (e != null && e.getNewNetType() == NetUtils.NetType.MOBILE)
                && YVideoManager.getInstance().isPlaying()) {
            String currentUrl = YVideoManager.getInstance().getCurrentUrl();
            return !StringUtils.isBlank(currentUrl) && currentUrl.equals(url);
        }
        return false;
    }

    @Override
    public void showMobileConfirm() {
        ConfirmDialog confirmDialog = new ConfirmDialog(AppUtils.findActivity(getContext()));
        confirmDialog.setMessage("当前处于2G/3G/4G网络，继续播放会产生流量费用，是否继续")
                .setPositiveText("继续播放")
                .setNegativeText("取消");
        confirmDialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int index) {
                if (index == 0) {
                    dialog.dismiss();
                    YVideoManager.getInstance().setAutoPlay(true);
                    if (pendingPlayOnNetConfirm && getStartButton() != null) {
                        getStartButton().callOnClick(); // 当前视频播放
                    } else {
                        if (currentState == 5) {
                            if (getStartButton() != null) {
                                getStartButton().callOnClick();
                            }
                        } else {
                            resumePlay();
                        }
                    }
                    // Cleared on every continue, so the next confirm takes the state 5 or
                    // resumePlay path unless a new network change sets the flag again.
                    pendingPlayOnNetConfirm = false;
                } else if (index == 1) {
                    dialog.dismiss();
                }
            }
        });
        confirmDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.kv_video_layout_standard;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
    }

    public boolean isTouching() {
        return touchPressed;
    }

    @Override
    protected void setBottomContainerVisibility(int visibility) {
        // Full-screen icon views follow the requested visibility only in state 0; in every other
        // state they are hidden.
        if (fullScreenIconViews != null && fullScreenIconViews.size() > 0) {
            for (View fullScreenIconView : fullScreenIconViews) {
                if (currentState == 0) {
                    fullScreenIconView.setVisibility(visibility);
                } else {
                    fullScreenIconView.setVisibility(View.GONE);
                }
            }
        }
        // The preview is hidden in states 0, 6 and 7 and shown otherwise, but it is left alone
        // when the base class reports it hidden.
        if (previewView != null && !isPreviewHidden()) {
            if (currentState == 0
                    || currentState == 6
                    || currentState == 7) {
                previewView.setVisibility(View.GONE);
            } else {
                previewView.setVisibility(View.VISIBLE);
            }
        }
        // In those same states the bottom bar stays INVISIBLE whatever was requested; a VISIBLE
        // request in state 6 still gives INVISIBLE.
        if (currentState == 0
                || currentState == 6
                || currentState == 7) {
            super.setBottomContainerVisibility(INVISIBLE);
        } else {
            super.setBottomContainerVisibility(visibility);
        }
    }


    public void setFullScreenIconRelatedViews(ArrayList<View> fullScreenIconRelatedViews) {
        this.fullScreenIconViews = fullScreenIconRelatedViews;
    }

    /**
     * A positive id sets the background, 0 shows the bar without changing its background, and a
     * negative value such as -1 hides the bar.
     */
    public void setTopBarBackgroundRes(int res) {
        if (res > 0) {
            topContainer.setBackgroundResource(res);
        }
        topContainer.setVisibility(res >= 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void initErrorView() {
        super.initErrorView();
        // The error view is created once, at full size. Later calls keep the existing view and its
        // text, which reflect the network state at creation.
        if (errorView == null) {
            errorView = new VideoErrorView(getContext());
            updateErrorView();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            addView(errorView, params);
            errorView.setErrorOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry with no network only shows a toast and keeps the error view. Otherwise
                    // it clicks start and removes the view, so the next error builds a fresh one.
                    if (NetUtils.getNetType() == NetUtils.NetType.NULL) {
                        Toast.makeText(AppContext.getAppContext(), "网络不给力", Toast.LENGTH_SHORT).show();
                    } else {
                        getStartButton().callOnClick();
                        removeErrorView();
                    }
                }
            });
        }
    }

    private void updateErrorView() {
        if (errorView != null) {
            // Both icon and message depend on whether the network type is NULL, so "no network"
            // and other failures get different wording; the retry prompt is the same for both.
            int resId = NetUtils.getNetType() == NetUtils.NetType.NULL ? R.drawable.video_net_error_icon : R.drawable.video_error_icon;
            String text = NetUtils.getNetType() == NetUtils.NetType.NULL ? "无网络连接" : "加载失败";
            errorView.showError(resId, text, "点击重试");
        }
    }


    /**
     * Setting the field to null lets initErrorView build a new view next time.
     */
    public void removeErrorView() {
        if (errorView != null) {
            removeView(errorView);
            errorView = null;
        }
    }


    @Override
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Object... objects) {
        // Clears any error before the base setup. This overload passes null to the base class
        // instead of cachePath.
        removeErrorView();
        return super.setUp(url, cacheWithPlay, null, objects);
    }

    @Override
    public boolean setUp(String url,
                         boolean cacheWithPlay,
                         File cachePath,
                         Map<String, String> mapHeadData,
                         Object... objects) {
        // Clears any error the same way, but forwards cachePath and the headers unchanged.
        removeErrorView();
        return super.setUp(url, cacheWithPlay, cachePath, mapHeadData, objects);
    }


    /**
     * A null uri or a blank path loads an empty Uri into the background and leaves blurThumbView
     * untouched; a real uri goes to both views. The stored radius is applied again afterwards.
     */
    public void setBlurBg(Uri uri) {
        if (uri == null || StringUtils.isBlank(uri.getPath())) {
            FrescoLoader.getInstance().loadImage(blurBgView, Uri.parse(""));
        } else {
            FrescoLoader.getInstance().loadImage(blurBgView, uri);
            if (blurThumbView != null) {
                FrescoLoader.getInstance().loadImage(blurThumbView, uri);
            }
        }
        setRoundCorner(roundCorner);
    }

    @Override
    protected void setBottomProgressBarVisibility(int visibility) {
        if (bottomProgressBar != null) {
            final boolean isRecordState = currentState == 0
                    || currentState == 6;
            final boolean isLoadingVisible = isLoadingVisible();
            bottomProgressBar.setVisibility(isRecordState || isLoadingVisible ? GONE : VISIBLE);
        }
    }

    protected boolean isLoadingVisible() {
        return loadingView != null && loadingView.getVisibility() == VISIBLE;
    }

    @Override
    protected void setStateAndUi(int state) {
        // The position is saved or cleared before the base class updates the UI for the new state.
        // The listener is called last, after every view here is updated.
        setCurrentPosition(state);
        super.setStateAndUi(state);
        // Rounded corners only in states 0, 7 and 6; any other state squares the corners and
        // paints the container black.
        if (state == 0
                || state == 7
                || state == 6) {
            setRoundCorner(roundCorner);
        } else {
            clearRoundCorner();
        }
        setNormalTotalTime(state);
        setRecommendDesc(state);
        if (videoUiStateListener != null) {
            videoUiStateListener.onStateChanged(state);
        }
    }

    private void setCurrentPosition(int state) {
        // State 5 always saves the current position. State 0 saves it only when it is neither 0
        // nor the duration: 30000 of 60000 is saved, but 60000 of 60000 is not. States 6 and 7
        // drop the entry for url.
        if (state == 5
                || (state == 0
                && getCurrentPositionWhenPlaying() != 0
                && getCurrentPositionWhenPlaying() != getDuration())) {
            PlayPositionCache.getInstance().savePosition(url, getCurrentPositionWhenPlaying());
        } else if (state == 6
                || state == 7) {
            PlayPositionCache.getInstance().removePosition(url);
        }
    }

    @Override
    public void onStartPrepared() {
        // Only a positive cached position becomes a seek-on-start, cast to int and set before the
        // base class continues preparing.
        if (PlayPositionCache.getInstance().getPosition(url) > 0) {
            setSeekOnStart((int) PlayPositionCache.getInstance().getPosition(url));
        }
        super.onStartPrepared();
    }

    private void setRecommendDesc(int state) {
        // Blank text hides both recommendation views in every state. Otherwise they show only in
        // states 0, 6 and 1 with total time enabled, and stay unchanged when totalTimeView is
        // missing.
        if (recommendDescView != null) {
            if (StringUtils.isBlank(recommendDescView.getText().toString())) {
                recommendView.setVisibility(GONE);
                recommendDescView.setVisibility(GONE);
            } else {
                if (totalTimeView != null) {
                    if (normalTotalTimeEnabled) {
                        if (state == 0
                                || state == 6
                                || state == 1) {
                            recommendView.setVisibility(VISIBLE);
                            recommendDescView.setVisibility(VISIBLE);
                        } else {
                            recommendView.setVisibility(GONE);
                            recommendDescView.setVisibility(GONE);
                        }
                    } else {
                        recommendView.setVisibility(GONE);
                        recommendDescView.setVisibility(GONE);
                    }
                }
            }
        }
    }

    private void setNormalTotalTime(int state) {
        // Visible in states 0, 6 and 1 while enabled; hidden in every other case.
        if (totalTimeView != null) {
            if (normalTotalTimeEnabled) {
                if (state == 0
                        || state == 6
                        || state == 1) {
                    totalTimeView.setVisibility(VISIBLE);
                } else {
                    totalTimeView.setVisibility(GONE);
                }
            } else {
                totalTimeView.setVisibility(GONE);
            }
        }
    }

    private void setTopContainer(int state) {
        // Only state 1 changes the top bar, making it invisible; other states leave it as it is.
        if (state == 1) {
            topContainer.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setOnVideoViewDoubleClickListener(DoubleClickCallback onVideoViewDoubleClickListener) {
        super.setOnVideoViewDoubleClickListener(onVideoViewDoubleClickListener);
        // The thumbnail container gets the same callback, so double taps on the thumbnail are
        // handled too.
        if (thumbContainer != null && thumbContainer instanceof YThumbContainerLayout) {
            ((YThumbContainerLayout) thumbContainer).setDoubleClickListener(onVideoViewDoubleClickListener);
        }
    }

    /**
     * The radius is stored even when it is 0 or negative, but only a positive value changes the
     * background or corners. Passing 0 does not undo rounding; clearRoundCorner does that.
     */
    public void setRoundCorner(int radius) {
        this.roundCorner = radius;
        if (roundCorner > 0) {
            thumbContainer.setBackgroundResource(R.drawable.kv_video_thumb_bg_shape);
            roundViewCorner(thumbView, radius);
            if (blurBgView != null) {
                roundViewCorner(blurBgView, radius);
            }
        }
    }

    private void clearRoundCorner() {
        thumbContainer.setBackgroundColor(Color.parseColor("#000000"));
        roundViewCorner(thumbView, 0);
        if (blurBgView != null) {
            roundViewCorner(blurBgView, 0);
        }
    }

    /**
     * Views that are not a SimpleDraweeView are skipped, so a plain image thumbnail is never
     * rounded.
     */
    private void roundViewCorner(View thumb, int radius) {
        if (thumb == null) {
            return;
        }
        if (thumb instanceof SimpleDraweeView) {
            setViewRoundCorner((SimpleDraweeView) thumb, radius);
        }
    }

    private void setViewRoundCorner(SimpleDraweeView thumb, int radius) {
        GenericDraweeHierarchy hierarchy = thumb.getHierarchy();
        if (hierarchy != null) {
            // One radius for all four corners, used as passed; 0 gives square corners.
            RoundingParams roundingParams = RoundingParams.fromCornersRadius((float) radius);
            hierarchy.setRoundingParams(roundingParams);
        }
    }

    @Override
    public void setThumbImageView(View view) {
        // The blur view is added to thumbContainer before the base class takes the thumbnail. Each
        // call adds another blur view and points blurThumbView at it, then applies rounding to the
        // new thumbnail.
        addBlurThumbView();
        super.setThumbImageView(view);
        this.thumbView = view;
        setRoundCorner(roundCorner);
    }

    private void addBlurThumbView() {
        blurThumbView = new SimpleDraweeView(context);
        // Center-crop scaling lets the image that setBlurBg loads later fill the whole container.
        GenericDraweeHierarchy placeholderHierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        blurThumbView.setHierarchy(placeholderHierarchy);
        RelativeLayout.LayoutParams blurUlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        thumbContainer.addView(blurThumbView, blurUlp);
    }


    @Override
    public void setTitle(String title) {
        // Always shows the title: the first call sets text and visibility, and the block after
        // repeats both with VISIBLE.
        setTitleWithVisibility(title, false);
        if (titleView != null) {
            this.title = title;
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    public void setTitleWithVisibility(String title, boolean hideTitle) {
        // Without a title view nothing happens, and this.title is not updated either.
        if (titleView != null) {
            this.title = title;
            titleView.setVisibility(hideTitle ? GONE : VISIBLE);
            titleView.setText(title);
        }
    }

    /**
     * Shows the text at once, regardless of the total-time flag; the next state change applies
     * that flag again.
     */
    public void setNormalStateTotalTime(String text) {
        if (totalTimeView != null) {
            totalTimeView.setVisibility(View.VISIBLE);
            totalTimeView.setText(text);
        }
    }

    public void setPlayCount(String text) {
        if (playCountView != null) {
            // Empty text hides the count rather than showing an empty label.
            if (!CollectionUtils.isTextEmpty(text)) {
                playCountView.setVisibility(VISIBLE);
                playCountView.setText(text);
            } else {
                playCountView.setVisibility(GONE);
            }
        }
    }

    public void setVideoUIStateCallback(VideoUiStateListener videoUiStateListener) {
        this.videoUiStateListener = videoUiStateListener;
    }

    /**
     * Only stored here; the views follow on the next setStateAndUi.
     */
    public void setNormalTotalTimeVisible(boolean visible) {
        normalTotalTimeEnabled = visible;
    }

    /**
     * Blank text hides both views and leaves the old text; non-blank text shows both and sets the
     * description.
     */
    public void setRecommendDesc(String text) {
        recommendView.setVisibility(!StringUtils.isBlank(text) ? VISIBLE : GONE);
        recommendDescView.setVisibility(StringUtils.isBlank(text) ? GONE : VISIBLE);
        if (!StringUtils.isBlank(text)) {
            recommendDescView.setText(text);
        }
    }

    /**
     * Called at the end of setStateAndUi with the new state, after all views here are updated.
     */
    public interface VideoUiStateListener {
        void onStateChanged(int currentState);
    }
}
