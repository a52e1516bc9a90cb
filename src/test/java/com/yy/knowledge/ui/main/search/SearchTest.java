/*
 * These tests drive the search screen under Robolectric: they open it with a server hint, type a
 * keyword, press search, then check the results list, paging and the recent-keyword chips. Each
 * test calls StandIns.start() first and waits on conditions through StandIns.await, because
 * results show up after the click rather than during it. The helpers open the screen through
 * SearchActivity.start, so the intent carries the hint the way a caller builds it. They also fire
 * the keyboard listener by reflection and read titles and highlight spans off the bound rows.
 */
package com.yy.knowledge.ui.main.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.utils.KeyboardUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchHighlightsTheWordsLoadsMoreAndKeepsTheKeywordUntilTheHistoryIsCleared() throws Exception {
        StandIns.start();
        // The hint passed here is not what gets searched, because the field is overwritten with
        // typed text before the click.
        SearchActivity search = open("黑洞");
        RecyclerView list = search.findViewById(R.id.recycler_view);

        ((EditText) search.findViewById(R.id.keyword_et)).setText("黑洞 的 一");
        // The typed keyword holds three space-separated words, and each is highlighted on its own,
        // so a title that contains only "的" must still show a span there.
        search.findViewById(R.id.search_btn).performClick();
        // The wait needs both the adapter data and bound title views, because data can arrive
        // before the RecyclerView has laid out any children.
        StandIns.await(() -> search.adapter.getData().size() > 0 && titles(list).size() > 0);
        // The first page size is recorded so that growth past it proves a second page was
        // appended.
        int firstPage = search.adapter.getData().size();
        for (TextView title : titles(list)) {
            String text = title.getText().toString();
            // Only titles containing "的" are checked, at its first occurrence; titles without it
            // are skipped rather than failed.
            if (text.contains("的")) {
                assertTrue(text, highlightedAt(title, text.indexOf("的")));
            }
        }

        // the next page comes when the list end is reached; 黑洞 is on it, highlighted too
        list.scrollToPosition(search.adapter.getItemCount() - 1);
        StandIns.await(() -> search.adapter.getData().size() > firstPage);
        // A second scroll to the new end is needed so the appended row gets bound as a view before
        // it is looked up.
        list.scrollToPosition(search.adapter.getData().size() - 1);
        StandIns.await(() -> title(list, "黑洞到底是什么？三分钟看懂") != null);
        // Index 0 is checked because this title begins with 黑洞, so the span must cover its first
        // character.
        assertTrue(highlightedAt(title(list, "黑洞到底是什么？三分钟看懂"), 0));

        // the keyword is kept: the next search screen shows it when the keyboard opens, until it is cleared
        SearchActivity again = open("黑洞");
        // The recent-keywords panel changes only when the keyboard listener fires, not when the
        // screen is created.
        keyboard(again, true);
        assertEquals(View.VISIBLE, again.findViewById(R.id.keyword_record_sclv).getVisibility());
        ViewGroup chips = again.findViewById(R.id.ll_recent_keywords_layout);
        // The whole typed string is kept as one chip; it is not split into its words.
        assertEquals("黑洞 的 一", ((TextView) chips.getChildAt(0)).getText().toString());
        again.findViewById(R.id.iv_delete_recent_keywords).performClick();
        assertEquals(0, chips.getChildCount());
        assertEquals(View.GONE, again.findViewById(R.id.tv_recent_text).getVisibility());
        // Closing and reopening the keyboard rebuilds the panel, which proves the clear reached
        // the stored history and did not only remove views.
        keyboard(again, false);
        keyboard(again, true);
        assertEquals(0, chips.getChildCount());
    }

    @Test
    public void anEmptyKeywordSearchesTheHintOrAsksForOneAndALongOneIsCut() throws Exception {
        StandIns.start();
        SearchActivity withHint = open("黑洞");
        // With an empty field the search button falls back to the hint, puts it into the field and
        // searches it.
        withHint.findViewById(R.id.search_btn).performClick();
        assertEquals("黑洞", ((EditText) withHint.findViewById(R.id.keyword_et)).getText().toString());
        StandIns.await(() -> withHint.adapter.getData().size() > 0);

        SearchActivity noHint = open(null);
        ((EditText) noHint.findViewById(R.id.keyword_et)).setText("   ");
        noHint.findViewById(R.id.search_btn).performClick();
        StandIns.settle(300);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        // No search ran, so the adapter stays empty.
        assertEquals(0, noHint.adapter.getData().size());
        keyboard(noHint, true);
        ViewGroup chips = noHint.findViewById(R.id.ll_recent_keywords_layout);
        // The only chip is the hint searched in the first half of the test, so the blank attempt
        // added nothing to the history.
        assertEquals(1, chips.getChildCount());
        assertEquals("黑洞", ((TextView) chips.getChildAt(0)).getText().toString());

        EditText input = noHint.findViewById(R.id.keyword_et);
        // Ten characters repeated five times makes 50, and "多" makes 51; the field keeps the first
        // 50 and drops the last one.
        input.setText("一二三四五六七八九十".repeat(5) + "多");
        assertEquals("一二三四五六七八九十".repeat(5), input.getText().toString());
    }

    /** Opens the search screen the way the discover tab does, with the server's hint. */
    private static SearchActivity open(String hint) {
        // A plain host activity is needed because SearchActivity.start takes a context, and its
        // shadow records the intent that was started.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.start(from, hint);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Building the screen from the recorded intent keeps the hint extra exactly as
        // SearchActivity.start wrote it.
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** What the screen's layout listener reports when the soft keyboard opens or closes. */
    private static void keyboard(SearchActivity search, boolean shown) throws Exception {
        // The private keyboardListener field is read by reflection because no real soft keyboard
        // opens under Robolectric to fire it.
        Field f = SearchActivity.class.getDeclaredField("keyboardListener");
        f.setAccessible(true);
        ((KeyboardUtils.KeyboardVisibilityListener) f.get(search)).onKeyboardVisibilityChanged(shown);
    }

    private static boolean highlightedAt(TextView view, int index) {
        CharSequence text = view.getText();
        // The result is false for plain text; it is true only when a ForegroundColorSpan covers
        // the single character at the index.
        return text instanceof Spanned
                && ((Spanned) text).getSpans(index, index + 1, ForegroundColorSpan.class).length > 0;
    }

    private static List<TextView> titles(RecyclerView list) {
        List<TextView> out = new ArrayList<>();
        // Only attached children are visited, so rows scrolled out of view are missing, and rows
        // without a title view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null) {
                out.add(title);
            }
        }
        return out;
    }

    /**
     * The match is on the exact full text and returns null while the row is not bound.
     */
    private static TextView title(RecyclerView list, String text) {
        for (TextView title : titles(list)) {
            if (text.equals(title.getText().toString())) {
                return title;
            }
        }
        return null;
    }
}
