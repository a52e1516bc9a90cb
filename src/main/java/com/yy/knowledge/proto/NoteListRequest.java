/*
 * Fetches a note list through getNoteList, passing the constructor's nextId with the caller's id.
 * The class extends JsuiRequest<NoteListRsp>, so decode is declared to return NoteListRsp rather
 * than Object.
 */
package com.yy.knowledge.proto;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.NoteListReq;
import com.yy.knowledge.JS.NoteListRsp;

public class NoteListRequest extends JsuiRequest<NoteListRsp> {

	private long nextId;

	@Override
	protected NoteListRsp decode(DataFrom arg0, int code, UniPacket pack) {
		return decodeRsp( arg0,  code,  pack);
	}
	public NoteListRequest(long nextId){
		this.nextId = nextId;
	}
	@Override
	public void fillPacket(RequestInfo info) {
		info.funcName = "getNoteList";
		info.cacheKey = info.funcName;
		NoteListReq req = new NoteListReq();
		req.tId= currentUserId();
		req.lNextId = nextId;
		info.putParam("tReq", req);
	}
	/**
	 * The tRsp entry is read for every result code, including negative ones.
	 */
	protected NoteListRsp decodeRsp(DataFrom arg0, int code, UniPacket pack) {
		NoteListRsp result = null;
		result = pack.getByClass("tRsp", new NoteListRsp());
		return result;
	}
	
}
