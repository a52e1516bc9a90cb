/*
 * Reports an event type and content string through "reportEvent" with the current user's id. The
 * reply body is never decoded: parseResponse logs the result code at debug level and returns it
 * boxed as an Integer.
 */
package com.yy.knowledge.proto;

import android.util.Log;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.ReportEventReq;

public class ReportEventRequest extends JsuiRequest {

    private String eventType;
    private String eventContent;

    /**
     * The simple class name serves as the Android log tag for the debug line in parseResponse.
     */
    private static final String TAG = ReportEventRequest.class.getSimpleName();

    public ReportEventRequest(String eventType, String eventContent) {
        this.eventType = eventType;
        this.eventContent = eventContent;
    }

    @Override
    protected Object decode(final DataFrom from, final int resultCode, final UniPacket data) {
        return parseResponse(from, resultCode, data);
    }

    @Override
    public void fillPacket(RequestInfo requestInfo) {
        requestInfo.funcName = "reportEvent";
        ReportEventReq req = new ReportEventReq();
        req.tId = currentUserId();
        req.sType = eventType;
        req.sContent = eventContent;
        requestInfo.putParam("tReq", req);
    }

    protected Integer parseResponse(DataFrom from, int resultCode, UniPacket data) {
        Log.d(TAG, "ProReportEvent code : " + resultCode);
        return resultCode;
    }

}
