/*
 * Turns a ShareExtra into per-platform ShareEntity objects and records which share item views the
 * SharePresenter base should drive. Each build method fills a builder with the extra's title,
 * content, link, image file and the silent flag, then sets a numeric platform, scene and content
 * type. A channel of "1" or "2" replaces the default content type with 1 or 2. Callers bind views
 * through bindViews or bindPartialViews, both of which also register the item-click callback, and
 * then store the built entities through the base's setters. shouldShowToast answers false for
 * every share.
 */
package com.yy.knowledge.ui.share;

import com.sydero.share.ShareHandler;
import com.sydero.share.entity.ShareEntity;
import com.sydero.share.ui.view.ShareItemView;
import com.duowan.openshare.view.QQFriendShareView;
import com.duowan.openshare.view.QZoneShareView;
import com.duowan.openshare.view.WXMomentShareView;
import com.duowan.openshare.view.WbShareView;
import com.duowan.openshare.view.WxFriendShareView;

public class ShareDispatcher extends SharePresenter implements ShareHandler {

    /**
     * The extra goes to the base constructor; the build methods later read it back as the
     * inherited extra field.
     */
    ShareDispatcher(ShareExtra extra) {
        super(extra);
    }

    @Override
    void bindViews(QQFriendShareView qqFriendView, QZoneShareView qZoneView,
                   WxFriendShareView wxFriendView, WXMomentShareView wxMomentView,
                   WbShareView weiboView, ShareItemView.OnShareItemClickListener itemClickCallback) {
        this.qqFriendView = qqFriendView;
        this.qZoneView = qZoneView;
        this.wxFriendView = wxFriendView;
        this.wxMomentView = wxMomentView;
        this.weiboView = weiboView;

        bindItemClickCallback(itemClickCallback);
    }

    /**
     * Sets only the QZone and Moments views; the other three view fields are left as they were.
     */
    void bindPartialViews(QZoneShareView qZoneView, WXMomentShareView wxMomentView,
                          ShareItemView.OnShareItemClickListener itemClickCallback) {
        this.qZoneView = qZoneView;
        this.wxMomentView = wxMomentView;

        bindItemClickCallback(itemClickCallback);
    }

    /**
     * Delegates unchanged to the base implementation.
     */
    @Override
    protected void bindItemClickCallback(ShareItemView.OnShareItemClickListener itemClickCallback) {
        super.bindItemClickCallback(itemClickCallback);
    }

    @Override
    ShareEntity buildWxFriendEntity() {
        // Worked cases: channel null with no image file gives type 4, channel null with a file
        // gives 2, and channel "1" gives 1 whether or not a file is present.
        ShareEntity.Builder builder = new ShareEntity.Builder();
        builder.setPlatform(2).setWxScene(0)
                .setSilent(isSilent())
                .setTitle(extra.title)
                .setContent(extra.content)
                .setLinkUrl(extra.linkUrl)
                .setImageFile(extra.imageFile);
        // an explicit channel wins, otherwise the content type follows whether an image file is present
        if ("1".equals(extra.channel)) {
            builder.setContentType(1);
        } else if ("2".equals(extra.channel)) {
            builder.setContentType(2);
        } else if (extra.imageFile == null) {
            builder.setContentType(4);
        } else {
            builder.setContentType(2);
        }
        return builder.build();
    }

    @Override
    ShareEntity buildWxMomentEntity() {
        ShareEntity.Builder builder = new ShareEntity.Builder();
        // Identical to the friend entity except for WeChat scene 1; the activities'
        // getSharePlatform maps scene 0 to WX_FRIEND and any other scene to WX_MOMENT.
        builder.setPlatform(2).setWxScene(1)
                .setSilent(isSilent())
                .setTitle(extra.title)
                .setContent(extra.content)
                .setLinkUrl(extra.linkUrl)
                .setImageFile(extra.imageFile);
        if ("1".equals(extra.channel)) {
            builder.setContentType(1);
        } else if ("2".equals(extra.channel)) {
            builder.setContentType(2);
        } else if (extra.imageFile == null) {
            builder.setContentType(4);
        } else {
            builder.setContentType(2);
        }
        return builder.build();
    }

    @Override
    ShareEntity buildQqFriendEntity() {
        ShareEntity.Builder builder = new ShareEntity.Builder();
        // Platform 1 with QQ scene 2 is what getSharePlatform labels QQ_FRIEND.
        builder.setPlatform(1).setQqScene(2)
                .setContentType(2)
                .setSilent(isSilent())
                .setTitle(extra.title)
                .setContent(extra.content)
                .setLinkUrl(extra.linkUrl)
                .setImageFile(extra.imageFile);
        // There is no image-file fallback here, so channel "1" gives 1 and every other channel,
        // including null, keeps the preset 2.
        if ("1".equals(extra.channel)) {
            builder.setContentType(1);
        } else if ("2".equals(extra.channel)) {
            builder.setContentType(2);
        }
        return builder.build();
    }

    @Override
    ShareEntity buildQZoneEntity() {
        ShareEntity.Builder builder = new ShareEntity.Builder();
        // QQ scene 1 falls in the non-2 branch of getSharePlatform and is labelled QQ_ZONE.
        builder.setPlatform(1).setQqScene(1)
                .setContentType(2)
                .setSilent(isSilent())
                .setTitle(extra.title)
                .setContent(extra.content)
                .setLinkUrl(extra.linkUrl)
                .setImageFile(extra.imageFile);
        if ("1".equals(extra.channel)) {
            builder.setContentType(1);
        } else if ("2".equals(extra.channel)) {
            builder.setContentType(2);
        }
        return builder.build();
    }

    @Override
    ShareEntity buildWeiboEntity() {
        ShareEntity.Builder builder = new ShareEntity.Builder();
        // Platform 3 defaults to content type 5 and has no branch in getSharePlatform, so clicks
        // on it are logged with a null platform label.
        builder.setPlatform(3)
                .setContentType(5)
                .setSilent(isSilent())
                .setTitle(extra.title)
                .setContent(extra.content)
                .setLinkUrl(extra.linkUrl)
                .setImageFile(extra.imageFile);
        if ("1".equals(extra.channel)) {
            builder.setContentType(1);
        } else if ("2".equals(extra.channel)) {
            builder.setContentType(2);
        }
        return builder.build();
    }

    /**
     * Returning false here switches off, for this dispatcher, whatever toast behaviour the base
     * gates on this method.
     */
    @Override
    protected boolean shouldShowToast() {
        return false;
    }

}
