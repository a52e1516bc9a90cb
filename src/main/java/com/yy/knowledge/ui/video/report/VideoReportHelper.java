/*
 * Listens to player callbacks and turns them into playback reports for the KvMoment passed as the
 * first extra argument. On prepare it submits a play report task and starts a play session with
 * the informer. Pause, stop, seek and resume callbacks turn a percentage into a millisecond
 * position from the player's duration and post it. Completion, or a loop wrapping back to zero,
 * posts the full duration. The report type, position and timestamp set through the setters must be
 * set before onPrepared, because only that callback copies them into the start info.
 */
package com.yy.knowledge.ui.video.report;

import com.tencent.mars.xlog.DLog;
import com.video.yplayer.YVideoPlayer;
import com.video.yplayer.listener.SimplePlayerListener;
import com.yy.knowledge.proto.InformVideoErrorRequest;
import com.yy.knowledge.proto.ReportVideoPlayRequest;
import com.yy.knowledge.report.ReportManager;
import com.yy.knowledge.report.task.VideoErrorReportTask;
import com.yy.knowledge.report.task.VideoPlayReportTask;
import com.yy.knowledge.ui.video.IInformVideoPlayInfo;
import com.yy.knowledge.ui.video.PlayerStatusEvent;
import com.yy.knowledge.ui.video.VideoPlayInformer;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.AppPrefs;
import com.yy.knowledge.utils.CollectionUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

public class VideoReportHelper extends SimplePlayerListener {

    private static final String TAG = "VideoReportHelper";

    private YVideoPlayer player;

    /**
     * Last progress percentage seen while looping, used to spot the wrap back to zero.
     */
    private int lastProgress;

    /**
     * Percentage captured at seek start, reported as the position left when the seek ends.
     */
    private int lastState;

    private long reportTime = 0;

    private int reportType;

    private int reportPosition;


    public VideoReportHelper(YVideoPlayer v) {
        this.player = v;
    }

    /**
     * 设置上报类型
     */
    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    /**
     * 设置上报位置
     */
    public void setReportPosition(int reportPosition) {
        this.reportPosition = reportPosition;
    }

    /**
     * 设置上报时间戳
     */
    public void setReportTime(long timestamp) {
        reportTime = timestamp;
    }

    /**
     * 准备好开始播放 KvMoment
     */
    @Override
    public void onPrepared(String playUrl, Object... objects) {
        DLog.d(TAG, "onPrepared:%s", playUrl);
        // With no extras, neither a report nor the status event is sent.
        if (CollectionUtils.isArrayEmpty(objects)) {
            return;
        }
        // When the first extra is not a moment, the reports are skipped but the status event below
        // is still posted.
        if (objects[0] != null && objects[0] instanceof KvMoment) {
            KvMoment moment = (KvMoment) objects[0];
            ReportManager.getInstance().submit(
                    new VideoPlayReportTask(new ReportVideoPlayRequest(moment.momentId)), null);

            // 上报播放数据
            VideoPlayInformer.PlayStartInfo startInfo = new VideoPlayInformer.PlayStartInfo(moment.momentId,
                    moment.video != null ? moment.video.iDuration : 0,
                    moment.deliverTime,
                    System.currentTimeMillis(),
                    moment.deliverSrc,
                    AppPrefs.isListVideoWifiAutoPlay(),
                    NetTypeHelper.currentNetType());
            startInfo.setModuleType(reportType);
            startInfo.setModuleId(reportPosition);
            startInfo.setMomType(moment.itemType);
            // The timestamp set through setReportTime travels in the user-id slot of the start
            // info.
            startInfo.setUserId(reportTime);
            VideoPlayInformer.getInstance().postStart(startInfo);
        }
        EventBus.getDefault().post(new PlayerStatusEvent(1));
    }

    @Override
    public void onError(String playUrl, int what, int extra, Object... objects) {
        DLog.d(TAG, "onError:%s what:%d extra:%d", playUrl, what, extra);
        if (CollectionUtils.isArrayEmpty(objects)) {
            return;
        }
        // A missing video yields an empty source url in the error report, as in onPrepared.
        if (objects[0] instanceof KvMoment) {
            KvMoment moment = (KvMoment) objects[0];
            // play error report
            String playError = String.format(Locale.ENGLISH, "playError what:%d extra:%d",
                    what, extra);
            ReportManager.getInstance().submit(
                    new VideoErrorReportTask(
                            new InformVideoErrorRequest(
                                    moment.momentId,
                                    moment.video != null ? moment.video.sSourceUrl : "",
                                    playError)),
                    null);
        }
    }

    @Override
    public void onProgress(String playUrl, boolean loop, int totalSize, int curPos, int pro, Object... objects) {
        DLog.d(TAG, "onProgress url:%s, loop:%b, progress:%d", playUrl, loop, pro);
        if (loop) {
            // A loop has finished when progress drops from a non-zero value to 0, for example from
            // 98 to 0, so completion is reported once per pass. lastProgress is only updated in
            // loop mode.
            if (lastProgress != 0 && pro == 0) {
                reportComplete(objects);
            }
            lastProgress = pro;
        }
    }

    @Override
    public void onRelease(String playUrl, int curPos, Object... objects) {
        DLog.d(TAG, "onRelease:%s", playUrl);
    }

    @Override
    public void onClickStop(String playUrl, int curPos, Object... objects) {
        DLog.d(TAG, "onClickStop:%s", playUrl);
        super.onClickStop(playUrl, curPos, objects);
        reportSeekPercent(curPos, objects);
    }

    @Override
    public void onClickStopFullscreen(String playUrl, int curPos, Object... objects) {
        DLog.d(TAG, "onClickStopFullscreen:%s", playUrl);
        super.onClickStopFullscreen(playUrl, curPos, objects);
        reportSeekPercent(curPos, objects);
    }

    @Override
    public void onResume(int totalDuration, String playUrl, Object... objects) {
        super.onResume(totalDuration, playUrl, objects);
        reportProgressPercent(objects, totalDuration);
    }

    @Override
    public void onResumeFullscreen(int totalDuration, String playUrl, Object... objects) {
        super.onResumeFullscreen(totalDuration, playUrl, objects);
        reportProgressPercent(objects, totalDuration);
    }

    @Override
    public void onPause(int totalDuration, String playUrl, Object... objects) {
        super.onPause(totalDuration, playUrl, objects);
        // The value passed as totalDuration is handled as a percentage of the player's duration.
        reportSeekPercent(totalDuration, objects);
    }

    @Override
    public void onPauseFullscreen(int totalDuration, String playUrl, Object... objects) {
        super.onPauseFullscreen(totalDuration, playUrl, objects);
        reportSeekPercent(totalDuration, objects);
    }

    @Override
    public void onSeekStart(int totalDuration, String playUrl, Object... objects) {
        super.onSeekStart(totalDuration, playUrl, objects);
        // Stores the percentage before the seek so onSeekEnd can report where playback was, which
        // relies on onSeekStart having been called first.
        lastState = totalDuration;
    }

    @Override
    public void onSeekEnd(int totalDuration, String playUrl, Object... objects) {
        super.onSeekEnd(totalDuration, playUrl, objects);
        // The pre-seek position is reported first and flushed, then the post-seek position is
        // posted without a flush.
        reportSeekPercent(lastState, objects);

        reportProgressPercent(objects, totalDuration);
    }

    /**
     * 上报进度百分比
     */
    private void reportProgressPercent(Object[] objects, int totalDuration) {
        if (!CollectionUtils.isArrayEmpty(objects) && objects[0] instanceof KvMoment) {
            KvMoment moment = (KvMoment) objects[0];
            // Converts a percentage into a position, for example 25 percent of 120000 gives 30000.
            long progress = (int) (player.getDuration() * (totalDuration / 100f));
            VideoPlayInformer.PositionEvent event = new VideoPlayInformer.PositionEvent(moment.momentId,
                    progress, IInformVideoPlayInfo.PositionType.ADD);

            // Only posts the position event. Unlike reportSeekPercent, it does not trigger
            // postReport.
            VideoPlayInformer.getInstance().postSync(event);
        }
    }

    @Override
    public void onNoneClickPause(String playUrl, int curPos, Object[] objects) {
        DLog.d(TAG, "onNoneClickPause:%s", playUrl);
        reportSeekPercent(curPos, objects);
    }

    /**
     * 按百分比上报播放位置并提交上报
     */
    private void reportSeekPercent(int percent, Object[] objects) {
        if (!CollectionUtils.isArrayEmpty(objects) && objects[0] instanceof KvMoment) {
            KvMoment moment = (KvMoment) objects[0];
            // For example, 50 percent of a 120000 duration posts a position of 60000, and
            // postReport then sends what has been gathered.
            int progress = (int) (player.getDuration() * (percent / 100f));
            VideoPlayInformer.getInstance().postPosition(moment.momentId,
                    progress, IInformVideoPlayInfo.PositionType.ADD);

            VideoPlayInformer.getInstance().postReport();
        }
    }

    @Override
    public void onAutoComplete(String playUrl, Object... objects) {
        DLog.d(TAG, "onAutoComplete:%s", playUrl);
        reportComplete(objects);
    }

    /**
     * 视频播放完毕处理
     */
    private void reportComplete(Object[] objects) {
        DLog.d(TAG, "reportOnComplete");
        if (!CollectionUtils.isArrayEmpty(objects) && objects[0] instanceof KvMoment) {
            KvMoment moment = (KvMoment) objects[0];
            // 上报播放完毕, 使用视频总时长上报

            int iTotDuration = moment.video != null && moment.video.iDuration > 0 ?
                    moment.video.iDuration : player.getDuration() / 1000;

            VideoPlayInformer.getInstance().postPosition(moment.momentId,
                    iTotDuration * 1000, IInformVideoPlayInfo.PositionType.ADD);
            VideoPlayInformer.getInstance().postReport();
        }
    }
}
