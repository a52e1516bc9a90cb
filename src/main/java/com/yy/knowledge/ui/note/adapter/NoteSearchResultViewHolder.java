/*
 * Holds one search result row. After setHighlightStringSet takes a copy of the keywords, bindData
 * shows the note title with those keywords highlighted, or the plain title when there are no
 * keywords.
 */
package com.yy.knowledge.ui.note.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.yy.knowledge.JS.NoteWrap;
import com.yy.knowledge.R;
import com.yy.knowledge.utils.TextHighlighter;

import java.util.Set;

public class NoteSearchResultViewHolder extends BaseViewHolder {
    @BindView(R.id.title)
    public TextView titleTv;

    private String[] highlights;

    public NoteSearchResultViewHolder(View itemView) {
        super(itemView);
        // Fills titleTv from itemView.
        ButterKnife.bind(this, itemView);
    }

    public void bindData(NoteWrap note) {
        // A missing note, or a note with no tNote, clears the title.
        if (note == null || note.tNote == null) {
            this.titleTv.setText("");
        } else {
            this.titleTv.setText(getHighlightHtmlText(note.tNote.sTitle));
        }
    }

    public void setHighlightStringSet(Set<String> highlightStringSet) {
        if (highlightStringSet == null) {
            this.highlights = null;
        } else {
            // The set is copied into an array, so later changes to the set do not reach this
            // holder until it is set again.
            this.highlights = new String[highlightStringSet.size()];
            highlightStringSet.toArray(this.highlights);
        }
    }

    private CharSequence getHighlightHtmlText(String text) {
        // Highlighting is skipped for a null title, for no keywords, and for an empty keyword
        // array.
        if (text == null || this.highlights == null || this.highlights.length <= 0) {
            return text;
        }
        try {
            return TextHighlighter.highlight(text, this.highlights);
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
    }
}
