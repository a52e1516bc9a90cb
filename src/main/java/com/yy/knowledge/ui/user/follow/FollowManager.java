/*
 * Process-wide singleton that interprets relation codes and sends follow and unfollow requests.
 * Every sending method builds a RelationOpArgs and ends in sendRelationRequest. That method fires
 * one asynchronous request and shows a toast for the outcome. It calls the optional callback only
 * on a zero result code, then calls onDone whatever the outcome. Relation codes 1 and 3 count as
 * following, and the checks compare against the logged-in uid.
 */
package com.yy.knowledge.ui.user.follow;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.sydero.common.util.Callbacks.Supplier;
import com.ixtebex.lang.utils.ThreadHelper.Action1;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.ERelationOpType;
import com.yy.knowledge.JS.ModRelationRsp;
import com.yy.knowledge.event.ModRelationEvent;
import com.yy.knowledge.proto.ModRelationRequest;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.view.ToastUtils;

/**
 * 关注、取关等行为管理
 */
public class FollowManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private volatile static FollowManager instance;

    public static FollowManager getInstance() {
        if (instance == null) {
            synchronized (FollowManager.class) {
                if (instance == null) {
                    instance = new FollowManager();
                }
            }
        }
        return instance;
    }

    private FollowManager() {
    }

    /**
     * @param relation 关系
     * @param userId 用户标识
     * @return 是否能再关注该用户
     */
    public boolean canFollowUser(int relation, long userId) {
        // Following is allowed only for another user who is not already followed: relation 0 with
        // another uid gives true, and the user's own uid always gives false.
        return userId != LoginClient.getInstance().getUid() && !isFollowingUser(relation, userId);
    }

    /**
     * @param relation 关系
     * @param userId 用户标识
     * @return 是否已关注了该用户
     */
    public boolean isFollowingUser(int relation, long userId) {
        // && binds tighter than ||, so relation 3 counts as following even for the user's own id,
        // while relation 1 needs a different id: (own uid, 3) gives true and (own uid, 1) gives
        // false.
        return userId != LoginClient.getInstance().getUid() && relation == 1
                || relation == 3;
    }

    public boolean isFollowRelation(int relation){
        // Same codes as isFollowingUser, without the uid check.
        return relation == 1 || relation == 3;
    }
    /**
     * 显示取消关注提示
     */
    public void confirmUnfollow(Activity activity, final long userId) {
        confirmUnfollowWithSource(activity, userId, 0);
    }

    public void confirmUnfollowWithSource(Activity activity, final long userId, final int source) {
        com.yancy.imageselector.utils.ConfirmDialogs.show(activity, null, "确定取消关注？", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only button index 0 sends the unfollow; any other index just closes the dialog
                // with no request.
                if (which == 0) {
                    FollowManager.getInstance().cancelFollowWithSource(userId, source);
                }
            }
        });
    }


    /**
     * 关注用户
     */
    public void follow(Context ctx, long userId) {
        // Fire-and-forget with source 0 and no callback; showTip stays false, so a successful
        // follow shows no toast.
        sendRelationOp(userId, ERelationOpType.EOP_FOLLOW, 0, null);
    }

    public void submitRelationOp(RelationOpArgs opArgs, Action1<ModRelationEvent> callback, Supplier onDone){
        // Passes the caller's args unchanged, so this is the only path where showTip can be true
        // and a follow success toast can appear.
        sendRelationRequest(opArgs,callback,onDone);
    }


    /**
     * 取消关注用户
     * @param source 关注入口
     */
    public void cancelFollowWithSource(long userId, int source) {
        sendRelationOp(userId, ERelationOpType.EOP_CANCEL_FOLLOW, source, null);
    }

    /**
     * 取消关注用户
     */
    public void cancelFollow(long userId) {
        sendRelationOp(userId, ERelationOpType.EOP_CANCEL_FOLLOW, 0, null);
    }

    public void cancelFollowWithCallback(long  userId, Action1<ModRelationEvent> callback, Supplier onDone){
       cancelFollowFull(userId,0,callback,onDone);
    }

    public void cancelFollowFull(long userId,int source, Action1<ModRelationEvent> callback, Supplier onDone){
        // Scene is fixed to 0 and showTip is left false; only the callback and onDone differ from
        // cancelFollowWithSource.
        sendRelationRequest(
                new RelationOpArgs
                        .RelationOpArgsBuilder()
                        .setUserId(userId)
                        .setOpType(ERelationOpType.EOP_CANCEL_FOLLOW.value())
                        .setSource(source)
                        .setScene(0)
                        .build(),
                callback, onDone);
    }

    /**
     * 发起关注相关操作请求
     * @param userId 关注用户标识
     * @param opType 关注操作类型 {@link com.yy.knowledge.JS.ERelationOpType}
     */
    private void sendRelationOp(long userId, ERelationOpType opType, int source, Supplier onDone) {
        // Shared builder for the methods without a callback; scene is always 0 and callback always
        // null.
        sendRelationRequest(
                new RelationOpArgs
                        .RelationOpArgsBuilder()
                        .setUserId(userId)
                        .setOpType(opType.value())
                        .setSource(source)
                        .setScene(0)
                        .build(),
                null, onDone);
    }

    private void sendRelationRequest(final RelationOpArgs args, final Action1<ModRelationEvent> callback, final Supplier onDone){
        ModRelationRequest modRelationRequest = new ModRelationRequest(args.getUserId(), args.getOpType(), args.getSource());
        // The scene value travels to the server as the request's extra field.
        modRelationRequest.setExtra(args.getScene());
        // The singleton's hash code is the first argument to WupClient.create, so every request
        // from this manager passes the same value.
        WupClient.create(hashCode(), modRelationRequest).execute(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                // Transport success with result 0 shows the success toast and fires the callback.
                // Transport success with a non-zero result shows the server's sMsg. ERR_NET_NULL
                // shows a network error, and anything else, including a null response, shows a
                // generic failure.
                if (response != null && response.getCode() == ResponseCode.SUCCESS) {
                    int result = response.getCodeFor(ModRelationRequest.class);
                    ModRelationRsp relationRsp = ((ModRelationRsp) response.getDataFor(ModRelationRequest
                            .class));
                    if (result == 0) {
                        String message = buildResultMessage(args.getOpType(), relationRsp.iRelation, args.getShowTip());
                        if (!TextUtils.isEmpty(message)) ToastUtils.showSuccess(message);
                        if(callback != null) callback.accept(new ModRelationEvent(
                                        args.getOpType(), relationRsp.iRelation, args.getUserId(), args.getSource()));
                    } else {
                        ToastUtils.showError("操作失败 " + relationRsp.sMsg);
                    }
                } else if (response != null && response.getCode() == ResponseCode.ERR_NET_NULL) {
                    ToastUtils.showError("网络异常");
                } else {
                    ToastUtils.showError("操作失败");
                }
                // Runs after every branch, failures included, so callers can always reset pending
                // UI state here.
                if(onDone != null) onDone.call();
            }
        });

    }

    /**
     * 关注、取关结果的toast提示
     * @param respRelation 返回的关系
     */
    private String buildResultMessage(int opType, int respRelation, boolean showTip) {
        // An empty result means no toast. A follow answered with 1 or 3 gives the success text
        // only when showTip is set, 8 gives the blocked text, and any other code gives nothing. A
        // cancel gives its success text whatever relation comes back.
        String message = "";
        if(opType == ERelationOpType.EOP_FOLLOW.value()){
            switch (respRelation) {
                // No break here, so code 1 falls through and shares code 3's message.
                case 1:
                    //关注成功
                case 3:
                    //互相关注
                    message = showTip?"关注成功":"";
                    break;
                case 8:
                    //关注失败，被对方拉黑
                    message = "关注失败，被对方拉黑";
                    break;
            }
        }else if(opType == ERelationOpType.EOP_CANCEL_FOLLOW.value()){
            message = "取消关注成功";
        }

        return message;
    }

}
