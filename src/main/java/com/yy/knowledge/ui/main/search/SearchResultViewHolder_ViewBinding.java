/*
 * Wires the six row views of a search result holder from its item view by resource id, and clears
 * them again on unbind. The constructor runs on the UI thread and fails if any id is missing or
 * has another view type. unbind may run only once per binding.
 */
package com.yy.knowledge.ui.main.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yy.knowledge.R;

public class SearchResultViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the fields can be nulled. A null value afterwards marks the binding as
   * cleared.
   */
  private SearchResultViewHolder target;

  @UiThread
  public SearchResultViewHolder_ViewBinding(SearchResultViewHolder target, View source) {
    this.target = target;

    // The quoted field name only appears in the error raised when the view is absent or has the
    // wrong type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeTv'", TextView.class);
    target.videoCoverSdv = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'videoCoverSdv'", SimpleDraweeView.class);
    target.videoPlayIconIv = Utils.findRequiredViewAsType(source, R.id.video_play_icon, "field 'videoPlayIconIv'", ImageView.class);
    target.videoDurationTv = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'videoDurationTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultViewHolder target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call reaches the check above.
    this.target = null;

    target.titleTv = null;
    target.usernameTv = null;
    target.timeTv = null;
    target.videoCoverSdv = null;
    target.videoPlayIconIv = null;
    target.videoDurationTv = null;
  }
}
