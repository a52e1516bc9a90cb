/*
 * Row with a switch that toggles push notifications for another user's posts. Tapping the row or
 * its cover view sends a ModSubPushRequest asking for the opposite of the stored pushRelation, or
 * opens login when signed out. On success, the switch and pushRelation are set from the relation
 * the server returns. Requests are tagged with this view's hashCode so they can be cancelled when
 * the view detaches.
 */
package com.yy.knowledge.ui.user.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.sydero.common.widget.button.SwitchButton;
import com.duowan.openshare.util.AppUtils;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.ModSubPushRsp;
import com.yy.knowledge.JS.UserProfile;
import com.yy.knowledge.R;
import com.yy.knowledge.proto.ModSubPushRequest;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.ProfileUtils;
import com.yy.knowledge.view.ToastUtils;

public class UserProfileSubPushItemLayout extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private SwitchButton switchButton;
    private int pushRelation;
    private View coverView;
    private long userId;

    public UserProfileSubPushItemLayout(Context context) {
        this(context, null);
    }

    public UserProfileSubPushItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserProfileSubPushItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflate(context, R.layout.kv_user_profile_subpush_layout, this);
        // Clicks on the cover view and on the row itself both go to onClick.
        coverView = findViewById(R.id.user_push_msg_switch_cover_view);
        switchButton = (SwitchButton) findViewById(R.id.user_push_setting_tv);
        switchButton.setAnimationDuration(250);
        coverView.setOnClickListener(this);
        this.setOnClickListener(this);
    }

    /**
     * Sets only the switch from the profile. userId and pushRelation keep their earlier values, so
     * a later tap still uses the values from bindPushRelation, or 0 and 0 if it was never called.
     */
    public void setUserProfile(UserProfile profile) {
        if (profile == null) {
            switchButton.setChecked(false);
        } else {
            boolean isPush = ProfileUtils.isPushEnabled(profile);
            switchButton.setChecked(isPush);
        }
    }

    public void bindPushRelation(long userId, int pushRelation) {
        this.userId = userId;
        this.pushRelation = pushRelation;
        // Only relation 1 counts as enabled; any other value shows the switch off.
        boolean isPushEnable = (pushRelation == 1);
        switchButton.setChecked(isPushEnable);
    }

    @Override
    public void onClick(View v) {
        // Signed-out users are sent to the main login page when an activity can be found from the
        // context, and no request is made.
        if (!LoginClient.getInstance().isLoggedIn()) {
            Activity activity = AppUtils.findActivity(context);
            if (activity != null) {
                NavigationUtils.openLoginMain(activity);
            }
        } else {
            requestPushSubscribe();
        }
    }


    /** 请求推送关注 */
    private void requestPushSubscribe() {
        final ModSubPushRequest request = new ModSubPushRequest(userId, getReqPushSubscribeRelation());
        // ONLY_NET sends the request to the network rather than answering from cache.
        WupClient.create(hashCode(), request).executeWithPolicy(CachePolicy.ONLY_NET, new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                ResponseCode code = response.getCode();
                ModSubPushRsp rsp = (ModSubPushRsp) response.getDataFor(ModSubPushRequest.class);
                if (ResponseCode.SUCCESS == code) {
                    int retCode = response.getCodeFor(ModSubPushRequest.class);
                    if (retCode >= 0 && rsp != null) {
                        // The switch takes the relation the server returns, which may differ from
                        // the one requested.
                        pushRelation = rsp.iPushRelation;
                        bindPushRelation(userId, pushRelation);
                    } else {
                        // Failures show the server's sMsg when one is present, else a default
                        // text.
                        String tip = (rsp == null || TextUtils.isEmpty(rsp.sMsg)) ? "打开推送失败" : rsp.sMsg;
                        ToastUtils.showError(tip);
                    }
                } else if (ResponseCode.ERR_NET_NULL == code) {
                    ToastUtils.showError("没有网络");
                } else {
                    String tip = (rsp == null || TextUtils.isEmpty(rsp.sMsg)) ? "打开推送失败" : rsp.sMsg;
                    ToastUtils.showError(tip);
                }
            }
        });
    }

    /** 要请求的推送关系：当前已开启则关闭，否则开启 */
    private int getReqPushSubscribeRelation() {
        // For example, a stored relation of 1 requests 0, while 0 or any other value requests 1.
        return (pushRelation == 1) ? 0 : 1;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels pending requests tagged with this view's hashCode, the same tag used in
        // requestPushSubscribe.
        WupClient.cancelRequests(hashCode());
    }
}
