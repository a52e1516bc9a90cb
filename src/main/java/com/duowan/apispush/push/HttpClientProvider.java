/*
 * Lazily builds one OkHttpClient shared by all callers, with 60-second connect, write and read
 * timeouts and at most 10 concurrent requests per host. A body-level logging interceptor that
 * writes to Logcat is added only when loggingEnabled is true at the moment the client is first
 * built.
 */
package com.duowan.apispush.push;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;


public class HttpClientProvider {
	private static OkHttpClient client = null;
	
	public static boolean isLoggingEnabled() {
		return loggingEnabled;
	}
	
	private static boolean loggingEnabled;
	
	public static OkHttpClient getClient(){
		// The outer check skips locking once the client exists; the inner check stops two threads
		// that both saw null from building separate clients.
		if( client == null ){
			synchronized ( HttpClientProvider.class ){
				if ( client == null ){
					HttpLoggingInterceptor logInterceptor = null;
					
					if( isLoggingEnabled() ){					
						logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
							@Override
							public void log(String message) {
								Log.d("OkHttpLogging", message );
							}
						});
						logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
					} 
					
					OkHttpClient.Builder builder = new OkHttpClient.Builder();
					builder.connectTimeout(60L, TimeUnit.SECONDS);
					builder.writeTimeout(60L, TimeUnit.SECONDS);
					builder.readTimeout(60L, TimeUnit.SECONDS);
					
					if( isLoggingEnabled() && logInterceptor != null ){						
						builder.addInterceptor(logInterceptor);
					}
					
					client = builder.build();
					client.dispatcher().setMaxRequestsPerHost(10);
				}
			}
		}
		
		return client;
	}
			
}
