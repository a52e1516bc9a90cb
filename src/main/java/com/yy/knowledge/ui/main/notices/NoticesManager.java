/*
 * Keeps the process-wide unread count of the notice centre, refreshing it on login, zeroing it on
 * logout and posting a ToggleEvent on every change. fetchNoticeList loads one page of notices,
 * optionally together with the count, and hands the page to the caller with a mode of 1 for cached
 * and 0 for network data. The tag of the last fetch is kept so cancelRequest can stop it.
 */
package com.yy.knowledge.ui.main.notices;

import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupDataItem;
import com.ixtebex.lang.wup.WupResponse;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.JS.NotificationAmountRsp;
import com.yy.knowledge.JS.NotificationListRsp;
import com.yy.knowledge.event.LiveLoginEvent;
import com.yy.knowledge.event.ToggleEvent;
import com.yy.knowledge.event.UidEvent;
import com.yy.knowledge.proto.NotificationAmountRequest;
import com.yy.knowledge.proto.NotificationListRequest;
import com.yy.knowledge.proto.ResponseException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息中心：通知列表与未读数
 */
public class NoticesManager {

    /**
     * Created when the class is first used; the constructor registers it for login and logout
     * events.
     */
    private static NoticesManager sInstance = new NoticesManager();

    private int unreadCount;
    /**
     * Tag of the latest fetch, boxed from the int; a newer fetch replaces it, so cancelRequest
     * stops only requests under that tag.
     */
    private Object requestTag;

    public static NoticesManager getInstance() {
        return sInstance;
    }

    /**
     * Created at start-up (NoticesFacade.init), before the auto-login, so the count is fetched for
     * every login.
     */
    private NoticesManager() {
        EventBus.getDefault().register(this);
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Posts even when the count is unchanged; subscribers read the value through getUnreadCount.
     */
    public void setUnreadCount(int count) {
        unreadCount = count;
        EventBus.getDefault().post(new ToggleEvent());
    }

    /**
     * Fetches one page of notices from nextId. A fetch that is not silent also asks for the
     * unread count, which the server lowers once the notices are read.
     */
    public void fetchNoticeList(int tag, final boolean silent, long nextId, final ListCallback callback) {
        requestTag = tag;
        WupDataItem[] items = silent
                ? new WupDataItem[]{new NotificationListRequest(0, nextId)}
                : new WupDataItem[]{new NotificationListRequest(0, nextId), new NotificationAmountRequest()};
        WupClient.create(tag, items).execute(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                int mode = response.getFrom() == DataFrom.Cache ? 1 : 0;
                NotificationListRsp rsp = response.getDataFor(NotificationListRequest.class);
                // A failure of the whole call passes its code on inside the exception.
                if (response.getCode() != ResponseCode.SUCCESS) {
                    callback.onResult(null, mode, new ResponseException(response.getCode()));
                    return;
                }
                // A negative code for the list request, or no list data, is reported as
                // ERR_SERVER.
                if (response.getCodeFor(NotificationListRequest.class) < 0 || rsp == null) {
                    callback.onResult(null, mode, new ResponseException(ResponseCode.ERR_SERVER));
                    return;
                }
                if (!silent) {
                    // A missing amount keeps the old count; a cached answer updates it too.
                    NotificationAmountRsp amount = response.getDataFor(NotificationAmountRequest.class);
                    if (amount != null) {
                        DLog.d("NoticesManager", "unread:" + amount.iAmount);
                        setUnreadCount(amount.iAmount);
                    }
                }
                callback.onResult(rsp, mode, null);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LiveLoginEvent event) {
        WupClient.createDefault(new NotificationAmountRequest()).execute(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                NotificationAmountRsp amount = response.getDataFor(NotificationAmountRequest.class);
                if (response.getCode() == ResponseCode.SUCCESS && amount != null) {
                    setUnreadCount(amount.iAmount);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(UidEvent event) {
        // On logout the count drops to zero and the ToggleEvent tells listeners.
        setUnreadCount(0);
    }

    public void cancelRequest() {
        if (requestTag != null) {
            WupClient.cancelRequests(requestTag);
            // Cleared so a second call does nothing.
            requestTag = null;
        }
    }

    public interface ListCallback {
        void onResult(NotificationListRsp rsp, int mode, ResponseException e);
    }
}
