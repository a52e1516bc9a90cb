/*
 * A rotating notice strip built on ViewFlipper. It holds a set of child views and moves to the
 * next one every flipInterval ms, using marquee in and out animations. Children come either from
 * setViews, which also links item clicks to an OnItemClickListener, or from setAdapter, which
 * builds one view per HotCommentAdapter item. Both replace the current children, and setAdapter
 * starts flipping only when there are at least two items.
 */
package com.yy.knowledge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.yy.knowledge.R;
import com.yy.knowledge.ui.main.moment.view.HotCommentAdapter;

import java.util.List;

/**
 * 滚动通知ViewFlipper，可以多用途使用。
 */
public class SliderLinearLayoutView extends ViewFlipper {

    private Context context;

    /**
     * When true, animationDuration (in ms) replaces the durations defined in the anim resources.
     * initView reads it before any setter could change it.
     */
    private boolean customDuration = false;
    /**
     * The delay between flips, in milliseconds. setLatencyTime changes the flipper's interval but
     * not this field.
     */
    private int flipInterval = 4000;
    private int animationDuration = 500;

    private HotCommentAdapter adapter;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View item);
    }

    public SliderLinearLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        setFlipInterval(flipInterval);

        // Add in-animation
        final Animation anim_in = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_in);
        if (customDuration) {
            anim_in.setDuration(animationDuration);
        }
        setInAnimation(anim_in);

        // Add out-animation
        final Animation anim_out = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_out);
        if (customDuration) {
            anim_out.setDuration(animationDuration);
        }
        setOutAnimation(anim_out);
    }

    /**
     * Set Latency Time(millis)
     *
     * @param milli
     */
    void setLatencyTime(int milli) {
        setFlipInterval(milli);
    }

    /**
     * A null or empty list leaves the current children and flipping state as they are.
     */
    public void setViews(final List<View> views) {
        if (views == null || views.size() == 0)
            return;
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            // A final copy of the index, so each click listener reports its own position.
            final int position = i;
            views.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, views.get(position));
                    }

                }
            });
            // A view that already has a parent cannot be added here, so the old parent is emptied
            // first. This removes every child of that parent, not just this view.
            ViewGroup viewGroup = (ViewGroup) views.get(i).getParent();
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
            addView(views.get(i));
        }

        // Flipping starts even when the list holds only one view.
        startFlipping();
    }

    /**
     * A null or empty adapter is ignored and the current children stay. Each view is built with no
     * convertView and a null parent.
     */
    public void setAdapter(HotCommentAdapter adapter) {
        if (adapter != null && adapter.getCount() >= 1) {
            this.adapter = adapter;
            removeAllViews();
            // A single item is shown without calling startFlipping, but any flipping started
            // earlier is not stopped.
            if (adapter.getCount() == 1) {
                addView(adapter.getView(0, null, null));
            } else {
                for (int i = 0; i < adapter.getCount(); i++) {
                    addView(adapter.getView(i, null, null));
                }
                startFlipping();
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
