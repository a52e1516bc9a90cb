/*
 * Keeps one process-wide map of per-moment browse records and reports the finished ones from a
 * background thread every 15 seconds. Callers put, read and remove records through the singleton,
 * while the handler thread reads and updates them, so the map is concurrent. Creating the
 * singleton starts a HandlerThread whose handler runs a report at once and then reschedules
 * itself. Each report turns every record in state 2 into a VideoBrowseInfo, sends them all in one
 * request and marks the records 3. Reported records stay in the map, so an equal key is not
 * tracked again.
 */
package com.yy.knowledge.ui.main.moment.browse;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.sydero.common.util.LazySingleton;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.JS.ModuleWrap;
import com.yy.knowledge.JS.VideoBrowseInfo;
import com.yy.knowledge.proto.InformVideoBrowsedRequest;
import com.yy.knowledge.report.ReportManager;
import com.yy.knowledge.report.task.VideoBrowsedReportTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 瞬间浏览上报
 *
 */
public class BrowseReportManager {

    //单例，使用LazySingleton确保单例
    private static volatile LazySingleton<BrowseReportManager, Void> instanceHolder = new LazySingleton<BrowseReportManager, Void>() {
        @Override
        protected BrowseReportManager create(Void v) {
            return new BrowseReportManager();
        }
    };

    /**
     * Written by callers and read by the handler thread. Entries leave the map only through
     * removeBrowseInfo.
     */
    private ConcurrentHashMap<BrowseKey, MomentBrowseInfo> browseInfos;
    private ReportHandler reportHandler;
    private HandlerThread backgroundThread;

    private BrowseReportManager() {
        browseInfos = new ConcurrentHashMap<>();
        // Priority 10 is passed as the thread's process priority. start() must come before
        // getLooper(), which returns null for a thread that was never started.
        backgroundThread = new HandlerThread("mom_list_background_thread", 10);
        backgroundThread.start();
        reportHandler = new ReportHandler(backgroundThread.getLooper());
        // Queues the first report right away; handleMessage keeps the 15-second cycle going after
        // that.
        reportHandler.startReporting();
    }

    public static BrowseReportManager getInstance() {
        // create ignores its Void argument, so null is passed; the instance is built on the first
        // call.
        return instanceHolder.get(null);
    }

    /**
     * Returns null when no record exists, which BrowseTracker treats as a browse that has not
     * started.
     */
    public MomentBrowseInfo getBrowseInfo(BrowseKey browseKey) {
        return browseInfos.get(browseKey);
    }


    /**
     * Replaces any record already stored under an equal key.
     */
    public void putBrowseInfo(BrowseKey browseKey, MomentBrowseInfo browseInfo) {
        browseInfos.put(browseKey, browseInfo);
    }

    public MomentBrowseInfo removeBrowseInfo(BrowseKey browseKey) {
        return browseInfos.remove(browseKey);
    }

    /**
     * Runs on the handler thread. It iterates the map's live view, which is weakly consistent, so
     * records added during the loop may or may not be included.
     */
    private void reportBrowseInfos() {
        ArrayList<VideoBrowseInfo> reportInfos = new ArrayList<>();

        Collection<MomentBrowseInfo> values = browseInfos.values();

        if (values.size() > 0) {
            for (MomentBrowseInfo browseInfo : values) {

                // 只上报已结束浏览的条目
                if (browseInfo != null && browseInfo.reportState == 2) {
                    VideoBrowseInfo videoBrowseInfo = new VideoBrowseInfo();
                    videoBrowseInfo.lMomId = browseInfo.momId;
                    videoBrowseInfo.iBrowseDuration = browseInfo.browseDuration;
                    videoBrowseInfo.iBrowseTime = browseInfo.browseTime;
                    videoBrowseInfo.iDeliverTime = browseInfo.deliverTime;
                    videoBrowseInfo.iDeliverSrc = browseInfo.deliverSrc;
                    videoBrowseInfo.iMomType = browseInfo.momType;
                    ModuleWrap wrap = new ModuleWrap();
                    wrap.iModuleType = browseInfo.moduleType;
                    wrap.iModuleId = browseInfo.moduleId;
                    videoBrowseInfo.tModule = wrap;
                    reportInfos.add(videoBrowseInfo);
                    // Set before the request is submitted and never reset here, so the next cycle
                    // does not send this record again, whatever the request's outcome.
                    browseInfo.reportState = 3; // 浏览信息已上报

                    DLog.i("MomItemBrowseReportManager", browseInfo.toString());
                }
            }
        }

        // Nothing is sent when no record finished in this cycle.
        if (reportInfos.size() > 0) {
            InformVideoBrowsedRequest informVideoBrowsedRequest = new InformVideoBrowsedRequest(reportInfos);
            ReportManager.getInstance().submit(new VideoBrowsedReportTask(informVideoBrowsedRequest), null);
        }
    }

    //处理定时上报的特殊Handler
    private static class ReportHandler extends Handler {
        /**
         * The message code for the periodic report.
         */
        private static int reportMessageWhat = 1;

        public ReportHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // The handler class is static, so it reaches the manager through getInstance instead
            // of holding a reference to it.
            getInstance().reportBrowseInfos();
            // Clearing pending messages before re-posting keeps one timer chain even if
            // startReporting runs again; the next run comes 15 * 1000 = 15000 ms later.
            this.removeMessages(reportMessageWhat);
            this.sendEmptyMessageDelayed(reportMessageWhat, 15 * 1000);
        }

        public void startReporting() {
            this.sendEmptyMessage(reportMessageWhat);
        }
    }


}
