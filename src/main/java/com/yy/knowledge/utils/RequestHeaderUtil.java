/*
 * Adds identifying headers to an OkHttp request: Dw-Ua and Dw-Token only when non-blank, and
 * Dw-Uid always, using whatever uid LoginClient reports. addHeader appends rather than replaces,
 * so calling this twice on one builder repeats each header.
 */
package com.yy.knowledge.utils;

import com.duowan.common.utils.CommUtils;
import com.yy.knowledge.ui.login.LoginClient;

import okhttp3.Request;

public class RequestHeaderUtil {

    public static void addAuthHeaders(Request.Builder builder) {
        // 1、'Dw-Ua'
        String userAgent = CommUtils.getUserAgent();
        if (!StringUtils.isBlank(userAgent)) {
            builder.addHeader("Dw-Ua", CommUtils.getUserAgent());
        }
        // 2、token 'Dw-Token'
        String token = LoginClient.getInstance().getToken();
        if (!StringUtils.isBlank(token)) {
            builder.addHeader("Dw-Token", token);
        }
        // 3、请求uid 'Dw-Uid'
        builder.addHeader("Dw-Uid", "" + LoginClient.getInstance().getUid());
    }
}
