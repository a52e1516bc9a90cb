/*
 * Shows a modal report dialog with a message, a text input and confirm and close buttons, and
 * passes the typed text to a listener supplied by the caller when confirm is tapped. The
 * constructor inflates the layout and starts watching the input. setData fills in the texts and
 * wires both buttons. setLoading locks the controls while the caller's submission runs. The back
 * key and touches outside do not close it, and within this class only the close button calls
 * dismiss.
 */
package com.yy.knowledge.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.knowledge.R;

public class ReportDialog extends BaseDialog implements TextWatcher, View.OnClickListener {

    private TextView contentView;
    private ImageView closeButton;
    private EditText inputEdit;
    private TextView confirmButton;

    private OnReportListener listener;

    public ReportDialog(@NonNull Context context) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.kv_user_info_report_dialog_layout);

        contentView = (TextView) findViewById(R.id.dialog_content_tv);
        closeButton = (ImageView) findViewById(R.id.btn_close_dialog);
        inputEdit = (EditText) findViewById(R.id.dialog_info_input_et);
        confirmButton = (TextView) findViewById(R.id.dialog_btn_confirm_tv);

        // The watcher is registered before setData, so confirm's enabled state follows the text
        // from the first edit onward. Before any edit, the state comes from the layout.
        inputEdit.addTextChangedListener(this);

        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
        //不能按返回键取消
    }

    /**
     * The buttons get their click handler only here, so taps on close or confirm do nothing until
     * setData has been called. Calling it again replaces the listener.
     */
    public void setData(String content, String hint, OnReportListener l){
        contentView.setText(content);
        inputEdit.setHint(hint);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        listener = l;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text disables confirm so a blank report cannot be sent, for example after deleting
        // the last character.
        if(TextUtils.isEmpty(s.toString())) {
            confirmButton.setEnabled(false);
        }
        else {
            confirmButton.setEnabled(true);
        }
    }

    /**
     * 是否处于提交状态
     */
    public void setLoading(boolean isLoading) {
        // With true, the close button, confirm button and input are all disabled and the busy
        // background and label are shown. With false, all three are re-enabled, confirm included,
        // whether or not the input holds text.
        closeButton.setEnabled(!isLoading);
        confirmButton.setEnabled(!isLoading);
        inputEdit.setEnabled(!isLoading);
        if(isLoading) {
            confirmButton.setBackgroundResource(R.drawable.kv_user_info_report_dialog_reporting_bg_shape);
            confirmButton.setText("加载中");
        }
        else {
            confirmButton.setBackgroundResource(R.drawable.app_common_fillet_btn_bg_selector);
            confirmButton.setText("确认");
        }
    }

    @Override
    public void onClick(View v) {
        if(v == closeButton) {
            dismiss();
        }
        else if(v == confirmButton){
            if(listener != null) {
                // The dialog stays open after confirm. The listener receives this dialog so it can
                // dismiss it when it has finished.
                listener.onReport(this, inputEdit.getText().toString());
            }
        }
    }

    /**
     * Called with the dialog and the input text as typed, with no trimming.
     */
    public interface OnReportListener {

        void onReport(BaseDialog baseDialog, String content);

    }

}
