/*
 * Connects NoteUploadActivity to its layout. The constructor looks up the title and url edit
 * fields and the clear and ok buttons by id, stores each one on the activity, and attaches
 * listeners that forward text changes and clicks to the activity's handler methods. It also keeps
 * its own reference to each view and text watcher, because unbind needs them to detach those same
 * listener objects. After unbind the activity's view fields are null, and a second unbind call
 * throws.
 */
package com.yy.knowledge.ui.note;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yy.knowledge.R;

public class NoteUploadActivity_ViewBinding implements Unbinder {
  private NoteUploadActivity target;

  private TextWatcher titleWatcher;

  private View   titleView;
  private TextWatcher urlWatcher;

  private View   urlView;
  private   View    clearView;
  private   View    okView;

  @UiThread
  public NoteUploadActivity_ViewBinding(NoteUploadActivity target, View source) {
    // Held until unbind; the anonymous listeners call back through this activity.
    this.target = target;

    View view;
    // If the id is missing, the lookup fails, and the description string names the field and
    // handler in that error.
    view = Utils.findRequiredView(source, R.id.title_et, "field 'mTitleEt' and method 'onTitleTextChanged'");
    target.mTitleEt = Utils.castView(view, R.id.title_et, "field 'mTitleEt'", EditText.class);
    // Kept so that unbind can remove titleWatcher from this exact view.
    titleView = view;
    // Only onTextChanged forwards the new text; the before and after hooks do nothing.
    titleWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTitleTextChanged(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(titleWatcher);
    view = Utils.findRequiredView(source, R.id.url_et, "field 'mUrlEt' and method 'onUrlTextChanged'");
    target.mUrlEt = Utils.castView(view, R.id.url_et, "field 'mUrlEt'", EditText.class);
    urlView = view;
    urlWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onUrlTextChanged(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(urlWatcher);
    // The clear and ok buttons get click listeners only, with no text watchers.
    view = Utils.findRequiredView(source, R.id.clear_tv, "field 'mClearBtn' and method 'onClearButtonClick'");
    target.mClearBtn = Utils.castView(view, R.id.clear_tv, "field 'mClearBtn'", TextView.class);
    clearView = view;
    // The debouncing listener ignores a repeat click that arrives right after one it has already
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'mOkBtn' and method 'onOkButtonClick'");
    target.mOkBtn = Utils.castView(view, R.id.ok_btn, "field 'mOkBtn'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkButtonClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteUploadActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleEt = null;
    target.mUrlEt = null;
    target.mClearBtn = null;
    target.mOkBtn = null;
    ((TextView) titleView).removeTextChangedListener(titleWatcher);
    titleWatcher = null;
    titleView = null;
    ((TextView) urlView).removeTextChangedListener(urlWatcher);
    urlWatcher = null;
    urlView = null;
    // Removes the click listener so the view no longer calls into the unbound activity.
    clearView.setOnClickListener(null);
    clearView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
