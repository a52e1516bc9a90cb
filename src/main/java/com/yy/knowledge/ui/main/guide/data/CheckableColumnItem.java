/*
 * Wraps a column item with a mutable checked flag taken from the author's relation code, and can
 * wrap a whole list in one step.
 */
package com.yy.knowledge.ui.main.guide.data;

import com.yy.knowledge.JS.ColumnWrapItem;

import java.util.ArrayList;

public class CheckableColumnItem {
    public boolean checked = false;
    public ColumnWrapItem item;

    public CheckableColumnItem(ColumnWrapItem item) {
        this.item = item;
        // Starts checked only for relation 1 or 3; a null item or profile starts unchecked.
        checked = item != null && item.tUserProfile != null
                && (item.tUserProfile.iRelation == 1 || item.tUserProfile.iRelation == 3);
    }

    public static ArrayList<CheckableColumnItem> wrapItems(ArrayList<ColumnWrapItem> items) {
        ArrayList<CheckableColumnItem> list = new ArrayList<>();
        // A null list gives an empty list; a null element still gets a wrapper, which starts
        // unchecked.
        if (items != null) {
            for (int i = 0, length = items.size(); i < length; ++i) {
                list.add(new CheckableColumnItem(items.get(i)));
            }
        }
        return list;
    }
}
