/*
 * Reads and writes app settings as key-value pairs through the two stores inherited from
 * CommPrefs. userPrefs holds per-account entries whose keys end in the user's uid, and commonPrefs
 * holds entries shared by all accounts. Each getter supplies its own default when nothing has been
 * saved. Setters that return a boolean pass back commit()'s result, which tells whether the write
 * reached storage; the ones using apply() return at once and write in the background.
 */
package com.yy.knowledge.utils;

import android.util.Base64;

import com.duowan.common.utils.CommPrefs;
import com.duowan.taf.jce.JceInputStream;
import com.yy.knowledge.JS.ELiveLoginMethod;
import com.yy.knowledge.JS.UserProfile;

public class AppPrefs extends CommPrefs {

    /**
     * Profiles with no base info or a uid of -1 are skipped, so nothing is ever stored under
     * "user_profile_-1". The profile is kept as its JCE bytes encoded in Base64, because the store
     * only holds strings.
     */
    public static void saveUserProfile(UserProfile profile) {
        if (profile == null || profile.tUserBase == null || profile.tUserBase.uid == -1) {
            return;
        }

        String key = "user_profile_" + profile.tUserBase.uid;
        String result = Base64.encodeToString(profile.toByteArray(), Base64.DEFAULT);
        userPrefs.edit().putString(key, result).commit();
    }

    /**
     * Returns null when no entry exists, when the entry is blank, or when the Base64 text fails to
     * decode. If decoding succeeds but readFrom throws, the exception is swallowed and the partly
     * filled profile is returned instead of null.
     */
    public static UserProfile getUserProfile(long uid) {
        String key = "user_profile_" + uid;
        String data = userPrefs.getString(key, null);

        UserProfile profile = null;
        if (!StringUtils.isBlank(data)) {
            try {
                JceInputStream is = new JceInputStream(Base64.decode(data, Base64.DEFAULT));
                profile = new UserProfile();
                profile.readFrom(is);
            } catch (Exception e) {
            }
        }
        return profile;
    }

    public static void saveLoginMethod(long uid, ELiveLoginMethod method) {
        // Stores the enum's int value, so method must not be null; getLoginMethod hands back that
        // int rather than the enum.
        userPrefs.edit().putInt("login_method_" + uid, method.value()).commit();
    }

    public static int getLoginMethod(long uid) {
        // Gives 1 when no method was saved for this uid.
        return userPrefs.getInt("login_method_" + uid, 1);
    }

    public static void saveLoginOpenId(long uid, String openId) {
        userPrefs.edit().putString("login_openid_" + uid, openId).commit();
    }

    public static String getLoginOpenId(long uid) {
        // Gives an empty string, not null, when nothing was saved; the two token getters below
        // behave the same way.
        return userPrefs.getString("login_openid_" + uid, "");
    }

    public static void saveXiaomiToken(String token) {
        commonPrefs.edit().putString("xiaomi_token", token).commit();
    }

    public static String getXiaomiToken() {
        return commonPrefs.getString("xiaomi_token", "");
    }

    public static void saveUmengToken(String token) {
        commonPrefs.edit().putString("umeng_token", token).commit();
    }

    public static String getUmengToken() {
        return commonPrefs.getString("umeng_token", "");
    }

    public static boolean isNotificationCheckEnabled() {
        // Defaults to true, so the check stays on until setNotificationCheckEnabled(false) is
        // called.
        return commonPrefs.getBoolean("check_notification_setting", true);
    }

    public static void setNotificationCheckEnabled(boolean checked) {
        commonPrefs.edit().putBoolean("check_notification_setting", checked).apply();
    }

    public static String getLastVersion() {
        return commonPrefs.getString("last_version", null);
    }

    public static void saveLastVersion(String version) {
        commonPrefs.edit().putString("last_version", version).apply();
    }

    public static long getLastLaunchTime() {
        // -1 means no launch time has been saved yet.
        return commonPrefs.getLong("last_launch_time", -1);
    }

    public static void saveLastLaunchTime(long time) {
        commonPrefs.edit().putLong("last_launch_time", time).apply();
    }

    public static boolean setListVideoWifiAutoPlay(boolean bWifi) {
        return commonPrefs.edit().putBoolean("key_list_video_wifi_auto_play", bWifi).commit();
    }

    public static boolean isListVideoWifiAutoPlay() {
        return commonPrefs.getBoolean("key_list_video_wifi_auto_play", false);
    }

    public static boolean saveHomeTabId(int tabId) {
        return commonPrefs.edit().putInt("key_home_tab_id", tabId).commit();
    }

    public static int getHomeTabId() {
        return commonPrefs.getInt("key_home_tab_id", -1);
    }

    public static boolean setDiscoverTabFirstShow(boolean discoverTabFirstShow) {
        return commonPrefs.edit().putBoolean("key_discover_tab_first_show", discoverTabFirstShow).commit();
    }

    public static boolean isDiscoverTabFirstShow() {
        return commonPrefs.getBoolean("key_discover_tab_first_show", false);
    }

    public static boolean isTestEnv() {
        return commonPrefs.getBoolean("key_test_env", false);
    }

    /** Read once by AppConfig when it loads, so a change takes effect at the next start. */
    public static void setTestEnv(boolean testEnv) {
        commonPrefs.edit().putBoolean("key_test_env", testEnv).commit();
    }

    /** True until MainActivity first saves the version. */
    public static boolean isFirstLaunch() {
        return getLastVersion() == null;
    }
}
