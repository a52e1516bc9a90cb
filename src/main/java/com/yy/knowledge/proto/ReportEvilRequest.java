/*
 * Sends a "reportEvil" call naming a target by id and type, its parent moment id and a reason
 * code, with the current user's id. parseResponse decodes ReportEvilRsp from "tRsp" only for a
 * non-negative result code and returns null otherwise. Nothing is posted to listeners.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.ReportEvilReq;
import com.yy.knowledge.JS.ReportEvilRsp;

public class ReportEvilRequest extends JsuiRequest {

    public int reason = 0;
    public int targetType = 0;
    public long targetId = 0;
    public long parentMomId = 0;

    /**
     * The parameters run targetId, targetType, parentMomId, reason, which is not the field
     * declaration order, so positional calls must follow this list.
     */
    public ReportEvilRequest(long targetId, int targetType, long parentMomId, int reason) {
        this.targetId = targetId;
        this.targetType = targetType;
        this.parentMomId = parentMomId;
        this.reason = reason;
    }

    @Override
    protected Object decode(final DataFrom from, final int resultCode, final UniPacket data) {
        return parseResponse(from, resultCode, data);
    }

    @Override
    public void fillPacket(RequestInfo requestInfo) {
        requestInfo.funcName = "reportEvil";
        ReportEvilReq req = new ReportEvilReq();
        req.tId = currentUserId();
        req.iTargetType = targetType;
        req.lTargetId = targetId;
        req.lParentMomId = parentMomId;
        req.iReason = reason;
        requestInfo.putParam("tReq", req);
    }

    protected ReportEvilRsp parseResponse(DataFrom from, int resultCode, UniPacket data) {
        ReportEvilRsp rsp = null;
        if (resultCode >= 0) {
            rsp = data.getByClass("tRsp", new ReportEvilRsp());
        }
        return rsp;
    }

}
