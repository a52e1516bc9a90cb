/*
 * Screen where the user enters a note title and URL and submits them through
 * NoteUploadPresenter.uploadNote. Both inputs are trimmed and checked for emptiness before upload,
 * and text-change handlers cap the title at 20 characters and the URL at 500. The presenter
 * reports back through NoteUploadView: messages become toasts, and showConfirmDialog asks the user
 * before calling uploadNote again with the same title and URL.
 */
package com.yy.knowledge.ui.note;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.yy.knowledge.R;
import com.yy.knowledge.ui.main.BaseSwipeBackActivity;
import com.yy.knowledge.ui.note.presenter.NoteUploadPresenter;
import com.yy.knowledge.ui.note.presenter.NoteUploadPresenterImpl;
import com.yy.knowledge.view.ToastUtils;

import java.util.Locale;

/**
 * //知识库: 上传知识笔记的页面
 */
public class NoteUploadActivity extends BaseSwipeBackActivity implements NoteUploadView {
    /**
     * Length caps used by the text-change handlers; for example, a 510-character URL is cut to its
     * first 500 characters.
     */
    private static final int MAX_INPUT_TITLE_LENGTH = 20;
    private static final int MAX_INPUT_URL_LENGTH = 500;

    /**
     * Created in initListeners and detached in onDestroy.
     */
    NoteUploadPresenter presenter;

    @BindView(R.id.title_et)
    EditText mTitleEt;

    @BindView(R.id.url_et)
    EditText mUrlEt;

    @BindView(R.id.clear_tv)
    TextView mClearBtn;

    @BindView(R.id.ok_btn)
    TextView mOkBtn;

    public static void start(Context context) {
        Intent it = new Intent(context, NoteUploadActivity.class);
        context.startActivity(it);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public boolean initView(Bundle savedInstanceState) {
        // Sets the action bar title only when actionBar is non-null.
        setContentView(R.layout.js_note_upload_activity);
        if (actionBar != null) {
            actionBar.setTitle(R.string.note_sharing);
        }

        return true;
    }

    @Override
    public void initListeners() {
        presenter = new NoteUploadPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void finish() {
        super.finish();
        hideKeyboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on initListeners having created the presenter.
        presenter.detachView();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @OnClick({R.id.clear_tv})
    public void onClearButtonClick(View view) {
        // Clears only the URL box, leaving the title. The URL handler then sees empty text and
        // hides this button.
        mUrlEt.setText("");
    }

    @OnClick({R.id.ok_btn})
    public void onOkButtonClick(View view) {
        // The title is checked before the URL, so if both are empty only the title message shows.
        // Whitespace-only input counts as empty.
        String title = mTitleEt.getText().toString().trim();
        String url = mUrlEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showResource(R.string.empty_note_title);
        } else if (TextUtils.isEmpty(url)) {
            ToastUtils.showResource(R.string.empty_note_url);
        } else {
            presenter.uploadNote(title, url);
        }
    }

    @OnTextChanged({R.id.title_et})
    public void onTitleTextChanged(CharSequence input) {
        // Cutting back with setText fires this handler again, but the text is then exactly 20
        // characters, so it stops. The caret is moved to the end of the trimmed text.
        if (input.length() > MAX_INPUT_TITLE_LENGTH) {
            // Reuses the keyword_length_limited message, formatted with this field's limit.
            String msg = String.format(Locale.getDefault(),
                    getString(R.string.keyword_length_limited),
                    MAX_INPUT_TITLE_LENGTH);
            ToastUtils.showDefault(msg);

            mTitleEt.setText(input.subSequence(0, MAX_INPUT_TITLE_LENGTH));
            mTitleEt.setSelection(MAX_INPUT_TITLE_LENGTH);
        }
    }

    @OnTextChanged({R.id.url_et})
    public void onUrlTextChanged(CharSequence input) {
        if (input.length() > MAX_INPUT_URL_LENGTH) {
            String msg = String.format(Locale.getDefault(),
                    getString(R.string.keyword_length_limited),
                    MAX_INPUT_URL_LENGTH);
            ToastUtils.showDefault(msg);

            mUrlEt.setText(input.subSequence(0, MAX_INPUT_URL_LENGTH));
            mUrlEt.setSelection(MAX_INPUT_URL_LENGTH);
        }

        // Uses the untrimmed input's length: after a cut it still sees more than 500, so the clear
        // button stays visible.
        mClearBtn.setVisibility(input.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(CharSequence message) {
        ToastUtils.showDefault(message);
    }

    @Override
    public void showMessage(int resId) {
        ToastUtils.showResource(resId);
    }

    @Override
    public void showConfirmDialog(String message, final String title, final String url) {
        // The dialog has no title. Only a button index of 0 reruns the upload with the captured
        // title and url; any other index just dismisses the dialog.
        com.yancy.imageselector.utils.ConfirmDialogs.show(this, null, message, "是", "否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0:
                        presenter.uploadNote(title, url);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
