/*
 * A Qzone share button that checks for QQ itself, not a separate app. It reuses the QQ-missing
 * toast and enables the icon only when QQ is present, unless alwaysEnabled is set. When QQ is
 * present, a click sends shareEntity to shareClickListener, if one is set, and the interceptor
 * returns false. When QQ is missing, the interceptor returns true after the toast. The constructor
 * then applies the base view's icon size, margin and label styling.
 */
package com.duowan.openshare.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sydero.share.ShareManager;
import com.sydero.share.ui.widget.BaseShareView;
import com.duowan.openshare.ResIds;
import com.duowan.openshare.util.AppUtils;

public class QZoneShareView extends BaseShareView {


    private boolean installed = false;
    private View iconView;
    private TextView labelView;

    public QZoneShareView(Context context) {
        this(context, null);
    }

    public QZoneShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QZoneShareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // getShareIcon finds the icon on demand because iconView is still null at this point.
        refreshEnabled();
        setShareIconClickInterceptor(new ShareIconClickInterceptor() {
            @Override
            public boolean intercept() {
                if (!installed) {
                    AppUtils.showToast("QQ未安装");
                    return true;
                }
                if (shareClickListener != null) {
                    shareClickListener.onShareClick(true, shareEntity);
                }
                return false;
            }
        });

        iconView = findViewById(ResIds.Id.qq_zone_iv);
        labelView = (TextView) findViewById(ResIds.Id.qq_zone_tv);
        LayoutUtils.applyLayout(iconView, labelView, iconWidth, iconHeight, iconMarginBottom, textColor, textSize);
    }

    private void refreshEnabled() {
        // This is read once, at construction, so installing QQ later does not re-enable an icon
        // that was disabled here.
        installed = ShareManager.getInstance().isQQInstalled();
        if (!alwaysEnabled) {
            getShareIcon().setEnabled(installed);
        }
    }


    @Override
    public int getLayoutId() {
        return ResIds.Layout.share_qq_zone_layout;
    }

    @Override
    public View getShareIcon() {
        if (iconView == null) {
            iconView = findViewById(ResIds.Id.qq_zone_iv);
        }
        return iconView;
    }
}
