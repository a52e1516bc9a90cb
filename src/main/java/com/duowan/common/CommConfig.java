/*
 * Holds library settings in two forms: mutable static defaults that other classes read directly,
 * and a per-instance bundle of Context, AppConfig and StatConfig that can only be assembled
 * through Builder. An instance does nothing by itself. It is passed to CommManager.setConfig, and
 * CommManager's has and get methods then expose its AppConfig and StatConfig to the rest of the
 * library.
 */
package com.duowan.common;

import android.content.Context;

import com.duowan.common.config.AppConfig;
import com.duowan.common.config.StatConfig;

/**
 * 依赖初始化类
 */
public class CommConfig {

    /**
     * Default for CommPrefs.isDebug when no flag has been saved. It also decides which user
     * preference file CommPrefs.initWithName opens, so set it before that call.
     */
    public static boolean debugMode = false;

    public static String appName = "";

    public static String appChannel = "";

    public static String appSecret = "";

    public static String versionUrl = "http://static.example/hua/version.php";

    /*统计相关**/
    public static String statUrl = "http://stat-test.example/stat";
    /**
     * Activity that the upgrade notification opens when CommManager has no AppConfig activity
     * class.
     */
    public static Class activityClass = Class.class;
    /**
     * Folder name that CommUtils.getCacheDir uses when no app name is configured.
     */
    public static String cacheDirName = "FileCache";

    public static String getCacheDirName() {
        return cacheDirName;
    }

    private CommConfig(){

    }

    private Context context;
    private AppConfig appConfig;
    private StatConfig statConfig;

    private void setContext(Context context){
        this.context = context;
    }

    private void setAppConfig(AppConfig appConfig){
        this.appConfig = appConfig;
    }
    private void setStatConfig(StatConfig statConfig){
        this.statConfig = statConfig;
    }

    public AppConfig getAppConfig(){
        return  this.appConfig;
    }
    public StatConfig getStatConfig(){
        return this.statConfig;
    }

    /**
     * {@link CommConfig} 辅助构造类
     */
    public static class Builder{
        private Context context;
        private AppConfig appConfig;
        private StatConfig statConfig;
        public static Builder create(){
            return new Builder();
        }
        private Builder(){

        }
        public Builder setAppConfig(AppConfig appConfig){
            this.appConfig = appConfig;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public CommConfig build(){
            CommConfig commConfig = new CommConfig();
            commConfig.setContext(context);
            commConfig.setAppConfig(appConfig);
            commConfig.setStatConfig(statConfig);
            return commConfig;
        }
    }

}
