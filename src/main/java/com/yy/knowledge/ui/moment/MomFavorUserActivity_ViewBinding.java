/*
 * Assigns the activity's recycler view and pull-to-refresh layout from the inflated views by id,
 * and nulls them again on unbind. A missing or mistyped view makes construction fail, and unbind
 * throws if called a second time.
 */
package com.yy.knowledge.ui.moment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.yy.knowledge.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MomFavorUserActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind. A null value afterwards means the bindings are already gone.
   */
  private MomFavorUserActivity target;

  @UiThread
  public MomFavorUserActivity_ViewBinding(MomFavorUserActivity target, View source) {
    this.target = target;

    // The quoted field names only appear in the error raised when a view is absent or has the
    // wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", BaseRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mRefreshLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomFavorUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
