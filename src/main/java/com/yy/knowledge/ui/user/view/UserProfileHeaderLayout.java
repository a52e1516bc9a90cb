/*
 * Builds the profile header: avatar, nickname, remark, fan count and an optional jump link. The
 * constructor inflates the layout, binds the fan count click through ButterKnife and finds the
 * other views by id. setData fills the views from a UserBase and keeps the user for the click
 * handler. setJumpAction shows a link that opens in an external app, or in the in-app web view
 * when no app handles it, and setChildViewAlpha fades the identity views together.
 */
package com.yy.knowledge.ui.user.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.duowan.openshare.util.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yy.knowledge.JS.UserBase;
import com.yy.knowledge.R;
import com.yy.knowledge.image.ImageLoadHelper;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.ProfileUtils;
import com.yy.knowledge.utils.StringUtils;

public class UserProfileHeaderLayout extends RelativeLayout {

    private TextView userRemarkView;
    private TextView userNameView;
    private SimpleDraweeView userIconView;
    private View userIconLayout;
    private TextView fansNumView;
    private TextView userJumpView;
    private Activity activity;
    private UserBase userInfo;

    public UserProfileHeaderLayout(Context context) {
        this(context, null);
    }

    public UserProfileHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before ButterKnife.bind and the findViewById calls, since both
        // search this view's children for the ids.
        inflate(context, R.layout.kv_user_profile_header_layout, this);
        ButterKnife.bind(this);
        // Resolved once here; the jump link starts its intent from this activity.
        activity = AppUtils.findActivity(context);

        userIconView = (SimpleDraweeView) findViewById(R.id.user_icon);
        userIconLayout = findViewById(R.id.user_icon_layout);
        userNameView = (TextView) findViewById(R.id.user_name);
        userRemarkView = (TextView) findViewById(R.id.user_remark);
        fansNumView = (TextView) findViewById(R.id.fans_num_tv);
        userJumpView = (TextView) findViewById(R.id.user_jump_tv);

    }

    public void setJumpAction(final String url, final String text) {
        // A blank URL hides the link. A listener set by an earlier call stays attached to the
        // hidden view.
        if (StringUtils.isBlank(url)) {
            userJumpView.setVisibility(GONE);
        } else {
            userJumpView.setText(text);
            userJumpView.setVisibility(VISIBLE);
            userJumpView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no app handles the link, open it in the in-app web view
                        NavigationUtils.openWebView(activity, url, text);
                    }
                }
            });
        }
    }


    public void setData(UserBase user) {
        // Visibility is set from isAuthor before the null check, so a null user still updates it
        // before returning.
        fansNumView.setVisibility(ProfileUtils.isAuthor(user) ? VISIBLE : GONE);
        if (user == null) {
            return;
        } else {
            userInfo = user;
            if (StringUtils.isBlank(user.sRemark)) {
                userRemarkView.setVisibility(GONE);
            } else {
                userRemarkView.setVisibility(VISIBLE);
                userRemarkView.setText(user.sRemark);
            }
            userNameView.setText(user.sNickName);
            ImageLoadHelper.load(user.sIconUrl, userIconView);

            // Zero or negative counts hide the view, whatever isAuthor returned.
            if (user.iFansNum > 0) {
                fansNumView.setVisibility(VISIBLE);
                // iFansNum is passed unchanged as the format argument of R.string.fans.
                fansNumView.setText(getResources().getString(R.string.fans, user.iFansNum));
            } else {
                fansNumView.setVisibility(GONE);
            }
        }
    }

    @OnClick(R.id.fans_num_tv)
    void onFansNumClick() {
        // userInfo is set only by a non-null setData, so clicks before any data arrives do
        // nothing.
        if (userInfo != null) {
            NavigationUtils.openFansUserList(getContext(), userInfo.uid);
        }
    }

    /**
     * The fan count and the jump link are left out, so they keep full opacity while the rest
     * fades.
     */
    public void setChildViewAlpha(float alpha) {
        userIconView.setAlpha(alpha);
        userIconLayout.setAlpha(alpha);
        userNameView.setAlpha(alpha);
        userRemarkView.setAlpha(alpha);
    }
}
