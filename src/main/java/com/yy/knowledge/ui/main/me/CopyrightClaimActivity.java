package com.yy.knowledge.ui.main.me;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.sydero.common.util.android.KeyboardUtils;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.CopyrightClaimRsp;
import com.yy.knowledge.R;
import com.yy.knowledge.proto.CopyrightClaimRequest;
import com.yy.knowledge.ui.main.BaseActivity;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.ToastUtils;
import com.duowan.common.widget.CommAlertDialog;
import com.yancy.imageselector.utils.ConfirmDialogs;
import com.ixtebex.lang.wup.ResultCallback;

public class CopyrightClaimActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    @BindView(R.id.name_et)
	EditText mNameEt;

    @BindView(R.id.phone_et)
	EditText mPhoneEt;

    @BindView(R.id.qq_et)
	EditText mQQEt;

    @BindView(R.id.claim_reason_et)
	EditText mClaimReasonEt;

    @BindView(R.id.btn_commit)
	View mBtnCommit;

	/**
	 * Id taken from the "ext_mom_id" extra; it is -1 when the activity was started without it, and
	 * that value is sent unchanged.
	 */
	private long momId;

    @Override
    public void finish() {
        super.finish();
        // Hides the soft keyboard after finishing, using the reason field as the anchor view.
        KeyboardUtils.hideSoftInput(this, mClaimReasonEt);
    }

	@Override
	public boolean initView(Bundle savedInstanceState) {
		setContentView(R.layout.copyright_claim_activity);
		actionBar.setTitle("版权认领");
		return true;
	}

	@Override
	public void initData() {
		// Read here before any submit can happen, since submitClaim passes momId into the request.
		momId = getIntent().getLongExtra("ext_mom_id", -1);

		// Caps input at 20 characters for the short fields and 200 for the reason.
		mNameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		mPhoneEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		mQQEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		mClaimReasonEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
	}

	@Override
	public void initListeners() {
		mNameEt.addTextChangedListener(this);
		mPhoneEt.addTextChangedListener(this);
		mQQEt.addTextChangedListener(this);
		mClaimReasonEt.addTextChangedListener(this);
	}

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                submitClaim();
                break;
            default:
                break;
        }
    }

	private void submitClaim() {
		String name = mNameEt.getText().toString().trim();
		String phone = mPhoneEt.getText().toString().trim();
		String qq = mQQEt.getText().toString().trim();
		String claimReason = mClaimReasonEt.getText().toString().trim();

		showLoading();
		sendRequest(new ResultCallback() {
			@Override
			public void onResult(WupResponse response) {
				// Skips all UI work when the reply arrives after the activity was destroyed.
				if (CopyrightClaimActivity.this.isDestroyed()) {
					return;
				}
				hideLoading();

				String msg = "上传数据失败，请重试！";

				if (response != null) {
					final CopyrightClaimRsp rsp = (CopyrightClaimRsp) response.getDataFor(CopyrightClaimRequest.class);
					// Success needs a non-negative code and a non-null body; anything else shows a
					// toast, using sMsg only when it is non-blank.
					if (response.getCodeFor(CopyrightClaimRequest.class) >= 0 && rsp != null) {
						showSuccessDialog();
						return;
					} else {
						if (rsp != null && !StringUtils.isBlank((CharSequence) rsp.sMsg)) {
							msg = rsp.sMsg;
						}
					}
				}

				ToastUtils.showDefault(msg);
			}
		}, CachePolicy.ONLY_NET, new CopyrightClaimRequest(name, phone, qq, claimReason, momId));
	}

	private void showSuccessDialog() {
		final ConfirmDialogs.Prompt dialog = ConfirmDialogs.create(this, "提交成功", "我们会尽快审核，请耐心等待", "确定");
		dialog.show();
		dialog.setOnClickListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// Only button index 0 closes the screen.
				if (i == 0) {
					CopyrightClaimActivity.this.finish();
				}
			}
		});
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The reason field is not required: the button turns on once name, phone and QQ are
		// non-blank after trimming, for example "a", "1", "2" with an empty reason.
		String name = mNameEt.getText().toString().trim();
		String phone = mPhoneEt.getText().toString().trim();
		String qq = mQQEt.getText().toString().trim();

		if (StringUtils.isBlank((CharSequence) name) || StringUtils.isBlank((CharSequence) phone) || StringUtils.isBlank((CharSequence) qq)) {
			mBtnCommit.setEnabled(false);
		} else {
			mBtnCommit.setEnabled(true);
		}
	}

	/**
	 * Stores momId under the same key initData reads; a different key would leave momId at -1.
	 */
	public static void start(Context context, long momId) {
		Intent intent = new Intent(context, CopyrightClaimActivity.class);
		intent.putExtra("ext_mom_id", momId);
		context.startActivity(intent);
	}

}
