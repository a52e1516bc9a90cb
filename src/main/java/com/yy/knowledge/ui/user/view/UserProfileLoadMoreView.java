/*
 * Load-more footer for a profile list that can stretch its end state with an extra blank view.
 * adjustEndExtHeight measures the list after layout and stores a height in endExtHeight. convert
 * applies that height whenever the footer is bound in the end state and hides the extra view
 * otherwise, while resetEndExtHeight sets it back to zero. The views are looked up again on each
 * bind, so the stored height survives rebinding.
 */
package com.yy.knowledge.ui.user.view;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.yy.knowledge.R;

public class UserProfileLoadMoreView extends LoadMoreView {

    /**
     * Cached from the latest convert call. It is null until the footer has been bound, and until
     * then height changes only take effect on the next bind.
     */
    private View endExtView;
    private int endExtHeight = 0;
    private View failView;

    @Override
    public void convert(BaseViewHolder holder) {
        super.convert(holder);
        endExtView = holder.getView(R.id.load_more_load_end_ext_view);
        failView = holder.getView(R.id.load_more_load_fail_view);
        switch (getLoadMoreStatus()) {
            case STATUS_END:
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)endExtView.getLayoutParams();
                layoutParams.height = endExtHeight;
                endExtView.setLayoutParams(layoutParams);
                endExtView.setVisibility(View.VISIBLE);
                break;
            default:
                endExtView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_profile_load_more_load_end_view;
    }

    /**
     * Hides the fail view as a side effect each time the loading view id is requested. It does
     * nothing before the first bind, when failView is still null.
     */
    @Override
    protected int getLoadingViewId() {
        if(null != failView){
            failView.setVisibility(View.GONE);
        }
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    public void resetEndExtHeight() {
        endExtHeight = 0;
        if (endExtView != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)endExtView.getLayoutParams();
            layoutParams.height = 0;
            endExtView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Waits one second, then listens for layout passes until one has both the list and the footer
     * with a positive measured height. Only then is the listener removed, so it keeps firing on
     * later layouts until both are measured.
     */
    public void adjustEndExtHeight(final RecyclerView recyclerView, final View footer) {
        if (recyclerView == null || footer == null) {
            return;
        }
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recyclerView != null) {
                    ViewTreeObserver vto = recyclerView.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (recyclerView != null) {
                                int headerHeight = recyclerView.getMeasuredHeight();
                                int footerHeight = footer.getMeasuredHeight();
                                int statusBarHeight = getStatusBarHeight(recyclerView.getContext());
                                if (headerHeight > 0 && footerHeight > 0) {
                                    int screenHight = recyclerView.getContext().getResources().getDisplayMetrics().heightPixels;
                                    int titleHeight = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_40);
                                    // Example: screen 1920 px, list 1800, status bar 72, footer
                                    // 100 and dp_40 title 120 give 1920 + 100 - 120 - 72 - 1800 =
                                    // 28. When the list plus the status bar equals the screen
                                    // height exactly, the footer's own measured height is kept.
                                    if (screenHight != (headerHeight + statusBarHeight)) {
                                        footerHeight = screenHight + footerHeight - titleHeight - statusBarHeight - headerHeight;
                                    }
                                    endExtHeight = footerHeight;
                                    if(endExtView != null){
                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)endExtView.getLayoutParams();
                                        layoutParams.height = endExtHeight;
                                        endExtView.setLayoutParams(layoutParams);
                                    }

                                    if (recyclerView != null && recyclerView.getViewTreeObserver() != null) {
                                        // removeOnGlobalLayoutListener exists from API 16; older
                                        // versions need the deprecated
                                        // removeGlobalOnLayoutListener.
                                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                                            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        }else{
                                            recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }
        },1000);
    }

    /**
     * Reads the platform's status_bar_height dimension by name and returns 0 when that resource is
     * not found.
     */
    public int getStatusBarHeight(Context context){
        int height = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId > 0){
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }
}
