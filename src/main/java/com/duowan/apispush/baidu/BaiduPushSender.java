/*
 * Sends one notification to a single device through the Baidu push service, using API credentials
 * held in static fields that setKeys overwrites. pushToDeviceWithType builds a fresh key pair and
 * client on every call and attaches a handler that prints the channel log. It then assembles a
 * JSON notification whose custom_content is the JSON string from buildCustomContent. The request
 * targets the given token as its channel id and expires after 3600 seconds. Client, server and
 * JSON failures inside the send are printed rather than rethrown.
 */
package com.duowan.apispush.baidu;

import com.baidu.yun.core.log.YunLogEvent;
import com.baidu.yun.core.log.YunLogHandler;
import com.baidu.yun.push.auth.PushKeyPair;
import com.baidu.yun.push.client.BaiduPushClient;
import com.baidu.yun.push.exception.PushClientException;
import com.baidu.yun.push.exception.PushServerException;
import com.baidu.yun.push.model.PushMsgToSingleDeviceRequest;
import com.baidu.yun.push.model.PushMsgToSingleDeviceResponse;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduPushSender {

  public static String apiKey = "YOUR_API_KEY";// 在此处填写apiKey
  public static String secretKey = "YOUR_SECRET_KEY";// 在此处填写secretKey
  public  static String pushChannelId = "YOUR_CHANNEL_ID";

  /**
   * Overwrites the credentials shared by every later send; call it before pushToDevice so requests
   * carry real keys instead of the initial field values.
   */
  public static void setKeys(String appKey, String appSecret ){
    try{
      apiKey = appKey;
      secretKey = appSecret;
    }
    catch ( Exception e ){
      e.printStackTrace();
      System.exit(1);
    }

  }
  public static void pushToDevice( String token ) throws PushClientException, PushServerException {

    // Fixes the message type at 0 and otherwise behaves exactly as pushToDeviceWithType.
    pushToDeviceWithType( token , 0 );
  }

  public static void pushToDeviceWithType( String token, int type ) throws PushClientException, PushServerException {

    // 1. key pair from apiKey and secretKey
    final PushKeyPair pair = new PushKeyPair(apiKey, secretKey);
    // 2. build a BaiduPushClient object
    final BaiduPushClient pushClient = new BaiduPushClient(pair, "api.tuisong.baidu.com");
    // 3. register a YunLogHandler to print the interaction details
    // of this request.
    pushClient.setChannelLogHandler(new YunLogHandler() {
      @Override
      public void onHandle(final YunLogEvent event) {
        System.out.println(event.getMessage());
      }
    });

    try {
      // 4. build JSON data for the message
      final JSONObject notification = new JSONObject();

      notification.put("title", "TEST");
      notification.put("description", "Hello Baidu Push");
      notification.put("notification_builder_id", 0);
      notification.put("notification_basic_style", 4);
      notification.put("open_type", 1);
      notification.put("url", "http://push.baidu.com");
      final JSONObject custom = new JSONObject();
      custom.put("key", "value");

      // custom_content is stored as a JSON string built by buildCustomContent, not as a nested
      // JSON object.
      notification.put("custom_content", buildCustomContent());

      // 5. request to push the message
      final PushMsgToSingleDeviceResponse response = pushClient
          .pushMsgToSingleDevice(new PushMsgToSingleDeviceRequest()
              .addChannelId(token)
              .addMsgExpires(new Integer(3600)).addMessageType(type)
              .addMessage( notification.toString() )
              .addDeviceType(3));
      // 6. print the received ack for the request
      System.out.println("msgId: " + response.getMsgId() + ",sendTime: "
          + response.getSendTime());
    } catch (final PushClientException e) {
      e.printStackTrace();
    } catch (final PushServerException e) {
      // A server-side rejection is reduced to one printed line with the request id, error code and
      // message, and the caller still sees a normal return.
      System.out.println(String.format(
          "requestId: %d, errorCode: %d, errorMessage: %s",
          e.getRequestId(), e.getErrorCode(), e.getErrorMsg()));
    }
    catch (JSONException e) {
      e.printStackTrace();
    }

  }
  private static String buildCustomContent(){
    JSONObject custom = new JSONObject();

    try {
      // getTime()/1000 is already whole-second long division, so the id is the current time in
      // seconds, e.g. 5250 ms gives 5; desc repeats it after "|id:".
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
