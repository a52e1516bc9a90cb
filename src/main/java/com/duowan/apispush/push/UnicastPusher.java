/*
 * Sends one Android unicast notification through Umeng to a single device token supplied with the
 * app key and secret. push fills an AndroidUnicastNotification with a fixed ticker, title and
 * text, a JSON custom field from buildPayload, the MESSAGE display type, production mode and one
 * extra field. It then hands the notification to UmengPushClient, whose send only enqueues the
 * request.
 */
package com.duowan.apispush.push;

import com.duowan.apispush.push.android.AndroidUnicastNotification;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UnicastPusher{
	private String appKey = null;
	private String appSecret = null;
    private String deviceToken = null;
    private String userTag = null;
    /**
     * Each pusher makes its own UmengPushClient, but all of them share the one OkHttpClient from
     * HttpClientProvider.
     */
    private UmengPushClient pushClient = new UmengPushClient();

    public UnicastPusher( String key, String secret, String token ){
    	try{
    		appKey = key;
    		deviceToken = token;
    		appSecret = secret;
    	}
    	catch ( Exception e ){
    		e.printStackTrace();
    		System.exit(1);
    	}
    }

	public void push() throws Exception{
        AndroidUnicastNotification unicast = new AndroidUnicastNotification( appKey, appSecret );
        unicast.setDeviceToken(deviceToken);
        unicast.setTicker("Android unicast ticker");
        unicast.setTitle("中文的title");
        unicast.setText("Android unicast text");
        unicast.goAppAfterOpen();
        unicast.setCustomField(buildPayload());
        unicast.setDisplayType(AndroidNotification.DisplayType.MESSAGE);

        unicast.setProductionMode();

        unicast.setExtraField("test", "helloworld");

		pushClient.send(unicast);

    }

    private String buildPayload(){
        JSONObject custom = new JSONObject();

        try {
            // The id is whole seconds since the epoch and is repeated in desc after "|id:".
            long msgId = Math.round( new Date().getTime()/1000 );
            System.out.println("Custom Msg id : "+msgId);

            custom.put("id", msgId );
            custom.put("title", "友盟消息推送Title");
            custom.put("desc","友盟消息推送Desc" + "|id:" + msgId );
            custom.put("action", "https://www.baidu.com");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return custom.toString();
    }
}
