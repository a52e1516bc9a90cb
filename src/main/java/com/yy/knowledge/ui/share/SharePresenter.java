/*
 * Builds share entities for five share targets from one ShareExtra, hands them to the share views,
 * and turns the results that ShareManager reports into toasts and ShareRspEvent posts. The
 * constructor registers the presenter with ShareManager and the default EventBus, and unregister
 * undoes both. Results flow from ShareManager into onShareResult, which routes by platform and
 * scene to one handler. That handler shows a toast and posts a ShareRspEvent, which comes back
 * through onShareResponse on the main thread to the ShareCallback. Views must be bound before
 * entities are set; sendShareRequest reports a share to the server separately, reading the same
 * extra.
 */
package com.yy.knowledge.ui.share;

import android.content.Intent;

import com.sydero.share.ShareManager;
import com.sydero.share.ShareResultListener;
import com.sydero.share.entity.ShareEntity;
import com.sydero.share.entity.ShareResult;
import com.sydero.share.ui.view.ShareItemView;
import com.duowan.openshare.view.QQFriendShareView;
import com.duowan.openshare.view.QZoneShareView;
import com.duowan.openshare.view.WXMomentShareView;
import com.duowan.openshare.view.WbShareView;
import com.duowan.openshare.view.WxFriendShareView;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupDataItem;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.JS.EShareSrc;
import com.yy.knowledge.event.ShareRspEvent;
import com.yy.knowledge.event.UserIdEvent;
import com.yy.knowledge.proto.ShareCommentRequest;
import com.yy.knowledge.proto.ShareMomentRequest;
import com.yy.knowledge.view.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SharePresenter implements ShareResultListener {

    /**
     * Receives every ShareRspEvent posted on the default EventBus while this presenter is
     * registered, including events this instance did not post.
     */
    public interface ShareCallback {
        void onShareEvent(ShareRspEvent event);
    }

    /**
     * Read on every build and request call rather than copied, so later changes to its fields show
     * up in later URLs, entities and requests.
     */
    protected ShareExtra extra;

    /**
     * These stay null until bindViews runs; the setXxxEntity methods dereference them without a
     * null check.
     */
    protected QQFriendShareView qqFriendView;
    protected QZoneShareView qZoneView;
    protected WxFriendShareView wxFriendView;
    protected WXMomentShareView wxMomentView;
    protected WbShareView weiboView;

    /**
     * May be null, in which case onShareResponse drops events.
     */
    protected ShareCallback listener;

    /**
     * Registering here means results and bus events arrive from construction on, before any views
     * are bound.
     */
    SharePresenter(ShareExtra extra) {
        this.extra = extra;
        ShareManager.getInstance().register(this);
        EventBus.getDefault().register(this);
    }

    public void setListener(ShareCallback listener) {
        this.listener = listener;
    }

    /**
     * Pairs with the constructor; after this call no more share results or ShareRspEvents reach
     * this instance.
     */
    void unregister(){
        ShareManager.getInstance().unregister(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lets ShareManager pick up share results that come back through a new intent rather than an
     * activity result.
     */
    void handleIntent(Intent intent) {
        ShareManager.getInstance().handleIntent(intent);
    }

    void handleActivityResult(int requestCode, int resultCode, Intent data) {
        DLog.i("SharePresenter", "onActivityResult reqCode:%d, resCode:%d, data:%s", requestCode, resultCode, data);
        // A result without a data intent is only logged and never reaches ShareManager, so no
        // share result follows from it here.
        if (data != null) {
            ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    void bindViews(QQFriendShareView qqFriendView, QZoneShareView qzone,
                                     WxFriendShareView wxFriendView, WXMomentShareView wxMomentView,
                                     WbShareView weiboView, ShareItemView.OnShareItemClickListener listener) {
        // Fields are stored first because bindItemClickCallback reads them, not its arguments.
        this.qqFriendView = qqFriendView;
        this.qZoneView = qzone;
        this.wxFriendView = wxFriendView;
        this.wxMomentView = wxMomentView;
        this.weiboView = weiboView;
        bindItemClickCallback(listener);
    }

    protected void bindItemClickCallback(ShareItemView.OnShareItemClickListener listener) {
        // A null listener leaves any earlier callbacks in place, and null views are skipped, so
        // any subset of the five views may be bound.
        if (listener != null) {
            if (qqFriendView != null) {
                qqFriendView.setOnShareItemClickCallback(listener);
            }
            if (qZoneView != null) {
                qZoneView.setOnShareItemClickCallback(listener);
            }
            if (wxFriendView != null) {
                wxFriendView.setOnShareItemClickCallback(listener);
            }
            if (wxMomentView != null) {
                wxMomentView.setOnShareItemClickCallback(listener);
            }
            if (weiboView != null) {
                weiboView.setOnShareItemClickCallback(listener);
            }
        }
    }

    void setQqFriendEntity(final ShareEntity entity) {
        // Requires bindViews to have set a non-null qqFriendView first; the other four setters
        // have the same precondition for their own view.
        qqFriendView.setShareEntity(entity);
    }

    void setQZoneEntity(final ShareEntity entity) {
        qZoneView.setShareEntity(entity);
    }

    void setWxFriendEntity(final ShareEntity entity) {
        wxFriendView.setShareEntity(entity);
    }

    void setWxMomentEntity(final ShareEntity entity) {
        wxMomentView.setShareEntity(entity);
    }

    void setWeiboEntity(final ShareEntity entity) {
        weiboView.setShareEntity(entity);
    }

    ShareEntity buildWxFriendEntity() {
        ShareEntity.Builder builder = new ShareEntity.Builder();
        // Platform 2 with wxScene 0 is what onShareResult routes to handleWxFriendResult and what
        // sendShareRequest maps to request platform 5.
        builder.setPlatform(2).setWxScene(0)
                .setLinkUrl(buildShareUrl())
                .setTitle(extra.title).setContent(extra.content).setImageUrl(extra.imageUrl)
                .setImageFile(extra.imageFile);
        // WeChat entities use content type 4 when there is no image file and 2 when one is set. The QQ
        // and Weibo builders always use 2.
        if (extra.imageFile == null) {
            builder.setContentType(4);
        } else {
            builder.setContentType(2);
        }
        return builder.build();
    }

    ShareEntity buildWxMomentEntity() {
        ShareEntity.Builder builder = new ShareEntity.Builder();
        // wxScene 1 routes to handleWxMomentResult and maps to request platform 4.
        builder.setPlatform(2).setWxScene(1)
                .setLinkUrl(buildShareUrl())
                .setTitle(extra.title).setContent(extra.content).setImageUrl(extra.imageUrl)
                .setImageFile(extra.imageFile);
        if (extra.imageFile == null) {
            builder.setContentType(4);
        } else {
            builder.setContentType(2);
        }
        return builder.build();
    }

    ShareEntity buildQqFriendEntity() {
        ShareEntity.Builder builder = new ShareEntity.Builder();
        // Platform 1 with qqScene 2 routes to handleQqFriendResult and maps to request platform 2.
        builder.setPlatform(1).setQqScene(2).setContentType(2)
                .setLinkUrl(buildShareUrl())
                .setTitle(extra.title).setContent(extra.content).setImageUrl(extra.imageUrl)
                .setImageFile(extra.imageFile);
        return builder.build();
    }

    ShareEntity buildQZoneEntity() {
        ShareEntity.Builder builder = new ShareEntity.Builder();
        // qqScene 1 routes to handleQZoneResult and maps to request platform 3.
        builder.setPlatform(1).setQqScene(1).setContentType(2)
                .setLinkUrl(buildShareUrl())
                .setTitle(extra.title).setContent(extra.content).setImageUrl(extra.imageUrl)
                .setImageFile(extra.imageFile);
        return builder.build();
    }

    ShareEntity buildWeiboEntity() {
        ShareEntity.Builder builder = new ShareEntity.Builder();
        // Platform 3 carries no scene; onShareResult sends it to handleWeiboResult and
        // sendShareRequest maps it to request platform 1.
        builder.setPlatform(3).setContentType(2)
                .setLinkUrl(buildShareUrl())
                .setTitle(extra.title).setContent(extra.content).setImageUrl(extra.imageUrl)
                .setImageFile(extra.imageFile);
        return builder.build();
    }

    /**
     * Types 1 and 2 build the link from the ids. Types 3, 4 and 5 pass extra.linkUrl through
     * unchanged. Any other type yields an empty string, which the builders then use as the share
     * URL. For example, type 1 with workId 42 gives "...JsMomentShare?lMomId=42".
     */
    protected String buildShareUrl() {
        String url = "";
        switch (extra.shareType) {
            case 1:
                url = String.format("http://share.example/JsMomentShare?lMomId=%s", extra.workId);
                break;
            case 2:
                url = String.format("http://share.example/JsCommentShare?lMomId=%s&lComId=%s", extra.workId, extra.commentId);
                break;
            case 3:
                url = extra.linkUrl;
                break;
            case 4:
            // Type 5 is also one of the two types for which sendShareRequest sends a moment
            // request.
            case 5:
                url = extra.linkUrl;
                break;
        }
        DLog.d("SharePresenter", "build share url:%s", url);
        return url;
    }

    @Override
    public void onShareResult(ShareEntity entity, ShareResult result) {
        // A null entity, or a platform or scene matching no branch, is ignored, so no toast is
        // shown and no event is posted.
        if (entity != null) {
            if (entity.getPlatform() == 2) {
                if (entity.getWxScene() == 0) {
                    handleWxFriendResult(result);
                } else if (entity.getWxScene() == 1) {
                    handleWxMomentResult(result);
                }
            } else if (entity.getPlatform() == 1) {
                if (entity.getQqScene() == 2) {
                    handleQqFriendResult(result);
                } else if (entity.getQqScene() == 1) {
                    handleQZoneResult(result);
                }
            } else if (entity.getPlatform() == 3) {
                handleWeiboResult(result);
            }
        }
    }

    protected void handleWxFriendResult(ShareResult result) {
        if (result != null) {
            ShareRspEvent event = null;
            // Only the success toast is gated by shouldShowToast; cancel and fail toasts always
            // show, and fail appends the result message.
            if (result.getCode() == ShareResult.ResultCode.SUCCESS) {
                event = new ShareRspEvent(EShareSrc.ESHARESRC_WEIXINHAOYOU, ShareRspEvent.ResultCode.SUCCESS);
                if(shouldShowToast()) {
                    ToastUtils.showSuccess("分享成功");
                }
            } else if (result.getCode() == ShareResult.ResultCode.CANCEL) {
                ToastUtils.showDefault("取消微信好友分享");
                event = new ShareRspEvent(EShareSrc.ESHARESRC_WEIXINHAOYOU, ShareRspEvent.ResultCode.CANCEL);
            } else if (result.getCode() == ShareResult.ResultCode.FAIL) {
                ToastUtils.showError("微信好友分享失败:" +result.getMessage());
                event = new ShareRspEvent(EShareSrc.ESHARESRC_WEIXINHAOYOU, ShareRspEvent.ResultCode.FAIL);
            }
            // The default bus delivers this to onShareResponse in this presenter on the main
            // thread, which then hands it to the ShareCallback.
            EventBus.getDefault().post(event);
        }
    }

    protected void handleWxMomentResult(ShareResult result) {
        if (result != null) {
            ShareRspEvent event = null;
            if (result.getCode() == ShareResult.ResultCode.SUCCESS) {
                event = new ShareRspEvent(EShareSrc.ESHARESRC_PENGYOUQUAN, ShareRspEvent.ResultCode.SUCCESS);
                if(shouldShowToast()) {
                    ToastUtils.showSuccess("分享成功");
                }
            } else if (result.getCode() == ShareResult.ResultCode.CANCEL) {
                ToastUtils.showDefault("取消朋友圈分享");
                event = new ShareRspEvent(EShareSrc.ESHARESRC_PENGYOUQUAN, ShareRspEvent.ResultCode.CANCEL);
            } else if (result.getCode() == ShareResult.ResultCode.FAIL) {
                ToastUtils.showError("朋友圈分享失败:" +result.getMessage());
                event = new ShareRspEvent(EShareSrc.ESHARESRC_PENGYOUQUAN, ShareRspEvent.ResultCode.FAIL);
            }
            // Same flow as the friend handler; only the source value and toast texts differ.
            EventBus.getDefault().post(event);
        }
    }

    protected void handleWeiboResult(ShareResult result) {
        if (result != null) {
            ShareRspEvent event = null;
            if (result.getCode() == ShareResult.ResultCode.SUCCESS) {
                event = new ShareRspEvent(EShareSrc.ESHARESRC_WEIBO, ShareRspEvent.ResultCode.SUCCESS);
                if(shouldShowToast()) {
                    ToastUtils.showSuccess("分享成功");
                }
            } else if (result.getCode() == ShareResult.ResultCode.CANCEL) {
                event = new ShareRspEvent(EShareSrc.ESHARESRC_WEIBO, ShareRspEvent.ResultCode.CANCEL);
                ToastUtils.showDefault("取消微博分享");
            } else if (result.getCode() == ShareResult.ResultCode.FAIL) {
                event = new ShareRspEvent(EShareSrc.ESHARESRC_WEIBO, ShareRspEvent.ResultCode.FAIL);
                ToastUtils.showError("微博分享失败:" +result.getMessage());
            }
            // Weibo, QQ friend and QZone handlers build the event before the toast, which changes
            // only the order of the two steps, not the outcome.
            EventBus.getDefault().post(event);
        }
    }

    protected void handleQqFriendResult(ShareResult result) {
        if (result != null) {
            ShareRspEvent event = null;
            if (result.getCode() == ShareResult.ResultCode.SUCCESS) {
                event = new ShareRspEvent(EShareSrc.ESHARESRC_QQHAOYOU, ShareRspEvent.ResultCode.SUCCESS);
                if(shouldShowToast()) {
                    ToastUtils.showSuccess("分享成功");
                }
            } else if (result.getCode() == ShareResult.ResultCode.CANCEL) {
                event = new ShareRspEvent(EShareSrc.ESHARESRC_QQHAOYOU, ShareRspEvent.ResultCode.CANCEL);
                ToastUtils.showDefault("取消QQ好友分享");
            } else if (result.getCode() == ShareResult.ResultCode.FAIL) {
                event = new ShareRspEvent(EShareSrc.ESHARESRC_QQHAOYOU, ShareRspEvent.ResultCode.FAIL);
                ToastUtils.showError("QQ好友分享失败:" +result.getMessage());
            }
            EventBus.getDefault().post(event);
        }
    }

    protected void handleQZoneResult(ShareResult result) {
        if (result != null) {
            ShareRspEvent event = null;
            if (result.getCode() == ShareResult.ResultCode.SUCCESS) {
                event = new ShareRspEvent(EShareSrc.ESHARESRC_QQKONGJIAN, ShareRspEvent.ResultCode.SUCCESS);
                if(shouldShowToast()) {
                    ToastUtils.showSuccess("分享成功");
                }
            } else if (result.getCode() == ShareResult.ResultCode.CANCEL) {
                ToastUtils.showDefault("取消QQ空间分享");
                event = new ShareRspEvent(EShareSrc.ESHARESRC_QQKONGJIAN, ShareRspEvent.ResultCode.CANCEL);
            } else if (result.getCode() == ShareResult.ResultCode.FAIL) {
                ToastUtils.showError("QQ空间分享失败:" +result.getMessage());
                event = new ShareRspEvent(EShareSrc.ESHARESRC_QQKONGJIAN, ShareRspEvent.ResultCode.FAIL);
            }
            EventBus.getDefault().post(event);
        }
    }


    protected boolean sendShareRequest(boolean isShareSucc, ShareEntity entity) {
        // Stays 0 when the entity is null or its scene matches no branch; an unknown platform
        // gives -1 instead.
        int platform = 0;
        if (entity != null) {
            // Posted only for a non-null entity, and before the server request is sent.
            EventBus.getDefault().post(new UserIdEvent(extra.workId));
            DLog.i("SharePresenter", "platform------getPlatform---->" + entity.getPlatform());
            if (entity.getPlatform() == 2) {
                if (entity.getWxScene() == 0) {
                    platform = 5;
                } else if (entity.getWxScene() == 1) {
                    platform = 4;
                }
            } else if (entity.getPlatform() == 1) {
                if (entity.getQqScene() == 2) {
                    platform = 2;
                } else if (entity.getQqScene() == 1) {
                    platform = 3;
                }
            } else if (entity.getPlatform() == 3) {
                platform = 1;
            } else {
                platform = -1;
            }
        }

        // Example: shareType 2 with an entity from buildQZoneEntity sends a ShareCommentRequest
        // with workId, commentId and platform 3. Types 3 and 4, or any other type, send nothing.
        switch (extra.shareType) {
            case 1:
            case 5:
                WupClient.createDefault(new WupDataItem[]{new ShareMomentRequest(extra.workId, platform, extra.sourceType, extra.mediaType)})
                        .execute(null);
                break;
            case 2:
                WupClient.createDefault(new WupDataItem[]{new ShareCommentRequest(extra.workId, extra.commentId, platform)})
                        .execute(null);
                break;
        }
        // Returns true whether or not a request was sent.
        return true;
    }

    /**
     * MAIN thread mode means the callback runs on the UI thread, so it can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareResponse(ShareRspEvent ev) {
        if (listener != null) {
            listener.onShareEvent(ev);
        }
    }

    // 分享成功时是否显示Toast
    protected boolean shouldShowToast() {
        // Subclasses override this to suppress only the success toast; the event is still posted
        // either way.
        return true;
    }
}
