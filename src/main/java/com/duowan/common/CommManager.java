/*
 * Static holder for the one CommConfig passed to setConfig; a later call replaces it. The has
 * methods are null-safe checks that ClientInfo, CommUtils and UpgradeService use to choose between
 * configured values and fallbacks. The get methods assume a config has already been set.
 */
package com.duowan.common;

import android.text.TextUtils;
import android.util.Log;

import com.duowan.common.config.AppConfig;
import com.duowan.common.config.StatConfig;

public class CommManager {
    private static final String TAG = CommManager.class.getSimpleName();

    private CommManager(){}

    private static CommConfig config;
    public static void setConfig(CommConfig config){
        CommManager.config = config;
    }
    public static boolean hasAppConfig(){
        return config != null && config.getAppConfig() != null;
    }
    public static boolean hasStatConfig(){
        return  config != null && config.getStatConfig() != null;
    }
    /**
     * Throws NullPointerException if setConfig was never called, so check hasAppConfig first.
     */
    public static AppConfig getAppConfig(){
        return config.getAppConfig();
    }
    public static StatConfig getStatConfig(){
        return config.getStatConfig();
    }
    public static boolean hasAppName(){
        return hasAppConfig() && !TextUtils.isEmpty(getAppConfig().getAppName());
    }
    public static boolean hasAppKey(){
        return  hasAppConfig() && !TextUtils.isEmpty(getAppConfig().getAppKey());
    }
    public static boolean hasActivityClass(){
        return hasAppConfig() && getAppConfig().getActivityClass() != null;
    }
    public static boolean hasHiidoClientId(){
        return hasAppConfig() && !TextUtils.isEmpty(getAppConfig().getHiidoClientId());
    }
    /**
     * Returns null and logs an error when there is no AppConfig or its id is empty;
     * CommUtils.getHiidoClientId turns that null into an empty string.
     */
    public static String getHiidoClientId() {
        String clientId = null;
        if (hasHiidoClientId()) {
            clientId = getAppConfig().getHiidoClientId();
        } else {
            Log.e(TAG, "ConfigComm is not config getHiidoClientID()");
        }
        return clientId;
    }
}
