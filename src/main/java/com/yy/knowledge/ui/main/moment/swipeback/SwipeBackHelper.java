/*
 * Lets an Activity be closed by a horizontal swipe through BGASwipeBackHelper. The constructor
 * builds and configures the library helper at once, with this object as its delegate. The delegate
 * always reports swipe-back as supported and, once a swipe completes, asks the helper to go back.
 * The two enable setters toggle the same library switch.
 */
package com.yy.knowledge.ui.main.moment.swipeback;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import android.app.Activity;

import com.yy.knowledge.R;

/**
 * 侧滑返回帮助类,让Activity支持手势滑动返回
 *
 */
public class SwipeBackHelper implements BGASwipeBackHelper.Delegate {

    /**
     * Lets a host supply its own helper instance.
     */
    public interface PresenterProvider {
        SwipeBackHelper createPresenter();
    }


    protected BGASwipeBackHelper swipeLayout;
    private Activity activity;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
        initSwipeLayout();
    }


    private void initSwipeLayout() {

        // Passing this registers the delegate callbacks below.
        swipeLayout = new BGASwipeBackHelper(activity, this);

        //设置是否启用侧滑返回功能
        swipeLayout.setSwipeBackEnable(true);
        // A swipe may start anywhere, not only at the left edge.
        swipeLayout.setIsOnlyTrackingLeftEdge(false);

        swipeLayout.setIsWeChatStyle(false);

        // 设置返回时的渐变阴影图片
        swipeLayout.setShadowResId(R.drawable.bga_sbl_shadow);
        // The shadow resource is set above but not shown while this is false.
        swipeLayout.setIsNeedShowShadow(false);

        swipeLayout.setIsShadowAlphaGradient(true);
        // The fraction of the drag distance that triggers the back action.
        swipeLayout.setSwipeBackThreshold(0.3f);
    }

    @Override
    public void onSwipeBackLayoutCancel() {
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // Called by the library once a swipe passes the threshold.
        if (swipeLayout != null) {
            swipeLayout.swipeBackward();
        }
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    /**
     * @param enabled 是否可以侧滑拖动
     */
    public void setLayoutEnabled(boolean enabled) {
        // Same effect as setSwipeBackEnabled.
        if (swipeLayout != null) {
            swipeLayout.setSwipeBackEnable(enabled);
        }
    }

    /**
     * @param enabled 是否可以侧滑拖动
     */
    public void setSwipeBackEnabled(boolean enabled) {
        if (swipeLayout != null) {
            swipeLayout.setSwipeBackEnable(enabled);
        }
    }
}
