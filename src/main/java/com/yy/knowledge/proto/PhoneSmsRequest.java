/*
 * Asks the server to send a dynamic SMS code to a phone number for the current user; fillPacket
 * names the function and packs the phone under "tReq", and decode reads "tRsp".
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.PhoneSMSReq;
import com.yy.knowledge.JS.PhoneSMSRsp;

/**
 * 手机动态验证码
 */
public class PhoneSmsRequest extends JsuiRequest {
  public static int sentinel = -111;


  private String phone;

  public PhoneSmsRequest(String phone) {
    this.phone = phone;
  }

  @Override
  protected Object decode(DataFrom from, int funcId, UniPacket packet) {
    return decodeResponse(from, funcId, packet);
  }

  @Override
  public void fillPacket(RequestInfo info) {
    info.funcName = "getPhoneSMS";
    // The cache key is the function name alone, so it does not vary with the phone number.
    info.cacheKey = info.funcName;
    PhoneSMSReq req = new PhoneSMSReq();
    req.tId = currentUserId();
    req.sPhone = phone;
    info.putParam("tReq", req);
  }

  // The response is decoded regardless of the function result code.
  protected PhoneSMSRsp decodeResponse(DataFrom from, int funcId, UniPacket packet) {
    PhoneSMSRsp resp = null;
    resp = packet.getByClass("tRsp", new PhoneSMSRsp());
    return resp;
  }
}
