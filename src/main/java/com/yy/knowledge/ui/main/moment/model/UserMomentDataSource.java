/*
 * Pages through one user's moments. Each requestMoments call sends the user id with the nextId
 * cursor. A usable answer moves the cursor to the server's next id before the moments reach the
 * callback, and reset sets it back to 0. Requests carry this object's hashCode as their tag, so
 * cancel can drop them. requestBanners does nothing.
 */
package com.yy.knowledge.ui.main.moment.model;

import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupDataItem;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.UserMomentListRsp;
import com.yy.knowledge.proto.GetUserMomentListRequest;
import com.yy.knowledge.utils.LoadType;

class UserMomentDataSource implements MomentListDataSource {

    private long userId;
    /**
     * 0 on the first call and after reset.
     */
    private long nextId;
    private CachePolicy cachePolicy = CachePolicy.ONLY_NET;

    UserMomentDataSource(long mUserId) {
        this.userId = mUserId;
    }


    @Override
    public void requestMoments(final MomentCallback callback) {
        final GetUserMomentListRequest request = new GetUserMomentListRequest(userId, nextId);

        sendRequest(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                if (callback != null) {

                    if (response.getCode() == ResponseCode.SUCCESS) {

                        int rcode = response.getCodeFor(GetUserMomentListRequest.class);
                        UserMomentListRsp returnUserMomentListRsp = ((UserMomentListRsp) response.getDataFor(GetUserMomentListRequest.class));

                        // The cursor moves only when the server code is non-negative and a body is
                        // present; otherwise a retry asks for the same page.
                        if (rcode >= 0 && returnUserMomentListRsp != null) {

                            nextId = returnUserMomentListRsp.lNextId;
                            // A next id of 0 or below means everything is loaded; for example,
                            // lNextId 0 gives true.
                            boolean isAllLoaded = !(nextId > 0);
                            callback.onMomentsLoaded(response, response.getCode(), rcode, isAllLoaded, null, returnUserMomentListRsp.vMomentWraps);
                        } else {
                            // The error text is set only when a body came with a negative code.
                            callback.onMomentsLoaded(response, response.getCode(), rcode, false, returnUserMomentListRsp != null ? "数据获取失败" : null, null);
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
    }

    @Override
    public int getPageMode() {
        // Mode 2 is pull-up loading.
        return 2;
    }

    @Override
    public int getListType() {
        return 0;
    }

    @Override
    public void cancel() {
        // Drops the requests tagged with this instance's hashCode.
        WupClient.cancelRequests(hashCode());
    }

    @Override
    public void requestBanners(BannerCallback callback) {

    }

    public void sendRequest(final ResultCallback callback, WupDataItem... reqs) {
        // Always network only, since cachePolicy is never reassigned.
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
