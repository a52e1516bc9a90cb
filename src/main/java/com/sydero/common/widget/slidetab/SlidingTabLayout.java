/*
 * Keeps three things in step: tab views built from the adapter, the ViewPager's page, and an
 * indicator drawn on this view's canvas. setViewPager registers this as page listener and builds
 * the tabs; scroll callbacks then set currentTab and currentPositionOffset, which onDraw uses to
 * slide the indicator, while onPageSelected restyles the titles. titleViews and titleRightLayouts
 * run parallel to the tab children, index for index.
 */
package com.sydero.common.widget.slidetab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip bound to a ViewPager: one equal-width tab per page, titled by the adapter's page
 * titles, with an indicator line under the current tab that follows the pager's scrolling. Each
 * tab holds its title view and, right of it, an extra layout that is gone until a caller fills it.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /** setTextBold: titles never bold. */
    public static final int TEXT_BOLD_NONE = 0;
    /** setTextBold: only the current tab's title is bold. */
    public static final int TEXT_BOLD_WHEN_SELECT = 1;
    /** setTextBold: every title is bold. */
    public static final int TEXT_BOLD_BOTH = 2;

    /**
     * Title colors for the current and other tabs, and the indicator color, as opaque ARGB.
     */
    private static final int TEXT_SELECT_COLOR = 0xFF333333;
    private static final int TEXT_UNSELECT_COLOR = 0xFF999999;
    private static final int INDICATOR_COLOR = 0xFFFFBA00;

    private final LinearLayout tabsContainer;
    /**
     * Same index as the tab's child in tabsContainer; kept in step only by notifyDataSetChanged
     * and addTab.
     */
    private final List<TextView> titleViews = new ArrayList<TextView>();
    private final List<FrameLayout> titleRightLayouts = new ArrayList<FrameLayout>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager viewPager;
    private OnTabSelectListener listener;
    /**
     * Tab the indicator starts from; during a swipe it is the left page of the visible pair, not
     * necessarily the selected one.
     */
    private int currentTab;
    /**
     * Fraction from 0 toward 1 of the way from currentTab to the next tab.
     */
    private float currentPositionOffset;
    private float indicatorHeight;
    private int textBold = TEXT_BOLD_NONE;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Filling the viewport lets the weighted tabs share the full width when they fit.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp2px(2);
        indicatorPaint.setColor(INDICATOR_COLOR);
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager so it stops driving this strip; every call rebuilds the
        // tabs.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter: one per page, titled by getPageTitle.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        titleViews.clear();
        titleRightLayouts.clear();
        // With no pager or adapter the strip stays empty; tabs are rebuilt from scratch, so
        // anything a caller put into a right layout is discarded.
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title.toString());
        }
        // Read after the rebuild, so the indicator and title styles restart on the pager's page.
        currentTab = viewPager == null ? 0 : viewPager.getCurrentItem();
        updateTabSelection(currentTab);
    }

    private void addTab(final int position, String title) {
        RelativeLayout tabView = new RelativeLayout(getContext());

        TextView titleView = new TextView(getContext());
        // A generated id lets the right layout be placed RIGHT_OF the title inside the
        // RelativeLayout.
        titleView.setId(ViewCompat.generateViewId());
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tabView.addView(titleView, titleParams);

        FrameLayout rightLayout = new FrameLayout(getContext());
        rightLayout.setVisibility(GONE);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tabView.addView(rightLayout, rightParams);

        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the current tab leaves the pager alone; the listener still gets
                // onTabSelect, then onTabReselect.
                boolean reselect = viewPager != null && viewPager.getCurrentItem() == position;
                if (viewPager != null && !reselect) {
                    viewPager.setCurrentItem(position);
                }
                if (listener != null) {
                    listener.onTabSelect(position);
                    if (reselect) {
                        listener.onTabReselect(position);
                    }
                }
            }
        });

        // Width 0 with weight 1 gives every tab an equal share of the container width.
        tabsContainer.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        titleViews.add(titleView);
        titleRightLayouts.add(rightLayout);
    }

    public void setCurrentTab(int currentTab) {
        // Stored before moving the pager; the pager's scroll callbacks may overwrite currentTab as
        // it settles.
        this.currentTab = currentTab;
        if (viewPager != null) {
            viewPager.setCurrentItem(currentTab);
        }
        updateTabSelection(currentTab);
    }

    /**
     * Height of the indicator line in pixels; 0 hides it.
     */
    public void setIndicatorHeight(float indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    /**
     * One of TEXT_BOLD_NONE, TEXT_BOLD_WHEN_SELECT, TEXT_BOLD_BOTH.
     */
    public void setTextBold(int textBold) {
        this.textBold = textBold;
        updateTabSelection(currentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public TextView getTitleView(int position) {
        // Throws IndexOutOfBoundsException for a position with no tab, including before any
        // adapter is bound.
        return titleViews.get(position);
    }

    /**
     * The layout right of the tab's title, gone until the caller shows it.
     */
    public FrameLayout getTitleRightLayout(int position) {
        return titleRightLayouts.get(position);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < titleViews.size(); i++) {
            TextView titleView = titleViews.get(i);
            boolean selected = i == position;
            titleView.setTextColor(selected ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
            // With TEXT_BOLD_WHEN_SELECT only i == position is bold; a value other than the three
            // constants leaves every title plain.
            boolean bold = textBold == TEXT_BOLD_BOTH || (textBold == TEXT_BOLD_WHEN_SELECT && selected);
            titleView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page left of the visible pair, and positionOffset how far the next page
        // has scrolled in.
        currentTab = position;
        currentPositionOffset = positionOffset;
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Aims to keep the indicator about a third of the way in from the left: tab left plus
            // the swiped part of its width, less a third of the strip, clamped at 0. Tab left 300,
            // width 200, offset 0.5 and strip 600 scroll to 300 + 100 - 200 = 200.
            smoothScrollTo(Math.max(0, tab.getLeft() + (int) (positionOffset * tab.getWidth()) - getWidth() / 3), 0);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Only colors and typefaces change here; the indicator's place comes from onPageScrolled.
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        // No tab at the index, as in an empty strip, or a height of 0 or less draws nothing.
        if (tab == null || indicatorHeight <= 0) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentTab + 1);
        // Moves both edges toward the next tab; tabs spanning 0 to 200 and 200 to 400 at offset
        // 0.25 give edges 50 and 250.
        if (next != null && currentPositionOffset > 0) {
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        // Trims a quarter of the span from each side, so the line covers the middle half of the
        // tab along the bottom edge of this view.
        float inset = (right - left) / 4;
        int height = getHeight();
        canvas.drawRect(left + inset, height - indicatorHeight, right - inset, height, indicatorPaint);
    }

    private float dp2px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }
}
