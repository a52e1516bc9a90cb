/*
 * Posts a PushMessage's JSON body to the Umeng send endpoint asynchronously on the shared
 * OkHttpClient, appending a signature to the URL as a query parameter.
 */
package com.duowan.apispush.push;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UmengPushClient {
	protected final String userAgent = "Mozilla/5.0";

	protected OkHttpClient httpClient;

	public UmengPushClient() {
		httpClient = HttpClientProvider.getClient();
	}

	public boolean send(PushMessage msg) throws Exception {

		// The timestamp must be set before getPostBody so it appears in both the body and the
		// signed string; e.g. 1234567 ms becomes "1234".
		msg.setValue("timestamp", Integer.toString((int) (System.currentTimeMillis() / 1000)));

		String message = msg.getPostBody();
		// the sign covers method, url, body and secret
		String url = "http://msg.umeng.com/api/send?sign="
				+ SignUtils.sign(("POSThttp://msg.umeng.com/api/send" + message + msg.getSecret()).getBytes("utf8"));

		try {
			MediaType mediaType = MediaType.parse("application/json");
			RequestBody body = RequestBody.create(mediaType, message);
			Request request = new Request.Builder().url(url).post(body).build();

			// enqueue returns at once and the callback runs on an OkHttp thread, so send returns
			// true before the outcome is known; failures and responses are only logged.
			httpClient.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					e.printStackTrace();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					if (response != null) {
						Log.d("PushClient", response.body().string());
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}
}
