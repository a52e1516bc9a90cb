/*
 * Reports a launch through doLaunch. fillPacket sends the caller's id with the network extra info
 * and the network type name from CommUtils, and also records the current NetUtils network type.
 * decodeRsp logs the code, reads tRsp for non-negative codes, and returns the raw result code as
 * an Integer.
 */
package com.yy.knowledge.proto;

import android.util.Log;

import com.duowan.common.utils.CommUtils;
import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.utils.NetUtils;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.LaunchReq;
import com.yy.knowledge.JS.LaunchRsp;

public class LaunchRequest extends JsuiRequest{
    private static final String TAG = LaunchRequest.class.getSimpleName();
	private NetUtils.NetType netType;

	@Override
	protected Object decode(DataFrom arg0, int arg1, UniPacket arg2) {
		return decodeRsp( arg0,  arg1,  arg2);
	}
	@Override
	public void fillPacket(RequestInfo info) {
		info.funcName = "doLaunch";
		LaunchReq launchReq = new LaunchReq();
        launchReq.tId = currentUserId();
        launchReq.sAPN  =CommUtils.getNetworkExtraInfo();
        launchReq.sNetType = CommUtils.getNetworkTypeName();
        info.putParam("tReq", launchReq);
		netType = NetUtils.getNetType();
	}
	protected Integer decodeRsp(DataFrom from, int code, UniPacket pack) {
		Log.d(TAG, "doLaunch code : "+ code);
		if (code >= 0) {
        	LaunchRsp rsp = pack.getByClass("tRsp", new LaunchRsp());
        	System.out.println("CommUtils.getClientId() : "+CommUtils.getHiidoId());
        }
		// The code is returned on every path, so a negative value such as -1 reaches the caller
		// unchanged.
		return code;
	}
	
}
