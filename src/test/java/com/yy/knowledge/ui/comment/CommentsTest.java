/*
 * Drives the comment screens end to end: the full list, a comment's thread and its reply input,
 * the long-press option bubble with copy, delete and report, picture taps, and paging. Before each
 * test the backend starts and a user logs in. The tests rely on seed data: moment 101 with top
 * comment 5001 and its replies 5002 and 5003. Helpers find rows by their text and scroll them into
 * view, then idle the main looper so the view is laid out before a click. row and listed read the
 * full list's adapter, while threadRow searches the thread's mListView. Results are checked both
 * on screen and in the Store returned by StandIns.start.
 */
package com.yy.knowledge.ui.comment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yy.knowledge.JS.Comment;
import com.yy.knowledge.JS.MomentDetailRsp;
import com.yy.knowledge.JS.PostCommentRsp;
import com.yy.knowledge.JS.PostMomentRsp;
import com.yy.knowledge.JS.ReportEvilReq;
import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.image.ImageBean;
import com.yy.knowledge.proto.MomentDetailRequest;
import com.yy.knowledge.proto.PostCommentFavorRequest;
import com.yy.knowledge.proto.PostCommentRequest;
import com.yy.knowledge.proto.PostMomentRequest;
import com.yy.knowledge.proto.RemoveCommentRequest;
import com.yy.knowledge.ui.moment.MomentDetailCommentAdapter;
import com.yy.knowledge.ui.moment.MomentItem;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.NavigationUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Store;

import static com.yy.knowledge.StandIns.toast;
import static com.yy.knowledge.StandIns.textView;
import static com.yy.knowledge.StandIns.started;
import static com.yy.knowledge.StandIns.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    private Store store;

    @Before
    public void logIn() {
        store = StandIns.start();
        StandIns.logIn("13800000004");
    }

    @Test
    public void theFullListShowsCommentsWithTheirRepliesAndSendsACommentTheMomentCounts() {
        // The count is read from the store before opening, so the +1 check does not depend on the
        // seed value.
        int before = store.moment(101).iCommentNum;
        CommentAllDetailActivity all = openAll(101);
        StandIns.await(() -> row(all, "讲得太清楚了，终于懂了") != null);
        View thread = row(all, "讲得太清楚了，终于懂了");
        // The preview line holds more text before the reply itself, so only its end is compared.
        assertTrue(((TextView) thread.findViewById(R.id.sub_comment_tv1)).getText().toString().endsWith("谢谢支持，下期讲白洞"));

        EditText input = all.findViewById(R.id.input_et);
        input.setText("解释得真好");
        all.findViewById(R.id.send_iv).performClick();
        // The wait reads the adapter's data, so it passes as soon as the comment is in the list,
        // whether or not its row is on screen.
        StandIns.await(() -> listed(all).contains("解释得真好"));
        assertEquals(before + 1, store.moment(101).iCommentNum);
        // After a successful send the input is cleared.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void anEmptyCommentIsRefusedAndNothingIsSent() {
        int before = store.moment(101).iCommentNum;
        CommentAllDetailActivity all = openAll(101);
        StandIns.await(() -> row(all, "讲得太清楚了，终于懂了") != null);
        EditText input = all.findViewById(R.id.input_et);
        View send = all.findViewById(R.id.send_iv);
        // Input of only spaces counts as empty, so the button is disabled. performClick still
        // reaches its click listener, which is why the refusal toast appears.
        input.setText("   ");
        assertFalse(send.isEnabled());
        send.performClick();
        assertEquals("评论内容不能为空!", toast());
        // Waiting briefly before reading the count confirms that no request went out late.
        StandIns.settle(300);
        assertEquals(before, store.moment(101).iCommentNum);
    }

    @Test
    public void tappingACommentOpensItsThreadWhereAReplyToAReplyIsSentAndCounted() {
        CommentAllDetailActivity all = openAll(101);
        StandIns.await(() -> row(all, "讲得太清楚了，终于懂了") != null);
        row(all, "讲得太清楚了，终于懂了").performClick();
        // Tapping the row starts CommentDetailActivity, which is built here from that recorded
        // Intent.
        CommentDetailActivity thread = Robolectric.buildActivity(CommentDetailActivity.class, started(all)).setup().get();
        StandIns.await(() -> threadRow(thread, "期待下一期") != null);
        int replies = store.comment(5001).iChildCommNum;
        // The header shows the store's child count followed by a fixed suffix.
        assertEquals(replies + " 条回复", headerCount(thread));

        // Tapping a reply retargets the input to that reply's author, as the hint then shows.
        threadRow(thread, "期待下一期").performClick();
        EditText input = thread.findViewById(R.id.input_et);
        assertEquals("回复 旅行的猫", input.getHint().toString());
        input.setText("我也期待");
        thread.findViewById(R.id.send_iv).performClick();
        StandIns.await(() -> threadRow(thread, "我也期待") != null);
        // The new reply is expected at count - 2, one position before the list's last item, and
        // its id is looked up in the store.
        Comment sent = store.comment(((Comment) thread.mListView.getItemAtPosition(thread.mListView.getCount() - 2)).lComId);
        assertEquals("我也期待", sent.sContent);
        // For a reply to a reply, the parent stays the top comment 5001, while the reply-to fields
        // point at reply 5003 and its author 1005.
        assertEquals(5001, sent.lParentCommId);
        assertEquals(5003, sent.lReplyToCommId);
        assertEquals(1005, sent.lReplyToUid);
        assertEquals(replies + 1, store.comment(5001).iChildCommNum);
        assertEquals((replies + 1) + " 条回复", headerCount(thread));
    }

    @Test
    public void tappingAReplyPreviewOpensTheThreadReadyToAnswerThatReply() {
        CommentAllDetailActivity all = openAll(101);
        StandIns.await(() -> row(all, "讲得太清楚了，终于懂了") != null);
        // Tapping the preview line, not the row, opens the thread aimed at that reply instead of
        // the top comment.
        row(all, "讲得太清楚了，终于懂了").findViewById(R.id.sub_comment_tv1).performClick();
        Intent intent = started(all);
        ParamComment param = (ParamComment) intent.getSerializableExtra("Extra_Param");
        assertEquals(5001, param.parentCommentId);
        assertEquals(5002, param.commentId);
        assertEquals(1001, param.replyToUid);
        assertTrue(param.checked);
        CommentDetailActivity thread = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        assertEquals("回复 知识君", ((EditText) thread.findViewById(R.id.input_et)).getHint().toString());
    }

    @Test
    public void inAThreadOneLikesACommentCopiesOnesOwnReplyAndDeletesIt() {
        // Operation 2 first clears any earlier like, so the tap below always raises the count by
        // exactly one.
        send(new PostCommentFavorRequest(101, 5001, 2, 0, 0));
        int favors = store.comment(5001).iFavorNum;
        // Posts a reply into 5001's thread as the logged-in user, giving the test a comment of its
        // own that it may delete.
        long mine = send(new PostCommentRequest(101, 0, 0, 0, "我的回复", null, null, 5001, 1001, 5001, 0))
                .<PostCommentRsp>getDataFor(PostCommentRequest.class).tComment.lComId;
        CommentDetailActivity thread = openThread(101, 5001);
        StandIns.await(() -> threadRow(thread, "我的回复") != null);

        View top = threadRow(thread, "讲得太清楚了，终于懂了");
        top.findViewById(R.id.zan_iv).performClick();
        // The selected state follows the server's answer, so the test waits on it before checking
        // the count.
        StandIns.await(() -> top.findViewById(R.id.zan_iv).isSelected());
        assertEquals(favors + 1, store.comment(5001).iFavorNum);
        assertEquals(String.valueOf(favors + 1), ((TextView) top.findViewById(R.id.favor_tv)).getText().toString());

        // A long press on the comment text opens the option bubble; the copy entry puts the text
        // on the system clipboard.
        threadRow(thread, "我的回复").findViewById(R.id.comment_tv).performLongClick();
        option("复制").performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("我的回复", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        threadRow(thread, "我的回复").findViewById(R.id.comment_tv).performLongClick();
        // Delete asks for confirmation in an AlertDialog; pressing its positive button sends the
        // removal.
        option("删除").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIns.await(() -> threadRow(thread, "我的回复") == null);
        // Once removed, the store returns null for the comment id.
        assertNull(store.comment(mine));
    }

    @Test
    public void aPictureOfAReplyOpensTheViewerOnItsWebAddress() {
        String picture = "http://127.0.0.1:18780/media/pic-a.jpg";
        // Posts a reply carrying one web picture into 5001's thread.
        send(new PostCommentRequest(101, 0, 0, 0, "看这张", new ArrayList<>(Arrays.asList(picture)), null, 5001, 1001, 5001, 0));
        CommentDetailActivity thread = openThread(101, 5001);
        StandIns.await(() -> threadRow(thread, "看这张") != null);
        threadRow(thread, "看这张").findViewById(R.id.comment_img_sdv1).performClick();
        // The viewer receives ImageBean objects under "img_beans". A web picture has its URL set
        // and no local path.
        ImageBean shown = ((ArrayList<ImageBean>) started(thread).getSerializableExtra("img_beans")).get(0);
        assertEquals(picture, shown.getUrl());
        assertNull(shown.getPath());
    }

    @Test
    public void someoneElsesCommentIsReportedNotDeleted() {
        // Counting existing reports first lets the later lookup at index reports pick exactly this
        // test's report.
        int reports = store.reports("reportEvil").size();
        CommentDetailActivity thread = openThread(101, 5001);
        StandIns.await(() -> threadRow(thread, "期待下一期") != null);
        threadRow(thread, "期待下一期").findViewById(R.id.comment_tv).performLongClick();
        option("举报").performClick();
        // Reporting goes through two dialogs: the first confirms the action, and the second picks
        // the reason, which is sent as iReason 1.
        clickItem(ShadowDialog.getLatestDialog(), "举报");
        clickItem(ShadowDialog.getLatestDialog(), "广告");
        StandIns.await(() -> store.reports("reportEvil").size() == reports + 1);
        ReportEvilReq report = (ReportEvilReq) store.reports("reportEvil").get(reports);
        assertEquals(5003, report.lTargetId);
        assertEquals(1, report.iReason);
        // Comment 5003 belongs to someone else, so the option offers a report and the comment
        // stays in the store.
        assertTrue(store.comment(5003) != null);
    }

    @Test
    public void theFirstCommentOnAMomentWithoutAnyReloadsTheEmptyList() {
        // Creates a fresh moment so the list starts with no comments at all.
        long momId = send(new PostMomentRequest(11, "还没有评论", "", "", "", "http://127.0.0.1:18780/media/110.mp4",
                10, 1280, 720, null)).<PostMomentRsp>getDataFor(PostMomentRequest.class).tMoment.lMomId;
        CommentAllDetailActivity all = openAll(momId);
        String empty = all.getString(R.string.comment_list_empty_view_text);
        // The empty text is shown inside the list itself, so it is searched under rv_list.
        StandIns.await(() -> textView(all.findViewById(R.id.rv_list), empty) != null);

        ((EditText) all.findViewById(R.id.input_et)).setText("沙发");
        all.findViewById(R.id.send_iv).performClick();
        // This wait uses awaitTicking, unlike the plain await used elsewhere.
        StandIns.awaitTicking(() -> listed(all).contains("沙发"));
        // The moment is new, so its count must be exactly 1.
        assertEquals(1, store.moment(momId).iCommentNum);
    }

    @Test
    public void theFullListLoadsTheNextPageAtItsEnd() {
        long momId = send(new PostMomentRequest(11, "很多评论", "", "", "", "http://127.0.0.1:18780/media/110.mp4",
                10, 1280, 720, null)).<PostMomentRsp>getDataFor(PostMomentRequest.class).tMoment.lMomId;
        // Fifteen comments are more than the first page holds.
        for (int i = 1; i <= 15; i++) {
            send(new PostCommentRequest(momId, 0, 0, 0, "第" + i + "条", null, null, 0, 0, 0, 0));
        }
        CommentAllDetailActivity all = openAll(momId);
        // The first page shows 13 of the 15 comments. Scrolling to the last adapter position
        // brings in the remaining 2.
        StandIns.await(() -> listed(all).size() == 13);
        RecyclerView list = all.findViewById(R.id.rv_list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StandIns.await(() -> listed(all).size() == 15);
        assertTrue(listed(all).contains("第1条") && listed(all).contains("第15条"));
    }

    @Test
    public void theThreadOfADeletedCommentSaysSo() {
        long gone = send(new PostCommentRequest(101, 0, 0, 0, "马上删", null, null, 0, 0, 0, 0))
                .<PostCommentRsp>getDataFor(PostCommentRequest.class).tComment.lComId;
        // The comment is removed before its thread opens, so the thread shows the deleted state in
        // its empty view and a toast.
        send(new RemoveCommentRequest(101, 0, gone, 0));
        ParamComment param = new ParamComment();
        param.targetId = 101;
        param.parentCommentId = gone;
        param.commentId = gone;
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.openCommentDetail(list, param);
        CommentDetailActivity thread = Robolectric.buildActivity(CommentDetailActivity.class, started(list)).setup().get();
        TextView empty = thread.findViewById(R.id.list_empty_view);
        StandIns.await(() -> empty.getVisibility() == View.VISIBLE && "评论已被删除".equals(empty.getText().toString()));
        assertEquals("评论不存在", toast());
    }

    // ------------------------------------------------------------------ helpers

    /** Opens all comments the way a feed row's comment button does. */
    private static CommentAllDetailActivity openAll(long momId) {
        // The moment is fetched first so the ParamComment is built from real moment data, as a
        // feed row would build it.
        MomentDetailRsp rsp = send(new MomentDetailRequest(momId, 0)).getDataFor(MomentDetailRequest.class);
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.openCommentAllDetail(feed, ParamComment.fromKvMomentExtra(KvMoment.fromWrap(rsp.tMomentWrap), true, 0L));
        return Robolectric.buildActivity(CommentAllDetailActivity.class, started(feed)).setup().get();
    }

    /** Opens a thread with the parameters a tap on its comment in a list builds. */
    private static CommentDetailActivity openThread(long momId, long comId) {
        // openThread is static and cannot read the store field, so it goes through store().
        Comment comment = store().comment(comId);
        ParamComment param = new ParamComment();
        param.targetId = momId;
        param.parentCommentId = comId;
        param.commentId = comId;
        // Nick name and uid come from the comment, so the thread's input starts as a reply to its
        // author.
        param.nickName = comment.sNickName;
        param.replyToUid = comment.lUid;
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.openCommentDetail(list, param);
        return Robolectric.buildActivity(CommentDetailActivity.class, started(list)).setup().get();
    }

    private static Store store() {
        // Static helpers cannot read the instance field, so this calls StandIns.start again to
        // obtain a Store.
        return StandIns.start();
    }

    /** The comment texts the full list holds. */
    private static List<String> listed(CommentAllDetailActivity all) {
        RecyclerView list = all.findViewById(R.id.rv_list);
        List<String> out = new ArrayList<>();
        for (Object o : ((MomentDetailCommentAdapter) list.getAdapter()).getData()) {
            MomentItem item = (MomentItem) o;
            // Items without a comment are other kinds of rows and are skipped.
            if (item.comment != null) {
                out.add(item.comment.sContent);
            }
        }
        return out;
    }

    /** The row of the full list showing that comment, scrolled into view. */
    private static View row(Activity activity, String content) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        MomentDetailCommentAdapter adapter = (MomentDetailCommentAdapter) list.getAdapter();
        // The index from listed is used only as a presence check. listed skips items without a
        // comment, so its index can differ from the adapter index that indexOfComment returns.
        int index = listed((CommentAllDetailActivity) activity).indexOf(content);
        if (index < 0) {
            return null;
        }
        // Adapter positions count the header layouts before the data, so the header count is
        // added.
        int position = adapter.getHeaderLayoutCount() + indexOfComment(adapter, content);
        list.scrollToPosition(position);
        // Idling the main looper for 50 ms lets the scroll lay out the row. If the holder is still
        // missing, null is returned and the caller's await tries again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static int indexOfComment(MomentDetailCommentAdapter adapter, String content) {
        // Returns the index into the adapter's full data, counting non-comment items, or -1 when
        // no comment has that content.
        for (int i = 0; i < adapter.getData().size(); i++) {
            MomentItem item = (MomentItem) adapter.getData().get(i);
            if (item.comment != null && content.equals(item.comment.sContent)) {
                return i;
            }
        }
        return -1;
    }

    /** The row of the thread showing that comment, scrolled into view. */
    private static View threadRow(CommentDetailActivity thread, String content) {
        return StandIns.listRow(thread.mListView, item -> item instanceof Comment && content.equals(((Comment) item).sContent));
    }

    /** The reply count the thread's top comment shows. */
    private static String headerCount(CommentDetailActivity thread) {
        // Selecting position 0 scrolls the top comment back into view. This is needed because
        // getChildAt(0) returns the first visible child, not the first item.
        thread.mListView.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return ((TextView) thread.mListView.getChildAt(0).findViewById(R.id.comment_num_tv)).getText().toString();
    }

    /** An entry of the option bubble shown over a long-pressed comment. */
    private static View option(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The entry is looked up only in the latest popup and only while it is showing.
        assertTrue(popup != null && popup.isShowing());
        return textView(popup.getContentView(), text);
    }

    private static void clickItem(Dialog dialog, String text) {
        // The entry is found by its text in the dialog's decor view and clicked.
        textView(dialog.getWindow().getDecorView(), text).performClick();
    }
}
