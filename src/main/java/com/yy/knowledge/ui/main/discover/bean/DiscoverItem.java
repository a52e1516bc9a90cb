/*
 * Wraps one DiscoverColumnData as an entry for a multi-type list adapter. Every instance reports
 * item type 1, set by both the field initializer and the constructor.
 */
package com.yy.knowledge.ui.main.discover.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class DiscoverItem implements MultiItemEntity, Serializable {
    private int itemType = 1;
    private DiscoverColumnData data;

    public DiscoverItem(DiscoverColumnData data) {
        this.itemType = 1;
        this.data = data;
    }


    @Override
    public int getItemType() {
        return itemType;
    }

    public DiscoverColumnData getData() {
        return data;
    }

}
