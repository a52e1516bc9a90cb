/*
 * Shows a five-platform share sheet and hands the platform the user taps to a ShareDispatcher.
 * start packs a moment into a ShareExtra and launches the activity. onCreate inflates the layout
 * and finds the views, then setupShare reads the extra back, binds views and callback, and builds
 * all five entities once. Each item click is logged to analytics with a platform label before
 * being sent, and any share result closes the activity. Later intents and activity results are
 * passed to the dispatcher, and onDestroy unregisters it.
 */
package com.yy.knowledge.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.sydero.share.entity.ShareEntity;
import com.sydero.share.ui.view.ShareItemView;
import com.duowan.openshare.view.QQFriendShareView;
import com.duowan.openshare.view.QZoneShareView;
import com.duowan.openshare.view.WXMomentShareView;
import com.duowan.openshare.view.WbShareView;
import com.duowan.openshare.view.WxFriendShareView;
import com.umeng.analytics.MobclickAgent;
import com.yy.knowledge.R;
import com.yy.knowledge.event.ShareRspEvent;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.view.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity registers itself as a click listener only on the space view, so onClick sees only
 * that view.
 */
public class ShareExtendsActivity extends Activity implements View.OnClickListener, ShareItemView.OnShareItemClickListener {
    private LinearLayout rootLayout;
    private View spaceView;

    protected QQFriendShareView qqShareView;
    protected QZoneShareView qZoneShareView;
    protected WxFriendShareView wxShareView;
    protected WXMomentShareView momentShareView;
    protected WbShareView weiboShareView;

    private ShareDispatcher shareDispatcher;

    /**
     * Opens the sheet for a moment; the shared link is the moment's share page.
     */
    public static void start(Activity activity, KvMoment moment) {
        ShareExtra extra = new ShareExtra();
        // Neither channel nor imageFile is set here, so the WeChat entities get content type 4 and
        // the QQ ones keep 2.
        extra.shareType = 1;
        extra.workId = moment.momentId;
        extra.title = KvMoment.getTitle(moment);
        extra.content = KvMoment.getSummary(moment);
        extra.imageUrl = KvMoment.getCover(moment);
        // momentId is a long, so %s prints its decimal digits into the query parameter.
        extra.linkUrl = String.format("http://share.example/JsMomentShare?lMomId=%s", moment.momentId);
        // The key must match the one setupShare reads; ShareExtra travels as a Serializable extra.
        activity.startActivity(new Intent(activity, ShareExtendsActivity.class).putExtra("EXTRA_SHARE_INFO", extra));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity_extends);
        initViews();
        // initViews must run first, because bindViews receives the view fields that it fills.
        setupShare();
    }

    private void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        spaceView = findViewById(R.id.space_v);

        qqShareView = (QQFriendShareView) rootLayout.findViewById(R.id.share_qq);
        qZoneShareView = (QZoneShareView) rootLayout.findViewById(R.id.share_qzone);
        wxShareView = (WxFriendShareView) rootLayout.findViewById(R.id.share_wx);
        momentShareView = (WXMomentShareView) rootLayout.findViewById(R.id.share_moment);
        weiboShareView = (WbShareView) rootLayout.findViewById(R.id.share_weibo);

        spaceView.setOnClickListener(this);
    }

    protected void setupShare() {
        final ShareExtra extra = (ShareExtra) getIntent().getSerializableExtra("EXTRA_SHARE_INFO");
        // A missing extra shows an error toast and closes the activity; shareDispatcher then stays
        // null, which is why onDestroy checks for it.
        if (extra == null) {
            ToastUtils.showError("分享信息不完整");
            finish();
        } else {
            shareDispatcher = new ShareDispatcher(extra);
            shareDispatcher.bindViews(qqShareView, qZoneShareView, wxShareView, momentShareView, weiboShareView, this);
            shareDispatcher.setListener(new SharePresenter.ShareCallback() {
                @Override
                public void onShareEvent(ShareRspEvent event) {
                    // Both branches finish, so the sheet closes whatever the result.
                    if (event.result == ShareRspEvent.ResultCode.SUCCESS) {
                        finish();
                    } else {
                        finish();
                    }
                }
            });

            // Entities are built once from the extra as it was at creation; the extra is not read
            // again.
            shareDispatcher.setWxFriendEntity(shareDispatcher.buildWxFriendEntity());
            shareDispatcher.setWxMomentEntity(shareDispatcher.buildWxMomentEntity());
            shareDispatcher.setQqFriendEntity(shareDispatcher.buildQqFriendEntity());
            shareDispatcher.setQZoneEntity(shareDispatcher.buildQZoneEntity());
            shareDispatcher.setWeiboEntity(shareDispatcher.buildWeiboEntity());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == spaceView) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareDispatcher.handleIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareDispatcher.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (shareDispatcher != null) {
            shareDispatcher.unregister();
        }
        super.onDestroy();
    }

    @Override
    public boolean onShareItemClick(boolean hasEntryAnim, ShareEntity entity) {
        // The label can be null, for example for Weibo; HashMap accepts a null value.
        HashMap<String, String> map = new HashMap<>();
        String sharePlatform = getSharePlatform(entity);
        map.put("SharePlatform", sharePlatform);
        // The value 1 counts this click once under the share_ks_value_click event.
        MobclickAgent.onEventValue(this, "share_ks_value_click", map, 1);
        // The dispatcher's boolean is returned unchanged to the clicked item view.
        return shareDispatcher.sendShareRequest(hasEntryAnim, entity);
    }

    /**
     * Platform 1 yields QQ_FRIEND for scene 2 and QQ_ZONE otherwise, platform 2 yields WX_FRIEND
     * for scene 0 and WX_MOMENT otherwise, and 4 yields KS_APP; any other platform or a null
     * entity gives null.
     */
    private String getSharePlatform(ShareEntity entity) {
        String sharePlatform = null;
        if (entity != null) {
            if (entity.getPlatform() == 1) {
                sharePlatform = entity.getQqScene() == 2 ? "QQ_FRIEND" : "QQ_ZONE";
            } else if (entity.getPlatform() == 2) {
                sharePlatform = entity.getWxScene() == 0 ? "WX_FRIEND" : "WX_MOMENT";
            } else if (entity.getPlatform() == 4) {
                sharePlatform = "KS_APP";
            }
        }
        return sharePlatform;
    }
}
