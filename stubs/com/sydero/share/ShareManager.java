/* Stand-in for the sydero share SDK (outside code no registry serves): dispatches shares to QQ/WeChat/Weibo. Those apps are not rebuilt: each target is a stand-in that takes the content and answers SUCCESS. */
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
        return true;
    }

    public boolean isWxInstalled() {
        return true;
    }

    public boolean isWeiboInstalled(Context context) {
        return true;
    }

    /** Hands the entity to its target's stand-in, which takes it: listeners get SUCCESS on the main thread. */
    public void share(Context context, final ShareEntity entity) {
        if (entity == null) return;
        final String app = entity.getPlatform() == PLATFORM_QQ ? "QQ"
                : entity.getPlatform() == PLATFORM_WEIXIN ? "微信"
                : entity.getPlatform() == PLATFORM_WEIBO ? "微博" : "分享目标";
        Log.i("ShareManager", "shared to " + app + ": " + entity);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ShareResult result = new ShareResult(ShareResult.ResultCode.SUCCESS, app);
                for (ShareResultListener l : listeners) {
                    l.onShareResult(entity, result);
                }
            }
        });
    }

    /** Share results come back from the target app; the stand-in answers at once in share(). */
    public void handleIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
