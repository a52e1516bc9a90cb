/*
 * A Weibo share button. It asks ShareManager, passing this view's context, whether Weibo is
 * installed. Unless alwaysEnabled is set, the icon is enabled only when Weibo is present. A click
 * with Weibo absent shows a toast and makes the interceptor return true. With Weibo present, the
 * click forwards shareEntity to shareClickListener, if one is set, and the interceptor returns
 * false. The constructor then sizes the icon and styles the label from the base view's values.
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

public class WbShareView extends BaseShareView {


    private boolean installed = false;
    private View iconView;
    private TextView labelView;

    public WbShareView(Context context) {
        this(context, null);
    }

    public WbShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WbShareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // At this point iconView is null, so getShareIcon inside refreshEnabled performs the
        // findViewById itself.
        refreshEnabled();
        setShareIconClickInterceptor(new ShareIconClickInterceptor() {
            @Override
            public boolean intercept() {
                if (!installed) {
                    AppUtils.showToast("微博未安装");
                    return true;
                }
                if (shareClickListener != null) {
                    shareClickListener.onShareClick(true, shareEntity);
                }
                return false;
            }
        });

        iconView = findViewById(ResIds.Id.weibo_iv);
        labelView = (TextView) findViewById(ResIds.Id.weibo_tv);
        LayoutUtils.applyLayout(iconView, labelView, iconWidth, iconHeight, iconMarginBottom, textColor, textSize);
    }

    private void refreshEnabled() {
        // Unlike the QQ and WeChat checks, this one needs a context. The result is captured once,
        // at construction, because refreshEnabled is private and runs only from the constructor.
        installed = ShareManager.getInstance().isWeiboInstalled(getContext());
        if (!alwaysEnabled) {
            getShareIcon().setEnabled(installed);
        }
    }


    @Override
    public int getLayoutId() {
        return ResIds.Layout.share_weibo_layout;
    }

    @Override
    public View getShareIcon() {
        if (iconView == null) {
            iconView = findViewById(ResIds.Id.weibo_iv);
        }
        return iconView;
    }


}
