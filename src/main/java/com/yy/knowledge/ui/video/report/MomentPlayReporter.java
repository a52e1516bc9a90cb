/*
 * Builds one video-played report for a single moment and passes it to the shared report queue. The
 * constructor captures the moment and its module type and id. Each reportPlay call makes a new
 * one-element list of play info, stamped with the current time and the current network type. It
 * wraps that list in a request and submits it as a video-played report task.
 */
package com.yy.knowledge.ui.video.report;

import com.yy.knowledge.JS.ModuleWrap;
import com.yy.knowledge.JS.VideoPlayInfo;
import com.yy.knowledge.proto.InformVideoPlayedRequest;
import com.yy.knowledge.report.ReportManager;
import com.yy.knowledge.report.task.VideoPlayedReportTask;
import com.yy.knowledge.ui.video.bean.KvMoment;

import java.util.ArrayList;

public class MomentPlayReporter {
    private int kind;
    private int moduleType;
    private int moduleId;
    private KvMoment moment;

    public MomentPlayReporter(KvMoment moment, int kind, int moduleType, int moduleId) {
        this.moment = moment;
        this.kind = kind;
        this.moduleType = moduleType;
        this.moduleId = moduleId;
    }

    public void reportPlay() {
        ArrayList<VideoPlayInfo> videoplays = new ArrayList();
        VideoPlayInfo info = new VideoPlayInfo();
        info.iMomType = moment.itemType;
        info.lMomId = moment.momentId;
        // Play time is Unix seconds cut down to an int, so 1234567 ms becomes 1234.
        info.iPlayTime = (int) (System.currentTimeMillis() / 1000);
        info.iDeliverTime = moment.deliverTime;
        info.iDeliverSrc = moment.deliverSrc;

        ModuleWrap tModule = new ModuleWrap();
        tModule.iModuleType = moduleType;
        tModule.iModuleId = moduleId;
        info.tModule = tModule;
        // Every report built here counts exactly one detail click.
        info.iDetailClicks = 1;
        videoplays.add(info);
        InformVideoPlayedRequest req = new InformVideoPlayedRequest(videoplays,
                false, NetTypeHelper.currentNetType());

        ReportManager.getInstance().submit(new VideoPlayedReportTask(req), null);
    }
}
