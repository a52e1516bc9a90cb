/*
 * Static wrapper over two SharedPreferences files. A common file holds settings that do not depend
 * on the debug switch, namely the debug flag and the Baidu token. A user file, chosen by that
 * flag, holds per-uid tokens, credits and phone numbers plus the current uid. init or initWithName
 * must run before any other method, because every accessor dereferences these static fields.
 * Writes use commit, so they are on disk when the call returns.
 */
package com.duowan.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.duowan.common.CommConfig;

public class CommPrefs {

    protected static SharedPreferences commonPrefs;

    protected static SharedPreferences userPrefs;

    private static Context appContext;

    public static void init(Context appContext){
        CommPrefs.initWithName(appContext, null);
    }

    public static void initWithName(Context appContext, String prefsName){
        CommPrefs.appContext = appContext;
        if(TextUtils.isEmpty(prefsName)){
            commonPrefs = appContext.getSharedPreferences("comm_all", Context.MODE_PRIVATE);
        }else {
            commonPrefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        // isDebug reads commonPrefs, so this line must come after commonPrefs is assigned; the
        // saved flag, or CommConfig.debugMode if none is saved, selects the user file.
        boolean appDebug = isDebug();
        if(TextUtils.isEmpty(prefsName)){
            userPrefs = appContext.getSharedPreferences(appDebug? "comm_debug":"comm_product", Context.MODE_PRIVATE);
        }else {
            // With prefsName "app" in debug mode the user file is "app_debug", otherwise
            // "app_product"; a later setDebug does not switch files until init runs again.
            userPrefs = appContext.getSharedPreferences(appDebug?prefsName + "_debug":prefsName + "_product", Context.MODE_PRIVATE);
        }
    }

    /**
     * Keys are the prefix plus the uid, so uid 42 stores its token under "access_token_42".
     */
    private static final String ACCESS_TOKEN_PREFIX = "access_token_";
    /**
     * 保存登录成功的AccessToken
     */
    public static void saveAccessToken(long uid, String accessToken) {
        userPrefs.edit().putString(ACCESS_TOKEN_PREFIX + uid, accessToken)
                .commit();
    }

    /**
     * 获取登录成功的AccessToken
     */
    public static String getAccessToken(long uid) {
        return userPrefs.getString(ACCESS_TOKEN_PREFIX + uid, null);
    }

    private static final String LOGIN_CREDIT_PREFIX = "login_credit_";

    /**
     * 保存登录成功的LoginCredit
     */
    public static void saveLoginCredit(long uid, String loginCredit) {
        userPrefs.edit().putString(LOGIN_CREDIT_PREFIX + uid, loginCredit)
                .commit();
    }

    /**
     * 获取登录成功的LoginCredit
     */
    public static String getLoginCredit(long uid) {
        return userPrefs.getString(LOGIN_CREDIT_PREFIX + uid, null);
    }


    private static final String CURRENT_UID = "curr_uid";

    /**
     * 保存当前用户uid
     */
    public static void saveCurrentUid(long uid) {
        userPrefs.edit().putLong(CURRENT_UID, uid).commit();
    }

    /**
     * 获取当前用户uid
     *
     * @return 未保存时返回-1
     */
    public static long getCurrentUid() {
        // Returns -1 when no uid has been saved, so ClientInfo then looks up the token stored for
        // uid -1.
        return userPrefs.getLong(CURRENT_UID, -1L);
    }

    private static final String IS_SKIP_LOGIN = "skip_login";

    /**
     * 是否跳过登录
     */
    public static boolean isSkipLogin() {
        return userPrefs.getBoolean(IS_SKIP_LOGIN, false);
    }

    private static final String PHONE_NUMBER = "phone_number";

    /**
     * 保存注册手机号
     */
    public static void savePhoneNumber(long uid, String phoneNumber) {
        // The key is "phone_number_" plus the uid; getPhoneNumber returns an empty string, not
        // null, when nothing is stored.
        userPrefs.edit().putString(PHONE_NUMBER + "_" + uid, phoneNumber).commit();
    }

    /**
     * 获取注册手机号
     */
    public static String getPhoneNumber(long uid) {
        return userPrefs.getString(PHONE_NUMBER + "_" + uid, "");
    }
    private static final String DEBUG = "debug";

    /**
     * 是否是Debug
     */
    public static boolean isDebug() {
        // A saved value overrides CommConfig.debugMode, which applies only until setDebug has been
        // called once.
        return commonPrefs.getBoolean(DEBUG, CommConfig.debugMode);
    }

    /**
     * 设置debug开关
     */
    public static void setDebug(boolean isDebug) {
        commonPrefs.edit().putBoolean(DEBUG, isDebug).commit();
    }

    /**
     * 保存BaiduToken
     */
    private static final String BAIDU_TOKEN = "baidu_token";

    public static void saveBaiduToken(String baiduToken) {
        // Stored in the common file, so the token is shared by the debug and product user files.
        commonPrefs.edit().putString(BAIDU_TOKEN, baiduToken).commit();
    }

    /**
     * 获取BaiduToken
     */
    public static String getBaiduToken() {
        return commonPrefs.getString(BAIDU_TOKEN, "");
    }
}
