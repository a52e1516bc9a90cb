/*
 * Binds search result Moment items to the search_result row layout and gives every row the same
 * set of words to highlight. setHighlightWords rebuilds that set from a list sorted by trimmed
 * length, shortest first. Each later bind hands the set to the view holder before its data, so a
 * new word list reaches only rows bound after the call.
 */
package com.yy.knowledge.ui.main.search;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yy.knowledge.JS.Moment;
import com.yy.knowledge.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SearchResultAdapter extends BaseQuickAdapter<Moment,SearchResultViewHolder> {

    /**
     * Insertion-ordered, so words keep the sorted order, and duplicates collapse to their first
     * entry. The same set object is passed to every holder, and it is cleared and refilled in
     * place rather than replaced.
     */
    private Set<String> highlightWords = new LinkedHashSet<>();

    public SearchResultAdapter() {
        super(R.layout.search_result);
    }

    @Override
    protected void convert(SearchResultViewHolder helper, Moment item) {
        bindItem(helper, item);
    }

    protected void bindItem(SearchResultViewHolder holder, Moment item) {
        // The set is handed over before bindData, so the row's data is bound with the current
        // highlight words already set.
        holder.setHighlightStringSet(highlightWords);
        holder.bindData(item);
    }


    public void setHighlightWords(List<String> highlightWords) {

        this.highlightWords.clear();
        // A null or empty list only clears the set.
        if (highlightWords != null && highlightWords.size() > 0) {
            // Sorts the caller's own list in place, ascending by trimmed length, with nulls last.
            // For example, ["java", " ai ", "go"] becomes [" ai ", "go", "java"]: the trimmed
            // lengths are 4, 2 and 2, and the stable sort keeps the tie in its original order.
            Collections.sort(highlightWords, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByLength((String) o1, (String) o2);
                }

                public int compareByLength(String s1, String s2) {
                    if (s1 == null && s2 == null) {
                        return 0;
                    }
                    if (s1 != null && s2 == null) {
                        return -1;
                    }

                    if (s1 == null) {
                        return 1;
                    }

                    if (s1.equals(s2)) {
                        return 0;
                    }

                    int l1 = s1.trim().length();
                    int l2 = s2.trim().length();
                    return Integer.compare(l1, l2);
                }
            });
            int count = highlightWords.size();
            for (int i = 0; i < count; i++) {
                this.highlightWords.add(highlightWords.get(i));
            }
        }
    }
}
