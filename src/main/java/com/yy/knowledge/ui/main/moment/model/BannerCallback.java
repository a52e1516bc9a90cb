/*
 * Receives a banner result: the raw response, transport code, server code, optional error text and
 * the banner list.
 */
package com.yy.knowledge.ui.main.moment.model;

import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.Banner;

import java.util.ArrayList;

public interface BannerCallback {
    void onBannersLoaded(WupResponse response, ResponseCode rspCode, int retCode, String errMsg, ArrayList<Banner> banners);
}
