/* Stand-in for the sydero share SDK (outside code no registry serves): dispatches shares to QQ/WeChat/Weibo; none of those apps is part of this build, so every share ends in a FAIL result. */
package com.sydero.share;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sydero.share.entity.ShareEntity;
import com.sydero.share.entity.ShareResult;

import java.util.concurrent.CopyOnWriteArrayList;

public class ShareManager {
    public static final int PLATFORM_QQ = 1;
    public static final int PLATFORM_WEIXIN = 2;
    public static final int PLATFORM_WEIBO = 3;

    private static final ShareManager INSTANCE = new ShareManager();

    private final CopyOnWriteArrayList<ShareResultListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public void register(ShareResultListener listener) {
        if (listener != null) listeners.addIfAbsent(listener);
    }

    public void unregister(ShareResultListener listener) {
        listeners.remove(listener);
    }

    public boolean isQQInstalled() {
        return false;
    }

    public boolean isWxInstalled() {
        return false;
    }

    public boolean isWeiboInstalled(Context context) {
        return false;
    }

    /** Hands the entity to its target app. The target is absent, so listeners get FAIL on the main thread. */
    public void share(Context context, final ShareEntity entity) {
        if (entity == null) return;
        final String app = entity.getPlatform() == PLATFORM_QQ ? "QQ"
                : entity.getPlatform() == PLATFORM_WEIXIN ? "微信"
                : entity.getPlatform() == PLATFORM_WEIBO ? "微博" : "分享目标";
        Log.w("ShareManager", app + " not installed; share not sent: " + entity);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ShareResult result = new ShareResult(ShareResult.ResultCode.FAIL, app + "未安装");
                for (ShareResultListener l : listeners) {
                    l.onShareResult(entity, result);
                }
            }
        });
    }

    /** Share results would come back from the target app; none is ever started. */
    public void handleIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
