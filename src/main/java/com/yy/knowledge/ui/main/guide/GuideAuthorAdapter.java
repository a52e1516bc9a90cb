/*
 * Turns a list of checkable column items into rows of guide_author_item. Each row is bound through
 * GuideAuthorItemViewHolder, which gets two pixel paddings chosen by the row's position, plus the
 * shared check listener, on every bind.
 */
package com.yy.knowledge.ui.main.guide;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.duowan.openshare.util.DisplayUtils;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.main.guide.data.CheckableColumnItem;

import java.util.ArrayList;

class GuideAuthorAdapter extends BaseQuickAdapter<CheckableColumnItem, BaseViewHolder> {
    private final int edgePadding = DisplayUtils.dpToPx(15.0F);
    private final int innerPadding = DisplayUtils.dpToPx(10.0F);
    private OnItemCheckChangedListener listener;

    public GuideAuthorAdapter(ArrayList<CheckableColumnItem> items) {
        super(R.layout.guide_author_item, items);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new GuideAuthorItemViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder holder, CheckableColumnItem item) {
        bindItem((GuideAuthorItemViewHolder) holder, item);
    }

    protected void bindItem(GuideAuthorItemViewHolder holder, CheckableColumnItem item) {
        final int position = holder.getAdapterPosition();
        // Index of the last row. With three items, rows 0, 1 and 2 get (15dp, 0), (10dp, 0) and
        // (10dp, 15dp). A single item matches position 0 first, so it never gets the trailing
        // 15dp.
        final int size = getItemCount() - 1;
        if (position == 0) {
            holder.setData(item, edgePadding, 0);
        } else if (position == size) {
            holder.setData(item, innerPadding, edgePadding);
        } else {
            holder.setData(item, innerPadding, 0);
        }
        // Set on every bind, so a listener given to setListener later reaches only rows bound
        // after that.
        holder.setOnItemCheckChangedListener(listener);
    }

    public void setListener(OnItemCheckChangedListener listener) {
        this.listener = listener;
    }

    public interface OnItemCheckChangedListener {
        void onItemCheckChanged(View view, boolean checked);
    }
}
