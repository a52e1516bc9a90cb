/*
 * Collects playback facts for the current video and reports them, doing all the work on one
 * background HandlerThread. Callers post a start, position syncs, recorded position changes and
 * report requests; each becomes a Message handled in posting order, so the informer's fields are
 * only written on that thread. A start replaces the current momId and resets position and
 * activity, and position events for any other momId are ignored. A report turns the stored fields
 * into one VideoPlayInfo inside an InformVideoPlayedRequest and submits it through ReportManager.
 */
package com.yy.knowledge.ui.video;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.annotation.Nullable;

import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.JS.ENetType;
import com.yy.knowledge.JS.ModuleWrap;
import com.yy.knowledge.JS.VideoPlayActivity;
import com.yy.knowledge.JS.VideoPlayId;
import com.yy.knowledge.JS.VideoPlayInfo;
import com.yy.knowledge.proto.InformVideoPlayedRequest;
import com.yy.knowledge.report.ReportManager;
import com.yy.knowledge.report.task.VideoPlayedReportTask;
import com.yy.knowledge.ui.main.KVApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class VideoPlayInformer implements IInformVideoPlayInfo {

    /**
     * The holder class defers creating the informer, and starting its thread, until getInstance is
     * first called.
     */
    private static class InstanceHolder {
        private static VideoPlayInformer instance = new VideoPlayInformer();
    }

    private InformHandler handler;

    /**
     * The fields below describe the video being tracked; only InformHandler reads and writes them,
     * on the background thread.
     */
    private long momId = 0;
    private int duration = 0;
    private int deliverTime = 0;
    private long playTimeMs = 0;
    private int deliverSrc = 0;
    private boolean autoPlay;
    @Nullable
    private ENetType netType;
    /**
     * The baseline position in milliseconds from which the next ADD event measures watched time.
     */
    private long positionMs;
    /**
     * Holds at most one entry, because recordPosition clears it before each add.
     */
    private ArrayList<VideoPlayActivity> activities = new ArrayList<>();
    private int momType;
    private int moduleType;
    private int moduleId;
    private long userId;

    private VideoPlayInformer() {
        // The thread is started here and is not stopped anywhere in this class.
        HandlerThread playerInfoThread = new HandlerThread("video_play_inform", Process.THREAD_PRIORITY_BACKGROUND);
        playerInfoThread.start();
        handler = new InformHandler(playerInfoThread.getLooper(), this);
    }

    public static VideoPlayInformer getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Posting is asynchronous: each post method returns at once, and the handler applies the posts
     * later in the order they were made.
     */
    public void postStart(PlayStartInfo info) {
        handler.postStart(info);
    }

    public void postPosition(long momId, long position, PositionType type) {
        handler.postPosition(momId, position, type);
    }

    public void postReport() {
        handler.postReport();
    }

    public void postSync(PositionEvent info) {
        handler.postSync(info);
    }

    /**
     * Holds the informer weakly, so handleMessage drops a message when the informer can no longer
     * be reached.
     */
    private static class InformHandler extends Handler implements IInformVideoPlayInfo {

        private WeakReference<VideoPlayInformer> owner;

        public InformHandler(Looper looper, VideoPlayInformer owner) {
            super(looper);
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPlayInformer informer = owner.get();
            if (informer != null) {
                // Message codes 0 to 3 must match the obtainMessage calls in the post methods
                // below; any other code is ignored.
                switch (msg.what) {
                    case 0: // start
                        applyStart(informer, (PlayStartInfo) msg.obj);
                        break;
                    case 1: // position with play record
                        recordPosition(informer, (PositionEvent) msg.obj);
                        break;
                    case 2: // report
                        reportPlay(informer);
                        break;
                    case 3: // position sync
                        updatePosition(informer, (PositionEvent) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        }

        public void postStart(PlayStartInfo startInfo) {
            Message msg = obtainMessage(0);
            msg.obj = startInfo;
            sendMessage(msg);
        }

        public void postPosition(long momId, long position, PositionType type) {
            Message msg = obtainMessage(1);
            msg.obj = new PositionEvent(momId, position, type);
            sendMessage(msg);
        }

        public void postReport() {
            sendEmptyMessage(2);
        }

        public void postSync(PositionEvent syncInfo) {
            Message msg = obtainMessage(3);
            msg.obj = syncInfo;
            sendMessage(msg);
        }

        /**
         * Copies the start data and clears activities and positionMs, so a report sent after a
         * start carries no activity from the previous video. Values not set through
         * PlayStartInfo's setters arrive as 0.
         */
        private void applyStart(VideoPlayInformer owner, PlayStartInfo startInfo) {
            owner.momId = startInfo.momId;
            owner.duration = startInfo.duration;
            owner.deliverTime = startInfo.deliverTime;
            owner.playTimeMs = startInfo.playTimeMs;
            owner.deliverSrc = startInfo.deliverSrc;
            owner.autoPlay = startInfo.autoPlay;
            owner.netType = startInfo.netType;

            owner.activities.clear();
            owner.positionMs = 0;
            owner.momType = startInfo.momType;
            owner.moduleType = startInfo.moduleType;
            owner.moduleId = startInfo.moduleId;
            owner.userId = startInfo.userId;
        }

        private void updatePosition(VideoPlayInformer owner, PositionEvent info) {
            // Moves the baseline without recording a watched span, so later ADD events measure
            // from here.
            if (info.momId == owner.momId) {
                owner.positionMs = info.position;
            }
        }

        /**
         * For ADD, records the span from the old baseline to the new position as the only
         * activity, then moves the baseline forward; other types only move the baseline. For
         * example, a baseline of 5000 and a position of 12400 give offset 5 and a span of 7400, so
         * the duration is 7.
         */
        private void recordPosition(VideoPlayInformer owner, PositionEvent info) {
            if (info.momId == owner.momId) {
                if (info.type == PositionType.ADD) {
                    VideoPlayActivity activity = new VideoPlayActivity();
                    activity.iOffset = (int) (owner.positionMs / 1000);
                    long duration = info.position - owner.positionMs;
                    // Spans under 700 ms, including negative ones from a backward seek, count as 0
                    // seconds, and spans of 700 to 1000 ms count as 1; longer spans truncate to
                    // whole seconds, so 850 gives 1 and 600 gives 0.
                    if (duration < 700) {
                        activity.iPlayDuration = 0;
                    } else if (duration <= 1000) {
                        activity.iPlayDuration = 1;
                    } else {
                        activity.iPlayDuration = (int) (duration / 1000);
                    }
                    // 这里记录播放轨迹,固定就1条，所以我们直接存上一条轨迹起始的播放位置
                    owner.activities.clear();
                    owner.activities.add(activity);
                    owner.positionMs = info.position;
                } else {
                    owner.positionMs = info.position;
                }
            }
        }

        /**
         * Builds the request from whatever state the last start and position events left; it can
         * be posted any number of times and does not reset that state.
         */
        private void reportPlay(VideoPlayInformer owner) {
            ArrayList<VideoPlayInfo> playInfos = new ArrayList<>();

            VideoPlayInfo playInfo = new VideoPlayInfo();
            playInfo.lMomId = owner.momId;
            playInfo.iMomType = owner.momType;
            playInfo.iDuration = owner.duration;
            // Milliseconds truncate to seconds, so 65300 becomes 65.
            playInfo.iPlayTime = (int) (owner.playTimeMs / 1000);
            playInfo.iDeliverTime = owner.deliverTime;
            playInfo.iDeliverSrc = owner.deliverSrc;
            playInfo.vActivities = owner.activities;

            ModuleWrap module = new ModuleWrap();
            module.iModuleType = owner.moduleType;
            module.iModuleId = owner.moduleId;
            playInfo.tModule = module;

            // The play id joins the application's launchTime and the user id with an underscore;
            // for example, 1700 and 42 give 1700_42.
            playInfo.tPlayId = new VideoPlayId(String.valueOf(KVApplication.launchTime) + "_" + String.valueOf(owner.userId));

            logInfo(playInfo);
            playInfos.add(playInfo);

            InformVideoPlayedRequest request = new InformVideoPlayedRequest(playInfos, owner.autoPlay,
                    owner.netType != null ? owner.netType : ENetType.E_NET_UNKNOWN);
            ReportManager.getInstance().submit(new VideoPlayedReportTask(request), null);

        }

        /**
         * Logs the report on one line, for example [12, 60, 30, 65, 2, 1, 3, [5-7, ]], with the
         * fields in the order appended and a separator after each activity.
         */
        private void logInfo(VideoPlayInfo playInfo) {
            StringBuilder videoPlayInfoStr = new StringBuilder()
                    .append("[").append(playInfo.lMomId).append(", ")
                    .append(playInfo.iDuration).append(", ")
                    .append(playInfo.iDeliverTime).append(", ")
                    .append(playInfo.iPlayTime).append(", ")
                    .append(playInfo.iDeliverSrc).append(", ")
                    .append(playInfo.tModule == null ? 0 : playInfo.tModule.iModuleType).append(", ")
                    .append(playInfo.tModule == null ? 0 : playInfo.tModule.iModuleId).append(", ")
                    .append("[");
            for (VideoPlayActivity activity : playInfo.vActivities) {
                videoPlayInfoStr.append(activity.iOffset)
                        .append("-")
                        .append(activity.iPlayDuration)
                        .append(", ");
            }
            videoPlayInfoStr.append("]]");

            DLog.i("WorkHandler", "videoPlayInfoStr:%s", videoPlayInfoStr);
        }
    }

    /**
     * The payload for both sync and recorded position events; position uses the same millisecond
     * unit as positionMs.
     */
    public static class PositionEvent {
        public long momId;
        public long position;
        public PositionType type;

        public PositionEvent(long momId, long position, PositionType type) {
            this.momId = momId;
            this.position = position;
            this.type = type;
        }
    }

    /**
     * The start payload: the seven constructor values are required, while momType, moduleType,
     * moduleId and userId stay 0 unless their setters run before postStart.
     */
    public static class PlayStartInfo {
        public long momId;
        public int duration;
        public int deliverTime;
        public long playTimeMs;
        public int deliverSrc;
        public boolean autoPlay;
        public ENetType netType;
        private int momType;
        private int moduleType;
        private int moduleId;
        private long userId;

        public PlayStartInfo(long momId, int duration, int deliverTime,
                             long playTimeMs, int deliverSrc, boolean autoPlay, ENetType netType) {
            this.momId = momId;
            this.duration = duration;
            this.deliverTime = deliverTime;
            this.playTimeMs = playTimeMs;
            this.deliverSrc = deliverSrc;
            this.autoPlay = autoPlay;
            this.netType = netType;
        }

        public void setModuleType(int moduleType) {
            this.moduleType = moduleType;
        }

        public void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }

        public void setMomType(int momType) {
            this.momType = momType;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }

}
