/*
 * Fetches the popup configured for a screen location and shows it. showPopup sends this request
 * and, on success, shows the first returned item in a report dialog. What the user enters there is
 * passed, with the same location, to ReportPopupWindowResultRequest.submitReport. decode yields
 * the "tRsp" payload only when the function code is non-negative.
 */
package com.yy.knowledge.proto;

import android.app.Activity;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.PopupItem;
import com.yy.knowledge.JS.PopupWindowReq;
import com.yy.knowledge.JS.PopupWindowRsp;
import com.yy.knowledge.view.dialog.BaseDialog;
import com.yy.knowledge.view.dialog.PopupDialogHelper;
import com.yy.knowledge.view.dialog.ReportDialog;

/**
 * 弹窗
 */
public class PopupWindowRequest extends JsuiRequest {

  private int location;

  @Override
  protected Object decode(DataFrom from, int funcId, UniPacket packet) {
    return decodeResponse(from, funcId, packet);
  }

  public static void showPopup(final Activity activity, final int location) {
    WupClient wClient = WupClient.createDefault(
        new PopupWindowRequest(location)
    );
    wClient.execute(new ResultCallback() {
      @Override public void onResult(WupResponse response) {
        // A null activity means nothing can host the dialog, so the result is dropped.
        if (activity == null) {
          return;
        }

        // Both the transport result and this request's own function code must succeed;
        // decodeResponse returns null for a negative code, hence the further null and empty
        // checks.
        if (response.getCode() == ResponseCode.SUCCESS && response.getCodeFor(PopupWindowRequest.class) >= 0) {
          PopupWindowRsp resp = (PopupWindowRsp) response.getDataFor(PopupWindowRequest.class);
          if (resp != null && resp.vPopup != null && resp.vPopup.size() > 0) {
            // Only the first item is shown, even when several are returned.
            PopupItem item = resp.vPopup.get(0);
            PopupDialogHelper.show(activity, item.sPopupMsg,
                item.sInputMsg, new ReportDialog.OnReportListener() {
                  @Override public void onReport(BaseDialog dialog, String input) {
                    ReportPopupWindowResultRequest.submitReport(activity, (ReportDialog) dialog, location, input);
                  }
                });
          }
        }
      }
    });
  }



  public PopupWindowRequest(int location) {
    this.location = location;
  }

  @Override public void fillPacket(RequestInfo info) {
    info.funcName = "getPopupWindow";
    PopupWindowReq req = new PopupWindowReq();
    req.tId = currentUserId();
    // Location chosen by the caller of showPopup.
    req.iLocation = location;
    info.putParam("tReq", req);
  }

  protected PopupWindowRsp decodeResponse(DataFrom from, int funcId, UniPacket packet) {
    PopupWindowRsp resp = null;
    if (funcId >= 0) {
      resp = packet.getByClass("tRsp", new PopupWindowRsp());
    }
    return resp;
  }
}
