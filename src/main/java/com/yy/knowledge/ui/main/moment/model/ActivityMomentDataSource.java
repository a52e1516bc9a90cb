/*
 * Pages through the moments of one activity. Each requestMoments call sends an ActivityListRequest
 * carrying the cursor pair nextId and nextOffset. A usable answer replaces that pair with the
 * server's values before the moments go to the callback, and reset puts both back to 0 for a fresh
 * first page. Requests are tagged with this object's hashCode, so cancel can drop them.
 * requestBanners does nothing.
 */
package com.yy.knowledge.ui.main.moment.model;

import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupDataItem;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.ActivityListRsp;
import com.yy.knowledge.proto.ActivityListRequest;
import com.yy.knowledge.utils.LoadType;

class ActivityMomentDataSource implements MomentListDataSource {

    private long activityId;
    private long nextId;
    private long nextOffset = 0;
    private CachePolicy cachePolicy = CachePolicy.ONLY_NET;

    ActivityMomentDataSource(long mActivityId) {
        this.activityId = mActivityId;
    }


    @Override
    public void requestMoments(final MomentCallback callback) {
        // The cursor is 0/0 on the first call and after reset.
        final ActivityListRequest request = new ActivityListRequest(activityId, 1, nextId, nextOffset);
        sendRequest(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                if (callback != null) {
                    if (response.getCode() == ResponseCode.SUCCESS) {

                        int rcode = response.getCodeFor(ActivityListRequest.class);
                        ActivityListRsp activityListRsp = ((ActivityListRsp) response.getDataFor(ActivityListRequest.class));

                        // The cursor moves only when the server code is non-negative and a body is
                        // present; otherwise the old cursor is kept, so a retry asks for the same
                        // page.
                        if (rcode >= 0 && activityListRsp != null) {

                            nextId = activityListRsp.lNextId;
                            nextOffset = activityListRsp.lNextOffset;
                            // A next id of 0 or below marks the end; for example, lNextId 0 gives
                            // isAllLoaded true.
                            boolean isAllLoaded = !(nextId > 0);
                            callback.onMomentsLoaded(response, response.getCode(), rcode, isAllLoaded, null, activityListRsp.vMomentWraps);
                        } else {
                            // The error text is set only when a body arrived with a negative code;
                            // a missing body gives null.
                            callback.onMomentsLoaded(response, response.getCode(), rcode, false, activityListRsp != null ? "数据获取失败" : null, null);
                        }
                    } else {
                        // Transport failure: server code 0 and no moments.
                        callback.onMomentsLoaded(response, response.getCode(), 0, false, null, null);
                    }
                }
            }
        }, request);
    }

    @Override
    public void reset(LoadType initType) {
        nextId = 0;
        nextOffset = 0;
    }

    @Override
    public int getPageMode() {
        // Mode 2 in the MomentListDataSource contract is pull-up loading.
        return 2;
    }

    @Override
    public int getListType() {
        return 0;
    }

    @Override
    public void cancel() {
        // Cancels the requests tagged with this instance's hashCode in sendRequest.
        WupClient.cancelRequests(hashCode());
    }

    @Override
    public void requestBanners(BannerCallback callback) {

    }

    public void sendRequest(final ResultCallback callback, WupDataItem... reqs) {
        // Network only; nothing in this class changes the cache policy.
        WupClient.create(hashCode(), reqs).request(cachePolicy, new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                if (callback != null) {
                    callback.onResult(response);
                }
            }
        });
    }


}
