/*
 * Single enum instance that sends user-behavior reports over the network only, ignoring every
 * response. Single, object-tagged, paired and listed variants each build an
 * InformUserBehaviorRequest. logBehaviorPair funnels into logBehaviorList, which drops the whole
 * report when any id is negative. logTabSwitch maps tab names to page numbers before reporting
 * through logBehaviorWithId.
 */
package com.yy.knowledge.report.behavior;

import android.text.TextUtils;

import com.sydero.common.util.Logger;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.ObjectId;
import com.yy.knowledge.proto.InformUserBehaviorRequest;

import java.util.ArrayList;

public enum UserBehaviorReport {
    INSTANCE;

    private static final String TAG = "UserBehaviorReport";

    public static int resolveBehaviorType(int obj) {
        // Maps 7 to 10 and every other value to 7.
        return obj == 7 ? 10 : 7;
    }

    public void logBehavior(int page, int behavior) {
        Logger.logDebug(TAG, "page: " + page + "; behavior: " + behavior);
        WupClient wClient = WupClient.createDefault(InformUserBehaviorRequest.createPageBehavior(page,
                behavior));
        wClient.request(CachePolicy.ONLY_NET, new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
            }
        });
    }

    public void logBehaviorWithId(int page, int type, long id, int behavior) {
        Logger.logDebug(TAG, "page: " + page + "; idType: " + type + "; id: " + id + "; behavior: "
                + behavior);
        WupClient wClient = WupClient.createDefault(InformUserBehaviorRequest.createObjectBehavior(page,
                type, id, behavior));
        wClient.request(CachePolicy.ONLY_NET, new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {

            }
        });
    }

    public void logBehaviorPair(int page, int type1, long id1, int type2, long id2, int behavior) {
        // Builds the two type and id entries in order, so the first pair comes first in the list.
        ArrayList<ObjectId> obj = new ArrayList<>();
        ObjectId item = new ObjectId();
        item.iIdType = type1;
        item.lId = id1;
        obj.add(item);
        ObjectId item2 = new ObjectId();
        item2.iIdType = type2;
        item2.lId = id2;
        obj.add(item2);
        logBehaviorList(page, obj, behavior);
    }

    public void logBehaviorList(int page, ArrayList<ObjectId> obj, int behavior) {
        if (null != obj) {
            for (int i = 0; i < obj.size(); i++) {
                // One negative id cancels the report for the whole list.
                if (obj.get(i).lId < 0) {
                    Logger.logDebug(TAG, "错误的id，不上报此次行为");
                    return;
                }
            }
        }
        // A null list skips both loops and is still sent.
        String ids = "";
        if (null != obj) {
            for (int i = 0; i < obj.size(); i++) {
                // Debug text only, e.g. one entry with type 2 and id 5 gives "; index 0: type: 2
                // id: 5".
                ids += "; index " + i + ": type: " + obj.get(i).iIdType + " id: " + obj.get(i).lId;
            }
        }
        Logger.logDebug(TAG, "page: " + page + ids + "; behavior: " + behavior);
        WupClient wClient = WupClient.createDefault(InformUserBehaviorRequest.createBehaviorList(page, obj,
                behavior));
        wClient.request(CachePolicy.ONLY_NET, new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {

            }
        });
    }

    public void logTabSwitch(String from, String to) {
        Logger.logDebug(from + "; " + to);
        // The emptiness check comes before the switches, which would throw on a null string.
        if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to)) {
            int pageFrom;
            switch (from) {
                case "tab_home":
                    pageFrom = 1;
                    break;
                case "tab_discover":
                    pageFrom = 2;
                    break;
                case "tab_me":
                    pageFrom = 3;
                    break;
                default:
                    // An unknown source tab counts as page 1, the same as tab_home.
                    pageFrom = 1;
                    break;
            }
            // Unknown target tabs, tab_home included, keep page 1.
            int pageTo = 1;
            switch (to) {
                case "tab_discover":
                    pageTo = 2;
                    break;
                case "tab_me":
                    pageTo = 3;
                    break;
                default:
                    break;
            }
            // The target page is sent as the id with type 9, so switching from tab_discover to
            // tab_me sends page 2, type 9, id 3, behavior 90000.
            logBehaviorWithId(pageFrom, 9, (long) pageTo, 90000);
        }
    }
}
