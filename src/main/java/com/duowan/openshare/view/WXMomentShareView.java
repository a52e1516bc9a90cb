/*
 * A WeChat Moments share button, gated on WeChat being installed. The constructor records that
 * state, disables the icon when WeChat is missing unless alwaysEnabled is set, and registers an
 * interceptor. When WeChat is absent, the interceptor toasts and returns true. When it is present,
 * the interceptor hands shareEntity to shareClickListener, if one is set, and returns false. After
 * that the constructor styles the Moments icon and label with LayoutUtils.
 */
package com.duowan.openshare.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sydero.share.ShareManager;
import com.sydero.share.entity.ShareEntity;
import com.sydero.share.ui.widget.BaseShareView;
import com.duowan.openshare.ResIds;
import com.duowan.openshare.util.AppUtils;

public class WXMomentShareView extends BaseShareView {

    private boolean installed = false;
    private View iconView;
    private TextView labelView;

    public WXMomentShareView(Context context) {
        this(context, null);
    }

    public WXMomentShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WXMomentShareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // iconView is not assigned until after the interceptor is set up, so this call relies on
        // the lazy lookup in getShareIcon.
        refreshEnabled();
        setShareIconClickInterceptor(new ShareIconClickInterceptor() {
            @Override
            public boolean intercept() {
                if (!installed) {
                  AppUtils.showToast("微信未安装");
                    return true;
                }
                if (shareClickListener != null) {
                    // The first argument is always true on this path, because a false installed
                    // flag already returned above.
                    shareClickListener.onShareClick(true, shareEntity);
                }
                return false;
            }
        });


        iconView = findViewById(ResIds.Id.weixin_moment_iv);
        labelView = (TextView) findViewById(ResIds.Id.weixin_moment_tv);
        LayoutUtils.applyLayout(iconView, labelView, iconWidth, iconHeight, iconMarginBottom, textColor, textSize);

    }

    private void refreshEnabled() {
        // This shares the WeChat check with the friend view; the flag is set only here, at
        // construction.
        installed = ShareManager.getInstance().isWxInstalled();
        if (!alwaysEnabled) {
            getShareIcon().setEnabled(installed);
        }
    }

    @Override
    public void setShareEntity(ShareEntity entity) {
        super.setShareEntity(entity);
    }

    @Override
    public int getLayoutId() {
        return ResIds.Layout.share_wx_moment_layout;
    }

    @Override
    public View getShareIcon() {
        if (iconView == null) {
            iconView = findViewById(ResIds.Id.weixin_moment_iv);
        }
        return iconView;
    }

}
