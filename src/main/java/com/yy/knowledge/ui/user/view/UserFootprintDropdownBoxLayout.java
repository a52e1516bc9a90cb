/*
 * Hosts a dropdown list of footprint categories above a cover view. The constructor inflates the
 * layout and gives the RecyclerView a linear layout manager, and setItemBean fills the list. Row
 * clicks are passed on by position to an ItemClickListener. Each row shows the category name and a
 * check icon styled by the item's checked flag, and the side padding from setItemPadding is read
 * when a row is bound.
 */
package com.yy.knowledge.ui.user.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.user.bean.UserActivityCategory;
import com.yy.knowledge.view.FixLinearLayoutManager;

import java.util.ArrayList;

public class UserFootprintDropdownBoxLayout extends RelativeLayout {
    private BaseRecyclerView recyclerView;
    private View coverView;

    private BaseQuickAdapter<UserActivityCategory, BaseViewHolder> adapter;
    private ArrayList<UserActivityCategory> categories;

    private ItemClickListener itemClickListener;

    public UserFootprintDropdownBoxLayout(Context context) {
        this(context, null);
    }

    public UserFootprintDropdownBoxLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserFootprintDropdownBoxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.kv_footprint_dropdown_layout, this);
        recyclerView = (BaseRecyclerView) findViewById(R.id.recycler_view);
        coverView = findViewById(R.id.cover_view);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(getContext()));
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * The cover view gets only this listener; none is attached by default.
     */
    public void setCoverViewClickListener(OnClickListener listener) {
        coverView.setOnClickListener(listener);
    }

    public void setItemBean(ArrayList<UserActivityCategory> categories) {
        this.categories = categories;
        // The adapter and its click forwarding are built on the first call only. Later calls just
        // swap the data with setNewData.
        if (adapter == null) {
            adapter = new FootprintAdapter();
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The listener field is read when the click happens, so setItemClickListener
                    // may be called before or after setItemBean. A null listener drops the click.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, position);
                    }
                }
            });
        }
        adapter.setNewData(categories);
    }

    private int leftPadding;
    private int rightPadding;

    /**
     * Values are pixels passed straight to View.setPadding. Rows already on screen keep their old
     * padding until they are bound again.
     */
    public void setItemPadding(int leftPadding, int rightPadding) {
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private class FootprintAdapter extends BaseQuickAdapter<UserActivityCategory, BaseViewHolder> {

        public FootprintAdapter() {
            super(R.layout.kv_footprint_list_item_layout);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, UserActivityCategory item) {
            bindItem(baseViewHolder, item);
        }

        protected void bindItem(BaseViewHolder helper, UserActivityCategory item) {
            // Vertical padding is always forced to 0 here.
            helper.getConvertView().setPadding(leftPadding, 0, rightPadding, 0);
            ((TextView)helper.getView(R.id.item_name_tv)).setTextColor(item.isChecked() ? Color.parseColor("#333333") : Color.parseColor("#aeaeae"));
            helper.setText(R.id.item_name_tv, item.getName());
            // Checked items get dark #333333 text and a visible check icon. Unchecked ones get
            // light gray #aeaeae text and the icon is GONE, so a rebound row never keeps the
            // previous item's look.
            helper.getView(R.id.item_iv).setVisibility(item.isChecked() ? VISIBLE : GONE);
        }
    }
}
