/*
 * Receives one page of moments: raw response, transport and server codes, end-of-list flag,
 * optional error text, and the moments, null on failure.
 */
package com.yy.knowledge.ui.main.moment.model;

import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.MomentWrap;

import java.util.List;

public interface MomentCallback {

    void onMomentsLoaded(WupResponse response, ResponseCode rspCode, int retCode, boolean isAllLoaded, String errMsg, List<MomentWrap> moments);
}
