/*
 * WebView preconfigured for in-app pages. It sets scripting, storage and zoom options, forwards
 * page events to one WebViewListener, and sends every load made through loadUrl with a shared set
 * of identity headers. Link clicks go through shouldOverrideUrlLoading, which hands non-web
 * schemes to other apps, stops when NavigationUtils.handleWebAction returns true, and loads
 * same-host links with the headers and other hosts without them. Each page start arms a timeout
 * that is cancelled on finish or destroy. A load error swaps in an asset error page, which
 * canGoBackFromError then recognises in the history.
 */
package com.yy.knowledge.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.duowan.common.utils.CommUtils;
import com.ixtebex.lang.utils.CommonUtils;
import com.ixtebex.lang.utils.ThreadHelper;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.utils.AppConfig;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class InternalWebView extends WebView {

    private static final String TAG = "InternalWebView";

    /**
     * Timeout in milliseconds, 60 000 by default; because it is static, a change applies to the
     * next startTimeout of every instance.
     */
    public static long timeoutMs = 60 * 1000;

    /**
     * Created lazily by startTimeout and set back to null by cancelTimeout.
     */
    private Handler handler;

    private WebViewListener listener;

    /**
     * Static and built on the first loadUrl, so all instances share one header map until
     * resetHeaders clears it.
     */
    private static Map<String, String> headers = null;

    /**
     * 为true时交由WebView自行加载跳转的url，默认为false，即由本类调用loadUrl加载
     */
    private boolean intercepting = false;

    public InternalWebView(Context context) {
        super(context);
        initSettings(context);
    }

    private void removeUnSafeInterface() {
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * All setters share one try block, so a call that throws skips the settings after it but not
     * the view setup below.
     */
    private void initSettings(Context context) {
        WebSettings settings = getSettings();
        if (settings != null) {
            try {
                settings.setDatabaseEnabled(true);
                settings.setBuiltInZoomControls(false);
                settings.setSupportZoom(false);
                settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                settings.setUseWideViewPort(true);
                settings.setLoadWithOverviewMode(true);
                settings.setDomStorageEnabled(true);
                settings.setJavaScriptEnabled(true);
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                settings.setGeolocationEnabled(true);
                settings.setAllowFileAccess(false);
                //保存密码
                settings.setSavePassword(false);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        }
        removeUnSafeInterface();
        setInitialScale(100);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setHorizontalScrollBarEnabled(false);
        setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 percent the view takes focus; every progress value from 0 to 100 is also
                // forwarded to the listener.
                if (newProgress == 100) {
                    requestFocus();
                }
                if (listener != null) {
                    listener.onProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (listener != null) {
                    listener.onTitle(title);
                }
            }

            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // When a listener is set, its answer decides whether the chooser was handled;
                // otherwise the default implementation answers.
                if (listener != null) {
                    return listener.onShowFileChooser2(webView, filePathCallback, fileChooserParams);
                }
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            // 支持文件选择
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // The three openFileChooser overloads only forward to the matching listener method
                // and do nothing when no listener is set.
                if (listener != null) {
                    listener.openFileChooser2(uploadMsg, acceptType, capture);
                }
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                if (listener != null) {
                    listener.openFileChooser3(uploadMsg, acceptType);
                }
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                if (listener != null) {
                    listener.openFileChooser4(uploadMsg);
                }
            }
        });
        setWebViewClient(new WebViewClient() {
            // 每次页面开始加载
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (listener != null) {
                    listener.onPageStart(url);
                }
                // Every page start rearms the timeout, replacing any check that is still pending.
                startTimeout();
            }

            // 每次页面加载完成
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (listener != null) {
                    listener.onPageFinish(s);
                }
                // Finishing clears the pending check and drops the handler.
                cancelTimeout();
            }

            // 页面跳转触发
            @RequiresApi(24)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                DLog.i(TAG, "shouldOverrideUrlLoading req url:%s", request.getUrl());
                if (request.getUrl() != null) {
                    // The request form is reduced to its URL string, so both overloads share one
                    // decision.
                    return shouldOverrideUrlLoading(view, request.getUrl().toString());
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            // 页面跳转触发
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DLog.i(TAG, "shouldOverrideUrlLoading url:%s", url);
                // Returning true tells WebView that this class handled the link. It returns false
                // only for web URLs that NavigationUtils declines while intercepting is true, and
                // WebView then loads those itself.
                boolean result = false;
                if (!isWebUrl(url)) {
                    //如果不是http或https开头，直接打开
                    openExternal(getContext(), url);
                    result = true;
                } else {
                    //如果是内部定义的scheme
                    if (getContext() instanceof Activity && NavigationUtils.handleWebAction((Activity) getContext(), url)) {
                        result = true;
                    } else {
                        if (!InternalWebView.this.intercepting) {
                            // A link to the same host as the current page goes through this
                            // class's loadUrl and carries the Dw headers; a link to another host
                            // uses the plain WebView load without them. For example, from a.com/x
                            // a link to a.com/y gets the headers, but a link to b.com does not.
                            if (isSameHost(url, view.getUrl())) {
                                loadUrl(url);
                            } else {
                                InternalWebView.super.loadUrl(url);
                            }
                            result = true;
                        }
                    }
                }
                return result;
            }

            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                DLog.i(TAG, "onReceivedSslError %d", error.getPrimaryError());
                // Any certificate error cancels the load rather than proceeding.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // 加载assets/web_error.html页面
                loadUrl("file:///android_asset/web_error.html");
                // The error page is loaded through loadUrl, and canGoBackFromError recognises it
                // by the same asset URL.
                requestFocus();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Log.d("WEBCLIENT", "onLoadResource");
                // Resources fetched after progress reaches 100 trigger onPageFinish again, so
                // listeners may receive it several times for one page.
                if (view.getProgress() == 100 && listener != null) {
                    listener.onPageFinish(url);
                }
            }
        });
    }

    public void setDesktopUserAgent() {
        WebSettings settings = getSettings();
        settings.setUserAgentString("Mozilla/5.0 (Windows; U; Windows NT 5.2; en-US) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/57.0.2987.108 Safari/537.36");
    }

    /**
     * True when the current entry is the asset error page, or when the entry just before the
     * current one is that page and the current URL differs from it. With no earlier entry the
     * result is false, and any exception is printed and also yields false.
     */
    public boolean canGoBackFromError() {
        try {
            WebBackForwardList forwardList = copyBackForwardList();
            if (forwardList != null && forwardList.getCurrentIndex() > 0) {
                String curUrl = getUrl();
                int index = forwardList.getCurrentIndex();
                WebHistoryItem item = forwardList.getCurrentItem();
                DLog.d(TAG, "getCurrentItem : " + (item != null ? item.getOriginalUrl() : ""));
                // Steps back to the previous entry; the current item above is only logged.
                item = forwardList.getItemAtIndex(index - 1);
                if (item != null) {
                    String lastUrl = item.getUrl();
                    if ((lastUrl.equalsIgnoreCase("file:///android_asset/web_error.html") && !curUrl.equals(lastUrl))
                            || "file:///android_asset/web_error.html".equalsIgnoreCase(curUrl)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Blank or null input is not a web URL; otherwise only a prefix check is made, so links such
     * as mailto: or tel: are opened externally.
     */
    private boolean isWebUrl(String url) {
        if (StringUtils.isBlank(url)) {
            return false;
        }
        return url.startsWith("http") || url.startsWith("https")
                || url.startsWith("ftp") || url.startsWith("rtmp") || url.startsWith("rtsp");
    }

    /**
     * Compares hosts without regard to case; a null URL or a URL with no host never matches.
     */
    private boolean isSameHost(String url, String other) {
        if (url == null || other == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(other).getHost());
    }

    /**
     * Opens the URL with ACTION_VIEW in a new task; if no activity resolves it, an error toast is
     * posted to the main thread instead.
     */
    private void openExternal(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ThreadHelper.postToMain(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showError("打开失败！");
                }
            });
        } else {
            try {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e("ANFE", e.toString());
            }
        }
    }

    @Override
    public void loadUrl(String url) {
        DLog.d(TAG, "loadUrl:%s", url);
        // The headers are built from the login state and device ids at that moment and reused
        // afterwards, even if those values later change.
        if (headers == null) {
            headers = new HashMap<>();
            headers.put("Dw-Ua", CommonUtils
                    .getUserAgent() + "&" +
                    AppConfig.getEnvName());
            headers.put("Dw-Token", LoginClient.getInstance().getToken());
            headers.put("Dw-Uid", String.valueOf(LoginClient.getInstance().getUid()));
            headers.put("Dw-GUid", CommUtils.getHiidoId());
        }
        // Every call, including the error page load, goes out with the shared headers.
        super.loadUrl(url, headers);
    }

    @Override
    public void destroy() {
        DLog.d(TAG, "destroy");
        // Stops any pending timeout before the view is torn down.
        cancelTimeout();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // The view is detached from its parent before loading is stopped and history cleared, and
        // exceptions from super.destroy are logged rather than thrown.
        ViewParent parent = this.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
        this.removeAllViews();
        this.stopLoading();
        if (getSettings() != null) {
            getSettings().setJavaScriptEnabled(false);
        }
        this.clearHistory();
        try {
            super.destroy();
        } catch (Throwable e) {
            DLog.e(TAG, "destroy exception", e);
        }
    }

    /**
     * Callbacks for page events. Only onPageStart and onPageFinish must be implemented; the rest
     * do nothing by default, and onShowFileChooser2 returns false, which reports the chooser as
     * not handled.
     */
    public abstract static class WebViewListener {

        public abstract void onPageStart(String url);

        public abstract void onPageFinish(String url);

        public void onProgress(int progress) {

        }

        public void onTitle(String title) {

        }

        public void onTimeout() {

        }

        public boolean onShowFileChooser2(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            return false;
        }

        public void openFileChooser2(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

        }

        public void openFileChooser3(ValueCallback uploadMsg, String acceptType) {

        }

        public void openFileChooser4(ValueCallback<Uri> uploadMsg) {

        }
    }

    public void setWebviewListener(WebViewListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the shared headers so that the next loadUrl on any instance rebuilds them from current
     * values.
     */
    public static void resetHeaders() {
        headers = null;
    }

    public void startTimeout() {
        if (handler == null) {
            handler = new Handler();
        }
        // Removes any earlier check so that only the latest page start counts.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After timeoutMs the page counts as timed out only if progress is still below
                // 100; in that case an error toast is shown and the listener is told.
                if (InternalWebView.this.getProgress() < 100) {
                    DLog.e(TAG, "-------加载超时------->");
                    ToastUtils.showError("加载超时");
                    if (InternalWebView.this.listener != null) {
                        InternalWebView.this.listener.onTimeout();
                    }
                }
            }
        }, timeoutMs);
    }

    public void cancelTimeout() {
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                // Nulling the handler makes the next startTimeout create a fresh one.
                handler = null;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 为true时shouldOverrideUrlLoading返回false，交由WebView自行加载，默认为false
     *
     * @param bool true为交由WebView加载，false为由本类调用loadUrl加载
     */
    public void setShouldOverrideUrlLoading(boolean bool) {
        this.intercepting = bool;
    }
}
