/*
 * Connects NoteSearchResultViewHolder to its row view by finding the required title view and
 * storing it in titleTv. unbind clears that field and throws if it is called a second time.
 */
package com.yy.knowledge.ui.note.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yy.knowledge.R;

public class NoteSearchResultViewHolder_ViewBinding implements Unbinder {
  private NoteSearchResultViewHolder target;

  @UiThread
  public NoteSearchResultViewHolder_ViewBinding(NoteSearchResultViewHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteSearchResultViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
  }
}
