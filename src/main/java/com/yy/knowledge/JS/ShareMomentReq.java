/*
 * Encodes a share request as a JCE struct of five fields: a UserId at tag 0, the long lMomId at
 * tag 1 and the ints iShareTarg, iDeliverTime and iDeliverSrc at tags 2 to 4. writeTo puts them on
 * a JceOutputStream in tag order, and readFrom takes them back by the same tags, so a tag changed
 * in one must be changed in the other. The static cache_tId is shared by every instance and serves
 * readFrom only as the type template for the nested UserId.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 分享动态
 * */
public final class ShareMomentReq extends JceStruct implements Cloneable {

    public String className() {
        return "JS.ShareMomentReq";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.ShareMomentReq";
    }

    public ShareMomentReq() {
    }

    /**
     * Stores the arguments as given, so tId may be null; writeTo then leaves tag 0 out.
     */
    public ShareMomentReq(UserId tId, long lMomId, int iShareTarg, int iDeliverTime, int iDeliverSrc) {
        this.tId = tId;
        this.lMomId = lMomId;
        this.iShareTarg = iShareTarg;
        this.iDeliverTime = iDeliverTime;
        this.iDeliverSrc = iDeliverSrc;
    }

    public boolean equals(Object p_other) {
        if (this == p_other)
            return true;
        if (p_other == null)
            return false;
        if (getClass() != p_other.getClass())
            return false;
        ShareMomentReq l_other = (ShareMomentReq) p_other;
        // All five fields must match through JceUtil.equals; two requests with the same tId and
        // lMomId but iDeliverSrc 1 and 2 are not equal.
        return (JceUtil.equals(this.tId, l_other.tId)
                && JceUtil.equals(this.lMomId, l_other.lMomId)
                && JceUtil.equals(this.iShareTarg, l_other.iShareTarg)
                && JceUtil.equals(this.iDeliverTime, l_other.iDeliverTime)
                && JceUtil.equals(this.iDeliverSrc, l_other.iDeliverSrc));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception l_e) {
            l_e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream p_os) {
        // Only the object field is guarded; the four primitives are always written, zero values
        // included.
        if (null != tId)
            p_os.write(this.tId, 0);
        p_os.write(this.lMomId, 1);
        p_os.write(this.iShareTarg, 2);
        p_os.write(this.iDeliverTime, 3);
        p_os.write(this.iDeliverSrc, 4);
    }

    static UserId cache_tId;

    public void readFrom(JceInputStream p_is) {
        // Built once on the first read and shared afterwards; the stream only uses it to know
        // which struct type to decode at tag 0.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        tId = (UserId) p_is.read(cache_tId, 0, false);
        // Passing the current value with required set to false makes it the default, so a stream
        // without tag 1 leaves lMomId unchanged.
        lMomId = p_is.read(this.lMomId, 1, false);
        iShareTarg = p_is.read(this.iShareTarg, 2, false);
        iDeliverTime = p_is.read(this.iDeliverTime, 3, false);
        iDeliverSrc = p_is.read(this.iDeliverSrc, 4, false);

    }

    public void display(StringBuilder p_os, int p_level) {
        JceDisplayer l_ds = new JceDisplayer(p_os, p_level);
        l_ds.display(this.tId, "tId");
        l_ds.display(this.lMomId, "lMomId");
        l_ds.display(this.iShareTarg, "iShareTarg");
        l_ds.display(this.iDeliverTime, "iDeliverTime");
        l_ds.display(this.iDeliverSrc, "iDeliverSrc");

    }

    public UserId tId = null;
    public long lMomId = 0;
    public int iShareTarg = 0;
    public int iDeliverTime = 0;
    public int iDeliverSrc = 0;


}
