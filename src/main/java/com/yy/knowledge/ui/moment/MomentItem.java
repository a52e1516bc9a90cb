/*
 * Wraps one adapter row for a multi-type list, holding a header, a moment or a comment.
 * getItemType packs the row kind into the high byte (0 for headers, 0x100 for moments, 0x1000 for
 * comments) and the subtype into the low byte, and getItemCategory masks the kind back out.
 */
package com.yy.knowledge.ui.moment;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.yy.knowledge.JS.Comment;
import com.yy.knowledge.ui.video.bean.KvMoment;

import java.util.ArrayList;

public class MomentItem implements MultiItemEntity {

    private int itemType = 0;

    /**
     * Returns null, not an empty list, for null or empty input; null entries are skipped, so [a,
     * null, b] gives two items.
     */
    public static ArrayList<MomentItem> fromMoments(ArrayList<KvMoment> kvMoments) {
        ArrayList<MomentItem> list = null;
        if (kvMoments != null && kvMoments.size() > 0) {
            list = new ArrayList<>();
            for (KvMoment momentItem : kvMoments) {
                if (momentItem != null) {
                    list.add(new MomentItem(momentItem));
                }
            }
        }
        return list;
    }

    public MomentItem() {
    }

    public MomentItem(HeaderInfo info) {
        header = info;
        // Type 0 gives headers category 0.
        itemType = 0;
    }

    public MomentItem(KvMoment kvMoment) {
        this.moment = kvMoment;
        if(kvMoment != null) {
            // moment item category in the high byte, moment type in the low byte
            this.itemType = kvMoment.itemType | 0x100;
        }
    }

    public MomentItem(Comment comment) {
        this.comment = comment;
        if(comment != null) {
            // comment item category in the high byte, comment type in the low byte
            this.itemType = comment.iCommentType | 0x1000;
        }
    }


    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Keeps only the high byte: a comment of type 2 is 0x1002, which masks to 0x1000.
     */
    public int getItemCategory(){
        return itemType & 0xFF00;
    }

    public KvMoment moment;
    public HeaderInfo header;
    public Comment comment;

    public static class HeaderInfo {
        public HeaderInfo(String t, int category) {
            text = t;
            type = category;
        }
        public String text;
        public int type;
    }
}
