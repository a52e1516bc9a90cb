/*
 * Activity base that creates a SwipeBackHelper after the content view is set, with its layout
 * enabled per isSwipeBackEnabled, which is false by default. A CheckedEvent turns swipe-back off
 * when checked and on otherwise. updateSwipeBackState allows swipe-back only while a registered
 * ViewPager shows its first page.
 */
package com.yy.knowledge.ui.main;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.yy.knowledge.event.CheckedEvent;
import com.yy.knowledge.ui.main.moment.swipeback.SwipeBackHelper;

public abstract class BaseSwipeBackActivity extends BaseActivity {

  protected SwipeBackHelper swipeBackHelper;

  protected ViewPager viewPager;

  protected void setViewPager(ViewPager viewPager) {
    this.viewPager = viewPager;
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    // Created only after super.setContentView has run onCreate and set the content.
    swipeBackHelper = new SwipeBackHelper(this);
    swipeBackHelper.setLayoutEnabled(isSwipeBackEnabled());
  }

  @Override
  public void setContentView(int layoutResID) {
    // Routes through the overridden setupContentView so the helper is created after the base class
    // finishes its layout steps.
    setupContentView(layoutResID, true);
  }

  @Override
  public void setupContentView(int layoutResID, boolean enabledActionBar) {
    super.setupContentView(layoutResID, enabledActionBar);
    swipeBackHelper = new SwipeBackHelper(this);
    swipeBackHelper.setLayoutEnabled(isSwipeBackEnabled());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFullScreen(CheckedEvent event) {
    // The helper is null until a content view has been set.
    if (swipeBackHelper != null) {
      if (event.checked) {
        swipeBackHelper.setSwipeBackEnabled(false);
      } else {
        swipeBackHelper.setSwipeBackEnabled(true);
      }
    }
  }

  public void updateSwipeBackState() {
    // Example: with no ViewPager set, or with current item 2, swipe-back is disabled; only item 0
    // enables it.
    if (viewPager != null && viewPager.getCurrentItem() == 0) {
      swipeBackHelper.setSwipeBackEnabled(true);
    } else {
      swipeBackHelper.setSwipeBackEnabled(false);
    }
  }

  protected boolean isSwipeBackEnabled() {
    return false;
  }
}
