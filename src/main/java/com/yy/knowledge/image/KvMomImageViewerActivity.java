/*
 * Image viewer for a KvMoment. It records the furthest page the user reached and, when the
 * activity is destroyed, reports that depth as a percentage along with the moment's identifiers
 * through ReportManager. launch adds the moment to the same extras the base viewer reads.
 */
package com.yy.knowledge.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yy.knowledge.JS.GraphicTextActivity;
import com.yy.knowledge.JS.VideoPlayInfo;
import com.yy.knowledge.R;
import com.yy.knowledge.proto.InformVideoPlayedRequest;
import com.yy.knowledge.report.ReportManager;
import com.yy.knowledge.report.task.VideoPlayedReportTask;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.ui.video.report.NetTypeHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class KvMomImageViewerActivity extends ImageViewerActivity {

    private KvMoment moment;
    /**
     * Highest page index shown so far. It starts at 0, so opening on the first page already counts
     * as one page viewed.
     */
    private int      maxViewedPosition;

    @Override
    protected void onPageChanged(int newPosition) {
        super.onPageChanged(newPosition);
        // Only moves forward; e.g. swiping back from page 4 to page 2 keeps 4.
        if (maxViewedPosition <= newPosition) {
            maxViewedPosition = newPosition;
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra, or one that is not a KvMoment, leaves moment null, and the report then
        // carries no moment fields.
        Serializable serializable = intent.getSerializableExtra("ext_meta");
        if (serializable != null && serializable instanceof KvMoment) {
            moment = (KvMoment) serializable;
        }
        super.initData();
    }

    @Override
    protected void onDestroy() {
        reportViewProgress();
        super.onDestroy();
    }

    /**
     * Same extras as the base launch, plus the moment under "ext_meta".
     */
    public static void launch(Context context, ArrayList<ImageBean> imageBeans, int index, KvMoment moment,
                              LaunchOption option) {
        Intent i = new Intent(context, KvMomImageViewerActivity.class);
        i.putExtra("img_beans", imageBeans);
        i.putExtra("index", index);
        i.putExtra("ext_meta", moment);
        i.putExtra("launch_option", option);
        context.startActivity(i);

        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_enter_zoomin, R.anim.activity_anim_none);
        }
    }

    // reports how far through the images the user got
    private void reportViewProgress() {
        ArrayList<VideoPlayInfo> playInfos = new ArrayList<>();
        final VideoPlayInfo playInfo = new VideoPlayInfo();
        // Current time in whole seconds since the epoch.
        playInfo.iPlayTime = (int) (System.currentTimeMillis() / 1000);

        if (moment != null) {
            playInfo.lMomId = moment.momentId;
            playInfo.iDeliverTime = moment.deliverTime;
            playInfo.iDeliverSrc = moment.deliverSrc;
            playInfo.iMomType = moment.itemType;
        }

        // With no images, nothing is submitted, even when a moment is set.
        if (images == null || images.size() == 0) {
            return;
        }

        int total = images.size();
        // One-based depth over the total; e.g. reaching index 2 of 5 images gives 3/5 = 0.6, sent
        // as 60.
        float percent = (float) (maxViewedPosition + 1) / total;
        GraphicTextActivity graphicActivity = new GraphicTextActivity();
        graphicActivity.iMaxPercent = (int) (percent * 100);
        playInfo.tGraphicActivity = graphicActivity;
        playInfos.add(playInfo);

        InformVideoPlayedRequest request = new InformVideoPlayedRequest(playInfos, false, NetTypeHelper
                .currentNetType());
        ReportManager.getInstance().submit(new VideoPlayedReportTask(request), null);
    }
}
