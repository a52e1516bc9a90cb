/*
 * Base fragment that, inside onCreateView, builds its view with createView, binds ButterKnife
 * views to it, then runs initViews and initData in that order. Requests are keyed by the
 * fragment's hashCode. onDestroyView cancels those requests, dismisses the loading overlay and
 * unbinds the views before the view is torn down.
 */
package com.yy.knowledge.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupDataItem;
import com.yy.knowledge.view.LoadingOverlay;

public abstract class BaseFragment extends Fragment {

  /**
   * Protected so BdLazyFragment can keep and reuse it across view recreation.
   */
  protected View rootView;
  private Unbinder unbinder;
  private LoadingOverlay loadingDialog;

  protected abstract View createView(LayoutInflater inflater);

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // 初始化 View 对象
    rootView = createView(inflater);
    // 绑定 ButterKnife
    bindViews(rootView);
    // 初始化控件
    initViews();
    // 初始化数据、设置控件
    initData();
    return rootView;
  }

  /**
   * Final and shared with subclasses that override onCreateView, so the unbinder is always stored
   * for onDestroyView.
   */
  protected final void bindViews(View rootView) {
    unbinder = ButterKnife.bind(this, rootView);
  }

  protected void initViews() {}

  protected void initData() {}

  /**
   * The callback is passed through directly; pending requests under this fragment's key are
   * cancelled in onDestroyView.
   */
  protected void sendRequest(ResultCallback callback, WupDataItem...item) {
    WupClient.create(this.hashCode(), item).execute(CachePolicy.ONLY_NET, callback);
  }

  protected void sendRequest(ResultCallback callback, CachePolicy cachePolicy, WupDataItem...item) {
    WupClient.create(this.hashCode(), item).execute(cachePolicy, callback);
  }

  public void showLoading() {
    if (loadingDialog == null) {
      // The overlay is built on the host activity, so this must be called while the fragment is
      // attached.
      loadingDialog = new LoadingOverlay(getActivity());
    }
    loadingDialog.showLoading();
  }

  public void hideLoading() {
    if (loadingDialog != null) {
      loadingDialog.hide();
    }
  }

  @Override
  public void onDestroyView() {
    WupClient.cancelRequests(this.hashCode());
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
    if (unbinder != null) {
      unbinder.unbind();
      // Nulled after unbinding so a later onDestroyView does not unbind the same bindings again.
      unbinder = null;
    }
    super.onDestroyView();
  }
}
