/*
 * Binds mPlayerView and connects the back button to onBackClick through a debouncing listener. It
 * keeps the back view so unbind can detach that listener. unbind clears the field and the
 * listener, and throws if it is called twice.
 */
package com.yy.knowledge.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yy.knowledge.R;
import com.yy.knowledge.ui.video.BDPreviewVideoView;

public class VideoPreviewActivity_ViewBinding implements Unbinder {
  private VideoPreviewActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View backView;

  @UiThread
  public VideoPreviewActivity_ViewBinding(final VideoPreviewActivity target, View source) {
    this.target = target;

    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", BDPreviewVideoView.class);
    backView = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackClick'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls finish only once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
