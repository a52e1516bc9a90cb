/*
 * Sends request objects through WupClient to the StandIns backend and checks the decoded
 * responses. The tests cover comments and replies, likes, follow relations, cache-then-net
 * delivery and the error code for an unreachable server. Every test runs after logIn, which starts
 * the backend and logs in as uid 1004, because posting, liking and following act as that user.
 * Both send helpers wait on StandIns.await until the expected number of callbacks has arrived.
 */
package com.yy.knowledge.proto;


import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupDataItem;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.Comment;
import com.yy.knowledge.JS.CommentDetailRsp;
import com.yy.knowledge.JS.MomentDetailRsp;
import com.yy.knowledge.JS.PostCommentRsp;
import com.yy.knowledge.JS.PostFavorRsp;
import com.yy.knowledge.JS.RelationListRsp;
import com.yy.knowledge.JS.RelationItem;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.ui.login.LoginClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JsuiRequestsTest {

    /**
     * Moment id used by the comment and like tests; the backend must already hold it.
     */
    private static final long MOMENT = 102;

    private Store store;

    @Before
    public void logIn() {
        store = StandIns.start();
        final LoginClient.LoginResult[] result = new LoginClient.LoginResult[1];
        // The callback's result is cast to LoginResult. Asserting code 0 and uid 1004 keeps a
        // failed login from showing up later as an unrelated test failure.
        LoginClient.getInstance().loginByPassword("13800000004", "abc123456", r -> result[0] = (LoginClient.LoginResult) r);
        StandIns.await(() -> result[0] != null);
        assertEquals(0, result[0].code);
        assertEquals(1004, LoginClient.getInstance().getUid());
    }

    private static List<WupResponse> send(CachePolicy policy, int answers, WupDataItem... items) {
        final List<WupResponse> responses = new ArrayList<>();
        // execute passes every answer to the callback. Under CACHE_NET a single call yields two
        // responses, which is why the number to wait for is a parameter.
        WupClient.createDefault(items).execute(policy, responses::add);
        StandIns.await(() -> responses.size() == answers);
        return responses;
    }

    private static WupResponse send(WupDataItem... items) {
        return send(CachePolicy.ONLY_NET, 1, items).get(0);
    }

    @Test
    public void postedCommentIsReadBackInItsThreadAndTheMomentsList() {
        PostCommentRsp posted = send(new PostCommentRequest(MOMENT, 0, 0, 0, "好文章", null, null, 0, 0, 0, 0))
                .getDataFor(PostCommentRequest.class);
        long top = posted.tComment.lComId;
        // The reply passes top twice and uid 1004 in its trailing arguments, which places it in
        // top's thread.
        PostCommentRsp reply = send(new PostCommentRequest(MOMENT, 0, 0, 0, "同意", null, null, top, 1004, top, 0))
                .getDataFor(PostCommentRequest.class);

        CommentDetailRsp thread = send(new CommentDetailRequest(MOMENT, top, reply.tComment.lComId, 0))
                .getDataFor(CommentDetailRequest.class);
        // The thread lists the top comment first, carrying its child count, and then its replies,
        // so index 1 is the reply just posted.
        assertEquals(top, thread.vComments.get(0).lComId);
        assertEquals(1, thread.vComments.get(0).iChildCommNum);
        assertEquals("同意", thread.vComments.get(1).sContent);

        MomentDetailRsp detail = send(new MomentDetailRequest(MOMENT, 0)).getDataFor(MomentDetailRequest.class);
        // Comments can arrive on tMoment or in the response's own list. Merging both keeps the
        // check from depending on which one holds the new comment.
        List<Comment> listed = new ArrayList<>(detail.tMoment.vComments);
        listed.addAll(detail.vComments);
        boolean found = false;
        for (Comment c : listed) {
            found |= c.lComId == top && "好文章".equals(c.sContent);
        }
        assertTrue(found);
        assertEquals(store.moment(MOMENT).iCommentNum, detail.tMoment.iCommentNum);
    }

    @Test
    public void likeAndUnlikeMoveTheCount() {
        int before = send(new MomentDetailRequest(MOMENT, 0)).<MomentDetailRsp>getDataFor(MomentDetailRequest.class)
                .tMomentWrap.tMoment.iFavorNum;
        // Operation 1 likes and answers iOp 1, and operation 2 unlikes and answers 0. A count of 3
        // goes to 4 and back to 3.
        assertEquals(1, send(new PostFavorRequest(MOMENT, 1, 0, 0)).<PostFavorRsp>getDataFor(PostFavorRequest.class).iOp);
        MomentDetailRsp liked = send(new MomentDetailRequest(MOMENT, 0)).getDataFor(MomentDetailRequest.class);
        assertEquals(before + 1, liked.tMomentWrap.tMoment.iFavorNum);
        assertEquals(1, liked.tMomentWrap.tMoment.iOperate);
        assertEquals(0, send(new PostFavorRequest(MOMENT, 2, 0, 0)).<PostFavorRsp>getDataFor(PostFavorRequest.class).iOp);
        assertEquals(before, send(new MomentDetailRequest(MOMENT, 0)).<MomentDetailRsp>getDataFor(MomentDetailRequest.class)
                .tMomentWrap.tMoment.iFavorNum);
    }

    @Test
    public void followShowsInTheRelationAndTheFansList() {
        // Operation 1 follows user 1005, and the operation 2 call at the end unfollows again to
        // restore the shared relation.
        send(new ModRelationRequest(1005, 1, 0));
        assertTrue(store.isFollowing(1004, 1005));
        // Type 2 with uid 1005 asks for that user's fans, where 1004 must now appear.
        RelationListRsp fans = send(new GetRelationListRequest(2, 0, 1005)).getDataFor(GetRelationListRequest.class);
        boolean found = false;
        for (RelationItem item : fans.vItem) {
            found |= item.tUserProfile.tUserBase.uid == 1004;
        }
        assertTrue(found);
        send(new ModRelationRequest(1005, 2, 0));
    }

    @Test
    public void cacheNetAnswersFromTheCacheThenTheNet() {
        // The first call fills the cache, so the CACHE_NET call has a cached answer to deliver
        // before the network one.
        send(new GetTabListRequest("home"));
        List<WupResponse> answers = send(CachePolicy.CACHE_NET, 2, new GetTabListRequest("home"));
        assertEquals(DataFrom.Cache, answers.get(0).getFrom());
        assertEquals(DataFrom.Net, answers.get(1).getFrom());
        assertTrue(answers.get(0).getDataFor(GetTabListRequest.class) != null);
    }

    @Test
    public void deadServerEndsInTheNetworkError() {
        // Pointing the client at a local port with no server makes the request fail. The finally
        // block restores the usual server URL so later tests in the same run still reach the
        // backend.
        WupClient.setServerUrl("http://127.0.0.1:1/");
        try {
            assertEquals(ResponseCode.ERR_NET_NULL, send(new GetKeywordsRequest()).getCode());
        } finally {
            WupClient.setServerUrl("http://127.0.0.1:18780/");
        }
    }
}
