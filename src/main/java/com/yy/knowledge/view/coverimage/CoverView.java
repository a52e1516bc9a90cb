/*
 * Lays out one row of equal square image views that overlap by a fixed amount, showing only as
 * many items as fit the measured width. setData creates or reuses one image view per item through
 * the adapter, onMeasure picks the visible prefix of the data, and onLayout binds each visible
 * item to a child and positions it. The adapter has to be set before setData, because without it
 * no views are created.
 */
package com.yy.knowledge.view.coverimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yy.knowledge.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CoverView<T> extends ViewGroup {

    private List<T> data;
    private CoverAdapter<T> adapter;
    private int overlap = 0;
    private int count = 0;
    private List<T> visibleItems = new ArrayList<T>();
    private List<ImageView> imageViews = new ArrayList<>();
    private int itemSize;
    private int direction;
    public CoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CoverView);
        // Attributes are read by index: overlap, item size (default 50px) and direction. An
        // overlap not smaller than the size is reset to 0, which keeps the step itemSize - overlap
        // in onMeasure positive.
        overlap =(int) typedArray.getDimension(0, 0);
        itemSize =(int) typedArray.getDimension(1, 50);
        direction = typedArray.getInt(2, 0);
        if (overlap >= itemSize) {
            overlap = 0;
        }
        typedArray.recycle();
    }

    public CoverView(Context context) {
        this(context, null);
    }

    public CoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (data == null || data.isEmpty()) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            return ;
        }
        //计算最多可以显示的头像个数
        int withProvided = MeasureSpec.getSize(widthMeasureSpec);
        int availableSize = withProvided - getPaddingRight() - getPaddingLeft() - overlap;
        // Each item after the first adds itemSize - overlap, so n items need overlap + n * step;
        // with width 300, no padding, size 50 and overlap 10, (300 - 10) / 40 gives 7 items.
        int maxCount = availableSize / (itemSize - overlap);
        visibleItems.clear();
        if (maxCount < data.size()) {
            for (int i = 0; i < maxCount; i ++) {
                visibleItems.add(data.get(i));
            }
        } else  {
            visibleItems.addAll(data);
        }
        count = visibleItems.size();

        // Height is one item plus vertical padding, and the width is taken from the spec as given.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), itemSize + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean b, int i, int i2, int i3, int i4) {
        if (visibleItems == null || adapter == null) {
            return ;
        }
        List<T> items = visibleItems;
        if (direction == 1) {
            // Reverses a copy of visibleItems, so a layout without a re-measure keeps the same
            // order.
            items = new ArrayList<T>(visibleItems);
            Collections.reverse(items);
        }
        for (int k = 0; k < count; k++) {
            ImageView child = (ImageView) getChildAt(k);
            adapter.bindView(getContext(), child, items.get(k));
            int left;
            // With direction 1, child k holds the reversed item and goes to slot count - k - 1, so
            // each item keeps its slot but the child order flips. Later children draw on top, so
            // left items then cover right ones.
            if (direction == 1) {
                left = getPaddingLeft() + (itemSize - overlap) * (count - k - 1);
            }else {
                left = getPaddingLeft() + (itemSize - overlap) * k;
            }
            int right = left + itemSize;
            int top = getPaddingTop();
            int bottom = top + itemSize;
            child.layout(left, top, right, bottom);
        }

    }

    public void setData(List<T> data) {
        // Null or empty data only hides the view and keeps the earlier data and children.
        if (data == null || data.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.data = data;
        // Children are removed before being re-added so the cached views have no parent;
        // requestLayout then re-runs measure, which refreshes the visible items.
        removeAllViews();
        for (int k = 0; k < this.data.size(); k++) {
            ImageView child = obtainImageView(k);
            if (child == null) {
                return;
            }
            addView(child, generateDefaultLayoutParams());
        }
        requestLayout();
    }

    /**
     * Reuses the cached view at index k, or creates and caches a new one, so the cache only grows;
     * returns null when no adapter is set.
     */
    private ImageView obtainImageView(int k) {
        ImageView child;
        if (k < imageViews.size()) {
            child = imageViews.get(k);
        } else {
            if (adapter != null) {
                child = adapter.createView(getContext());
            } else {
                return null;
            }
            imageViews.add(child);
        }
        return child;
    }

    public void setAdapter(CoverAdapter<T> adapter) {
        this.adapter = adapter;
    }
}
