/*
 * Builds the menu for one comment and routes each button to a share, copy, favor or report action.
 * start packs a ShareExtra, the comment and the deliver values into the intent, and onCreate reads
 * them back. onCreate then sets the favor buttons and gives the five share views and their
 * entities to a ShareDispatcher. Share clicks, new intents and activity results all go to that
 * dispatcher, which is unregistered on destroy. Every action closes the menu except report and the
 * login detour.
 */
package com.yy.knowledge.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.duowan.openshare.view.QQFriendShareView;
import com.duowan.openshare.view.QZoneShareView;
import com.duowan.openshare.view.WXMomentShareView;
import com.duowan.openshare.view.WbShareView;
import com.duowan.openshare.view.WxFriendShareView;
import com.sydero.share.entity.ShareEntity;
import com.sydero.share.ui.view.ShareItemView;
import com.yy.knowledge.JS.Comment;
import com.yy.knowledge.JS.EReportTargetType;
import com.yy.knowledge.R;
import com.yy.knowledge.event.ShareRspEvent;
import com.yy.knowledge.ui.comment.CommentManager;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.user.view.ReportDialog;
import com.yy.knowledge.utils.ClipboardUtils;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.view.DrawableTopTextView;
import com.yy.knowledge.view.ToastUtils;

/**
 * Menu for one comment: share it to the five platforms, copy its text, favor or unfavor it, or
 * report it. The comment comes in "EXTRA_COMMENT", with the moment's deliver time and source that
 * the favor request reports.
 */
public class ShareCommentMenuActivity extends Activity implements ShareItemView.OnShareItemClickListener {

    QQFriendShareView qqShareView;
    QZoneShareView qZoneShareView;
    WxFriendShareView wxShareView;
    WXMomentShareView momentShareView;
    WbShareView mWeiboShareView;
    View mBtnCopy;
    DrawableTopTextView favorView;
    DrawableTopTextView unfavorView;

    private Unbinder unbinder;
    /**
     * Null when onCreate returned early on missing extras, which is why every later use checks it
     * first.
     */
    private ShareDispatcher shareDispatcher;
    private Comment comment;
    private int deliverTime;
    private int deliverSrc;

    /**
     * coverUrl becomes the shared image, and the link URL carries the moment id and the comment id
     * as query parameters. The whole comment also travels as an extra, so the menu has its text,
     * ids and favor state.
     */
    public static void start(Activity activity, Comment comment, int deliverTime, int deliverSrc, String coverUrl) {
        ShareExtra extra = new ShareExtra();
        extra.shareType = 2;
        extra.workId = comment.lMomId;
        extra.commentId = comment.lComId;
        extra.content = comment.sContent;
        extra.imageUrl = coverUrl;
        extra.linkUrl = String.format("http://share.example/JsCommentShare?lMomId=%s&lComId=%s", comment.lMomId, comment.lComId);
        activity.startActivity(new Intent(activity, ShareCommentMenuActivity.class)
                .putExtra("EXTRA_SHARE_INFO", extra)
                .putExtra("EXTRA_COMMENT", comment)
                .putExtra("EXTRA_DELIVER_TIME", deliverTime)
                .putExtra("EXTRA_DELIVER_SRC", deliverSrc));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_comment_menu_activity);
        unbinder = ButterKnife.bind(this);

        ShareExtra extra = (ShareExtra) getIntent().getSerializableExtra("EXTRA_SHARE_INFO");
        comment = (Comment) getIntent().getSerializableExtra("EXTRA_COMMENT");
        // A missing deliver time or source reads as 0 and is sent that way with the favor request.
        deliverTime = getIntent().getIntExtra("EXTRA_DELIVER_TIME", 0);
        deliverSrc = getIntent().getIntExtra("EXTRA_DELIVER_SRC", 0);
        // Checked before the dispatcher is made, so an incomplete intent closes the menu without
        // building any share entity.
        if (extra == null || comment == null) {
            ToastUtils.showError("分享信息不完整");
            finish();
            return;
        }

        // iOperate 1 means the comment is already favored, so only the unfavor button is offered.
        favorView.setVisibility(comment.iOperate == 1 ? View.GONE : View.VISIBLE);
        unfavorView.setVisibility(comment.iOperate == 1 ? View.VISIBLE : View.GONE);

        // The dispatcher gets the views first, then the listener, then the five entities, which
        // are built from the extra it already holds.
        shareDispatcher = new ShareDispatcher(extra);
        shareDispatcher.bindViews(qqShareView, qZoneShareView, wxShareView, momentShareView, mWeiboShareView, this);
        shareDispatcher.setListener(new SharePresenter.ShareCallback() {
            @Override
            public void onShareEvent(ShareRspEvent event) {
                // The event is not inspected, so any share response closes the menu whatever its
                // outcome.
                finish();
            }
        });
        shareDispatcher.setWxFriendEntity(shareDispatcher.buildWxFriendEntity());
        shareDispatcher.setWxMomentEntity(shareDispatcher.buildWxMomentEntity());
        shareDispatcher.setQqFriendEntity(shareDispatcher.buildQqFriendEntity());
        shareDispatcher.setQZoneEntity(shareDispatcher.buildQZoneEntity());
        shareDispatcher.setWeiboEntity(shareDispatcher.buildWeiboEntity());
    }

    @Override
    public boolean onShareItemClick(boolean hasEntryAnim, ShareEntity entity) {
        // The dispatcher's answer goes back to the share item view unchanged.
        return shareDispatcher.sendShareRequest(hasEntryAnim, entity);
    }

    void onCopyClick() {
        ClipboardUtils.setText(this, comment.sContent);
        ToastUtils.showSuccess("复制成功");
        finish();
    }

    void onFavorClick() {
        postFavor(1);
    }

    void onUnFavorClick() {
        postFavor(2);
    }

    /**
     * op 1 favors and 2 unfavors, matching the button onCreate left visible. Without a login,
     * LoginActivity is started for a result and the menu stays open behind it. With a login, the
     * request is sent and the menu closes at once without waiting for its outcome.
     */
    private void postFavor(int op) {
        if (!LoginClient.getInstance().isLoggedIn()) {
            NavigationUtils.openLogin(this, "source", null);
            return;
        }
        CommentManager.getInstance().postCommentFavor(comment.lMomId, comment.lComId, op, deliverTime, deliverSrc);
        finish();
    }

    void onReportClick() {
        // Unlike the other actions, the report dialog leaves the menu open.
        ReportDialog.show(this, comment.lComId, EReportTargetType.E_REPORTTARGET_COMMENT, comment.lMomId);
    }

    void onCancelClick() {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Share results that come back as a new intent or an activity result are passed to the
        // dispatcher, the only part of this screen that reads them.
        super.onNewIntent(intent);
        if (shareDispatcher != null) {
            shareDispatcher.handleIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareDispatcher != null) {
            shareDispatcher.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The dispatcher is unregistered before the views are unbound. unbinder is always set,
        // because binding happens before the early return in onCreate.
        if (shareDispatcher != null) {
            shareDispatcher.unregister();
        }
        unbinder.unbind();
        super.onDestroy();
    }
}
