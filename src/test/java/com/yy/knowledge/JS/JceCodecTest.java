/*
 * Checks the generated Jce structures against the UniPacket codec. The first test fills nested
 * structures, with a list of strings, a nested struct and a list of child comments, encodes them
 * together with a result code into one packet, decodes that into a new packet and compares with
 * equals. The second reads a Comment from bytes that lack its fields.
 */
package com.yy.knowledge.JS;

import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceInputStream;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

public class JceCodecTest {

    @Test
    public void nestedStructWithListsRoundTripsThroughUniPacket() {
        Comment reply = new Comment();
        reply.lComId = 2;
        reply.sContent = "回复";
        Comment parent = new Comment();
        parent.lComId = 1;
        parent.vPic = new ArrayList<>(Arrays.asList("a.png", "b.png"));
        parent.tVideo = new VideoBase();
        parent.tVideo.iDuration = 30;
        parent.vChildComments = new ArrayList<>(Arrays.asList(reply));
        CommentDetailRsp rsp = new CommentDetailRsp(new ArrayList<>(Arrays.asList(parent)), -1L, "ok");
        ModRelationBatchReq req = new ModRelationBatchReq();
        req.tId = new UserId(7, "guid", "ua", 1, "token");
        req.vUid = new ArrayList<>(Arrays.asList(3L, 4L));
        req.iOpType = 1;

        UniPacket out = new UniPacket();
        out.setServantName("jsui");
        out.setFuncName("getCommentDetail");
        out.put("tRsp", rsp);
        out.put("tReq", req);
        out.put(UniPacket.RESULT, -601);
        UniPacket in = new UniPacket();
        // Encoding and decoding go through bytes, so the equality checks below show each value
        // survives the wire format, not merely that the same object came back.
        in.decode(out.encode());

        assertEquals("getCommentDetail", in.getFuncName());
        // getByClass takes a prototype of the expected type; a name the packet does not hold, like
        // tInfo below, yields null.
        CommentDetailRsp back = in.getByClass("tRsp", new CommentDetailRsp());
        assertEquals(rsp, back);
        assertEquals("回复", back.vComments.get(0).vChildComments.get(0).sContent);
        assertEquals(req, in.getByClass("tReq", new ModRelationBatchReq()));
        assertEquals(Integer.valueOf(-601), in.getByClass(UniPacket.RESULT, 0));
        assertNull(in.getByClass("tInfo", new CommentDetailRsp()));
        // Each decoded struct is a fresh instance, never the shared prototype.
        assertNotSame(back.vComments.get(0), CommentDetailRsp.cache_vComments.get(0));
    }

    @Test
    public void missingTagsDecodeToDefaults() {
        Comment read = new Comment();
        read.iFavorNum = 5;
        // The preset iFavorNum of 5 must survive: a field whose tag is absent from the bytes keeps
        // its value, and null references stay null. This relies on a new BannerRsp writing none of
        // the tags these fields read.
        read.readFrom(new JceInputStream(new BannerRsp().toByteArray()));
        assertEquals(5, read.iFavorNum);
        assertNull(read.vPic);
        assertNull(read.tVideo);
    }
}
