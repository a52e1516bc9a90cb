/*
 * Reports a batch of video browse records for the current user through "informVideoBrowsed". The
 * reply is ignored, and decode returns null for every result.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.UserVideoBrowseInfo;
import com.yy.knowledge.JS.VideoBrowseInfo;

import java.util.ArrayList;

public class InformVideoBrowsedRequest extends JsuiRequest<Void> {
    private ArrayList<VideoBrowseInfo> browseInfos;

    @Override
    protected Void decode(DataFrom from, int uriResult, UniPacket packet) {
        return parseResponse(from, uriResult, packet);
    }

    public InformVideoBrowsedRequest(ArrayList<VideoBrowseInfo> browseInfos) {
        this.browseInfos = browseInfos;
    }

    @Override
    public void fillPacket(RequestInfo request) {
        request.funcName = "informVideoBrowsed";

        UserVideoBrowseInfo req = new UserVideoBrowseInfo();
        req.tId = currentUserId();
        // The caller's list is sent as given, under the "tInfo" parameter name rather than "tReq".
        req.vBrowseInfo = browseInfos;

        request.putParam("tInfo", req);
    }

    protected Void parseResponse(DataFrom from, int result, UniPacket data) {
        return null;
    }
}
