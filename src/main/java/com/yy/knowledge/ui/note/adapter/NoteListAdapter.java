/*
 * Binds note list items to the community item layout, filling each row with the note title, a
 * relative post time and the author's nickname, and leaving a field empty when its data is
 * missing.
 */
package com.yy.knowledge.ui.note.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yy.knowledge.JS.NoteWrap;
import com.yy.knowledge.R;
import com.yy.knowledge.utils.DateUtil;
import com.yy.knowledge.utils.StringUtils;

public class NoteListAdapter extends BaseQuickAdapter {
    public NoteListAdapter() {
        super(R.layout.kv_note_community_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items are cast to NoteWrap, so an item of any other type makes this throw.
        convertNote(helper, (NoteWrap) item);
    }

    protected void convertNote(BaseViewHolder helper, NoteWrap item) {
        if (item == null || item.tNote == null) {
            helper.setText(R.id.note_title_tv, "");
            helper.setText(R.id.time, "");
        } else {
            // A blank title, such as "   ", is shown as an empty string.
            helper.setText(R.id.note_title_tv, StringUtils.isBlank((CharSequence) item.tNote.sTitle) ? "" : item.tNote.sTitle);
            // The post time is multiplied by 1000 so that seconds become milliseconds. It is
            // widened to long first: an int value of 3,000,000 times 1000 gives 3,000,000,000,
            // which is past the int maximum of 2,147,483,647.
            helper.setText(R.id.time, DateUtil.formatRelativeTime(((long) item.tNote.iPostTime) * 1000));
        }
        if (item == null || item.tUserProfile == null || item.tUserProfile.tUserBase == null) {
            helper.setText(R.id.username, "");
        } else {
            helper.setText(R.id.username, StringUtils.isBlank((CharSequence) item.tUserProfile.tUserBase.sNickName) ? "" : item.tUserProfile.tUserBase.sNickName);
        }
    }
}
