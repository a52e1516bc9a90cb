/*
 * Fetches the detail of one subject by its integer id, sending the current user id with it. decode
 * delegates to parseResponse, which reads the body without looking at the result code.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.SubjectDetailReq;
import com.yy.knowledge.JS.SubjectDetailRsp;

public class GetSubjectDetailRequest extends JsuiRequest<SubjectDetailRsp> {
    private int subjectId;

    @Override
    protected SubjectDetailRsp decode(DataFrom from, int uriResult, UniPacket packet) {
        return parseResponse(from, uriResult, packet);
    }

    public GetSubjectDetailRequest(int subjectId) {
        this.subjectId = subjectId;
    }

    @Override
    public void fillPacket(RequestInfo request) {
        request.funcName = "getSubjectDetail";

        SubjectDetailReq req = new SubjectDetailReq();
        req.tId = currentUserId();
        req.iSubjectId = subjectId;

        request.putParam("tReq", req);
    }

    protected SubjectDetailRsp parseResponse(DataFrom from, int result, UniPacket data) {
        // No result-code check is made here, so success and failure codes both go through
        // getByClass on "tRsp".
        return data.getByClass("tRsp", new SubjectDetailRsp());
    }
}
