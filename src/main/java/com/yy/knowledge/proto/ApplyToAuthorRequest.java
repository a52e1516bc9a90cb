/*
 * Sends an "applyToAuthor" call with the applicant's name, phone, platform, QQ and remark, plus
 * the current user's id, under the "tReq" parameter. The constructor only stores the values. Each
 * fillPacket call copies them into a new ApplyToAuthorReq. decode passes the reply to
 * parseResponse, which reads "tRsp" only when the result code is non-negative.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.ApplyToAuthorReq;
import com.yy.knowledge.JS.ApplyToAuthorRsp;

public class ApplyToAuthorRequest extends JsuiRequest {

    private String remark;
    private String phone;
    private String qq;
    private String name;
    private String weChat;
    private String platform;

    public ApplyToAuthorRequest(String name, String phone, String platform, String qq,
                    String remark) {
        this.name = name;
        this.phone = phone;
        this.platform = platform;
        this.qq = qq;
        this.remark = remark;

    }

    @Override
    protected Object decode(final DataFrom from, final int resultCode, final UniPacket data) {
        return parseResponse(from, resultCode, data);
    }

    @Override
    public void fillPacket(RequestInfo requestInfo) {
        requestInfo.funcName = "applyToAuthor";
        ApplyToAuthorReq req = new ApplyToAuthorReq();
        req.sName = name;
        req.sPhone = phone;
        req.sPlatform = platform;
        req.sWeChat = weChat;
        req.sQQ = qq;
        req.sRemark = remark;
        req.tId = currentUserId();
        requestInfo.putParam("tReq", req);
    }

    /**
     * A negative result code leaves rsp null, so a null return is the only sign here that the call
     * failed.
     */
    protected ApplyToAuthorRsp parseResponse(DataFrom from, int resultCode, UniPacket data) {
        ApplyToAuthorRsp rsp = null;
        if (resultCode >= 0) {
            rsp = data.getByClass("tRsp", new ApplyToAuthorRsp());
        }
        return rsp;
    }

}
