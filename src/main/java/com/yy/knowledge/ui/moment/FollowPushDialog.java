/*
 * Asks the user whether to get push notifications about a followed user, in a confirm dialog whose
 * message includes the nickname. Choosing the positive button sends a subscription request and
 * reports the outcome as a toast. It then checks the system notification setting and, if
 * notifications are off, opens the permission dialog and dismisses this one. The static show
 * method resolves an Activity from any Context and shows the dialog only while that Activity is
 * not finishing.
 */
package com.yy.knowledge.ui.moment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.duowan.openshare.util.AppUtils;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.R;
import com.yy.knowledge.proto.ModSubPushRequest;
import com.duowan.dwpush.PushPermissions;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.push.PushDispatcher;
import com.yy.knowledge.view.ToastUtils;
import com.yy.knowledge.view.dialog.ConfirmDialog;

/**
 * Description: 订阅弹窗
 */

public class FollowPushDialog extends ConfirmDialog implements DialogInterface.OnClickListener {
    private long userId;
    private Activity activity;

    /**
     * Keeps the Activity for the permission check and dialog in onClick, and the user id for the
     * subscription request in enablePush.
     */
    public FollowPushDialog(Activity context, long userId, String nickname) {
        super(context);
        this.activity = context;
        this.userId = userId;
        // A blank or null nickname is formatted into the tips text as an empty string, so the
        // message never shows a literal "null".
        setMessage(activity.getString(R.string.kv_follow_tips, StringUtils.isBlank((CharSequence) nickname) ? "" : nickname));
        setPositiveText("需要推送");
        setNegativeText("不需要");
        setOnClickListener(this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Button index 0 is the positive "需要推送" choice and 1 the negative one; any other value is
        // ignored.
        if (which == 0) {
            enablePush();

            // 检测下通知是否开启，如果被关闭的话，提示
            if (!PushPermissions.areNotificationsEnabled(activity)) {
                PushDispatcher.showPermissionDialog(activity);
                dismiss();
            }
        } else if (which == 1) {
            dismiss();
        }
    }

    /**
     * Sends the subscribe request with flag 1 for this user, network only with no cache, keyed by
     * this dialog's hashCode.
     */
    private void enablePush() {
        ModSubPushRequest request = new ModSubPushRequest(userId, 1);
        WupClient.create(Integer.valueOf(hashCode()), request).execute(CachePolicy.ONLY_NET, new ResultCallback() {
            @Override
            public void onResult(WupResponse wupResponse) {
                ResponseCode code = wupResponse.getCode();
                // Success needs both a SUCCESS transport code and a non-negative per-request code;
                // a negative per-request code shows the same failure toast as any other error.
                if (ResponseCode.SUCCESS == code) {
                    int status = wupResponse.getCodeFor(ModSubPushRequest.class);
                    if (status >= 0) {
                        ToastUtils.showSuccess("已开启推送");
                    } else {
                        ToastUtils.showError("设置失败");
                    }
                } else if (ResponseCode.ERR_NET_NULL == code){
                    ToastUtils.showError("没有网络");
                } else {
                    ToastUtils.showError("设置失败");
                }
            }
        });
    }

    /**
     * 弹出
     */
    public static void show(Context context, long userId, String nickName) {
        // The Context may be a wrapper, so the Activity is looked up first; a null or finishing
        // Activity means no dialog is shown.
        Activity activity = AppUtils.findActivity(context);
        if (activity != null && !activity.isFinishing()) {
            FollowPushDialog dialog = new FollowPushDialog(activity, userId, nickName);
            dialog.show();
        }

    }
}
