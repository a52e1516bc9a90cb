/*
 * Adds a playback-speed control to the standard player. A text label opens a popup of speeds, and
 * the chosen speed is applied and shown on the label. State changes drive the rest: state 1
 * animates the player and its thumbnail from a collapsed width to the full screen width, and
 * states 6 and 0 animate back. State 0 also resets the speed to 1 when no touch is active, and
 * states 5, 6 and 7 close the popup. The popup lives in the inherited speedPopView field, which
 * showing and hiding both replace.
 */
package com.yy.knowledge.ui.video;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.common.utils.DisplayUtils;
import com.ixtebex.lang.AppContext;
import com.video.yplayer.SpeedPopView;
import com.video.yplayer.player.SpeedClickListener;
import com.yy.knowledge.R;
import com.yy.knowledge.utils.DensityUtils;

public class KSSpeedVideoPlayer extends KSStandardVideoPlayer {
    private TextView speedTextView;
    private View thumbView2;
    /**
     * Screen width minus 15 dp on each side. For example, a 1080 px screen at 3 px per dp gives
     * 1080 - 2 * 45 = 990.
     */
    private int collapsedWidth;
    /**
     * Both width animations use this one animator. It stays null until the first expand in state
     * 1, so a collapse before that does nothing.
     */
    private ValueAnimator speedAnimator;

    public KSSpeedVideoPlayer(Context context) {
        this(context, null);
    }

    public KSSpeedVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupSpeedListener();
        // Pushes the current speed back through setSpeed before the label is looked up; initViews
        // then writes that speed onto the label.
        setSpeed(getSpeed());
        initViews();
        collapsedWidth = DensityUtils.getScreenWidth() - 2 * DensityUtils.dpToPx(15.0F);
    }

    private void setupSpeedListener() {
        // This listener ends in onSpeedSelected. Because onSpeedClick below also applies the speed
        // before calling it, one choice from the popup hides the panel, sets the speed and updates
        // the label twice.
        speedClickListener = new SpeedClickListener() {
            @Override
            public void onSpeedClick(float speed) {
                onSpeedSelected(speed);
            }
        };
    }

    @Override
    public void initViews() {
        speedTextView = (TextView) findViewById(R.id.speed_tv);
        setSpeedTv(getSpeed());
        setupSpeedClick();
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        // The top bar is hidden on every state change unless a touch is active.
        if (topContainer != null && !touchActive) {
            topContainer.setVisibility(View.GONE);
        }
        if (state == 1) {
            animateWidthToFull();
        } else if (state == 6
                || state == 0) {
            animateWidthToCollapsed();
        }
        // The reset to speed 1 is skipped while a touch is active.
        if (state == 0 && !touchActive) {
            setSpeed(1);
            setSpeedTv(getSpeed());
        }
        if (state == 5
                || state == 6
                || state == 7) {
            hideSpeedPanel();
        }
        setTopBarBg(state);
    }

    /**
     * Collapse runs only when an animator already exists, cancelling it first. It always starts
     * from the full screen width, even if an expand was cut short, and shrinks to collapsedWidth
     * over 260 ms.
     */
    private void animateWidthToCollapsed() {
        if (speedAnimator != null) {
            speedAnimator.cancel();
            speedAnimator = ValueAnimator.ofInt(DisplayUtils.getScreenWidth(AppContext.getAppContext()), collapsedWidth);
            speedAnimator.setDuration(260);
            speedAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (thumbView2 != null) {
                        final int value = (Integer) animation.getAnimatedValue();
                        // The player and the thumbnail get the same width on each frame.
                        // thumbView2 comes only from setThumbImageView, so nothing resizes before
                        // that is called.
                        getLayoutParams().width = value;
                        thumbView2.getLayoutParams().width = value;
                        requestLayout();
                    }
                }
            });
            speedAnimator.start();
        }
    }

    /**
     * States 0 and 6 get the normal-status background; every other state gets the title
     * background.
     */
    private void setTopBarBg(int state) {
        if (state == 0 || state == 6) {
            topContainer.setBackgroundResource(R.drawable.video_topbar_normal_status_bg);
        } else {
            topContainer.setBackgroundResource(R.drawable.video_title_bg);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.kv_speed_video_layout;
    }

    private void setupSpeedClick() {
        speedTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpeedPanel();
            }
        });
    }

    /**
     * Any earlier popup is removed first, so at most one is attached. The new one spans the screen
     * width at a 16:9 height: 1080 px wide gives (int)(1080 * 0.5625) = 607 px. Tapping its
     * background closes it.
     */
    private void showSpeedPanel() {
        if(speedPopView != null) {
            removeView(speedPopView);
        }
        speedPopView = new SpeedPopView(getContext());
        speedPopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSpeedPanel();
            }
        });
        final int screenWidth = DensityUtils.getScreenWidth();
        final int width = screenWidth;
        final int height = (int) (width * 0.5625f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        // Speed choices come back through onSpeedClick because this player is registered as the
        // callback.
        speedPopView.setSpeedClickCallback(this);
        speedPopView.setSpeed(getSpeed());
        addView(speedPopView, layoutParams);
    }

    public void onSpeedSelected(float speed) {
        hideSpeedPanel();
        setSpeed(speed);
        setSpeedTv(speed);
    }

    /**
     * Does nothing when no popup is shown, so calling it after the popup is gone has no effect.
     */
    private void hideSpeedPanel() {
        if (speedPopView != null) {
            speedPopView.setVisibility(GONE);
            removeView(speedPopView);
            speedPopView = null;
        }
    }

    /**
     * Entry point from the popup. It applies the speed here, then forwards it to
     * speedClickListener, which this class sets to call onSpeedSelected.
     */
    @Override
    public void onSpeedClick(float speed) {
        hideSpeedPanel();
        setSpeed(speed);
        setSpeedTv(speed);
        if (null != speedClickListener) {
            speedClickListener.onSpeedClick(speed);
        }
    }

    private void setSpeedTv(float speed) {
        if (speedTextView != null) {
            // Speed 1 gets a fixed text label instead of a multiplier. Any other value prints as a
            // float plus x: 1.5 gives 1.5x and 2 gives 2.0x.
            speedTextView.setText(speed == 1 ? "原速" : String.valueOf(speed) + "x");
        }
    }

    @Override
    public void setThumbImageView(View view) {
        super.setThumbImageView(view);
        // Kept here because both width animations resize this view alongside the player.
        this.thumbView2 = view;
    }

    /**
     * Expand always creates a new animator from collapsedWidth to the full screen width over 260
     * ms and stores it in speedAnimator, replacing the previous reference.
     */
    private void animateWidthToFull() {
        speedAnimator = ValueAnimator.ofInt(collapsedWidth, DisplayUtils.getScreenWidth(AppContext.getAppContext()));
        speedAnimator.setDuration(260);
        speedAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (thumbView2 != null) {
                    final int value = (Integer) animation.getAnimatedValue();
                    getLayoutParams().width = value;
                    thumbView2.getLayoutParams().width = value;
                    requestLayout();
                }
            }
        });
        speedAnimator.start();
    }
}
