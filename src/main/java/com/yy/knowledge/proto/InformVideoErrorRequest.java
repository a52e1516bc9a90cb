/*
 * Reports a video error for one moment id, with its source URL and a reason text, to
 * "informVideoError". parseResponse returns null for every result, so callers learn nothing about
 * whether the report succeeded.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.UserVideoErrorInfo;

public class InformVideoErrorRequest extends JsuiRequest<Void> {
    private long momId;
    private String sourceUrl;
    private String reason;

    @Override
    protected Void decode(DataFrom from, int uriResult, UniPacket packet) {
        return parseResponse(from, uriResult, packet);
    }

    public InformVideoErrorRequest(long momId, String sourceUrl, String reason) {
        this.momId = momId;
        this.sourceUrl = sourceUrl;
        this.reason = reason;
    }

    @Override
    public void fillPacket(RequestInfo request) {
        request.funcName = "informVideoError";

        UserVideoErrorInfo req = new UserVideoErrorInfo();
        req.tId = currentUserId();
        req.lMomId = momId;
        req.sSourceUrl = sourceUrl;
        req.sReason = reason;

        // The "tInfo" parameter name matches the other inform requests rather than the query
        // requests, which use "tReq".
        request.putParam("tInfo", req);
    }

    protected Void parseResponse(DataFrom from, int result, UniPacket data) {
        return null;
    }
}
