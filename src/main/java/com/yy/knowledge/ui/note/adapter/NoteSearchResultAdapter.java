/*
 * Shows note search results, highlighting keywords in each title. setHighlights sorts the keywords
 * into a shared ordered set, and each row binding hands that set to the view holder, which draws
 * the highlighted title.
 */
package com.yy.knowledge.ui.note.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yy.knowledge.JS.NoteWrap;
import com.yy.knowledge.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class NoteSearchResultAdapter extends BaseQuickAdapter<NoteWrap, NoteSearchResultViewHolder> {
    /**
     * Keeps the sorted order and drops duplicates; it is refilled on each setHighlights call.
     */
    private Set<String> highlights = new LinkedHashSet();

    public NoteSearchResultAdapter() {
        super(R.layout.note_search_result);
    }

    public void setHighlights(List<String> highlights) {
        // A null or empty list leaves no keywords, so titles appear unhighlighted.
        this.highlights.clear();
        if (highlights != null && highlights.size() > 0) {
            // Nulls go last; other strings are ordered by trimmed length, shortest first.
            Collections.sort(highlights, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    String o1 = (String) lhs;
                    String o2 = (String) rhs;
                    if (o1 == null && o2 == null) {
                        return 0;
                    }
                    if (o1 != null && o2 == null) {
                        return -1;
                    }
                    if (o1 == null && o2 != null) {
                        return 1;
                    }
                    if (o1.equals(o2)) {
                        return 0;
                    }
                    // Different strings whose trimmed lengths match compare as 0, and the sort
                    // keeps such strings in their incoming order.
                    return Integer.compare(o1.trim().length(), o2.trim().length());
                }
            });
            int size = highlights.size();
            for (int i = 0; i < size; i++) {
                // The set skips duplicates, so only the first copy of a repeated keyword stays, at
                // the place it sorted to.
                this.highlights.add(highlights.get(i));
            }
        }
    }

    @Override
    protected void convert(NoteSearchResultViewHolder helper, NoteWrap item) {
        convertNote(helper, item);
    }

    protected void convertNote(NoteSearchResultViewHolder holder, NoteWrap noteWrap) {
        // The current keyword set is passed on every bind, so rows bound after a setHighlights
        // call use the new keywords.
        holder.setHighlightStringSet(this.highlights);
        holder.bindData(noteWrap);
    }
}
