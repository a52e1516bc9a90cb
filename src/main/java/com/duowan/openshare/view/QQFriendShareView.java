/*
 * A QQ friend share button. At construction it records whether QQ is installed and, unless
 * alwaysEnabled is set, enables the icon only when QQ is present. It also registers a click
 * interceptor: when QQ is missing, the interceptor shows a not-installed toast and returns true.
 * Otherwise it passes shareEntity to shareClickListener, if one is set, and returns false. Last,
 * the constructor sizes the icon and styles the label from the base view's values.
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

public class QQFriendShareView extends BaseShareView {


    private boolean installed = false;
    private View iconView;
    private TextView labelView;

    public QQFriendShareView(Context context) {
        this(context, null);
    }

    public QQFriendShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QQFriendShareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This runs before iconView is assigned below, which is why getShareIcon looks the icon up
        // lazily.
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

        iconView = findViewById(ResIds.Id.qq_friend_iv);
        labelView = (TextView) findViewById(ResIds.Id.qq_friend_tv);
        LayoutUtils.applyLayout(iconView, labelView, iconWidth, iconHeight, iconMarginBottom, textColor, textSize);
    }

    private void refreshEnabled() {
        // Only this method writes installed, and only the constructor calls it, so the flag holds
        // QQ's state at the time the view was built.
        installed = ShareManager.getInstance().isQQInstalled();
        if (!alwaysEnabled ) {
           getShareIcon().setEnabled(installed);
        }
    }


    @Override
    public int getLayoutId() {
        return ResIds.Layout.share_qq_friend_layout;
    }

    @Override
    public View getShareIcon() {
        if (iconView == null) {
            iconView = findViewById(ResIds.Id.qq_friend_iv);
        }
        return iconView;
    }
}
