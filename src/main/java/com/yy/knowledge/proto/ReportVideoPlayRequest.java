/*
 * Reports one video play of a moment through "reportVideoPlay" with the current user's id. The
 * reply body is ignored: parseResponse logs the result code at info level and returns it as an
 * Integer.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.JS.ReportVideoPlayReq;

public class ReportVideoPlayRequest extends JsuiRequest {

    private long momId;

    @Override
    protected Object decode(final DataFrom from, final int resultCode, final UniPacket data) {
        return parseResponse(from, resultCode, data);
    }

    public ReportVideoPlayRequest(long momId) {
        this.momId = momId;
    }

    @Override
    public void fillPacket(RequestInfo requestInfo) {
        requestInfo.funcName = "reportVideoPlay";
        ReportVideoPlayReq req = new ReportVideoPlayReq();
        req.tId = currentUserId();
        req.lMomId = momId;
        requestInfo.putParam("tReq", req);
    }

    protected Integer parseResponse(DataFrom from, int resultCode, UniPacket data) {
        // The tag and the message text are fixed strings; resultCode fills the %d placeholder.
        DLog.i("ProReportVideoPlay", "ProReportVideoPlay code :%d", resultCode);
        return resultCode;
    }

}
