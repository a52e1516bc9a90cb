/*
 * Profile holder filled from JSON. getJsonString turns it back into JSON with Gson, using the
 * field names as keys.
 */
package com.yy.knowledge.entity;

import com.google.gson.Gson;

/**
 * The WeChat profile of the signed-in user, read from the userinfo JSON.
 */
public class WeiXinUserInfo {
    public String nickname;
    public String headimgurl;

    public String getJsonString() {
        return new Gson().toJson(this);
    }
}
