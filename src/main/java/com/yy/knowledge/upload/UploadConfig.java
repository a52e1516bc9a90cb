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
     * A new mutable map is returned on each call, holding ftype, app and uid at their
     * defaults for callers to overwrite.
     */
    public static Map<String, String> getCommonParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ftype", "1");
        params.put("app", "js");
        params.put("uid", "0");
        return params;
    }
}
