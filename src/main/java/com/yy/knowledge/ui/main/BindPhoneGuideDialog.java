/*
 * Shows a full-screen, undimmed dialog that guides the user to bind a phone number. Tapping the
 * cancel text or the root layout closes the dialog. Tapping confirm records an analytics event,
 * opens the bind-phone screen through NavigationUtils and then closes the dialog. The inner
 * container also gets this listener, but its id falls to the default branch. Its clicks are
 * therefore handled with no action instead of closing the dialog.
 */
package com.yy.knowledge.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;
import com.yy.knowledge.R;
import com.yy.knowledge.utils.NavigationUtils;

/**
 * 绑定手机号码引导弹窗
 */
public class BindPhoneGuideDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept so that onClick can pass it to the analytics call and to navigation.
     */
    private Context context;
    private View rootLayout;
    private View containerLayout;
    private View cancelView;
    private View confirmView;

    public BindPhoneGuideDialog(@NonNull Context context) {
        super(context, R.style.normal_dialog);

        setContentView(R.layout.kv_bind_phone_guide_dialog);
        adjustWindowSize(context);
        this.context = context;

        rootLayout = findViewById(R.id.root_layout);
        containerLayout = findViewById(R.id.container_lin);

        cancelView = findViewById(R.id.cancel_tv);
        confirmView = findViewById(R.id.confirm_tv);

        containerLayout.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /**
     * Stretches the window to the display's full pixel size with dimAmount 0. Because of this the
     * root layout covers the whole screen and is the only backdrop. The Context parameter is not
     * read.
     */
    private void adjustWindowSize(@NonNull Context mContext) {
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0f;
            lp.height = dm.heightPixels;
            lp.width = dm.widthPixels;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel and taps on the backdrop both just close the dialog.
            case R.id.cancel_tv:
            case R.id.root_layout:
                dismiss();
                break;

            case R.id.confirm_tv:
                // The event is logged before navigation, and the dialog is dismissed after the
                // bind-phone screen has been opened.
                MobclickAgent.onEvent(context, "bind_phone_confirm_click");
                NavigationUtils.openBindPhone(context);
                dismiss();
                break;
            default:
                break;
        }
    }
}
