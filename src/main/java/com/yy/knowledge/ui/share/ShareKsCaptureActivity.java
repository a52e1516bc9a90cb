/*
 * A share sheet limited to QZone and WeChat Moments whose success is reported through the event
 * bus. setupShare warns when offline, reads the share extra and an optional source tag from the
 * intent, binds only the two views and builds only those two entities. On success it shows a
 * confirmation dialog, and dismissing that dialog posts a GifShowSharedEvent and closes the
 * activity; any other result closes the activity at once. Item clicks are logged to analytics
 * before being sent, and later intents and activity results go to the dispatcher.
 */
package com.yy.knowledge.ui.share;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.sydero.share.entity.ShareEntity;
import com.sydero.share.ui.view.ShareItemView;
import com.duowan.openshare.view.QZoneShareView;
import com.duowan.openshare.view.WXMomentShareView;
import com.duowan.common.utils.NetworkUtils;
import com.tencent.mars.xlog.DLog;
import com.umeng.analytics.MobclickAgent;
import com.yy.knowledge.R;
import com.yy.knowledge.event.GifShowSharedEvent;
import com.yy.knowledge.event.ShareRspEvent;
import com.yy.knowledge.view.ToastUtils;
import com.yy.knowledge.view.dialog.ConfirmDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ShareKsCaptureActivity extends Activity implements View.OnClickListener, ShareItemView.OnShareItemClickListener {
    private LinearLayout rootLayout;
    private View spaceView;

    protected QZoneShareView qZoneShareView;
    protected WXMomentShareView wxMomentShareView;

    private ShareDispatcher shareDispatcher;
    /**
     * Read from "EXTRA_SHARE_FROM"; "FROM_KS_FANS" selects the fans dialog, and any other value,
     * including null, selects the other dialog.
     */
    private String shareFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_ks_capture_activity);
        initViews();
        setupShare();
    }

    private void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        spaceView = findViewById(R.id.space_v);

        qZoneShareView = (QZoneShareView) rootLayout.findViewById(R.id.share_qzone);
        wxMomentShareView = (WXMomentShareView) rootLayout.findViewById(R.id.share_moment);

        spaceView.setOnClickListener(this);
    }

    protected void setupShare() {
        // Being offline only warns; setup still proceeds.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showError("暂无网络，请检查网络后重试！");
        }
        final ShareExtra extra = (ShareExtra) getIntent().getSerializableExtra("EXTRA_SHARE_INFO");
        shareFrom = getIntent().getStringExtra("EXTRA_SHARE_FROM");
        if (extra == null) {
            ToastUtils.showError("分享信息不完整");
            finish();
        } else {
            shareDispatcher = new ShareDispatcher(extra);
            // Only the two bound platforms get entities below, so the sheet never offers the other
            // three.
            shareDispatcher.bindPartialViews(qZoneShareView, wxMomentShareView, this);
            shareDispatcher.setListener(new SharePresenter.ShareCallback() {
                @Override
                public void onShareEvent(ShareRspEvent event) {
                    DLog.d("ShareExtendsActivity", "ShareRspEvent shareSrc|resultCode : " + event.source + "|" + event.result);
                    if (event.result == ShareRspEvent.ResultCode.SUCCESS) {
                        // On success the finish is deferred until the dialog is dismissed.
                        showShareResultDialog();
                    } else {
                        finish();
                    }
                }
            });
            // Moments uses WeChat scene 1, with its content type chosen by channel and then by
            // whether an image file exists.
            shareDispatcher.setWxMomentEntity(shareDispatcher.buildWxMomentEntity());
            shareDispatcher.setQZoneEntity(shareDispatcher.buildQZoneEntity());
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
        HashMap<String, String> map = new HashMap<>();
        String sharePlatform = getSharePlatform(entity);
        map.put("SharePlatform", sharePlatform);
        MobclickAgent.onEventValue(this, "share_ks_value_click", map, 1);
        // The dispatcher's boolean goes straight back to the clicked item view.
        return shareDispatcher.sendShareRequest(hasEntryAnim, entity);
    }

    /**
     * With only these two entities bound, the usual results are QQ_ZONE for QZone (scene 1) and
     * WX_MOMENT for Moments (scene 1).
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

    /**
     * 分享成功后的提示
     */
    private void showShareResultDialog() {
        // Calling equals on the constant handles a null shareFrom without a null check.
        if ("FROM_KS_FANS".equals(shareFrom)) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setMessage("分享成功，已解锁互粉功能哟~").setCancelable(true).setPositiveText("知道啦");

            // The dialog is cancelable, and on Android a cancel also dismisses, so a back press
            // still posts the event and finishes.
            dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // The first argument is 1 in the fans branch and 2 in the other branch.
                    EventBus.getDefault().post(new GifShowSharedEvent(1, 0));
                    finish();
                }
            });
            dialog.show();
        } else {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setMessage("分享成功，已领取今日获赞名额，请耐心等待回赞哟~").setCancelable(true).setPositiveText("知道啦");

            dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    EventBus.getDefault().post(new GifShowSharedEvent(2, 0));
                    finish();
                }
            });
            dialog.show();
        }
    }


    /**
     * Source retention keeps this annotation out of the class file; it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareFrom {
    }

}
