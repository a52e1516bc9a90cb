/*
 * Hosts a share panel: onCreate inflates the share_activity layout, and initViews finds the five
 * platform share views and a spacer view inside it. The share views are kept in protected fields
 * for subclasses. Tapping the spacer finishes the activity, so the spacer acts as a dismiss area
 * next to the panel.
 */
package com.duowan.openshare;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.duowan.openshare.view.QQFriendShareView;
import com.duowan.openshare.view.QZoneShareView;
import com.duowan.openshare.view.WXMomentShareView;
import com.duowan.openshare.view.WbShareView;
import com.duowan.openshare.view.WxFriendShareView;

/***
 **@Description: 分享弹出层
 */
public abstract class AbsShareActivity extends Activity implements View.OnClickListener {

    private View spaceView;
    private LinearLayout rootLayout;

    protected WxFriendShareView wxFriendShare;
    protected WXMomentShareView wxMomentShare;
    protected QQFriendShareView qqShare;
    protected QZoneShareView qzoneShare;
    protected WbShareView weiboShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.Layout.share_activity);
        // The share view fields stay null until this returns, so a subclass must call
        // super.onCreate before it reads them.
        initViews();
    }

    private void initViews() {

        rootLayout = (LinearLayout) findViewById(ResIds.Id.root_layout);
        spaceView = findViewById(ResIds.Id.space_v);
        // Each cast throws ClassCastException if its id resolves to a view of another type.
        qqShare = (QQFriendShareView) rootLayout.findViewById(ResIds.Id.share_qq);
        qzoneShare = (QZoneShareView) rootLayout.findViewById(ResIds.Id.share_qzone);
        wxFriendShare = (WxFriendShareView) rootLayout.findViewById(ResIds.Id.share_wx);
        wxMomentShare = (WXMomentShareView) rootLayout.findViewById(ResIds.Id.share_moment);
        weiboShare = (WbShareView) rootLayout.findViewById(ResIds.Id.share_weibo);
        spaceView.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        if (v == spaceView) {
            finish();
        }
    }
}
