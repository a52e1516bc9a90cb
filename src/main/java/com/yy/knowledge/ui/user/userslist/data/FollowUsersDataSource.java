/*
 * Loads one relation list, of the kind given by relationType, for one user, one page at a time
 * through the WUP client. reset picks the cache policy and rewinds the page cursor. Each loadUsers
 * then sends a GetRelationListRequest built from the current nextId and stores the server's next
 * cursor, so the following call fetches the next page. Results reach the caller through a
 * Callback2, with the items converted by UserListHelper. Every request is tagged with this
 * object's hashCode, and that tag is what cancel uses to drop them.
 */
package com.yy.knowledge.ui.user.userslist.data;

import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupDataItem;
import com.ixtebex.lang.wup.WupResponse;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.JS.ERelationType;
import com.yy.knowledge.JS.RelationListRsp;
import com.yy.knowledge.proto.GetRelationListRequest;
import com.yy.knowledge.utils.LoadType;

public class FollowUsersDataSource implements UserListDataSource {

    private ERelationType relationType; // 是  关注/粉丝
    private long uid; // 用户id
    /**
     * Cursor sent with the next request: 0 asks for the first page, and each successful response
     * overwrites it with lNextBeginId.
     */
    private long nextId = 0; // 上次的lnextbeginid
    /**
     * Chosen by reset, and set to ONLY_NET when a successful response reaches a non-null callback,
     * so pages after that come from the network only.
     */
    private CachePolicy cachePolicy;

    public FollowUsersDataSource(ERelationType relationType, long uid) {
        this.relationType = relationType;
        this.uid = uid;
    }

    @Override
    public void cancel() {
        // Drops every request this source sent, because request tags each one with the same
        // hashCode.
        WupClient.cancelRequests(hashCode());
    }

    @Override
    public void reset(LoadType loadType) {
        // FIRST_IN allows the first page to come from cache and then the network; any other load
        // type goes straight to the network.
        if (loadType == LoadType.FIRST_IN) {
            cachePolicy = CachePolicy.CACHE_NET;
        } else {
            cachePolicy = CachePolicy.ONLY_NET;
        }
        // Every load type starts again from the first page.
        nextId = 0;
    }

    @Override
    public void loadUsers(final Callback2 callback) {
        DLog.d("FollowUserListDataSource", "loadUsersList uid:%d, type:%d nextId:%d", uid, relationType.value(), nextId);
        GetRelationListRequest getRelationListRequest = new GetRelationListRequest(relationType.value(), nextId, uid);
        request(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                if (callback != null) {
                    if (response.getCode() == ResponseCode.SUCCESS) {
                        int code = response.getCodeFor(GetRelationListRequest.class);
                        RelationListRsp relationListRsp = (RelationListRsp) response.getDataFor(GetRelationListRequest.class);
                        cachePolicy = CachePolicy.ONLY_NET;
                        if (code >= 0 && relationListRsp != null) {
                            UserListDataSource.Callback2 callback2 = callback;
                            // The cursor is stored before the callback runs, so a load started
                            // from inside the callback already asks for the following page.
                            nextId = relationListRsp.lNextBeginId;
                            // A cursor of 0 or below is read as the end of the list, so isFinished is
                            // true.
                            callback2.onResult(response, response.getCode(), code, nextId <= 0, null, UserListHelper.convert(relationListRsp.vItem));
                        } else {
                            // Reached when the data code is negative or the body is missing: items
                            // are null and isFinished is false. errorMsg is set only when a body
                            // came back with a negative code.
                            UserListDataSource.Callback2 callback2 = callback;
                            boolean isFinished = false;
                            String errorMsg = null;
                            if (relationListRsp != null) {
                                errorMsg = "数据获取失败";
                            }
                            callback2.onResult(response, response.getCode(), code, isFinished, errorMsg, null);
                        }
                    } else {
                        // Transport failure: the data code is reported as 0 and nextId is left as
                        // it was, so a retry asks for the same page.
                        callback.onResult(response, response.getCode(), 0, false, null, null);
                    }
                }
            }
        }, getRelationListRequest);
    }

    public void request(final ResultCallback callback, WupDataItem... requests) {
        // The policy is read when the request is sent, so reset must run before the first
        // loadUsers to pick it.
        WupClient.create(hashCode(), requests).send(cachePolicy, new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                if (callback != null) {
                    callback.onResult(response);
                }
            }
        });
    }
}
