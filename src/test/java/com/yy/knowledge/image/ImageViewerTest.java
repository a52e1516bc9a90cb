/*
 * Exercises the image viewer screens under Robolectric. Each test starts the StandIns backend and
 * drives the app's own navigation from a bare host activity. It then builds the screen that host
 * started from the recorded Intent, and checks the page counter, dot indicator, back button and
 * pager position. Moment data is fetched with a MomentDetailRequest through StandIns.send, so the
 * assertions depend on moments 102, 105 and 106 carrying the image counts the tests expect. The
 * open and images helpers keep the launch-then-build step and the image lookup in one place.
 */
package com.yy.knowledge.image;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yy.knowledge.JS.MomentDetailRsp;
import com.yy.knowledge.JS.MomentWrap;
import com.yy.knowledge.JS.UserVideoPlayInfo;
import com.yy.knowledge.JS.VideoPlayInfo;
import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.proto.MomentDetailRequest;
import com.yy.knowledge.proto.PostCommentRequest;
import com.yy.knowledge.ui.comment.CommentAllDetailActivity;
import com.yy.knowledge.ui.comment.ParamComment;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.main.moment.ImageClickListener;
import com.yy.knowledge.ui.main.moment.MomentItemClickHandler;
import com.yy.knowledge.ui.moment.MomentDetailActivity;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.NavigationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import standin.Store;

import static com.yy.knowledge.StandIns.started;
import static com.yy.knowledge.StandIns.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

    @Test
    public void tappingAnImageOfAGraphicTextMomentOpensTheViewerThereAndPages() {
        StandIns.start();
        MomentDetailActivity detail = open(MomentDetailActivity.class, feed -> {
            // The handler is created on the bare host with the arguments 1 and 0. Calling open
            // records the detail screen's Intent, which the open helper then builds.
            MomentItemClickHandler handler = new MomentItemClickHandler(feed, 1, 0);
            handler.setMoment(KvMoment.fromWrap(wrap(102)));
            handler.open();
        });
        ViewGroup body = detail.findViewById(R.id.grapic_text_content);
        // The graphic-text body is filled after the screen is built, so the test waits for both
        // image views before tapping. Tapping index 1 is what makes the viewer start on its second
        // page.
        StandIns.await(() -> images(body).size() == 2);
        images(body).get(1).performClick();

        // The viewer is built from the Intent the detail screen started, so its image list and
        // start index come from the tap, not from the test.
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, started(detail)).setup().get();
        TextView pages = viewer.findViewById(R.id.tv_pages);
        // The counter is one-based: start index 1 of 2 images reads "2/2".
        assertEquals("2/2", pages.getText().toString());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.back_iv).getVisibility());
        ViewPager pager = viewer.findViewById(R.id.vp_image_viewer);
        // Moving the pager back to item 0 must update the counter at once, because the next
        // assertion reads it without waiting.
        pager.setCurrentItem(0);
        assertEquals("1/2", pages.getText().toString());
        viewer.findViewById(R.id.back_iv).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void theFeedsImageViewerReportsTheFurthestPageReached() {
        Store store = StandIns.start();
        // Recording the current count lets the later lookup at index reports pick the one report
        // this test produced, even if earlier tests left reports in the store.
        int reports = store.reports("informVideoPlayed").size();
        MomentWrap wrap = wrap(105);
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener gets the first image URL and the whole image list. The click below uses a
        // fresh View, so only the data stored in the listener decides what opens.
        ImageClickListener click = ImageClickListener.createFromImages(feed,
                wrap.tMoment.tGraphicText.vImages.get(0).sImageUrl, wrap.tMoment.tGraphicText.vImages, 1, 0);
        click.setMoment(KvMoment.fromWrap(wrap));
        click.onClick(new View(feed));
        ActivityController<KvMomImageViewerActivity> viewer =
                Robolectric.buildActivity(KvMomImageViewerActivity.class, started(feed)).setup();
        ViewPager pager = viewer.get().findViewById(R.id.vp_image_viewer);
        // Moment 105 is expected to hold three images, and the first one was clicked, hence "1/3".
        assertEquals("1/3", ((TextView) viewer.get().findViewById(R.id.tv_pages)).getText().toString());
        // Paging to the last page and back checks that the furthest page is what gets reported.
        // Reaching 3 of 3 pages gives an iMaxPercent of 100 even though the viewer ends on page 1.
        pager.setCurrentItem(2);
        pager.setCurrentItem(0);
        // The report is awaited only after the controller runs pause, stop and destroy.
        viewer.pause().stop().destroy();

        StandIns.await(() -> store.reports("informVideoPlayed").size() > reports);
        // The new report is a UserVideoPlayInfo; its first play-info entry carries the moment id
        // and the graphic progress.
        VideoPlayInfo info = ((UserVideoPlayInfo) store.reports("informVideoPlayed").get(reports)).vPlayInfo.get(0);
        assertEquals(105, info.lMomId);
        assertEquals(100, info.tGraphicActivity.iMaxPercent);
    }

    @Test
    public void tappingAPictureOfACommentOpensTheViewerWithDots() {
        StandIns.start();
        // A one-element array lets the callback hand its result out of the lambda. Only the
        // arrival of a result is awaited; its code is not checked.
        final Object[] login = new Object[1];
        LoginClient.getInstance().loginByPassword("13800000004", "abc123456", r -> login[0] = r);
        StandIns.await(() -> login[0] != null);
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList(
                "http://127.0.0.1:18780/media/pic-a.jpg", "http://127.0.0.1:18780/media/pic-b.jpg"));
        // Posting a comment with two pictures on moment 106 gives the list a row with a second
        // picture view to tap.
        send(new PostCommentRequest(106, 0, 0, 0, "看图", pictures, null, 0, 0, 0, 0));

        CommentAllDetailActivity all = open(CommentAllDetailActivity.class, feed -> NavigationUtils.openCommentAllDetail(feed,
                ParamComment.fromKvMomentExtra(KvMoment.fromWrap(wrap(106)), true, 0L)));
        RecyclerView list = all.findViewById(R.id.rv_list);
        // Rows appear only after loading, so the wait needs both a first row and its second
        // picture view before clicking.
        StandIns.await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.comment_img_sdv2) != null);
        list.getChildAt(0).findViewById(R.id.comment_img_sdv2).performClick();

        Intent intent = started(all);
        // The second picture sets the index extra to 1. The default of -1 makes a missing extra
        // fail the assertion.
        assertEquals(1, intent.getIntExtra("index", -1));
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        // Comment pictures open the viewer in the dot style: the indicator is shown, while the
        // text counter and back button are hidden.
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.indicator).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.tv_pages).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.back_iv).getVisibility());
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.vp_image_viewer)).getCurrentItem());
    }

    @Test
    public void anIndexPastTheEndOpensTheFirstImageAndALoneImageShowsNoCounter() {
        StandIns.start();
        ArrayList<ImageBean> one = new ArrayList<>(Arrays.asList(new ImageBean("http://127.0.0.1:18780/media/pic-a.jpg")));
        // Start index 5 is past the end of a one-image list. The viewer falls back to item 0
        // instead of failing, and hides the counter for a lone image.
        ImageViewerActivity viewer = open(ImageViewerActivity.class,
                host -> NavigationUtils.openImageViewer(host, one, 5, new ImageViewerActivity.LaunchOption()));
        assertEquals(0, ((ViewPager) viewer.findViewById(R.id.vp_image_viewer)).getCurrentItem());
        assertEquals(View.GONE, viewer.findViewById(R.id.tv_pages).getVisibility());
    }

    /**
     * Fetches the moment by id and returns the MomentWrap of the detail response. The second
     * request argument is 0 in every test here.
     */
    private static MomentWrap wrap(long momId) {
        return send(new MomentDetailRequest(momId, 0)).<MomentDetailRsp>getDataFor(MomentDetailRequest.class).tMomentWrap;
    }

    /** Runs how the app opens a screen from a host activity, then builds the screen it started. */
    private static <T extends Activity> T open(Class<T> screen, Consumer<Activity> how) {
        // The host is a bare Activity, so the screen the lambda launches is only recorded, not
        // started. started(host) supplies that Intent to buildActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        how.accept(host);
        return Robolectric.buildActivity(screen, started(host)).setup().get();
    }

    /**
     * Collects only direct SimpleDraweeView children of body, in layout order. Index 1 is
     * therefore the second image even when text views sit between the images; images nested deeper
     * are not found.
     */
    private static List<View> images(ViewGroup body) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < body.getChildCount(); i++) {
            if (body.getChildAt(i) instanceof SimpleDraweeView) {
                out.add(body.getChildAt(i));
            }
        }
        return out;
    }
}
