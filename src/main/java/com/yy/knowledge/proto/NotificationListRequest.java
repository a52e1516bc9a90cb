/*
 * Requests one page of the current user's notifications: fillPacket packs the user id, unread-only
 * flag and paging cursor under "tReq", and decode returns the "tRsp" payload, or null when the
 * function result code is negative.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.NotificationListReq;
import com.yy.knowledge.JS.NotificationListRsp;

/**
 * 通知列表
 */
public class NotificationListRequest extends JsuiRequest {

  public int onlyUnread = 0;
  /**
   * Cursor for the next page; the constructor always overwrites the -1 default.
   */
  public long nextId = -1;


  public NotificationListRequest(int onlyUnread, long nextID){
    this.onlyUnread = onlyUnread;
    this.nextId = nextID;
  }

  @Override protected Object decode(DataFrom from, int funcId, UniPacket packet) {
    return decodeResponse(from, funcId, packet);
  }

  @Override public void fillPacket(RequestInfo info) {
    info.funcName = "getNotificationList";
    NotificationListReq req = new NotificationListReq();
    req.tId = currentUserId();
    req.iOnlyUnread = onlyUnread;
    req.lNextId = nextId;
    info.putParam("tReq", req);
  }

  protected NotificationListRsp decodeResponse(DataFrom from, int funcId, UniPacket packet) {
    NotificationListRsp resp = null;
    if (funcId >= 0) {
      resp = packet.getByClass("tRsp", new NotificationListRsp());
    }
    return resp;
  }
}
