/*
 * Places children left to right in rows and wraps to a new row when the running row width reaches
 * the view's width. onMeasure measures each child at its natural size, computes its rectangle and
 * saves it in childBounds. onLayout only replays those saved rectangles, so where a child goes
 * depends on a measure pass having run first.
 */
package com.yy.knowledge.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.yy.knowledge.R;

import java.util.Hashtable;

public class AutoNextLineLinearLayout extends LinearLayout {
    /**
     * Filled by onMeasure and read by onLayout; each pass replaces the entry for each child, and
     * entries are never cleared.
     */
    Hashtable<View, LayoutBounds> childBounds;
    /**
     * Row gap and in-row gap in pixels, read from styleable indexes 0 and 1, with defaults of 15dp
     * and 12dp.
     */
    int verticalSpacing = 0;
    int horizontalSpacing = 0;
    private Context context;

    public AutoNextLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        childBounds = new Hashtable<View, LayoutBounds>();
        initAttributes(context, attrs);
    }

    public AutoNextLineLinearLayout(Context context) {
        super(context);
        childBounds = new Hashtable<View, LayoutBounds>();
        initAttributes(context, null);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Set first because dpToPx, which computes the defaults below, reads this field.
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoNextLineLinearLayout);
        verticalSpacing = (int) a.getDimension(0, dpToPx(15.0F));
        horizontalSpacing = (int) a.getDimension(1, dpToPx(12.0F));
        a.recycle();
    }

    private class LayoutBounds {
        int top;
        int left;
        int bottom;
        int right;
    }

    private int currentTop;
    private int currentLeft;
    private int currentBottom;
    private int currentRight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int lastLineWidth = 0;
        int lastLineIndex = 0;
        int lastTopValue = 0;
        int lineMaxHeight = 0;
        currentTop = 0;
        currentLeft = 0;
        currentRight = 0;
        currentBottom = 0;
        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);
            // A spec of 0 is UNSPECIFIED with size 0, so the child reports its natural size
            // whatever its LayoutParams say.
            child.measure(0, 0);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (childWidth > width) {
                // A child wider than the view is measured again at an exact width of the view
                // width minus the gap minus one, with its height still unspecified.
                child.measure(MeasureSpec.makeMeasureSpec(width - horizontalSpacing - 1,
                        MeasureSpec.EXACTLY), 0);
                childWidth = child.getMeasuredWidth();
                childHeight = child.getMeasuredHeight();
            }

            // The running row width counts each child plus one trailing gap. With width 300, gap
            // 12 and children 100 wide the totals are 112, 224, then 336, so the third child
            // starts a new row.
            lastLineWidth += (childWidth + horizontalSpacing);
            LayoutBounds bounds = new LayoutBounds();
            currentLeft = getChildLeft(index - lastLineIndex, index);
            currentRight = currentLeft + child.getMeasuredWidth();

            // Row break: the child moves to left 0 and drops below by the tallest child of the
            // previous row plus vertical spacing.
            if (lastLineWidth >= width) {
                lastTopValue = currentTop;
                lastLineIndex = index;
                // The new row starts with this child's width alone, without its trailing gap.
                lastLineWidth = childWidth;

                currentTop = lastTopValue + lineMaxHeight + verticalSpacing;
                lineMaxHeight = 0;
                currentLeft = 0;
                currentRight = currentLeft + child.getMeasuredWidth();
            }
            lineMaxHeight = Math.max(lineMaxHeight, childHeight);
            currentBottom = currentTop + child.getMeasuredHeight();


            bounds.left = currentLeft;
            bounds.top = currentTop;
            bounds.right = currentRight;
            bounds.bottom = currentBottom;
            childBounds.put(child, bounds);
        }
        // The height is the bottom of the last child processed, or 0 with no children; the height
        // spec and bottom padding are not consulted.
        setMeasuredDimension(width, currentBottom);

    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new LinearLayout.LayoutParams(0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);
            // A child added since the last measure has no rectangle, so it is only logged and not
            // positioned.
            LayoutBounds bounds = childBounds.get(child);
            if (bounds != null) {
                child.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
            } else {
                Log.i("MyLayout", "error");
            }
        }
    }

    private int dpToPx(float dp) {
        // Rounds half up: 12dp at density 2.625 is 31.5, which becomes 32.
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    // Left edge of a child: padding plus the widths and spacing of the children before it on its row
    public int getChildLeft(int lastIndex, int index) {
        // lastIndex is the number of children before this one on its row, and the recursion steps
        // back one child per call. With left padding 8, gap 12 and widths 40 and 60,
        // getChildLeft(2, 2) = 8 + 40 + 12 + 60 + 12 = 132.
        if (lastIndex > 0) {
            int childLeft = getChildLeft(lastIndex - 1, index - 1);
            childLeft += getChildAt(index - 1).getMeasuredWidth();
            childLeft += horizontalSpacing;
            return childLeft;
        }
        return getPaddingLeft();
    }


}
