package com.yy.knowledge.ui.main.moment.swipeback;

import a.a.a.b;

import android.app.Activity;

import com.yy.knowledge.R;

/**
 * 侧滑返回帮助类,让Activity支持手势滑动返回
 *
 */
public class SwipeBackHelper implements b.a_2 {

    public interface PresenterProvider {
        SwipeBackHelper createPresenter();
    }


    /**
     * Protected, so subclasses can reach the layout directly.
     */
    protected b swipeLayout;
    private Activity activity;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
        initSwipeLayout();
    }


    private void initSwipeLayout() {

        // This helper is registered as the layout's callback, so the layout calls back into the
        // methods below.
        swipeLayout = new b(activity, this);

        //设置是否启用侧滑返回功能
        swipeLayout.a(true);
        swipeLayout.b(false);

        swipeLayout.c(false);

        // 设置返回时的渐变阴影图片
        swipeLayout.a(R.drawable.bga_sbl_shadow);
        swipeLayout.d(false);

        swipeLayout.e(true);
        // This is a float setting on the layout; its meaning is not shown.
        swipeLayout.a(0.3f);
    }

    @Override
    public void b() {
    }

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public void c() {
        // The null check is needed because the layout can be replaced by subclasses.
        if (swipeLayout != null) {
            swipeLayout.b();
        }
    }

    @Override
    public void a(float slideOffset) {

    }

    /**
     * @param enabled 是否可以侧滑拖动
     */
    public void setLayoutEnabled(boolean enabled) {
        if (swipeLayout != null) {
            swipeLayout.b(enabled);
        }
    }

    /**
     * @param enabled 是否可以侧滑拖动
     */
    public void setSwipeBackEnabled(boolean enabled) {
        if (swipeLayout != null) {
            swipeLayout.a(enabled);
        }
    }
}
