/*
 * Fragment that keeps its root view when the view is recreated and delays initData until a newly
 * built view is also visible to the user, then runs it once. onCreateView and setUserVisibleHint
 * both call lazyLoad, so whichever of the two happens last starts the load.
 */
package com.yy.knowledge.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

/**
 * 懒加载
 */
public abstract class BdLazyFragment extends BaseFragment {

  // 标志是否准备加载，是然后调用initData初始化加载数据, 保证只加载一次
  private boolean needsLazyLoad = false;
  // 标志该fragment是否在加载View后对用户可见
  private boolean userVisible = false;

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // On recreation the cached rootView is reused and createView, bindViews and initViews are
    // skipped; needsLazyLoad is raised only for a new view.
    if (rootView == null) {
      needsLazyLoad = true;
      // 初始化 View 对象
      rootView = createView(inflater);
      // 绑定 ButterKnife
      bindViews(rootView);
      // 初始化控件
      initViews();
    }
    lazyLoad();
    return rootView;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    userVisible = getUserVisibleHint();
    if (userVisible) {
      onUserVisible();
    } else {
      onUserInvisible();
    }
  }

  private boolean isUserVisible() {
    return userVisible;
  }

  protected void onUserInvisible() {
  }

  private void onUserVisible() {
    lazyLoad();
  }

  private void lazyLoad() {
    // Trace: if the hint becomes true before the view exists, this returns because needsLazyLoad
    // is false, and the later onCreateView loads. If the view comes first while hidden, the later
    // hint true loads instead.
    if (!isUserVisible() || !needsLazyLoad) {
      return;
    }
    needsLazyLoad = false;
    initData();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    try {
      // Clears the support Fragment's private child manager field by reflection after detach;
      // either exception means the reset is skipped.
      Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
      childFragmentManager.setAccessible(true);
      childFragmentManager.set(this, null);

    } catch (NoSuchFieldException e) {
      // field not present in this support library version; nothing to reset
    } catch (IllegalAccessException e) {
      // field could not be reset; ignored
    }
  }
}
