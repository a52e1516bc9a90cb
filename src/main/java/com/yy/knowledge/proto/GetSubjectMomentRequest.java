/*
 * Loads the moments of one subject through "getSubjectMomentV2", using nextId as the position to
 * continue from, and decodes the reply without checking the result code.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.SubjectMomentReq;
import com.yy.knowledge.JS.SubjectMomentRsp;

public class GetSubjectMomentRequest extends JsuiRequest<SubjectMomentRsp> {
    private int subjectId;
    private long nextId;

    @Override
    protected SubjectMomentRsp decode(DataFrom from, int uriResult, UniPacket packet) {
        return parseResponse(from, uriResult, packet);
    }

    public GetSubjectMomentRequest(int subjectId, long nextId) {
        this.subjectId = subjectId;
        this.nextId = nextId;
    }

    @Override
    public void fillPacket(RequestInfo request) {
        request.funcName = "getSubjectMomentV2";

        SubjectMomentReq req = new SubjectMomentReq();
        req.tId = currentUserId();
        req.iSubjectId = subjectId;
        // nextId is copied unchanged into lNextId. This request neither validates nor adjusts it.
        req.lNextId = nextId;

        request.putParam("tReq", req);
    }

    protected SubjectMomentRsp parseResponse(DataFrom from, int result, UniPacket data) {
        // The result code and the data source are both ignored, and the "tRsp" body is read in
        // every case.
        return data.getByClass("tRsp", new SubjectMomentRsp());
    }
}
