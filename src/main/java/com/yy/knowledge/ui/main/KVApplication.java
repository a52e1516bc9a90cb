/*
 * Sets up the process once in onCreate. It registers itself as the app context, fills the static
 * CommConfig values before CommManager.setConfig builds the common config, and saves the launch
 * time. It then starts toasts, Fresco, the WUP server URL and the uploader. Next it registers the
 * activity tracker and a connectivity receiver, and finally tries an automatic login. The
 * AppConfig getters answer the common library from the values set up here. getCurrentActivity and
 * isVisible read from the tracker.
 */
package com.yy.knowledge.ui.main;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;

import com.duowan.common.CommConfig;
import com.duowan.common.CommManager;
import com.duowan.common.config.AppConfig;
import com.duowan.common.utils.CommPrefs;
import com.duowan.common.utils.CommUtils;
import com.duowan.common.widget.BoxToast;
import com.duowan.openshare.util.AppUtils;
import com.duowan.simpleuploader.SimUploadManager;
import com.duowan.simpleuploader.UploadConfig;
import com.duowan.simpleuploader.UrlProvider;
import com.ixtebex.lang.AppContext;
import com.ixtebex.lang.utils.ThreadHelper;
import com.ixtebex.lang.wup.WupClient;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.utils.AppPrefs;
import com.yy.knowledge.utils.ChannelUtil;
import com.yy.knowledge.utils.ConnectBroadcastReceiver;
import com.yy.knowledge.utils.image.FrescoLoader;
import com.yy.knowledge.view.ToastUtils;

/**
 * The process: makes itself the app context, sets up the common library, prefs, toasts, images, the
 * server address and the network watcher, and logs the saved user in again.
 */
public class KVApplication extends Application implements AppConfig {

    /**
     * Wall-clock milliseconds taken at the start of onCreate. The same value is saved as the last
     * launch time.
     */
    public static long launchTime;

    /**
     * Receives lifecycle callbacks for every activity and answers the foreground queries below.
     */
    private final ActivityTracker tracker = new ActivityTracker();

    @Override
    public void onCreate() {
        super.onCreate();
        launchTime = System.currentTimeMillis();
        AppContext.init(this);

        // The flag comes from the manifest. For example, a debuggable build has the
        // FLAG_DEBUGGABLE bit set, the AND is nonzero, and debugMode is true.
        CommConfig.debugMode = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        CommConfig.appName = getString(R.string.app_name);
        CommConfig.appChannel = ChannelUtil.getChannel(this);
        CommConfig.versionUrl = getString(R.string.version_check_url);
        CommPrefs.init(this);
        // Built after the CommConfig static fields above are filled.
        CommManager.setConfig(CommConfig.Builder.create().setContext(this).setAppConfig(this).build());
        AppPrefs.saveLastLaunchTime(launchTime);

        ToastUtils.init(this);
        BoxToast.init(this);
        AppUtils.setApplicationContext(this);
        FrescoLoader.initFresco(this);
        WupClient.setServerUrl(getString(R.string.wup_server_url));
        // The provider reads the upload URL from resources on each getUrl call instead of fixing
        // it at init.
        SimUploadManager.getInstance().init(UploadConfig.Builder.create().withContext(this).withUrlProvider(new UrlProvider() {
            @Override
            public String getUrl() {
                return getString(R.string.upload_server_url);
            }
        }).build());

        // Registered in Application.onCreate, which runs before any activity is created, so the
        // tracker sees the very first activity.
        registerActivityLifecycleCallbacks(tracker);
        // Registered on the application for the life of the process and never unregistered. It
        // fires on each connectivity change.
        registerReceiver(new ConnectBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        NoticesFacade.init();

        // Runs last, after every service above is set up.
        LoginClient.getInstance().tryAutoLogin(new ThreadHelper.Action2<LoginClient.LoginResult, Boolean>() {
            @Override
            public void accept(LoginClient.LoginResult result, Boolean success) {
                ToastUtils.showError(result.msg);
            }
        });
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the system's memory level on so Fresco can drop cached images.
        FrescoLoader.onTrimMemory(level);
    }

    public Activity getCurrentActivity() {
        return tracker.getForegroundActivity();
    }

    public boolean isVisible() {
        return tracker.isForeground();
    }

    @Override
    public String getAppName() {
        return CommConfig.appName;
    }

    @Override
    public String getAppKey() {
        // Reads the UMENG_APPKEY meta-data from the manifest. It falls back to an empty string
        // when the key is absent.
        return ChannelUtil.getMetaString(this, "UMENG_APPKEY", "");
    }

    @Override
    public Class getActivityClass() {
        return MainActivity.class;
    }

    @Override
    public String getHiidoClientId() {
        return CommUtils.getDwClientId();
    }

    @Override
    public String getCacheDirName() {
        return CommConfig.getCacheDirName();
    }

    @Override
    public String getVersionCheckUrl() {
        return CommConfig.versionUrl;
    }
}
