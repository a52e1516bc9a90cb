/*
 * Loads the home moment list of one list type, plus its banners. reset is expected before the
 * first request, because cachePolicy starts unset and is read when sending and logging. reset
 * picks cache-then-network on first entry and network-only otherwise, clears the cursor and marks
 * the next call as a refresh. After a transport success the source switches to load-more mode and
 * network-only, and a usable body sets the cursor to the server's next id. All requests carry this
 * object's hashCode as their tag, so cancel can drop them.
 */
package com.yy.knowledge.ui.main.moment.model;

import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupDataItem;
import com.ixtebex.lang.wup.WupResponse;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.JS.BannerRsp;
import com.yy.knowledge.JS.EMomentListType;
import com.yy.knowledge.JS.MomentListRsp;
import com.yy.knowledge.proto.BannerRequest;
import com.yy.knowledge.proto.MomentListRequest;
import com.yy.knowledge.utils.LoadType;

public class HomeMomentListDataSource implements MomentListDataSource {

    //列表类型
    private int listType;


    private long nextId;
    /**
     * 1 for refresh and 2 for load more; sent with each moment request.
     */
    private int refreshMethod;

    /**
     * Null until reset runs; shared by moment and banner requests.
     */
    private CachePolicy cachePolicy;


    HomeMomentListDataSource(int datasourceType) {
        this.listType = datasourceType;
    }

    @Override
    public void requestMoments(final MomentCallback callback) {
        final MomentListRequest request = new MomentListRequest(listType, refreshMethod, nextId);

        sendRequest(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                if (callback != null) {

                    DLog.d("HomeMomentListRequest","rcode:%d reqLoadMomentList type:%d refreshMethod:%d CachePolicy:%s requestFrom:%s nextId:%d", response.getCode().code,listType,refreshMethod,cachePolicy.name(),response.getFrom().name(),nextId);

                    if (response.getCode() == ResponseCode.SUCCESS) {
                        int rcode = response.getCodeFor(MomentListRequest.class);
                        MomentListRsp momentListRsp = ((MomentListRsp) response.getDataFor(MomentListRequest.class));
                        // Switched on any transport success, even when the server code is
                        // negative, so the next call loads more from the network only.
                        refreshMethod = 2; // 加载更多
                        cachePolicy = CachePolicy.ONLY_NET;
                        DLog.d("HomeMomentListRequest","rcode:%d type:%d", rcode,listType);
                        if (rcode >= 0 && momentListRsp != null) {

                            // The cursor moves only when a usable body arrives.
                            nextId = momentListRsp.lNextId;

                            // The daily list always reports itself fully loaded after one
                            // response; other types always pass false here.
                            if (listType == EMomentListType.E_MOM_LIST_DAILY.value()) {
                                callback.onMomentsLoaded(response, response.getCode(), rcode, true, null, momentListRsp.vMomentWraps);
                            } else {
                                callback.onMomentsLoaded(response, response.getCode(), rcode, false, null, momentListRsp.vMomentWraps);
                            }
                        } else {
                            // The error text is set only when a body came with a negative code.
                            callback.onMomentsLoaded(response, response.getCode(), rcode, false, momentListRsp != null ? "数据获取失败" : null, null);
                        }
                    } else {
                        // A transport failure leaves refreshMethod, cachePolicy and the cursor as
                        // they were, so a retry repeats the same request.
                        callback.onMomentsLoaded(response, response.getCode(), 0, false, null, null);
                    }
                }
            }
        }, request);
    }


    @Override
    public void reset(LoadType initType) {

        // On first entry cached data may be delivered before the network answer; later reloads
        // skip the cache.
        if (initType == LoadType.FIRST_IN) {
            cachePolicy = CachePolicy.CACHE_NET;
        } else {
            cachePolicy = CachePolicy.ONLY_NET;
        }

        nextId = 0;
        refreshMethod = 1; // 刷新
    }

    @Override
    public int getPageMode() {
        // Mode 0 is paged display.
        return 0;
    }

    @Override
    public int getListType() {
        return listType;
    }

    @Override
    public void cancel() {
        WupClient.cancelRequests(hashCode());
    }


    @Override
    public void requestBanners(final BannerCallback callback) {
        // The banner type is the list type, through getRequestType.
        final BannerRequest request = new BannerRequest(getRequestType());

        sendRequest(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                if (callback != null) {
                    if (response.getCode() == ResponseCode.SUCCESS) {
                        int rcode = response.getCodeFor(BannerRequest.class);
                        // With a negative server code or a missing body, the callback is not
                        // called.
                        if (rcode >= 0) {
                            BannerRsp bannerRsp = ((BannerRsp) response.getDataFor(BannerRequest.class));
                            if (bannerRsp != null) {
                                callback.onBannersLoaded(response, response.getCode(), response.getCodeFor(BannerRequest.class), null, bannerRsp.vBanners);
                            }
                        }
                    } else {
                        // On transport failure the banners are null and the server code is read
                        // from the response again.
                        callback.onBannersLoaded(response, response.getCode(), response.getCodeFor(BannerRequest.class), null, null);
                    }
                }
            }
        }, request);
    }


    public void sendRequest(final ResultCallback callback, WupDataItem... reqs) {
        // Uses the current cachePolicy, so banners follow the same cache rules as the moment list.
        WupClient.create(hashCode(), reqs).request(cachePolicy, new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                if (callback != null) {

                    callback.onResult(response);
                }
            }
        });
    }


    /**
     * Returns the same value as getListType.
     */
    public int getRequestType() {
        return listType;
    }
}
