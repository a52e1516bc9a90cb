/*
 * An image button that starts a video upload. A click shows a phone-binding dialog if the login
 * client requires binding, and otherwise opens a picker through ChooseUploadHelper. The hosting
 * activity forwards its activity results through handleActivityResult. The helper's onResult
 * callback then opens the send-video screen with the picked item.
 */
package com.yy.knowledge.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.duowan.openshare.util.AppUtils;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.main.BindPhoneGuideDialog;
import com.yy.knowledge.upload.ChooseUploadHelper;
import com.yy.knowledge.utils.NavigationUtils;

import java.io.Serializable;

public class KvVideoSendEntranceView extends ImageView implements View.OnClickListener, ChooseUploadHelper.UploadCallback {

    private ChooseUploadHelper uploadHelper;
    private Activity activity;

    public KvVideoSendEntranceView(Context context) {
        this(context, null);
    }

    public KvVideoSendEntranceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KvVideoSendEntranceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The Activity is looked up from the context once and shared by the helper, the dialog and
        // the navigation call.
        activity = AppUtils.findActivity(context);
        uploadHelper = new ChooseUploadHelper(activity);
        uploadHelper.setCallback(this);
        setOnClickListener(this);
    }

    @Override
    public void onResult(Object result, ChooseUploadHelper.ChooseType type, boolean isMultiple) {
        // The result must be Serializable or the cast throws; the isMultiple flag is not used
        // here.
        Serializable serializable = (Serializable) result;
        NavigationUtils.openSendVideo(activity, serializable, type, null);
    }

    @Override
    public void onClick(View v) {
        if (LoginClient.getInstance().needsPhoneBinding()) {
            BindPhoneGuideDialog bindPhoneGuideDialog = new BindPhoneGuideDialog(activity);
            bindPhoneGuideDialog.show();
        } else {
            // Picking is started on the activity found at construction.
            uploadHelper.pickImages(activity);
        }
    }

    /**
     * 转发onActivityResult
     * @see Activity#onActivityResult(int, int, Intent)
     * @see ChooseUploadHelper#onActivityResult(int, int, Intent)
     * @param requestCode 请求码
     * @param resultCode 返回码
     * @param data Intent
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        uploadHelper.onActivityResult(requestCode, resultCode, data);
    }
}
