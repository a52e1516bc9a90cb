/*
 * Reports moment 104 from its detail screen, opened the way a feed row opens it through
 * MomentItemClickHandler. The moment reason list must not offer the user reason 骚扰. Choosing 取消
 * must send nothing. Choosing 违法犯罪 must send one ReportEvilReq with a moment target, reason 4 and
 * parent moment 0. The test compares report counts with a baseline taken before any click, so
 * earlier reports in the store do not affect it.
 */
package com.yy.knowledge.ui.user.view;

import android.app.Activity;
import android.content.Intent;

import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.EReportTargetType;
import com.yy.knowledge.JS.MomentDetailRsp;
import com.yy.knowledge.JS.ReportEvilReq;
import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.proto.MomentDetailRequest;
import com.yy.knowledge.ui.main.moment.MomentItemClickHandler;
import com.yy.knowledge.ui.moment.MomentDetailActivity;
import com.yy.knowledge.ui.user.UserProfileTest;
import com.yy.knowledge.ui.video.bean.KvMoment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.Store;

import static com.yy.knowledge.StandIns.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportDialogTest {

    @Test
    public void aMomentIsReportedWithTheMomentReasonsAndCancelSendsNothing() {
        Store store = UserProfileTest.logIn("13800000004");
        MomentDetailActivity detail = openDetail(104);
        // The more button is clicked only after it carries a tag.
        StandIns.await(() -> detail.findViewById(R.id.more_iv).getTag() != null);
        int reports = store.reports("reportEvil").size();

        detail.findViewById(R.id.more_iv).performClick();
        UserProfileTest.choose("举报");
        // The moment reason dialog is checked to contain no 骚扰 row; textView returns null when no
        // view has that text.
        assertNull(textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "骚扰"));
        UserProfileTest.choose("取消");
        // Waits a fixed 300 before checking the count, since a report that should not exist cannot
        // be awaited.
        StandIns.settle(300);
        assertEquals(reports, store.reports("reportEvil").size());

        detail.findViewById(R.id.more_iv).performClick();
        UserProfileTest.choose("举报");
        UserProfileTest.choose("违法犯罪");
        StandIns.await(() -> store.reports("reportEvil").size() > reports);
        List<Object> sent = store.reports("reportEvil");
        ReportEvilReq report = (ReportEvilReq) sent.get(sent.size() - 1);
        assertEquals(104, report.lTargetId);
        assertEquals(EReportTargetType.E_REPORTTARGET_MOMENT.value(), report.iTargetType);
        assertEquals(4, report.iReason);
        // A moment report has no parent moment, so lParentMomId stays 0; comment reports fill it
        // instead.
        assertEquals(0, report.lParentMomId);
    }

    /** Opens the moment's detail the way a feed row does. */
    private static MomentDetailActivity openDetail(long momId) {
        // Fetches the moment detail over WupClient and converts it with KvMoment.fromWrap. The
        // handler, built with the feed activity and the values 1 and 0, starts the detail screen,
        // which is then built from the captured intent.
        final WupResponse[] answer = new WupResponse[1];
        WupClient.createDefault(new MomentDetailRequest(momId, 0)).execute(r -> answer[0] = r);
        StandIns.await(() -> answer[0] != null);
        MomentDetailRsp rsp = answer[0].getDataFor(MomentDetailRequest.class);
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        MomentItemClickHandler handler = new MomentItemClickHandler(feed, 1, 0);
        handler.setMoment(KvMoment.fromWrap(rsp.tMomentWrap));
        handler.open();
        Intent intent = shadowOf(feed).getNextStartedActivity();
        return Robolectric.buildActivity(MomentDetailActivity.class, intent).setup().get();
    }
}
