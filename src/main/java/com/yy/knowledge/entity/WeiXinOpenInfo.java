/*
 * Plain holder whose public field names match the JSON keys, so a JSON mapper can fill it
 * directly. All values, expires_in included, are kept as text.
 */
package com.yy.knowledge.entity;

/**
 * The WeChat OAuth answer for the signed-in user.
 */
public class WeiXinOpenInfo {
    public String openid;
    public String access_token;
    public String refresh_token;
    public String expires_in;
    public String unionid;
    public String scope;
}
