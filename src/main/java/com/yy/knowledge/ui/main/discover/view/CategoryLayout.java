/*
 * Renders a horizontal row of category icons with names and passes taps to a listener. Setting the
 * list rebuilds the row at once through populate. populate reuses item views cached by position in
 * a SparseArray and reads their children through ItemHolder's tag cache. The row hides itself when
 * there are no entries. The listener is read at tap time, so it may be set before or after the
 * list.
 */
package com.yy.knowledge.ui.main.discover.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.common.utils.DisplayUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yy.knowledge.JS.CategoryWrap;
import com.yy.knowledge.R;
import com.yy.knowledge.image.ImageLoadHelper;
import com.yy.knowledge.utils.StringUtils;

import java.util.ArrayList;

/**
 * 发现tab的领域favorite view
 */
public class CategoryLayout extends LinearLayout {
    private Context mContext;

    private ArrayList<CategoryWrap> categoryWrapList;
    /**
     * Item holders keyed by list position. They are kept across rebuilds, so later lists reuse the
     * inflated views instead of inflating again.
     */
    private SparseArray<ItemHolder> viewHolders = new SparseArray<>();

    private OnItemClickListener onItemClickListener;

    public CategoryLayout(Context context) {
        super(context);
        init(context);
    }

    public CategoryLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CategoryLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(HORIZONTAL);
    }

    public ArrayList<CategoryWrap> getCategoryWrapList() {
        return categoryWrapList;
    }

    /**
     * Stores the list by reference and rebuilds at once. A null list counts as zero items and
     * hides the layout.
     */
    public void setCategoryWrapList(ArrayList<CategoryWrap> categoryWrapList) {
        this.categoryWrapList = categoryWrapList;
        populate();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void populate() {
        final int dataCount;
        // Old children are removed first, so a reused holder's view never already has a parent
        // when it is added again.
        removeAllViews();
        dataCount = getCount();
        setVisibility(dataCount <= 0 ? GONE : VISIBLE);
        for (int i = 0; i < dataCount; i++) {
            final CategoryWrap categoryWrap = getCategoryWrap(i);
            final int index = i;
            if (categoryWrap == null) {
                // Null entries add no view, but their position still counts, so later items keep
                // their list index for the click callback.
                continue;
            }
            ItemHolder holder = viewHolders.get(index);
            if (holder == null) {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.kv_discover_category_icon_item_layout, null, false);
                holder = new ItemHolder(itemView);
                viewHolders.put(index, holder);
            }

            SimpleDraweeView iconIv = holder.findViewFromCache(R.id.user_avatar_sdv);
            TextView nameView = holder.findViewFromCache(R.id.user_name);

            //图片加载
            ImageLoadHelper.load(categoryWrap.sUrl, iconIv);

            //name
            String name = (!StringUtils.isBlank(categoryWrap.sName))? categoryWrap.sName : "";
            nameView.setText(name);

            //添加点击监听事件
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(v, index, categoryWrap);
                    }
                }
            });

            //add
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, DisplayUtils.dipToPx(mContext, 102.0F));
            // Width 0 with weight 1 splits the row evenly: four categories each get a quarter of
            // the width, all 102 dp tall.
            params.weight = 1;
            addView(holder.itemView, params);
        }

        //drop cached holders beyond the current data size
        if (viewHolders.size() > dataCount) {
            viewHolders.removeAtRange(dataCount, viewHolders.size() - dataCount);
        }
    }

    public int getCount() {
        return null != categoryWrapList ? categoryWrapList.size() : 0;
    }

    public CategoryWrap getCategoryWrap(int index) {
        // Returns null for an index outside the list rather than throwing.
        return (index >= 0 && index < categoryWrapList.size()) ? categoryWrapList.get(index) : null;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int index, CategoryWrap data);
    }
}
