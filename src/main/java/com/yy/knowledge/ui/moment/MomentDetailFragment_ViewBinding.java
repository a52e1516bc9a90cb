/*
 * Binds the views of a MomentDetailFragment to its fields from a root view, and later clears them.
 * The constructor looks up each id under source and assigns the match to the target's field,
 * failing when a required view is absent or is not of the expected type. unbind nulls every field
 * so the fragment keeps no views after its layout is gone. Build one instance per view and call
 * unbind once.
 */
package com.yy.knowledge.ui.moment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.comment.CommentSendLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MomentDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private MomentDetailFragment target;

  @UiThread
  public MomentDetailFragment_ViewBinding(MomentDetailFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", BaseRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mRefreshLayout'", PtrClassicFrameLayout.class);
    target.mSendLayout = Utils.findRequiredViewAsType(source, R.id.input_rl, "field 'mSendLayout'", CommentSendLayout.class);
    // mRootView only needs a View, so unlike the other lookups no type is checked here.
    target.mRootView = Utils.findRequiredView(source, R.id.root_layout, "field 'mRootView'");
    target.mHeaderCtrLayout = Utils.findRequiredViewAsType(source, R.id.header_ctr_layout, "field 'mHeaderCtrLayout'", RelativeLayout.class);
    target.mHeadReturnIv = Utils.findRequiredViewAsType(source, R.id.return_iv, "field 'mHeadReturnIv'", ImageView.class);
    target.mHeadMoreIv = Utils.findRequiredViewAsType(source, R.id.more_iv, "field 'mHeadMoreIv'", ImageView.class);
    target.mVideoHeader = Utils.findRequiredViewAsType(source, R.id.video_header_view, "field 'mVideoHeader'", MomentDetailVideoHeader.class);
    target.mImageTextHeadContainer = Utils.findRequiredViewAsType(source, R.id.mom_detail_imge_text_head_container, "field 'mImageTextHeadContainer'", RelativeLayout.class);
    target.mImageTextHeadBack = Utils.findRequiredViewAsType(source, R.id.mom_detail_imge_text_head_back, "field 'mImageTextHeadBack'", ImageView.class);
    target.mImageTextHeadMore = Utils.findRequiredViewAsType(source, R.id.mom_detail_imge_text_head_more, "field 'mImageTextHeadMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentDetailFragment target = this.target;
    // A second call to unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding stops referring to the fragment.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mSendLayout = null;
    target.mRootView = null;
    target.mHeaderCtrLayout = null;
    target.mHeadReturnIv = null;
    target.mHeadMoreIv = null;
    target.mVideoHeader = null;
    target.mImageTextHeadContainer = null;
    target.mImageTextHeadBack = null;
    target.mImageTextHeadMore = null;
  }
}
