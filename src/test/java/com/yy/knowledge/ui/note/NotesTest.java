/*
 * These tests cover the note screens: the community list, upload and note search, each started
 * directly with Robolectric. Community taps are checked through the intents the activity starts: a
 * note opens a view intent for its page, the search entry opens NoteSearchActivity, and upload
 * goes through login first. Upload is checked by counting "postNote" reports in the store before
 * and after, so only a submit that has a title adds one.
 */
package com.yy.knowledge.ui.note;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Store;

import static com.yy.knowledge.StandIns.textView;
import static com.yy.knowledge.StandIns.started;
import static com.yy.knowledge.StandIns.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nothing in the app opens NoteCommunityActivity; it is tested as a screen of its own. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    @Test
    public void communityListsTheNotesOpensOneAndLeadsToSearchAndUpload() {
        StandIns.start();
        NoteCommunityActivity community = Robolectric.buildActivity(NoteCommunityActivity.class).setup().get();
        View root = community.getWindow().getDecorView();
        StandIns.await(() -> textView(root, "新人必读：社区公约") != null);
        assertNotNull(textView(root, "如何拍出清晰的讲解视频"));
        // The author name is found under the same parent row as the title, which ties the name to
        // that note.
        assertEquals("知识君", ((TextView) ((View) textView(root, "新人必读：社区公约").getParent())
                .findViewById(R.id.username)).getText().toString());

        ((View) textView(root, "新人必读：社区公约").getParent()).performClick();
        // getNextStartedActivity removes the intent it returns, so the later started() checks see
        // only newer intents.
        Intent view = shadowOf(community).getNextStartedActivity();
        assertEquals("http://127.0.0.1:18780/page/note/1", view.getDataString());

        community.findViewById(R.id.search_entry_view).performClick();
        assertNotNull(started(community, NoteSearchActivity.class));

        // a guest goes to login first; once logged in the upload screen follows
        StandIns.settle(50);
        community.findViewById(R.id.actionbar_note_upload_tv).performClick();
        assertNotNull(started(community, LoginActivity.class));
        // After login the upload screen starts with no second tap, so the pending upload action
        // resumes.
        logIn("13800000004");
        StandIns.await(() -> started(community, NoteUploadActivity.class) != null);
    }

    @Test
    public void uploadSendsTheNoteAndClosesButAsksForAMissingTitle() {
        Store store = StandIns.start();
        logIn("13800000004");
        NoteUploadActivity upload = Robolectric.buildActivity(NoteUploadActivity.class).setup().get();
        // The count is taken as a baseline because the store may already hold reports.
        int sent = store.reports("postNote").size();
        ((EditText) upload.findViewById(R.id.url_et)).setText("http://127.0.0.1:18780/page/note/9");
        // The URL is filled but the title is not, so the submit is refused with a toast and no
        // report is sent.
        upload.findViewById(R.id.ok_btn).performClick();
        StandIns.settle(300);
        assertEquals("请输入笔记标题", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, store.reports("postNote").size());

        ((EditText) upload.findViewById(R.id.title_et)).setText("我的第一篇笔记");
        upload.findViewById(R.id.ok_btn).performClick();
        // A successful submit finishes the screen, and exactly one report is added.
        StandIns.await(upload::isFinishing);
        assertEquals(sent + 1, store.reports("postNote").size());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noteSearchFindsNotesWithTheWordsHighlighted() {
        StandIns.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NoteSearchActivity.start(from);
        NoteSearchActivity search = Robolectric.buildActivity(NoteSearchActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.keyword_et)).setText("视频");
        search.findViewById(R.id.search_btn).performClick();
        RecyclerView list = search.findViewById(R.id.recycler_view);
        StandIns.await(() -> textView(list, "如何拍出清晰的讲解视频") != null);
        CharSequence title = textView(list, "如何拍出清晰的讲解视频").getText();
        // In "如何拍出清晰的讲解视频", "视" is at index 9, the first character of the keyword "视频", so a span
        // must cover it.
        assertTrue(((Spanned) title).getSpans(9, 10, ForegroundColorSpan.class).length > 0);
        List<?> found = search.noteAdapter.getData();
        // Only a lower bound is checked, because other notes may also match.
        assertTrue(found.size() >= 1);
    }
}
