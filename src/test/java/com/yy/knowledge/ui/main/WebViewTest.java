/*
 * Covers WebViewActivity opened through NavigationUtils. A plain page loads with the logged-in uid
 * in its headers and routes an action link to a native screen. An article opened with a comment
 * bar shows the moment's share count and opens the share sheet. Comments carrying a picked image
 * and then a picked video reach the server. An empty address is refused. open() builds each screen
 * from the intent its host started, and moment data are read through the same MomentDetailRequest
 * the app sends. pick answers the media picker's result directly instead of running the picker
 * screen.
 */
package com.yy.knowledge.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupResponse;
import com.yancy.imageselector.ImageSelectorActivity;
import com.yy.knowledge.JS.Comment;
import com.yy.knowledge.JS.MomentDetailRsp;
import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.proto.MomentDetailRequest;
import com.yy.knowledge.ui.comment.ParamComment;
import com.yy.knowledge.ui.moment.MomentDetailActivity;
import com.yy.knowledge.ui.share.ShareExtendsActivity;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.view.InternalWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.Store;

import static com.yy.knowledge.StandIns.toast;
import static com.yy.knowledge.StandIns.served;
import static com.yy.knowledge.StandIns.find;
import static com.yy.knowledge.StandIns.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private static final String PAGE = "http://127.0.0.1:18780/page/article/103";

    @Test
    public void aWebPageLoadsWithTheUsersHeadersAndItsActionLinksOpenTheirScreens() {
        StandIns.start();
        logIn("13800000004");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.openWebView(host, PAGE, "量子纠缠");
        WebViewActivity web = open(host, WebViewActivity.class);
        // Lets the page load and its headers be set before the web view is inspected.
        StandIns.settle(100);

        InternalWebView view = find(web.getWindow().getDecorView(), InternalWebView.class);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        // The Dw-Uid header carries the logged-in user's uid, which is 1004 for the number logged
        // in above.
        assertEquals("1004", shadow.getLastAdditionalHttpHeaders().get("Dw-Uid"));

        // Both links are intercepted, with different results: the action link starts
        // MomentDetailActivity, while the plain article link loads inside the same web view, as
        // the last loaded URL then shows.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view,
                "http://127.0.0.1:18780/page?action=pushOpenMomentDetail&momId=104"));
        Intent detail = shadowOf(web).getNextStartedActivity();
        assertEquals(MomentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "http://127.0.0.1:18780/page/article/109"));
        assertEquals("http://127.0.0.1:18780/page/article/109", shadow.getLastLoadedUrl());

        web.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }

    @Test
    public void anArticleOpensWithItsCountsAndItsShareButtonOpensTheShareSheet() {
        Store store = StandIns.start();
        WebViewActivity web = openArticle();
        TextView shares = web.findViewById(R.id.share_num_tv);
        // The expected count is read from the Store's moment 103, and the label is polled because
        // it fills in after the screen opens.
        String expected = String.valueOf(store.moment(103).iShareNum);
        StandIns.await(() -> expected.contentEquals(shares.getText()));
        // The article's jump URL must match the page the first test loads directly.
        assertEquals(PAGE, shadowOf(find(web.getWindow().getDecorView(), InternalWebView.class)).getLastLoadedUrl());
        web.findViewById(R.id.share_num_iv).performClick();
        assertNotNull(open(web, ShareExtendsActivity.class));
    }

    @Test
    public void aCommentOnAnArticleCarriesAPickedImageThenAPickedVideo() throws Exception {
        StandIns.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        logIn("13800000004");
        WebViewActivity web = openArticle();
        // Waiting for the share count makes sure the article's details have arrived before the
        // comment bar is used.
        StandIns.await(() -> ((TextView) web.findViewById(R.id.share_num_tv)).getText().length() > 0);

        web.findViewById(R.id.btn_choose_pics).performClick();
        File photo = temp.newFile("photo.jpg");
        // ImageIO writes a real 64 by 48 JPEG, so the picked file decodes as an image.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        pick(web, photo, 1);
        web.findViewById(R.id.send_iv).performClick();
        Comment withImage = awaitNewestComment(c -> c.vPic != null && !c.vPic.isEmpty());
        // The newest comment's first picture URL must keep the .jpg ending and serve a non-empty
        // body.
        assertTrue(withImage.vPic.get(0).endsWith(".jpg") && served(withImage.vPic.get(0)) > 0);

        // The second pick starts from the add button inside the video album area.
        web.findViewById(R.id.video_selected_btn_album).findViewById(R.id.add_btn_layout).performClick();
        pick(web, file("clip.mp4", 20000), 2);
        web.findViewById(R.id.send_iv).performClick();
        Comment withVideo = awaitNewestComment(c -> c.tVideo != null && c.tVideo.sSourceUrl.length() > 0);
        // served returns the size served at that URL, and exactly 20000 bytes shows the whole clip
        // was uploaded.
        assertEquals(20000, served(withVideo.tVideo.sSourceUrl));
    }

    @Test
    public void aLinkWithNoAddressIsRefused() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Both the address and the title are empty.
        NavigationUtils.openWebView(host, "", "");
        WebViewActivity web = open(host, WebViewActivity.class);
        assertTrue(web.isFinishing());
        // The refusal toast is posted, so the main looper is advanced before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("跳转的地址无效", toast());
    }

    /** As a feed opens an article: the page with the moment's comment bar. */
    private static WebViewActivity openArticle() {
        // The moment's web page jump URL becomes the page, and ParamComment carries the moment's
        // data into the comment bar.
        KvMoment article = KvMoment.fromWrap(detail().tMomentWrap);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.openWebViewWithParam(host, new WebViewActivity.WebExtParam.Builder()
                .setUrl(article.webPage.sJumpUrl).setTitle("").setShowTitleBar(true).setImmersive(true)
                .setComment(ParamComment.fromKvMoment(article)).build());
        return open(host, WebViewActivity.class);
    }

    private static MomentDetailRsp detail() {
        final WupResponse[] answer = new WupResponse[1];
        WupClient.createDefault(new MomentDetailRequest(103, 0)).execute(r -> answer[0] = r);
        StandIns.await(() -> answer[0] != null);
        return answer[0].getDataFor(MomentDetailRequest.class);
    }

    private static Comment awaitNewestComment(java.util.function.Predicate<Comment> carrying) {
        final Comment[] found = new Comment[1];
        StandIns.await(() -> {
            // Each poll fetches the details again, so a comment that arrives late is still seen.
            // Only the first comment counts, and it must be by 1004 and pass the predicate; the
            // video predicate also requires a non-empty source URL.
            java.util.List<Comment> newest = detail().tMoment.vComments;
            found[0] = newest.isEmpty() ? null : newest.get(0);
            return found[0] != null && found[0].lUid == 1004 && carrying.test(found[0]);
        });
        return found[0];
    }

    /** Answers the media picker the screen opened with one file. */
    private static void pick(Activity screen, File file, int type) {
        Intent picker = shadowOf(screen).getNextStartedActivity();
        // The screen must have started ImageSelectorActivity before its result is answered.
        assertEquals(ImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        paths.add(file.getAbsolutePath());
        // Delivers RESULT_OK with the one path and the select type to the screen's activity
        // result, then idles the looper two seconds so the screen can process it.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", paths).putExtra("select_type", type));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    private File file(String name, int size) throws IOException {
        File f = temp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Fills the file with size zero bytes, so the server can later be checked for exactly
            // that length.
            out.write(new byte[size]);
        }
        return f;
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The started intent must target the expected class, and building from it gives the new
        // screen the same extras.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }
}
