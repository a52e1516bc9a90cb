/*
 * Receives push broadcasts and keeps only those whose "pkg_name" extra names this app. A
 * pass-through message has its JSON text handed to PushDispatcher along with the "push_service"
 * code. A registration result stores the token under the preference for that service and binds it
 * to the server with a PushTokenBindRequest.
 */
package com.yy.knowledge.utils.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.duowan.dwpush.PushLog;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupDataItem;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.proto.PushTokenBindRequest;
import com.yy.knowledge.utils.AppPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class DuowanPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        PushLog.log((Object) ("action: " + action));
        DLog.i("DuowanPushMessageReceiver", "onReceive action:%s", action);

        // 接收到消息后，通过对比包名来判断是否消息发给本应用
        String pkg = intent.getStringExtra("pkg_name");

        // An intent with no "pkg_name" extra gives null here, so equals returns false and the
        // broadcast is dropped.
        if (!context.getPackageName().equals(pkg)) {
            // 不是本应用的消息
            return;
        }
        if ("com.duowan.push.action.pass_msg".equals(action)) {
            String custom = intent.getStringExtra("pass_msg");
            // This is -1 when the extra is absent. The value is passed on unchanged and ends up in
            // PushMessage.pushService.
            int pushSrv = intent.getIntExtra("push_service", -1);
            DLog.i("DuowanPushMessageReceiver", "onReceive custom:%s", custom);
            handleCustomMessage(context, custom, pushSrv);
        } else if ("com.duowan.push.action.regist_success".equals(action)) {
            // 注册回调
            int pushSrv = intent.getIntExtra("push_service", -1);
            // Each service code saves its token under its own preference and sends a bind request
            // with its own type number. A code other than 0, 1 or 2 is ignored and nothing is
            // stored.
            if (pushSrv == 2) {
                String token = intent.getStringExtra("regist_token");
                PushLog.log((Object) ("PUSH_SRV_XIAOMI pushSrv: " + pushSrv + "; token: " + token));
                AppPrefs.saveXiaomiToken(token);
                // bind
                WupClient.createDefault(new WupDataItem[]{new PushTokenBindRequest(token, 3)}).execute(null);
            } else if (pushSrv == 1) {
                String token = intent.getStringExtra("regist_token");
                PushLog.log((Object) ("PUSH_SRV_UMENG pushSrv: " + pushSrv + "; token: " + token));
                AppPrefs.saveUmengToken(token);
                // bind
                WupClient.createDefault(new WupDataItem[]{new PushTokenBindRequest(token, 4)}).execute(null);
            } else if (pushSrv == 0) {
                // For code 0 the channel id is what gets stored and bound; the user id is only
                // logged.
                String userId = intent.getStringExtra("userid");
                String channelId = intent.getStringExtra("channelid");
                PushLog.log((Object) ("PUSH_SRV_BAIDU pushSrv: " + pushSrv + "; userId: " + userId + "; channelId: " + channelId));
                AppPrefs.saveBaiduToken(channelId);
                WupClient.createDefault(new WupDataItem[]{new PushTokenBindRequest(channelId, 2)}).execute(null);
            }
        }
    }

    private void handleCustomMessage(Context context, String custom, int pushSrv) {
        try {
            // Malformed or null JSON text throws JSONException, which is logged and the message
            // discarded, so the dispatcher only ever receives a parsed object.
            JSONObject customJson = new JSONObject(custom);
            dispatchCustomMessage(context, customJson, pushSrv);
        } catch (JSONException e) {
            DLog.e("DuowanPushMessageReceiver", "handleCustomPush", e);
        }
    }

    private void dispatchCustomMessage(Context context, JSONObject customJson, int pushSrv) {
        PushDispatcher.handle(context, customJson, pushSrv);
    }
}
