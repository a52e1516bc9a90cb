/*
 * Tracks one list item's browse of a moment through a MomentBrowseInfo stored in the shared
 * BrowseReportManager map. recordBrowseStart creates a record in state 1 if its key has none;
 * recordBrowseEnd computes the duration and moves the record to state 2 for the periodic reporter,
 * or drops it when the duration is 0. The key is rebuilt from the item on every call, so the
 * item's moment, page and list tag must stay the same between start and end for the two calls to
 * match.
 */
package com.yy.knowledge.ui.main.moment.browse;

import com.yy.knowledge.ui.video.bean.KvMoment;

/**
 * 单条瞬间浏览追踪器，负责追踪某条瞬间的浏览情况（何时开始浏览,用时多少）
 *
 */
public class BrowseTracker {

    private MomentItem item;
    private BrowseKey key;

    public BrowseTracker(MomentItem momentItem) {
        item = momentItem;
    }

    /**
     * 记录瞬间浏览开始
     */

    public void recordBrowseStart() {
        // Any existing record blocks a new start, including one already reported, since reported
        // records stay in the map.
        MomentBrowseInfo browseInfo = BrowseReportManager.getInstance().getBrowseInfo(buildKey());

        if (browseInfo == null) {
            KvMoment kvMoment = item.getKvMoment();
            if (kvMoment != null) {
                MomentBrowseInfo momentBrowseInfo = new MomentBrowseInfo(kvMoment.momentId, kvMoment.deliverTime, kvMoment.deliverSrc, item.getPage());

                // Whole seconds since the epoch, cast to int.
                momentBrowseInfo.browseTime = (int) (System.currentTimeMillis() / 1000);
                momentBrowseInfo.reportState = 1; // 正在浏览
                momentBrowseInfo.momType = kvMoment.itemType;
                momentBrowseInfo.moduleType = item.getModuleWrap() != null ? item.getModuleWrap().iModuleType : 0;
                momentBrowseInfo.moduleId = item.getModuleWrap() != null ? item.getModuleWrap().iModuleId : 0;

                BrowseReportManager.getInstance().putBrowseInfo(buildKey(), momentBrowseInfo);
            }
        }
    }


    /**
     * 记录瞬间浏览结束
     */
    public void recordBrowseEnd() {
        MomentBrowseInfo browseInfo = BrowseReportManager.getInstance().getBrowseInfo(buildKey());

        if (browseInfo != null && browseInfo.reportState == 1 && item.getKvMoment() != null) {
            // Both times are whole seconds: a start at 1000 and an end at 1004 give 4, and a very
            // short browse can give 0 or 1.
            browseInfo.browseDuration = (int) (System.currentTimeMillis() / 1000 - browseInfo.browseTime);

            if (browseInfo.browseDuration == 0) {
                // Removing the zero-length record also lets a later start on the same key create a
                // fresh one.
                BrowseReportManager.getInstance().removeBrowseInfo(buildKey());
            } else {
                browseInfo.reportState = 2; // 结束浏览
            }
        }
    }

    /**
     * 构造Key
     * @return BrowseKey
     */
    private BrowseKey buildKey() {
        KvMoment kvMoment = item.getKvMoment();
        // The second key field receives deliverSrc, or 0 when there is no moment. The new key is
        // also kept in the key field.
        key = new BrowseKey(getMomentId(kvMoment), kvMoment != null ? kvMoment.deliverSrc : 0, item.getPage(), item.getListTag());
        return key;
    }

    private long getMomentId(KvMoment kvMoment) {
        long momentId = 0;
        if (kvMoment == null) {
            return momentId;
        }
        // Type 100 takes the ops page id and type 101 the column id, with 0 when that object is
        // missing; every other type uses momentId.
        switch (kvMoment.itemType) {
            case 100: {
                momentId = kvMoment.opsPage != null ? kvMoment.opsPage.iId : 0;
            }
            break;
            case 101: {
                momentId = kvMoment.columnWrap != null ? kvMoment.columnWrap.iColumnId : 0;
            }
            break;
            default:
                momentId = kvMoment.momentId;
                break;
        }

        if (momentId == 0) {
            // An id of 0 falls back to the KvMoment's hashCode, so id-less items get distinct keys
            // as long as their hashCodes differ.
            momentId = kvMoment.hashCode();
        }

        return momentId;
    }
}
