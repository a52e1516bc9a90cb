/*
 * Builds a title bar in code from four parts: a centred single-line title, a back icon on the left
 * that finishes the host Activity, a thin bottom divider and a full-size overlay that starts
 * hidden. Every constructor goes through initView, so the children are always added in the same
 * order. The overlay is added last and draws above the rest, so when it is shown it covers the
 * whole bar and can take clicks. The public methods change the title, hide the divider and switch
 * the overlay on or off.
 */
package com.yy.knowledge.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.common.utils.DensityUtils;
import com.duowan.common.utils.DisplayUtils;
import com.yy.knowledge.R;

/**
 * Descripton:统一处理ActionBar
 */
public class NorActionbar extends RelativeLayout {

    /**
     * 左侧的view
     */
    private View leftView;

    /**
     * 显示的标题内容 文本
     */
    private TextView titleView;

    private View rightView;

    /**
     * 底部线
     */
    private View dividerView;

    /**
     * 覆盖整个标题栏的遮罩层
     */
    private View overlayView;

    public NorActionbar(Context context) {
        super(context);
        initView(context, null);
    }

    public NorActionbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public NorActionbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(final Context context, AttributeSet attrs) {
        titleView = new TextView(context);
        titleView.setTextColor(getResources().getColor(R.color.actionbar_title_color));
        titleView.setLines(1);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleLP = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLP.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);
        int padding10 = getResources().getDimensionPixelOffset(R.dimen.app_10dp);
        // The 20dp padding on each side and the 40dp margins keep the centred title clear of the
        // back icon, and long titles are cut with an ellipsis at the end.
        titleView.setPadding(padding10 * 2, 0, padding10 * 2, 0);
        titleLP.leftMargin = DisplayUtils.dipToPx(context, 40f);
        titleLP.rightMargin = DisplayUtils.dipToPx(context, 40f);
        addView(titleView, titleLP);


        ImageView imgView = new ImageView(context);
        imgView.setBackgroundResource(R.drawable.kv_icon_bg_selector);
        imgView.setImageResource(R.drawable.actionbar_return_ic_selector);
        imgView.setScaleType(ImageView.ScaleType.CENTER);
        int actionBarHeight = getResources().getDimensionPixelOffset(R.dimen.app_actionbar_height);
        // The square icon is as tall as the action bar. ALIGN_PARENT_LEFT fixes it horizontally,
        // and CENTER_IN_PARENT then only centres it vertically.
        LayoutParams imgViewLP = new LayoutParams(actionBarHeight, actionBarHeight);
        imgViewLP.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        imgViewLP.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);
        imgViewLP.leftMargin = (int) DensityUtils.dipToPxFloat(context, 10f);
        imgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back works only when the view was built with an Activity context; with any other
                // context the icon does nothing on click.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        addView(imgView, imgViewLP);

        // Kept so getLeftView can return it, letting callers change the icon or its listener.
        leftView = imgView;
        setBackgroundResource(R.color.colorActionbar);
        dividerView = new View(context);
        dividerView.setBackgroundColor(getResources().getColor(R.color.actionbar_divider_color));
        // The divider is 2 raw pixels tall, not 2dp, and sits on the bottom edge.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(dividerView, lp);

        overlayView = new View(context);
        overlayView.setBackgroundResource(R.color.common_pressed);
        overlayView.setVisibility(View.GONE);
        // -1 is MATCH_PARENT in both directions, so the overlay covers the whole bar.
        addView(overlayView, new LayoutParams(-1, -1));
    }

    public void hideDivider() {
        if (dividerView != null) {
            dividerView.setVisibility(View.GONE);
        }
    }

    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitle(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    public void setTitleTextColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    public TextView getTitleTv() {
        return titleView;
    }

    public View getLeftView() {
        return leftView;
    }

    public View getRightView() {
        return rightView;
    }

    /**
     * Unlike the title setters, these have no null check. overlayView is always created in
     * initView, which every constructor calls.
     */
    public void setOverlayViewOnClickListener(OnClickListener listener) {
        this.overlayView.setOnClickListener(listener);
    }

    public void setOverlayVisibility(boolean visible) {
        if (visible) {
            this.overlayView.setVisibility(VISIBLE);
        } else {
            this.overlayView.setVisibility(GONE);
        }
    }
}
