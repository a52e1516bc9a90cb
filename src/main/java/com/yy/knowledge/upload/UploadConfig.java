package com.yy.knowledge.upload;

import com.yy.knowledge.utils.AppPrefs;

import java.util.HashMap;
import java.util.Map;

public class UploadConfig {

    /**
     * The test-server preference is read on every call, so switching it affects the next upload
     * without a restart.
     */
    public static String getUploadUrl() {
        // 真实
        String serverUrl = "http://upload.example/orz/fileupload";
        // 测试
        if (AppPrefs.isTestEnv()) {
            serverUrl = "http://fileupload-test.example/fileupload";
        }
        return serverUrl;
    }

    /**
     * One shared mutable map is returned, not a copy. Each call resets ftype, app and uid to their
     * defaults before callers overwrite them.
     */
    private static final HashMap<String, String> cache = new HashMap<>();
    public static Map<String, String> getCommonParams() {
        cache.put("ftype", "1");
        cache.put("app", "js");
        cache.put("uid", "0");
        return cache;
    }
}
