/*
 * Builds one SpannableString over the text and adds a colour span for each match, scanning each
 * word left to right on its own.
 */
package com.yy.knowledge.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * Colours every occurrence of the search words in a text, ignoring case.
 */
public class TextHighlighter {
    private static final int HIGHLIGHT_COLOR = 0xffffba00;

    /**
     * Null or blank words are skipped; each word is matched after trimming.
     */
    public static CharSequence highlight(String text, String[] words) {
        SpannableString result = new SpannableString(text);
        for (String word : words) {
            if (word == null || word.trim().length() == 0) {
                continue;
            }
            String w = word.trim();
            int i = 0;
            // Tries a case-insensitive regionMatches at each index, stopping once the word no
            // longer fits in the rest of the text.
            while (i + w.length() <= text.length()) {
                if (text.regionMatches(true, i, w, 0, w.length())) {
                    result.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), i, i + w.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Jumps past a match, so one word's matches never overlap: "aaa" with "aa"
                    // colours only the first two letters. Different words may still overlap, each
                    // with its own span.
                    i += w.length();
                } else {
                    i++;
                }
            }
        }
        return result;
    }
}
