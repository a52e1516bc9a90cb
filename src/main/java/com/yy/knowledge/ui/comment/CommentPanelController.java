/*
 * Keeps the comment input panel's chrome in step with the emotion input detector's callbacks: a
 * loading image, an overlay view and the action bar overlay. Keyboard or panel shown turns the
 * overlays on and hides the send layout's comment operator; panel hidden reverses both. Tapping
 * either overlay closes the panel unless the send layout is mid-animation. Every view except the
 * send layout may be null, and each path checks for it.
 */
package com.yy.knowledge.ui.comment;

import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.yy.knowledge.view.EmotionInputDetector;
import com.yy.knowledge.view.NorActionbar;

public class CommentPanelController implements EmotionInputDetector.OnInputDetectorListener {

    @Nullable
    private ImageView mLoadingView;
    @Nullable
    private ImageView mLoadingIcon;

    private final CommentSendLayout mSendLayout;
    @Nullable
    private final NorActionbar mActionBar;
    @Nullable
    private final View mOverlayView;

    public CommentPanelController(@Nullable ImageView loadingView, @Nullable ImageView loadingIcon,
                                  @Nullable NorActionbar actionbar, @Nullable View overlayView,
                                  @NonNull CommentSendLayout sendLayout) {
        this.mLoadingView = loadingView;
        this.mLoadingIcon = loadingIcon;

        this.mSendLayout = sendLayout;
        this.mActionBar = actionbar;
        this.mOverlayView = overlayView;

        if (mOverlayView != null) {
            mOverlayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks during the send layout's animation are ignored so the panel is not
                    // dismissed halfway through opening or closing.
                    if (!mSendLayout.isAnimating()) {
                        setOverlayVisible(false);
                        mSendLayout.dismissPanel();
                    }
                }
            });
        }

        if (mActionBar != null) {
            mActionBar.setOverlayViewOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mSendLayout.isAnimating()) {
                        setOverlayVisible(false);
                        mSendLayout.dismissPanel();
                    }
                }
            });
        }
    }

    /**
     * Returning false for both touch and click leaves input handling to the detector.
     */
    @Override
    public boolean shouldConsumeTouch() {
        return false;
    }

    @Override
    public boolean shouldConsumeClick(View v) {
        return false;
    }

    @Override
    public void onPanelOpened(View view) {
        // An opened panel shows the loading image as a still frame, unlike the keyboard case,
        // which plays the animation.
        showLoading(false);
        setOverlayVisible(true);
    }

    @Override
    public void onPanelSwitched(View panelContent, boolean handled) {
        // An unhandled switch leaves the overlays and loading state as they were.
        if (handled) {
            showLoading(false);
            setOverlayVisible(true);
        }
    }

    @Override
    public void onKeyboardStateChanged(boolean isVisible) {
        // Only the keyboard appearing is handled; its disappearance changes nothing here and is
        // left to onPanelHidden.
        if (isVisible) {
            showLoading(true);
            setOverlayVisible(true);
        }
    }

    @Override
    public void onPanelHidden() {
        hideLoading();
        setOverlayVisible(false);
    }

    private void hideLoading() {
        // Both loading views must be present; with either missing, neither is touched.
        if (mLoadingView == null || mLoadingIcon == null) {
            return;
        }

        // The loading view's drawable must be an AnimationDrawable or null, otherwise the cast
        // throws.
        AnimationDrawable drawable = (AnimationDrawable) mLoadingView.getDrawable();
        if (drawable != null) {
            if (drawable.isRunning()) {
                drawable.stop();
            }
        }

        mLoadingView.setVisibility(View.GONE);
        mLoadingIcon.setVisibility(View.GONE);
    }

    private void showLoading(boolean playAnim) {
        if (mLoadingView == null || mLoadingIcon == null) {
            return;
        }

        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingIcon.setVisibility(View.VISIBLE);
        AnimationDrawable drawable = (AnimationDrawable) mLoadingView.getDrawable();
        if (drawable == null) {
            return;
        }

        if (playAnim) {
            if (!drawable.isRunning()) {
                drawable.start();
            }
        } else {
            if (drawable.isRunning()) {
                drawable.stop();
            }
            // When not animating, the drawable is stopped and pinned to the frame at index 2, so
            // it must hold at least three frames.
            drawable.selectDrawable(2);
        }
    }

    private void setOverlayVisible(boolean visible) {
        if (mOverlayView != null) {
            mOverlayView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (mActionBar != null) {
            mActionBar.setOverlayVisibility(visible);
        }
        // The comment operator is shown exactly when the overlays are hidden.
        mSendLayout.setCommentOperatorVisible(!visible);
    }
}
