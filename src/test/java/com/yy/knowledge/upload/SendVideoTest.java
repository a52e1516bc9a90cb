/*
 * Publishes videos through the profile's send button and SendVideoActivity, then queries the
 * server over WUP to check what was stored and shown. The test media are written to disk: mp4()
 * builds a minimal box structure whose header gives a duration and a size, and picked() wraps a
 * file path as an image-selector result. openSend skips the profile and opens the send screen
 * straight from NavigationUtils, and send() runs one request and waits for its reply. Each test
 * calls StandIns.start and logs in before any screen is built.
 */
package com.yy.knowledge.upload;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.Moment;
import com.yy.knowledge.JS.MomentListRsp;
import com.yy.knowledge.JS.MomentWrap;
import com.yy.knowledge.JS.UserMomentListRsp;
import com.yy.knowledge.R;
import com.yy.knowledge.StandIns;
import com.yy.knowledge.proto.GetUserMomentListRequest;
import com.yy.knowledge.proto.MomentListRequest;
import com.yy.knowledge.ui.user.UserProfileActivity;
import com.yy.knowledge.utils.NavigationUtils;
import com.yancy.imageselector.ImageSelectorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import static com.yy.knowledge.StandIns.served;
import static com.yy.knowledge.StandIns.started;
import static com.yy.knowledge.StandIns.textView;
import static com.yy.knowledge.StandIns.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SendVideoTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void videosWithAndWithoutACoverShowInTheAuthorsWorksAndTheTopicFeedWithTheirDuration() throws Exception {
        StandIns.start();
        logIn("13800000002");
        // The video is 65 s at 640x360. The stored height and the works list's 01:05 both come
        // from this header. The cover is a blank 160x90 JPEG.
        File video = mp4("lesson.mp4", 65, 640, 360);
        File cover = temp.newFile("cover.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(160, 90, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", cover);

        // ext_uid 1002 is the logged-in user's own id, whose works the server query below reads.
        // The send view on that profile is awaited until visible before the tap.
        Activity profile = Robolectric.buildActivity(UserProfileActivity.class,
                new Intent().putExtra("ext_uid", 1002L)).setup().get();
        View send = profile.findViewById(R.id.kv_video_send_view);
        StandIns.await(() -> send.getVisibility() == View.VISIBLE);
        send.performClick();
        // started() gives the intent the profile used to launch the selector. Feeding it back as
        // an OK result with type 2 and no open tag picks the video. After 300 ms of main-looper
        // time the profile has started SendVideoActivity, which is then built from that intent.
        Intent pick = started(profile, ImageSelectorActivity.class);
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, picked(video, 2, null));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        SendVideoActivity screen = Robolectric.buildActivity(SendVideoActivity.class,
                started(profile, SendVideoActivity.class)).setup().get();

        ((EditText) screen.findViewById(R.id.input_et)).setText("一分钟学会二分查找");
        screen.findViewById(R.id.topic_title_tv).performClick();
        // The topic list is a dialog. awaitRow searches its window, repeatedly, for the list row
        // titled 科普.
        View row = awaitRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "科普");
        row.performClick();
        assertEquals("#科普", ((TextView) screen.findViewById(R.id.topic_title_tv)).getText().toString());

        // The cover pick returns type 1 with the open tag tag_select_pic, which is how this test
        // answers the change button.
        screen.findViewById(R.id.change_btn).performClick();
        shadowOf(screen).receiveResult(started(screen, ImageSelectorActivity.class), Activity.RESULT_OK,
                picked(cover, 1, "tag_select_pic"));
        screen.findViewById(R.id.send_tv).performClick();
        StandIns.await(screen::isFinishing);

        Moment posted = null;
        // Reads user 1002's works from the server and keeps the moment whose text matches the
        // typed title. Topic 12 is the one picked in the dialog, and each value from served() is
        // compared with the byte length of the matching local file.
        for (MomentWrap w : this.<UserMomentListRsp>send(new GetUserMomentListRequest(1002, 0), GetUserMomentListRequest.class).vMomentWraps) {
            if ("一分钟学会二分查找".equals(w.tMoment.sContent)) {
                posted = w.tMoment;
            }
        }
        assertNotNull(posted);
        assertEquals(12, posted.tTopicBase.iTopicId);
        assertEquals(video.length(), served(posted.tVideo.sSourceUrl));
        assertEquals(cover.length(), served(posted.tVideo.sCoverUrl));
        assertEquals(360, posted.tVideo.iHeight);
        // Topic 12's feed lists the new post first, with the 65 s from the mvhd header.
        MomentListRsp feed = send(new MomentListRequest(12, 0, 0), MomentListRequest.class);
        assertEquals(posted.lMomId, feed.vMomentWraps.get(0).tMoment.lMomId);
        assertEquals(65, feed.vMomentWraps.get(0).tMoment.tVideo.iDuration);

        // A second post, with no cover and 125 s. On the works list 125 s shows as 02:05 and 65 s
        // as 01:05, with minutes and seconds both as two digits.
        SendVideoActivity plain = openSend(mp4("plain.mp4", 125, 1280, 720));
        ((EditText) plain.findViewById(R.id.input_et)).setText("三分钟看懂哈希表");
        plain.findViewById(R.id.send_tv).performClick();
        StandIns.await(plain::isFinishing);
        Activity works = Robolectric.buildActivity(UserProfileActivity.class,
                new Intent().putExtra("ext_uid", 1002L)).setup().get();
        StandIns.await(() -> textView(works.getWindow().getDecorView(), "三分钟看懂哈希表") != null);
        assertEquals("02:05", duration(works, "三分钟看懂哈希表"));
        assertEquals("01:05", duration(works, "一分钟学会二分查找"));
    }

    /** The duration shown on the works-list row with that title. */
    private static String duration(Activity works, String title) {
        // Climbs two parents from the title TextView to reach the row, which works only while the
        // title sits exactly two levels under the row. A title not on screen makes textView return
        // null, and this line then throws.
        View row = (View) textView(works.getWindow().getDecorView(), title).getParent().getParent();
        return ((TextView) row.findViewById(R.id.duration_tv)).getText().toString();
    }

    @Test
    public void nothingIsPublishedWithoutATitleForANonMp4VideoOrWhenTheUploadFails() throws Exception {
        StandIns.start();
        logIn("13800000002");
        // The .mov file is 1000 zero bytes. The empty-title check runs before the format check,
        // and neither one shows a dialog.
        SendVideoActivity screen = openSend(file("clip.mov", 1000));
        screen.findViewById(R.id.send_tv).performClick();
        assertEquals("标题不能为空", lastToast());
        ((EditText) screen.findViewById(R.id.input_et)).setText("标题");
        screen.findViewById(R.id.send_tv).performClick();
        assertEquals("本地视频只支持mp4格式", lastToast());
        assertNull(ShadowDialog.getLatestDialog());

        // gone.mp4 exists when the screen opens and is deleted before sending. The upload
        // therefore starts, its dialog appears and closes, and the screen stays open with the
        // missing-path toast.
        File gone = file("gone.mp4", 1000);
        screen = openSend(gone);
        assertTrue(gone.delete());
        ((EditText) screen.findViewById(R.id.input_et)).setText("标题");
        screen.findViewById(R.id.send_tv).performClick();
        SendVideoActivity sending = screen;
        StandIns.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("文件不存在:" + gone.getPath(), lastToast());
        assertFalse(sending.isFinishing());
    }

    private SendVideoActivity openSend(File video) {
        // A bare Activity is the host. The intent it started is then used to build the send
        // screen, as a real launch would be.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(video));
        NavigationUtils.openSendVideo(host, uris, ChooseUploadHelper.ChooseType.LOCAL, null);
        return Robolectric.buildActivity(SendVideoActivity.class, started(host, SendVideoActivity.class)).setup().get();
    }

    /** The text of the last toast, once the app's delayed toasts are shown. */
    private static String lastToast() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return StandIns.toast();
    }

    private File file(String name, int size) throws IOException {
        File f = temp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /** An mp4 header (moov: mvhd with timescale 1000, one video track's tkhd) over some media data. */
    private File mp4(String name, int seconds, int width, int height) throws IOException {
        // Offsets are counted inside each box body, after the 8-byte header, in the version 0
        // layout. In mvhd the timescale is at 12 and the duration at 16 in timescale units, so 65
        // s is stored as 65000. In tkhd the width and height are at 76 and 80 in 16.16 fixed
        // point, so 640 becomes 640 << 16 = 41943040.
        ByteBuffer mvhd = ByteBuffer.allocate(100).putInt(12, 1000).putInt(16, seconds * 1000);
        ByteBuffer tkhd = ByteBuffer.allocate(84).putInt(76, width << 16).putInt(80, height << 16);
        File f = temp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // ftyp carries the brand isom and a zero minor version, moov nests trak and tkhd, and
            // the 20000 zero bytes of mdat give the file some media. lesson.mp4 comes to 16 + 216
            // + 20008 = 20240 bytes.
            out.write(box("ftyp", "isom".getBytes(), new byte[4]));
            out.write(box("moov", box("mvhd", mvhd.array()), box("trak", box("tkhd", tkhd.array()))));
            out.write(box("mdat", new byte[20000]));
        }
        return f;
    }

    /**
     * Writes a big-endian size that counts the box's own 8-byte header, then the four-byte type,
     * then the bodies in order, so box("mvhd", 100 bytes) is 108 bytes. A type longer than four
     * bytes would overflow the buffer.
     */
    private static byte[] box(String type, byte[]... bodies) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] b : bodies) {
            body.write(b);
        }
        return ByteBuffer.allocate(8 + body.size()).putInt(8 + body.size()).put(type.getBytes())
                .put(body.toByteArray()).array();
    }

    /**
     * Fills the extras the app reads from a selector result: the path list, a select type (2 for
     * the video here, 1 for the cover) and an open tag that may be null.
     */
    private static Intent picked(File file, int type, String tag) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        return new Intent().putStringArrayListExtra("select_result", paths).putExtra("select_type", type)
                .putExtra("open_tag", tag);
    }

    private <T> T send(com.ixtebex.lang.wup.WupDataItem request, Class<?> type) {
        // The callback stores the reply and the await waits until it is set. T is fixed by the
        // caller, as in this.<UserMomentListRsp>send for the works query.
        final WupResponse[] answer = new WupResponse[1];
        WupClient.createDefault(request).execute(r -> answer[0] = r);
        StandIns.await(() -> answer[0] != null);
        return answer[0].getDataFor(type);
    }

    private static View awaitRow(View root, String title) {
        final View[] row = new View[1];
        StandIns.await(() -> (row[0] = find(root, title)) != null);
        return row[0];
    }

    /**
     * A depth-first search that returns only a direct child of a RecyclerView whose topic_title_tv
     * text matches; findViewById also checks the child itself. Matches outside a RecyclerView are
     * skipped, and the first match in child order wins.
     */
    private static View find(View view, String title) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                TextView t = child.findViewById(R.id.topic_title_tv);
                if (view instanceof android.support.v7.widget.RecyclerView && t != null && title.contentEquals(t.getText())) {
                    return child;
                }
                View found = find(child, title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
