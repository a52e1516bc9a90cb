/*
 * Applies one relation operation to a list of user ids in a single "modRelationBatch" call. The
 * decoded reply is returned without checking the result code.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.ModRelationBatchReq;
import com.yy.knowledge.JS.ModRelationBatchRsp;

import java.util.ArrayList;

public class ModRelationBatchRequest extends JsuiRequest<ModRelationBatchRsp> {
    private ArrayList<Long> uids;
    private int opType;

    @Override
    protected ModRelationBatchRsp decode(DataFrom from, int uriResult, UniPacket packet) {
        return parseResponse(from, uriResult, packet);
    }

    public ModRelationBatchRequest(ArrayList<Long> uids, int opType) {
        this.uids = uids;
        this.opType = opType;
    }

    @Override
    public void fillPacket(RequestInfo request) {
        request.funcName = "modRelationBatch";
        // The cache key is fixed, so all batch requests share one cache entry regardless of which
        // ids they carry.
        request.cacheKey = "modRelationBatch";

        ModRelationBatchReq req = new ModRelationBatchReq();
        req.tId = currentUserId();
        req.vUid = uids;
        req.iOpType = opType;

        request.putParam("tReq", req);
    }

    protected ModRelationBatchRsp parseResponse(DataFrom from, int result, UniPacket data) {
        // The "tRsp" body is read for every result code, including failures, so a
        // ModRelationBatchRsp object goes back to the caller either way.
        return data.getByClass("tRsp", new ModRelationBatchRsp());
    }
}
