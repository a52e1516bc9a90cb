/*
 * Fetches a subject's moments page by page, and its detail, over the network, keeping a cursor
 * from the last page it received. Every request is tagged with this object's hash code, which is
 * also the tag cancel uses to drop pending requests. reset clears the cursor, so the next page
 * request starts from the beginning. Each response is checked first at the transport level and
 * then per request before its callback is called.
 */
package com.yy.knowledge.ui.subject.contract;

import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupDataItem;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.SubjectDetailRsp;
import com.yy.knowledge.JS.SubjectMomentRsp;
import com.yy.knowledge.proto.GetSubjectDetailRequest;
import com.yy.knowledge.proto.GetSubjectMomentRequest;
import com.yy.knowledge.ui.main.moment.model.BannerCallback;
import com.yy.knowledge.ui.main.moment.model.MomentCallback;
import com.yy.knowledge.utils.LoadType;

public class SubjectDataSourceImpl implements SubjectDataSource {

    private int subjectId;
    /**
     * Paging cursor sent with each moment request. It is 0 after reset and is replaced by the
     * server's next id after each successful page.
     */
    private long nextId;

    public SubjectDataSourceImpl(int subjectId) {
        this.subjectId = subjectId;
    }

    @Override
    public void requestMoments(MomentCallback callback) {

    }

    @Override
    public void reset(LoadType type) {
        // Every load type clears the cursor, not only refreshes.
        nextId = 0;
    }

    @Override
    public int getPageMode() {
        return 2;
    }

    @Override
    public int getListType() {
        return 0;
    }

    @Override
    public void cancel() {
        // Uses the same tag as request, so only this instance's calls are cancelled.
        WupClient.cancelRequests(hashCode());
    }

    @Override
    public void requestBanners(BannerCallback callback) {

    }

    /**
     * Network only, with no cache. A null callback simply drops the result.
     */
    public void request(final ResultCallback callback, WupDataItem... items) {
        WupClient.create(hashCode(), items)
                .execute(CachePolicy.ONLY_NET, new ResultCallback() {
                    @Override
                    public void onResult(WupResponse r) {
                        if (callback != null)
                            callback.onResult(r);
                    }
                });
    }

    @Override
    public void requestMoments(final SubjectMomentCallback callback) {
        GetSubjectMomentRequest request = new GetSubjectMomentRequest(subjectId, nextId);
        request(new ResultCallback() {

            @Override
            public void onResult(WupResponse r) {
                if (callback != null) {
                    if (r.getCode() == ResponseCode.SUCCESS) {
                        int dataCode = r.getCodeFor(GetSubjectMomentRequest.class);
                        SubjectMomentRsp rsp = (SubjectMomentRsp) r.getDataFor(GetSubjectMomentRequest.class);
                        if (dataCode >= 0 && rsp != null) {
                            // The cursor moves only on a good page, so after a failure the same
                            // page is requested again. A next id of 0 or below marks the last
                            // page; for example, lNextId 0 gives isEnd true.
                            nextId = rsp.lNextId;
                            boolean isEnd = (nextId <= 0);
                            callback.onMomentsLoaded(r, r.getCode(), dataCode, isEnd, null, rsp.vSubMoments);
                        } else {
                            // Per-request failure: the message is set only when a response body
                            // came back, and the moments list is null.
                            callback.onMomentsLoaded(r, r.getCode(), dataCode, false, rsp != null ? "数据获取失败" : null, null);
                        }
                    } else {
                        // A transport failure reports data code 0 and no moments.
                        callback.onMomentsLoaded(r, r.getCode(), 0, false, null, null);
                    }

                }
            }
        }, request);
    }

    @Override
    public void requestBanners(final SubjectDetailCallback callback) {
        GetSubjectDetailRequest request = new GetSubjectDetailRequest(subjectId);
        request(new ResultCallback() {
            @Override
            public void onResult(WupResponse r) {
                if (callback != null) {
                    // Read before the transport check, so failure callbacks still pass the
                    // per-request code on.
                    int dataCode = r.getCodeFor(GetSubjectDetailRequest.class);
                    if (r.getCode() == ResponseCode.SUCCESS) {
                        if (dataCode >= 0) {
                            SubjectDetailRsp rsp = (SubjectDetailRsp) r.getDataFor(GetSubjectDetailRequest.class);
                            // A subject is passed only when both the body and its subject are
                            // present; msg is null on every path.
                            if (rsp == null || rsp.tSubject == null) {
                                callback.onSubjectDetail(r, r.getCode(), dataCode, null, null);
                            } else {
                                callback.onSubjectDetail(r, r.getCode(), dataCode, null, rsp.tSubject);
                            }
                        } else {
                            callback.onSubjectDetail(r, r.getCode(), dataCode, null, null);
                        }
                    } else {
                        callback.onSubjectDetail(r, r.getCode(), dataCode, null, null);
                    }

                }
            }
        }, request);
    }
}
