/*
 * Custom pull-to-refresh header that shows a pulled character (PtrPullView) while the user drags,
 * a looping frame animation while refreshing, and a text line for the current phase. The frame
 * layout drives it through PtrUIHandler callbacks. Reset hides everything and prepare shows the
 * pull text. Position changes pass the pull on to the character and switch the text when the pull
 * crosses the refresh offset. Begin switches to the looping animation, and complete stops it and
 * shows the done text. The refreshing flag, set by begin and cleared by complete, decides whether
 * position changes show the character or hide it.
 */
package com.yy.knowledge.view.ptr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.common.utils.DisplayUtils;
import com.yy.knowledge.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class RefreshHeaderView extends FrameLayout implements PtrUIHandler {

    private PtrPullView pullView;
    private TextView titleView;
    private ImageView refreshingImage;
    private boolean refreshing = false;
    private RelativeLayout refreshingLayout;
    private AnimationDrawable frameAnimation;
    /**
     * Eleven frames, played in array order at 100 ms each, so one loop lasts 1.1 s.
     */
    private int[] frameIds = {
            R.drawable.ptr_pull_down_anim0,
            R.drawable.ptr_pull_down_anim1,
            R.drawable.ptr_pull_down_anim2,
            R.drawable.ptr_pull_down_anim3,
            R.drawable.ptr_pull_down_anim4,
            R.drawable.ptr_pull_down_anim5,
            R.drawable.ptr_pull_down_anim6,
            R.drawable.ptr_pull_down_anim7,
            R.drawable.ptr_pull_down_anim8,
            R.drawable.ptr_pull_down_anim9,
            R.drawable.ptr_pull_down_anim10,
    };
    private String pullText = "下拉刷新";
    private String hintText = "下拉";
    private String doneText = "更新完成";
    private String loadingText = "正在刷新中...";
    private String releaseText = "松手即可刷新";

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as the root attaches the layout's views to this FrameLayout, so the
        // findViewById calls below search the inflated header.
        inflate(context, R.layout.ptr_pull_to_refresh_header, this);
        refreshingImage = (ImageView) findViewById(R.id.refreshing_iv);
        refreshingLayout = (RelativeLayout) findViewById(R.id.refreshing_rl);
        pullView = (PtrPullView) findViewById(R.id.pull_iv);
        titleView = (TextView) findViewById(R.id.title_tv);
        // The animation has to be built before it is handed to the image view, which then displays
        // and animates that same drawable.
        initFrames();
        refreshingImage.setImageDrawable(frameAnimation);
    }

    private void initFrames() {
        frameAnimation = new AnimationDrawable();
        int height = DisplayUtils.dipToPx(getContext(), 165);
        Bitmap bitmap;
        for (int i = 0; i < frameIds.length; i++) {
            // Every frame is decoded in full at construction, and the animation keeps references
            // to all eleven bitmaps for as long as it exists.
            bitmap = BitmapFactory.decodeResource(getContext().getResources(), frameIds[i]);
            frameAnimation.addFrame(new BitmapDrawable(bitmap), 100);
        }
        // Not one-shot, so start() keeps looping the frames until onUIRefreshComplete calls
        // stop().
        frameAnimation.setOneShot(false);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // All four views are hidden, so nothing shows until a prepare or position callback makes
        // something visible again.
        refreshingImage.setVisibility(GONE);
        pullView.setVisibility(GONE);
        refreshingLayout.setVisibility(GONE);
        titleView.setVisibility(GONE);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        titleView.setVisibility(VISIBLE);
        if (frame.isPullToRefresh()) {
            titleView.setText(pullText);
        } else {
            titleView.setText(pullText);
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        refreshingLayout.setVisibility(VISIBLE);
        refreshingImage.setVisibility(VISIBLE);
        titleView.setVisibility(VISIBLE);
        pullView.setVisibility(GONE);
        titleView.setText(loadingText);
        // The flag makes later position changes hide the pull character instead of drawing it over
        // the animation.
        refreshing = true;
        frameAnimation.start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        refreshingImage.setVisibility(GONE);
        refreshingLayout.setVisibility(GONE);
        pullView.setVisibility(GONE);
        titleView.setVisibility(VISIBLE);
        titleView.setText(doneText);
        // Clearing the flag lets the next pull show the character again. The done text stays until
        // reset hides it or a later hint replaces it.
        refreshing = false;
        frameAnimation.stop();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

        // While a refresh runs, the character stays hidden and receives no position updates.
        if (!refreshing) {
            pullView.setVisibility(VISIBLE);
            pullView.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
        } else {
            pullView.setVisibility(GONE);
        }

        // Compares the current and previous header positions with the refresh offset to catch the
        // moment the pull crosses it. With an offset of 200, moving from 195 to 205 shows the
        // release text, and moving from 205 to 195 shows the pull text again. A position exactly
        // equal to the offset triggers neither.
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            // The hints change only while a finger is down and the frame is still in its prepare
            // state, so the text stays fixed once refreshing has begun or the header is springing
            // back.
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                showPullHint(frame);
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                showReleaseHint(frame);
            }
        }
    }

    private void showReleaseHint(PtrFrameLayout frame) {
        // The release hint is skipped while frame.isPullToRefresh() is true.
        if (!frame.isPullToRefresh()) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(releaseText);
        }
    }

    private void showPullHint(PtrFrameLayout frame) {
        titleView.setVisibility(VISIBLE);
        if (frame.isPullToRefresh()) {
            titleView.setText(pullText);
        } else {
            titleView.setText(pullText);
        }
    }

}
