/*
 * Receives the WeChat SDK's callback intents, lets the SDK parse each into a request or a
 * response, and closes after either. Only a login authorisation response produces anything: a
 * WeiXinResultEvent posted on the default EventBus, carrying the result and, on success, the auth
 * code to whichever subscriber is registered there.
 */
package com.yy.knowledge.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yy.knowledge.event.WeiXinResultEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's callback screen: hands the auth reply to ThirdLoginHelper as a WeiXinResultEvent
 * (the auth code in errorMessage) and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity can be handed a later callback while it exists; setIntent makes getIntent
        // return that newer intent as well.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            WeiXinResultEvent event = new WeiXinResultEvent();
            // Any error code other than success or user cancel counts as a failure and carries no
            // code.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    event.result = WeiXinResultEvent.Result.SUCCESS;
                    // The auth code travels in the errorMessage field, so a subscriber must read
                    // it from there on SUCCESS.
                    event.errorMessage = ((SendAuth.Resp) resp).code;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    event.result = WeiXinResultEvent.Result.CANCEL;
                    break;
                default:
                    event.result = WeiXinResultEvent.Result.FAIL;
                    break;
            }
            EventBus.getDefault().post(event);
        }
        // Finishes for every response, including those that are not auth responses.
        finish();
    }
}
