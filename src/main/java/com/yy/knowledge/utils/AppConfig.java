/*
 * Holds process-wide configuration. A static initializer chooses the test or production values
 * once, from AppPrefs.isTestEnv(), when the class is first loaded. buildCommonParams assembles a
 * parameter map that carries the current login uid.
 */
package com.yy.knowledge.utils;

import com.duowan.common.CommConfig;
import com.yy.knowledge.ui.login.LoginClient;

import java.util.HashMap;

public class AppConfig {
    public static final String[] serverHosts = {"203.0.113.26", "203.0.113.25"};
    public static boolean testMode;
    public static int appId;
    public static String sessionKey;

    /**
     * Builds a new map on each call, so callers may add entries to it. The uid is -1 when no user
     * is logged in, so a guest is sent uid=-1.
     */
    public static final HashMap<String, String> buildCommonParams() {
        HashMap<String, String> headers = new HashMap<String, String>();
        long uid = LoginClient.getInstance().isLoggedIn() ? LoginClient.getInstance().getUid() : -1;
        headers.put("ftype", String.valueOf(1));
        headers.put("app", "js");
        headers.put("uid", String.valueOf(uid));
        return headers;
    }

    /**
     * Reads CommConfig.debugMode rather than the testMode field set in the static block below.
     */
    public static String getEnvName() {
        return CommConfig.debugMode ? "test": "prod";
    }

    static {
        // Runs once at class load, so a later change to the test-environment preference takes
        // effect only after the process restarts.
        if (AppPrefs.isTestEnv()) {
            testMode = true;
            appId = 0;
            sessionKey = "SESSION_KEY_TEST_PLACEHOLDER";
        } else {
            testMode = false;
            appId = 0;
            sessionKey = "SESSION_KEY_PLACEHOLDER";
        }
    }
}
