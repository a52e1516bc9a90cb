/*
 * Shows one guide section as a vertical block: a name, a "follow all" checkbox and a horizontal
 * author list, and keeps the box and each author's checked flag in step. setData wraps the
 * section's items and hands that list to the author adapter, so row toggles and the box both act
 * on the same CheckableColumnItem objects. Wherever the code itself sets the box, its listener is
 * detached first, so those updates do not reset every author's flag.
 */
package com.yy.knowledge.ui.main.guide;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.yy.knowledge.JS.ColumnWrap;
import com.yy.knowledge.JS.ColumnWrapItem;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.main.guide.data.CheckableColumnItem;

import java.util.ArrayList;

public class GuideItemView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.author_recycler_view)
    public RecyclerView authorRv;
    private Unbinder unbinder;
    @BindView(R.id.section_follow_all_cb)
    public CheckBox sectionFollowAllCB;
    @BindView(R.id.section_name_tv)
    public TextView sectionNameTv;
    /**
     * Null until setData gets a non-null section; while null, both item getters return empty
     * lists.
     */
    private ArrayList<CheckableColumnItem> items = null;

    public GuideItemView(Context context) {
        super(context);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.guide_item, this);
        setOrientation(VERTICAL);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unbinding nulls the bound view fields; they are bound again on attach or in setData.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinds only after a detach cleared the bindings, so one Unbinder is held at a time.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    public void setData(ColumnWrap section) {
        // setData can run after a detach has nulled the fields, so they are bound here first.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
        if (section != null) {
            // A fresh list on each call; every flag starts from that author's relation.
            items = CheckableColumnItem.wrapItems(section.vColumnItems);
            sectionNameTv.setText(section.sColumnName);
            // Empty section: 0 == 0, so "follow all" starts checked. The listener is cleared before
            // this and attached again only after, so setChecked does not overwrite every item.
            sectionFollowAllCB.setOnCheckedChangeListener(null);
            sectionFollowAllCB.setChecked(getCheckedItems().size() == items.size());
            sectionFollowAllCB.setOnCheckedChangeListener(this);
            // The layout manager and adapter are made once. Later calls only swap the adapter's
            // data and keep the one listener that routes row toggles to onItemCheckChanged.
            if (authorRv.getAdapter() == null) {
                authorRv.setLayoutManager(new LinearLayoutManager(authorRv.getContext(),
                        LinearLayoutManager.HORIZONTAL, false));
                GuideAuthorAdapter authorAdapter = new GuideAuthorAdapter(items);
                authorAdapter.setListener(new GuideAuthorAdapter.OnItemCheckChangedListener() {
                    @Override
                    public void onItemCheckChanged(View view, boolean checked) {
                        GuideItemView.this.onItemCheckChanged(view, checked);
                    }
                });
                authorRv.setAdapter(authorAdapter);
            } else {
                ((GuideAuthorAdapter) authorRv.getAdapter()).setNewData(items);
            }
        }
    }

    /**
     * Recomputes the box after one row toggles. It is checked only if this toggle was a check and
     * all items are now checked, e.g. 3 of 3; any uncheck clears it. Detaching the listener keeps
     * setChecked from rewriting every item's flag.
     */
    private void onItemCheckChanged(View view, boolean checked) {
        sectionFollowAllCB.setOnCheckedChangeListener(null);
        if (checked && getCheckedItems().size() == items.size()) {
            sectionFollowAllCB.setChecked(true);
        } else {
            sectionFollowAllCB.setChecked(false);
        }
        sectionFollowAllCB.setOnCheckedChangeListener(this);
    }

    /**
     * 获取被选中项
     */
    public ArrayList<ColumnWrapItem> getCheckedItems() {
        ArrayList<ColumnWrapItem> checkedItems = new ArrayList<>();
        if (items != null) {
            for (int i = 0, length = items.size(); i < length; ++i) {
                CheckableColumnItem item = items.get(i);
                if (item != null && item.checked) {
                    checkedItems.add(item.item);
                }
            }
        }
        return checkedItems;
    }

    /**
     * 获取未被选中项
     */
    public ArrayList<ColumnWrapItem> getUnCheckedItems() {
        // Mirror of getCheckedItems: it skips null wrappers, so the two lists together hold each
        // non-null wrapper's item once.
        ArrayList<ColumnWrapItem> checkedItems = new ArrayList<>();
        if (items != null) {
            for (int i = 0, length = items.size(); i < length; ++i) {
                CheckableColumnItem item = items.get(i);
                if (item != null && !item.checked) {
                    checkedItems.add(item.item);
                }
            }
        }
        return checkedItems;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Sets every item's flag to the box's state and redraws all rows; with no items nothing
        // happens.
        if (items != null && items.size() > 0) {
            for (CheckableColumnItem item : items) {
                item.checked = isChecked;
            }
            if (authorRv.getAdapter() != null) {
                authorRv.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
