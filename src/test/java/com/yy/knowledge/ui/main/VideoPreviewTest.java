/*
 * Opens VideoPreviewActivity through NavigationUtils.openVideoPreview, from a moment whose video
 * source is a local path. An existing file keeps the screen open, becomes YVideoManager's current
 * URL, and the back button closes the screen. A path with no file finishes the screen at once and
 * shows a toast.
 */
package com.yy.knowledge.ui.main;

import android.app.Activity;
import android.content.Intent;

import com.video.yplayer.YVideoManager;
import com.yy.knowledge.JS.Moment;
import com.yy.knowledge.JS.VideoBase;
import com.yy.knowledge.R;
import com.yy.knowledge.utils.NavigationUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static com.yy.knowledge.StandIns.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void aChosenLocalVideoPlaysUntilBackAndAMissingOneIsRefused() throws Exception {
        File video = temp.newFile("pick.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // Only the URL handed to YVideoManager is asserted, so the file just needs to exist.
            out.write(new byte[2000]);
        }
        VideoPreviewActivity preview = open(video.getAbsolutePath());
        assertFalse(preview.isFinishing());
        assertEquals(video.getAbsolutePath(), YVideoManager.getInstance().getCurrentUrl());
        preview.findViewById(R.id.back_iv).performClick();
        assertTrue(preview.isFinishing());

        // This file is never created inside the temporary folder.
        VideoPreviewActivity missing = open(new File(temp.getRoot(), "gone.mp4").getAbsolutePath());
        assertTrue(missing.isFinishing());
        // The main looper is advanced a second so the posted toast has run before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("文件不存在", toast());
    }

    /** As the comment box previews a chosen local video. */
    private static VideoPreviewActivity open(String path) {
        // A bare Activity serves as the host, and the intent it started is used to build the
        // preview screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Moment moment = new Moment();
        moment.tVideo = new VideoBase();
        moment.tVideo.sSourceUrl = path;
        NavigationUtils.openVideoPreview(host, moment);
        Intent next = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(VideoPreviewActivity.class, next).setup().get();
    }
}
