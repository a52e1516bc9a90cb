/*
 * Reports the outcome of a popup window, a location code and a content string, through
 * "reportPopupWindowResult", and drives a ReportDialog while it is submitted. submitReport
 * switches the dialog to loading, sends a single instance of this request through WupClient, and
 * handles the result in the callback. The dialog is dismissed only when the overall response and
 * this request's own code both succeed and a reply was decoded. Any other outcome turns loading
 * off and shows an error toast.
 */
package com.yy.knowledge.proto;

import android.app.Activity;

import com.sydero.common.util.Logger;
import com.duowan.common.widget.BoxToast;
import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupDataItem;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.PopupWindowResultReq;
import com.yy.knowledge.JS.PopupWindowResultRsp;
import com.yy.knowledge.view.dialog.ReportDialog;

public class ReportPopupWindowResultRequest extends JsuiRequest {

    private int location;
    private String content;

    public static void submitReport(final Activity activity, final ReportDialog dialog,
            final int location, String content) {
        dialog.setLoading(true);
        WupClient.createDefault(
                new WupDataItem[]{new ReportPopupWindowResultRequest(location, content)})
                .execute(new ResultCallback() {
                    @Override
                    public void onResult(WupResponse response) {
                        // With a null activity, nothing in the callback runs, not even resetting
                        // the loading state.
                        if (activity != null) {
                            // Both checks are needed. ResponseCode.SUCCESS covers the whole
                            // response, while getCodeFor reads this request's own result code. A
                            // negative code also makes parseResponse return null.
                            if (response.getCode() == ResponseCode.SUCCESS && response
                                    .getCodeFor(ReportPopupWindowResultRequest.class) >= 0) {
                                PopupWindowResultRsp rsp = (PopupWindowResultRsp) response
                                        .getDataFor(ReportPopupWindowResultRequest.class);
                                if (rsp != null) {
                                    dialog.dismiss();
                                    Logger.logDebug("rsp: " + rsp.sMsg);
                                    return;
                                }
                            }
                            // Reached on an overall failure, a negative result code or a null
                            // reply. The toast tells the user the submission failed and to try
                            // again.
                            dialog.setLoading(false);
                            BoxToast.showError("提交失败，请重试");
                            Logger.logDebug("report popup window failed");
                        }
                    }
                });

    }

    public ReportPopupWindowResultRequest(int location, String content) {
        this.location = location;
        this.content = content;

    }

    @Override
    protected Object decode(final DataFrom from, final int resultCode, final UniPacket data) {
        return parseResponse(from, resultCode, data);
    }

    @Override
    public void fillPacket(RequestInfo requestInfo) {
        requestInfo.funcName = "reportPopupWindowResult";
        PopupWindowResultReq req = new PopupWindowResultReq();
        req.tId = currentUserId();
        req.iLocation = location;
        req.sContent = content;
        requestInfo.putParam("tReq", req);
    }

    protected PopupWindowResultRsp parseResponse(DataFrom from, int resultCode, UniPacket data) {
        PopupWindowResultRsp rsp = null;
        if (resultCode >= 0) {
            rsp = data.getByClass("tRsp", new PopupWindowResultRsp());
        }
        return rsp;
    }

}
