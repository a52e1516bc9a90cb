/*
 * Wrapper around a styled Dialog with a title, a message and OK and Cancel buttons, configured
 * through chained setters and then shown with show. The constructor inflates the layout, sizes the
 * window from the screen width and orientation, and hides title and message until text is
 * supplied. It also wires both buttons to dismiss the dialog before notifying the single listener.
 * Setters write straight to the views, so they work before or after show.
 */
package com.duowan.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.common.R;

/**
 * 系统 {@link Dialog} 的封装
 */
public class CommAlertDialog implements CommDialog{

    private Dialog dialog;
    private Activity activity;
    private TextView titleView;
    private TextView messageView;
    private Button okButton;
    private Button cancelButton;
    private View dividerTop;
    private View dividerBottom;
    private DialogInterface.OnClickListener onClickListener;

    public CommAlertDialog(Activity activity) {
        dialog = new Dialog(activity, R.style.com_dialog);
        this.activity = activity;
        dialog.setContentView(R.layout.com_alert_dialog_layout);
        Configuration configuration = activity.getResources().getConfiguration();
        boolean isLandscape = false;
        // An undefined orientation leaves isLandscape false, so the dialog is sized as in
        // portrait.
        switch (configuration.orientation) {
            //配置为横屏
            case Configuration.ORIENTATION_LANDSCAPE: {
                isLandscape = true;
            }
            break;
            //配置为竖屏
            case Configuration.ORIENTATION_PORTRAIT: {
                isLandscape = false;
            }
            break;
            default:
                break;

        }
        dividerTop = dialog.findViewById(R.id.box_alert_dialog_divider1_v);//设置分割线
        dividerBottom = dialog.findViewById(R.id.box_alert_dialog_divider2_v);//设置分割线

        DisplayMetrics displayMetrics = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width is half the screen in landscape and 80% in portrait, so a portrait display 1080
        // pixels wide gives 864; the cast drops fractions.
        if (isLandscape){
            params.width = (int)(0.5 * displayMetrics.widthPixels);
        }else{
            params.width = (int)(0.8 * displayMetrics.widthPixels);

        }
        dialog.getWindow().setAttributes(params);

        titleView = (TextView) dialog.findViewById(R.id.box_alert_dialog_title_tv);
        messageView = (TextView)dialog.findViewById(R.id.box_alert_dialog_message_tv);
        // Makes clickable spans in the message text respond to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        titleView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        cancelButton = (Button)dialog.findViewById(R.id.box_alert_dialog_cannel_btn);
        okButton = (Button)dialog.findViewById(R.id.box_alert_dialog_ok_btn);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs. The which argument is 1 for
                // Cancel and 0 for OK, not DialogInterface's BUTTON_ constants, so listeners must
                // compare against these numbers.
                dismiss();
                if (onClickListener != null){
                    onClickListener.onClick(dialog, 1);
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickListener != null){
                    // OK reports which as 0.
                    onClickListener.onClick(dialog, 0);
                }
            }
        });
    }


    /**
     * The title becomes visible even for empty or null text.
     */
    public CommAlertDialog setTitle(CharSequence title){
        this.titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public CommAlertDialog setMessage(CharSequence msg){
        // Empty or null text is ignored, so the message stays hidden or keeps its earlier text.
        if(!TextUtils.isEmpty(msg)){
            this.messageView.setText(msg);
            this.messageView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CommAlertDialog setOkText(CharSequence okText){
        this.okButton.setText(okText);
        return this;
    }

    public CommAlertDialog setCancelText(CharSequence cancelText){
        this.cancelButton.setText(cancelText);
        return this;
    }

    /**
     * Takes a color value, not a resource id.
     */
    public CommAlertDialog setOkTextColor(int okTextColor){
        this.okButton.setTextColor(okTextColor);
        return this;
    }

    /**
     * TextView.setTextSize(float) treats the value as sp.
     */
    public CommAlertDialog setOkTextSize(int size){
        this.okButton.setTextSize(size);
        return this;
    }

    public CommAlertDialog setMessageTextSize(int size){
        this.messageView.setTextSize(size);
        return this;
    }

    public CommAlertDialog setMessageTextColor(int messageTextColor){
        this.messageView.setTextColor(messageTextColor);
        return this;
    }


    public CommAlertDialog setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    /**
     * true hides Cancel and the top divider so OK stands alone; false shows them again.
     */
    public CommAlertDialog setSingleButton(boolean visiable){
        if(visiable){
            cancelButton.setVisibility(View.GONE);
            dividerTop.setVisibility(View.GONE);
            okButton.setBackgroundResource(R.drawable.com_dialog_bottom_btn_bg_selector);
        }else {
            cancelButton.setVisibility(View.VISIBLE);
            dividerTop.setVisibility(View.VISIBLE);
            okButton.setBackgroundResource(R.drawable.com_dialog_bottom_btn_bg_selector);
        }
        return this;
    }
    public void show(){
        // Does nothing while the hosting activity is finishing.
        if(activity != null && !activity.isFinishing()){
            dialog.show();
        }
    }

    public void dismiss(){
        dialog.dismiss();
    }
}
