/*
 * Issues the discover page's network requests through WupClient and turns each response into one
 * DataCallback call carrying transport code, server result code, message and data. The list
 * request goes through sendRequest tagged with this object's hash code, while banners and
 * categories use their own tag objects, which lets cancelRequests drop all three groups.
 * prepareLoad and successful list responses share the cachePolicy field: a first entry uses
 * CACHE_NET, and a successful list response drops it to ONLY_NET until the next first-entry
 * prepareLoad. Banners always go to the network only.
 */
package com.yy.knowledge.ui.main.discover.repository;

import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupDataItem;
import com.ixtebex.lang.wup.WupResponse;
import com.ixtebex.lang.wup.ResultCallback;
import com.yy.knowledge.JS.Banner;
import com.yy.knowledge.JS.CategoryListRsp;
import com.yy.knowledge.JS.CategoryWrap;
import com.yy.knowledge.JS.ColumnListRsp;
import com.yy.knowledge.JS.ColumnWrap;
import com.yy.knowledge.JS.DiscoveryBannerRsp;
import com.yy.knowledge.proto.CategoryListRequest;
import com.yy.knowledge.proto.ColumnListRequest;
import com.yy.knowledge.proto.DiscoveryBannerRequest;
import com.yy.knowledge.ui.main.discover.bean.ColumnMember;
import com.yy.knowledge.ui.main.discover.bean.DiscoverColumnData;
import com.yy.knowledge.ui.main.discover.bean.DiscoverItem;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.LoadType;

import java.util.ArrayList;
import java.util.List;

public class DiscoverDataSourceImpl implements DiscoverDataSource {
    private long pageOffset;
    /**
     * 1 after prepareLoad, 2 once a list response succeeds.
     */
    private int loadState;
    /**
     * Null until prepareLoad or a successful list response sets it; the list and category requests
     * read it at send time, so its value when a request is issued decides that request's policy.
     */
    private CachePolicy cachePolicy;

    /**
     * Distinct object identities serve as cancellation tags, so banner and category requests can
     * be cancelled separately from the list request.
     */
    private Object bannerTag = new Object();
    private Object categoryTag = new Object();

    @Override
    public void prepareLoad(LoadType loadType) {
        // Only a first entry may be answered from cache. Example: FIRST_IN sets CACHE_NET, so the
        // category and list requests the presenter issues right after both go out with CACHE_NET.
        if (loadType == LoadType.FIRST_IN) {
            cachePolicy = CachePolicy.CACHE_NET;
        } else {
            cachePolicy = CachePolicy.ONLY_NET;
        }
        pageOffset = 0;
        loadState = 1;
    }

    @Override
    public void loadDiscoverList(final DataCallback<List<DiscoverItem>> callback) {
        ColumnListRequest columnListRequest = new ColumnListRequest();
        sendRequest(new ResultCallback() {
                        @Override
                        public void onResult(WupResponse response) {
                            if (callback != null) {
                                ResponseCode code = response.getCode();
                                if (code == ResponseCode.SUCCESS) {
                                    // Any transport success switches later requests to
                                    // network-only, even when the server code checked below turns
                                    // out negative.
                                    loadState = 2;
                                    cachePolicy = CachePolicy.ONLY_NET;
                                    ColumnListRsp rsp = (ColumnListRsp) response.getDataFor(ColumnListRequest.class);
                                    int resCode = response.getCodeFor(ColumnListRequest.class);
                                    // A negative server code or a missing body counts as failure;
                                    // the message is set only when a body exists, so a null body
                                    // reports a null message.
                                    if (resCode >= 0 && rsp != null) {
                                        List<DiscoverItem> items = new ArrayList<>();
                                        if (!CollectionUtils.isCollectionEmpty(rsp.vColumnWraps)) {
                                            // Null wraps and wraps that convert to no members are
                                            // skipped; for example three wraps, one null and one
                                            // yielding no members, give a single item.
                                            for (ColumnWrap wrapItem : rsp.vColumnWraps) {
                                                //bean转换
                                                if (wrapItem != null) {
                                                    ArrayList<ColumnMember> columnMemberList = ColumnMember.fromColumnWrapItems
                                                            (wrapItem.iColumnId, wrapItem.sColumnName, wrapItem.vColumnItems);
                                                    if (!CollectionUtils.isCollectionEmpty(columnMemberList)) {
                                                        DiscoverColumnData discoverColumnData = new DiscoverColumnData(wrapItem.iColumnId,
                                                                wrapItem.sColumnName,
                                                                columnMemberList);
                                                        discoverColumnData.setExpanded(true);//发现页专栏默认展开
                                                        DiscoverItem item = new DiscoverItem(discoverColumnData);
                                                        items.add(item);
                                                    }
                                                }
                                            }
                                        }
                                        // isFinished is always false here, and a page that
                                        // converts to nothing is still reported as success with an
                                        // empty list rather than null.
                                        callback.onResult(response, code, resCode, false, null, items);
                                    } else {
                                        callback.onResult(response, code, resCode, false, rsp != null ?
                                                "数据获取失败" : null, null);
                                    }
                                } else if (code == ResponseCode.ERR_NET_NULL) {
                                    callback.onResult(response, code, 0, false, "网络异常！", null);
                                } else {
                                    callback.onResult(response, code, 0, false, "加载数据失败！", null);
                                }
                            }
                        }
        }, columnListRequest);
    }

    @Override
    public void loadBanners(final DataCallback<ArrayList<Banner>> callback) {
        DiscoveryBannerRequest request = new DiscoveryBannerRequest();
        // Banners ignore the shared policy and always use ONLY_NET.
        WupClient.create(bannerTag, request).execute(CachePolicy.ONLY_NET, new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                if (callback != null) {
                    ResponseCode code = response.getCode();
                    if (code == ResponseCode.SUCCESS) {
                        int resCode = response.getCodeFor(DiscoveryBannerRequest.class);
                        DiscoveryBannerRsp rsp = (DiscoveryBannerRsp) response.getDataFor(DiscoveryBannerRequest.class);
                        if (resCode >= 0 && rsp != null) {
                            // Success reports server code 0 rather than the received non-negative
                            // value, and hands over rsp.vBanners as it came.
                            callback.onResult(response, code, 0, false, null, rsp.vBanners);
                        } else {
                            callback.onResult(response, code, resCode, false, rsp != null ?
                                    "数据获取失败" : null, null);
                        }
                    } else if (code == ResponseCode.ERR_NET_NULL) {
                        callback.onResult(response, code, 0, false, "网络异常！", null);
                    } else {
                        callback.onResult(response, code, 0, false, "加载数据失败！", null);
                    }
                }
            }
        });
    }

    @Override
    public void loadCategories(final DataCallback<ArrayList<CategoryWrap>> callback) {
        CategoryListRequest request = new CategoryListRequest();
        // Categories follow the shared cachePolicy as it stands at call time.
        WupClient.create(categoryTag, request).execute(cachePolicy, new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                if (callback != null) {
                    ResponseCode code = response.getCode();
                    if (code == ResponseCode.SUCCESS) {
                        int resCode = response.getCodeFor(CategoryListRequest.class);
                        CategoryListRsp rsp = (CategoryListRsp) response.getDataFor(CategoryListRequest.class);
                        if (resCode >= 0 && rsp != null) {
                            callback.onResult(response, code, 0, false, null, rsp.vCategories);
                        } else {
                            callback.onResult(response, code, resCode, false, rsp != null ?
                                    "数据获取失败" : null, null);
                        }
                    } else if (code == ResponseCode.ERR_NET_NULL) {
                        callback.onResult(response, code, 0, false, "网络异常！", null);
                    } else {
                        callback.onResult(response, code, 0, false, "加载数据失败！", null);
                    }
                }
            }
        });
    }

    @Override
    public void cancelRequests() {
        // Cancels by the same tags the requests were created with: the hash code for list requests
        // and the two tag objects for banners and categories.
        WupClient.cancelRequests(this.hashCode());
        WupClient.cancelRequests(bannerTag);
        WupClient.cancelRequests(categoryTag);
    }

    public void sendRequest(final ResultCallback callback, WupDataItem... items) {
        // Drops results when the caller's callback is null; each request sent this way is tagged
        // with this object's hash code and uses cachePolicy as it stands now.
        WupClient.create(this.hashCode(), items).execute(this.cachePolicy, new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                if (callback != null) {
                    callback.onResult(response);
                }
            }
        });
    }
}
