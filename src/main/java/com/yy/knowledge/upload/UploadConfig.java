package com.yy.knowledge.upload;

import com.ixtebex.lang.AppContext;
import com.yy.knowledge.R;

import java.util.HashMap;
import java.util.Map;

public class UploadConfig {

    /**
     * The upload server's address is a setting (string upload_server_url).
     */
    public static String getUploadUrl() {
        return AppContext.getAppContext().getString(R.string.upload_server_url);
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
