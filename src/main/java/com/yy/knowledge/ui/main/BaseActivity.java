/*
 * Base for the app's activities, with a fixed call order: onCreate runs initView, whose
 * setContentView call reaches a setupContentView overload that requests window features, runs
 * super.onCreate, locks portrait, attaches the custom action bar and binds ButterKnife views. Only
 * after initView returns true do initListeners and then initData run. Network requests are keyed
 * by the activity's hashCode and cancelled in onDestroy. onDestroy also raises the destroyed flag
 * that request callbacks check. Loading overlays are created on first use, and analytics page
 * tracking runs on resume and pause.
 */
package com.yy.knowledge.ui.main;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupDataItem;
import com.ixtebex.lang.wup.WupResponse;
import com.umeng.analytics.MobclickAgent;
import com.yy.knowledge.R;
import com.yy.knowledge.statistics.PageTracker;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.utils.ImmersionBarUtils;
import com.yy.knowledge.view.LoadingOverlay;
import com.yy.knowledge.view.NorActionbar;

public abstract class BaseActivity extends AppCompatActivity {

  /**
   * Created on the first showLoading or showLoadingMessage call; dismissed and nulled in
   * onDestroy.
   */
  protected LoadingOverlay loadingDialog;

  // ButterKnife 的解除绑定对象(bind里面返回)，方便在OnDestroy中解绑定
  private Unbinder unbinder;
  /**
   * Keeps the onCreate bundle because super.onCreate runs later, inside a setupContentView
   * overload that has no access to the original parameter.
   */
  private Bundle savedState;
  /**
   * Stays null until a content view is set with the action bar enabled; the three overridden
   * setContentView overloads all pass true, so only a direct setupContentView(id, false) call
   * leaves it null.
   */
  @Nullable
  protected NorActionbar actionBar;

  /**
   * super.onCreate is deliberately not called here first; every setContentView path calls it after
   * requesting window features, because features must be requested before the window is set up.
   */
  @SuppressLint("MissingSuperCall")
  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    savedState = savedInstanceState;
    // initView must call setContentView, or super.onCreate never runs; returning false finishes
    // the activity without running listeners or data setup, calling super.onCreate first if no
    // content view was set.
    if (initView(savedInstanceState)) {
      initListeners();
      initData();
    } else {
      if (unbinder == null) {
        super.onCreate(savedInstanceState);
      }
      finish();
    }
    Log.e("===onCreate===", getLocalClassName());
  }

  public void initListeners() {

  }

  public void initData() {

  }

  /**
   * Runs first in onCreate, so ButterKnife fields and actionBar are usable only after its own
   * setContentView call has returned.
   */
  public abstract boolean initView(Bundle savedInstanceState);

  @Override
  public void setContentView(View view) {
    setupContentView(view, true);
  }

  /**
   * Window features must be requested before super.onCreate and before content is set, and the
   * custom title layout can only be installed after the content is attached, so these steps cannot
   * be reordered.
   */
  private void setupContentView(View view, final boolean enabledActionBar) {
    if (enabledActionBar) {
      requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    } else {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    getDelegate().requestWindowFeature(1);
    super.onCreate(savedState);
    // 设置竖屏
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    super.setContentView(view);
    if (enabledActionBar) {
      getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.nor_actionbar_layout);
      actionBar = findView(R.id.nor_actionbar);
      actionBar.hideDivider();
    }
    // 绑定 ButterKnife，记录解绑定对象，用于在onDestroy中解绑定
    unbinder = ButterKnife.bind(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    setupContentView(layoutResID, true);
  }

  /**
   * Public so subclasses can override it, as BaseSwipeBackActivity does, or call it with false to
   * request a window without a title and skip the custom action bar.
   */
  public void setupContentView(int layoutResID, final boolean enabledActionBar) {
    if (enabledActionBar) {
      requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    } else {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    getDelegate().requestWindowFeature(1);
    super.onCreate(savedState);
    // 设置竖屏
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    super.setContentView(layoutResID);
    if (enabledActionBar) {
      getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.nor_actionbar_layout);
      actionBar = findView(R.id.nor_actionbar);
      actionBar.hideDivider();
    }
    // 设置StatusBar样式
    applyStatusBar(enabledActionBar);
    // 绑定 ButterKnife，记录解绑定对象，用于在onDestroy中解绑定
    unbinder = ButterKnife.bind(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    setupContentView(view, params, true);
  }

  private void setupContentView(View view, ViewGroup.LayoutParams params,
                                final boolean enabledActionBar) {
    if (enabledActionBar) {
      requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    } else {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    getDelegate().requestWindowFeature(1);
    super.onCreate(savedState);
    // 设置竖屏
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    super.setContentView(view, params);
    if (enabledActionBar) {
      getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.nor_actionbar_layout);
      actionBar = findView(R.id.nor_actionbar);
      actionBar.hideDivider();
    }
    // 绑定 ButterKnife，记录解绑定对象，用于在onDestroy中解绑定
    unbinder = ButterKnife.bind(this);
  }

  /**
   * The cast is unchecked; a wrong target type fails with ClassCastException where the caller
   * assigns the result, not here.
   */
  public <T extends View> T findView(int id) {
    return (T) findViewById(id);
  }

  public <T extends View> T findTypedView(int id, Class<T> clazz) {
    return (T) findViewById(id);
  }

  /**
   * Raised only in onDestroy and read through isDestroyed by request callbacks and subclasses.
   */
  private boolean destroyed = false;

  @Override
  public boolean isDestroyed() {
    return destroyed;
  }

  /**
   * One overlay per activity is reused; each call only changes the message shown.
   */
  public void showLoadingMessage(String messageText) {
    if (loadingDialog == null) {
      loadingDialog = new LoadingOverlay(this);
    }
    loadingDialog.show(messageText);
  }

  public void showLoading() {
    if (loadingDialog == null) {
      loadingDialog = new LoadingOverlay(this);
    }
    loadingDialog.showLoading();
  }

  public void hideLoading() {
    if (loadingDialog != null) {
      loadingDialog.hide();
    }
  }

  @Override
  protected void onDestroy() {
    // The key matches the one sendRequest uses, so requests created through sendRequest from this
    // activity are cancelled by this call.
    WupClient.cancelRequests(this.hashCode());
    destroyed = true;
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
    if (unbinder != null) {
      // 在此解绑定，防止内存泄露
      unbinder.unbind();
    }
    ImmersionBarUtils.release(this);
    super.onDestroy();
  }

  /**
   * 发送Request时会予以保存，会在Activity销毁时自动取消，以防止内存泄露
   */
  public void sendRequest(final ResultCallback callback, WupDataItem...item) {
    // The wrapper drops results that arrive after onDestroy, and a null callback is accepted,
    // which simply ignores the result.
    WupClient.create(this.hashCode(), item).execute(CachePolicy.ONLY_NET, new ResultCallback() {
      @Override
      public void onResult(WupResponse response) {
        if (callback != null && !isDestroyed()) {
          callback.onResult(response);
        }
      }
    });
  }

  /**
   * 发送Request时会予以保存，会在Activity销毁时自动取消，以防止内存泄露
   */
  public void sendRequest(final ResultCallback callback, CachePolicy cachePolicy, WupDataItem...item) {
    // Same guard as the overload above, with the cache policy chosen by the caller instead of
    // ONLY_NET.
    WupClient.create(this.hashCode(), item).execute(cachePolicy, new ResultCallback() {
      @Override
      public void onResult(WupResponse response) {
        if (callback != null && !isDestroyed()) {
          callback.onResult(response);
        }
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
    // The page start is reported together with the uid LoginClient holds at the moment of resume.
    PageTracker.getInstance().onPageStart(LoginClient.getInstance().getUid(), this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
    PageTracker.getInstance().onPageEnd(this);
  }

  /**
   * On API 23 and up, content is laid out under a light status bar painted in colorActionbar; on
   * API 19 and up the bar is also made translucent, so both branches run on API 23 and up.
   */
  protected void setupStatusBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      Window window = getWindow();
      getWindow().getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      // Needed to activate custom drawing in system bars
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      // Paints the status bar in the action bar color
      window.setStatusBarColor(getColor(R.color.colorActionbar));
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      getWindow().addFlags(
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
  }

  /**
   * Subclasses return true to have applyStatusBar style the status bar, and isStatusBarTranslucent
   * then picks the plain or the translucent setup.
   */
  public boolean isStatusBarEnabled() {
    return false;
  }

  protected boolean isStatusBarTranslucent() {
    return false;
  }

  /**
   * Does nothing when isStatusBarEnabled is false; of the content paths here, only the layout-ID
   * setupContentView calls it.
   */
  protected void applyStatusBar(boolean enabledActionBar) {
    if (isStatusBarEnabled() && !isStatusBarTranslucent()) {
      ImmersionBarUtils.setup(this, enabledActionBar);
    } else if(isStatusBarEnabled() && isStatusBarTranslucent()) {
      ImmersionBarUtils.setupTranslucent(this, enabledActionBar, true);
    }
  }

}
