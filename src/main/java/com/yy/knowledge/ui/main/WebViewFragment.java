/*
 * Shows one web page in a WebView it builds itself, takes the action bar title from the param or
 * from the page, and answers the page's file-chooser requests through an image selector.
 * createView builds the view and starts loading the param URL. initViews registers for login and
 * logout events, which reset headers and reload the current URL. File callbacks stay in fields
 * between openFileChooser and onActivityResult, which hands them the last picked path and then
 * clears them. onDestroy unregisters, destroys the WebView and, when a moment is attached, reports
 * the seconds since onCreate.
 */
package com.yy.knowledge.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.yancy.imageselector.ImageSelector;
import com.yy.knowledge.JS.VideoPlayInfo;
import com.yy.knowledge.event.LiveLoginEvent;
import com.yy.knowledge.event.UidEvent;
import com.yy.knowledge.proto.InformVideoPlayedRequest;
import com.yy.knowledge.report.ReportManager;
import com.yy.knowledge.report.task.VideoPlayedReportTask;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.ui.video.report.NetTypeHelper;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.InternalWebView;
import com.yy.knowledge.view.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * wap页面
 */
public class WebViewFragment extends BaseWebViewFragment {
  protected InternalWebView webView;
  /**
   * Set in onCreate; reportDetailDuration measures the time from it.
   */
  private long startTime;

  private WebViewActivity.WebExtParam extParam;
  /**
   * The chooser path that ran last stores its callback here, either the single-Uri kind or the
   * array kind; onActivityResult passes both on and then clears both.
   */
  private ValueCallback<Uri> filePathCallback;
  private ValueCallback<Uri[]> filePathCallbacks;

  public static WebViewFragment newInstance(WebViewActivity.WebExtParam param) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("extra_param", param);
    WebViewFragment f = new WebViewFragment();
    f.setArguments(bundle);
    return f;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.startTime = System.currentTimeMillis();
    extParam = (WebViewActivity.WebExtParam) getArguments().getSerializable("extra_param");
  }

  @Override protected View createView(LayoutInflater inflater) {
    // The immersive flag is passed to setShouldOverrideUrlLoading.
    boolean isImmersive = extParam != null && extParam.immersive;
    webView = new InternalWebView(getActivity());
    webView.setShouldOverrideUrlLoading(isImmersive);

    ViewGroup.LayoutParams layoutParams =
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    webView.setLayoutParams(layoutParams);

    // Headers are reset before the first load, and again on each login and logout.
    InternalWebView.resetHeaders();
    webView.setWebviewListener(webViewListener);

    // A missing or empty title becomes an empty string, which setTitle skips as blank, so the
    // action bar keeps its current title.
    String title = (extParam != null && !TextUtils.isEmpty(extParam.title)) ? extParam.title : "";
    setTitle(title);
    // A null param loads an empty string; a URL that contains the host in the check below gets a
    // desktop user agent.
    String url = (extParam == null) ? "" : extParam.url;
    if (url.contains("weibo.com")) {
      webView.setDesktopUserAgent();
    }
    loadUrl(url);
    return webView;
  }

  @Override public void initViews() {
    super.initViews();
    EventBus.getDefault().register(this);
  }

  @Override public void onDestroy() {
    // Unregistering first means no login or logout event reaches reloadUrl after the WebView is
    // set to null; the duration is reported before super.onDestroy.
    EventBus.getDefault().unregister(this);
    if (webView != null) {
      webView.destroy();
      webView = null;
    }
    reportDetailDuration();
    super.onDestroy();
  }

  /**
   * Reports one VideoPlayInfo for the attached moment. The detail duration is whole seconds with
   * the rest cut off, e.g. 12,750 ms gives 12.
   */
  private void reportDetailDuration() {
    if (extParam != null && extParam.moment != null) {
      KvMoment kvMoment = extParam.moment;
      ArrayList<VideoPlayInfo> videoPlayInfoList = new ArrayList<>();
      VideoPlayInfo videoPlayInfo = new VideoPlayInfo();
      videoPlayInfo.iMomType = kvMoment.itemType;
      videoPlayInfo.lMomId = kvMoment.momentId;
      videoPlayInfo.iDeliverTime = kvMoment.deliverTime;
      videoPlayInfo.iDeliverSrc = kvMoment.deliverSrc;
      videoPlayInfo.iDetailDuration = (int) ((System.currentTimeMillis() - startTime) / 1000L);
      videoPlayInfoList.add(videoPlayInfo);
      InformVideoPlayedRequest playedRequest =
          new InformVideoPlayedRequest(videoPlayInfoList, false, NetTypeHelper.currentNetType());
      ReportManager.getInstance().submit(new VideoPlayedReportTask(playedRequest), null);
    }
  }

  /**
   * Only a BaseActivity that has an action bar gets the title, and blank titles are skipped.
   */
  public void setTitle(String title) {
    if (getActivity() instanceof BaseActivity) {
      BaseActivity activity = (BaseActivity) getActivity();
      if (activity.actionBar != null && !StringUtils.isBlank((CharSequence) title)) {
        activity.actionBar.setTitle(title);
      }
    }
  }

  protected void loadUrl(String url) {
    if (webView != null) {
      webView.loadUrl(url);
    }
  }

  /**
   * Page events also go to getListener, which returns null in this class, so here they only drive
   * the loading view and the title.
   */
  protected InternalWebView.WebViewListener webViewListener = new InternalWebView.WebViewListener() {

    @Override public void onPageStart(String url) {
      showLoading();
      if (getListener() != null) {
        getListener().onPageStart(url);
      }
    }

    @Override public void onPageFinish(String url) {
      hideLoading();
      if (getListener() != null) {
        getListener().onPageFinish(url);
      }
    }

    @Override public void onTitle(String title) {
      // A page titled about:blank is shown with the load-failed title.
      if ("about:blank".equals(title)) {
        title = "加载失败";
      }
      setTitle(title);
      if (getListener() != null) {
        getListener().onTitle(title);
      }
    }

    @Override public void onTimeout() {
      hideLoading();
      if (getListener() != null) {
        getListener().onTimeout();
      }
    }

    // Returning true tells the WebView that the chooser is handled and fcb will receive an answer.
    @Override public boolean onShowFileChooser2(WebView webView, ValueCallback<Uri[]> fcb,
        WebChromeClient.FileChooserParams fileChooserParams) {
      filePathCallbacks = fcb;
      openFileChooser();
      return true;
    }

    @Override public void openFileChooser2(ValueCallback<Uri> fcb, String acceptType, String capture) {
      filePathCallback = fcb;
      openFileChooser();
    }

    @Override public void openFileChooser3(ValueCallback fcb, String acceptType) {
      filePathCallback = fcb;
      openFileChooser();
    }

    @Override public void openFileChooser4(ValueCallback<Uri> fcb) {
      filePathCallback = fcb;
      openFileChooser();
    }
  };

  protected InternalWebView.WebViewListener getListener() {
    return null;
  }

  protected void openFileChooser() {
    if (getActivity() != null) {
      // The selector answers with ImageSelector.REQUEST_CODE, which deliverFileResult checks.
      NavigationUtils.openImageSelector(getActivity(), true);
    }
  }

  /**
   * Both fields are cleared after every result, whatever its request code.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    handleFileResult(requestCode, resultCode, intent, filePathCallback, filePathCallbacks);
    filePathCallback = null;
    filePathCallbacks = null;
  }

  /**
   * Subclasses can override this to change how file results reach the callbacks.
   */
  protected void handleFileResult(int requestCode, int resultCode, Intent intent,
      ValueCallback<Uri> fcb, ValueCallback<Uri[]> fcbs) {
    deliverFileResult(requestCode, resultCode, intent, fcb, fcbs);
  }

  /**
   * Only the selector's request code is handled. If select_result is non-empty, its last path is
   * sent, and the array callback, which wins when both are set, gets it as a one-element array.
   * Otherwise null is sent, meaning no file was chosen.
   */
  protected void deliverFileResult(int requestCode, int resultCode, Intent intent,
      ValueCallback<Uri> fcb, ValueCallback<Uri[]> fcbs) {
    if (requestCode == ImageSelector.REQUEST_CODE) {
      if (fcb != null || fcbs != null) {
        if (intent != null
            && intent.getStringArrayListExtra("select_result") != null
            && intent.getStringArrayListExtra("select_result").size() > 0) {
          List<String> list =
              intent.getStringArrayListExtra("select_result");
          String imgurl = list.get(list.size() - 1);
          if (fcbs != null) {
            fcbs.onReceiveValue(new Uri[] {Uri.fromFile(new File(imgurl))});
          } else if (fcb != null) {
            fcb.onReceiveValue(Uri.fromFile(new File(imgurl)));
          }
        } else {
          if (fcbs != null) {
            fcbs.onReceiveValue(null);
          } else if (fcb != null) {
            fcb.onReceiveValue(null);
          }
        }
      }
    }
  }

  /**
   * Back steps through web history unless there is none or going back would land on an error page;
   * then the host activity finishes. Back is consumed in both cases.
   */
  @Override public boolean handleKeyEvent(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (webView.canGoBack() && !webView.canGoBackFromError()) {
        webView.goBack();
      } else {
        getActivity().finish();
      }
      return true;
    }
    return super.handleKeyEvent(keyCode, event);
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onLogin(LiveLoginEvent event) {
    ToastUtils.showSuccess("登录成功！");
    InternalWebView.resetHeaders();
    reloadUrl();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onLogout(UidEvent event) {
    ToastUtils.showSuccess("退出登录成功！");
    InternalWebView.resetHeaders();
    reloadUrl();
  }

  /**
   * Reloads the page now shown and does nothing when the WebView has no URL.
   */
  protected void reloadUrl() {
    String url = webView.getUrl();
    if (!StringUtils.isBlank((CharSequence) url)) {
      loadUrl(url);
    }
  }

  /**
   * Unlike reloadUrl, this goes back to the starting URL stored in the arguments.
   */
  @Override public void reloadPage() {
    WebViewActivity.WebExtParam extParam =
        (WebViewActivity.WebExtParam) getArguments().getSerializable("extra_param");
    if (extParam != null && !StringUtils.isBlank((CharSequence) extParam.url)) {
      loadUrl(extParam.url);
    }
  }
}
