/*
 * Records one browse of a video snapshot: snapshot ID, the time it appeared and was browsed, the
 * browse duration, its on-screen position, the module it appeared in, its type and the page
 * number. writeTo emits tags 0 through 7, and readFrom reads them back in the same order. The
 * nested ModuleWrap at tag 5 is the only reference field and the only tag that can be omitted on
 * write. Decoding that nested struct uses a static template object that all instances share after
 * the first read.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

// 视频浏览数据
public final class VideoBrowseInfo extends JceStruct
        implements Cloneable {
    // 快照ID
    public long lMomId = 0L;
    // 出现时间戳
    public int iDeliverTime = 0;
    // 浏览时间戳
    public int iBrowseTime = 0;
    // 浏览时长
    public int iBrowseDuration = 0;
    // 出现在手机相对位置
    public int iDeliverSrc = 0;
    // 出现位置
    public ModuleWrap tModule = null;
    // 快照类型
    public int iMomType = 0;
    // 页码
    public int iPage = 0;

    /**
     * Template handed to the input stream so it knows to decode tag 5 as a ModuleWrap; created on
     * the first readFrom and reused by every instance afterwards, never written to the wire
     * itself.
     */
    static ModuleWrap cache_tModule;

    public VideoBrowseInfo() {
    }

    /**
     * Keeps the ModuleWrap reference as given, so later changes made through the caller's
     * reference show in this record.
     */
    public VideoBrowseInfo(long lMomId, int iDeliverTime, int iBrowseTime, int iBrowseDuration, int iDeliverSrc, ModuleWrap tModule, int iMomType, int iPage) {
        this.lMomId = lMomId;
        this.iDeliverTime = iDeliverTime;
        this.iBrowseTime = iBrowseTime;
        this.iBrowseDuration = iBrowseDuration;
        this.iDeliverSrc = iDeliverSrc;
        this.tModule = tModule;
        this.iMomType = iMomType;
        this.iPage = iPage;
    }

    public String className() {
        return "JS.VideoBrowseInfo";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.VideoBrowseInfo";
    }

    /**
     * Field-by-field comparison of all eight fields; the tModule check depends on ModuleWrap's own
     * equals and treats two null modules as matching.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        VideoBrowseInfo tmp = (VideoBrowseInfo) other;
        return (JceUtil.equals(lMomId, tmp.lMomId) && JceUtil.equals(iDeliverTime, tmp.iDeliverTime) && JceUtil.equals(iBrowseTime, tmp.iBrowseTime) && JceUtil.equals(iBrowseDuration, tmp.iBrowseDuration) && JceUtil.equals(iDeliverSrc, tmp.iDeliverSrc) && JceUtil.equals(tModule, tmp.tModule) && JceUtil.equals(iMomType, tmp.iMomType) && JceUtil.equals(iPage, tmp.iPage));
    }

    /**
     * Prints a stack trace of an exception it throws itself and then returns 0 for every instance.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Uses the superclass clone; on CloneNotSupportedException it fails the assert if assertions
     * are on, else returns null.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    /**
     * Every numeric field is written even when 0, with lMomId encoded as a long at tag 0; only a
     * null tModule leaves its tag out.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lMomId, 0);
        _os.write(this.iDeliverTime, 1);
        _os.write(this.iBrowseTime, 2);
        _os.write(this.iBrowseDuration, 3);
        _os.write(this.iDeliverSrc, 4);
        if (null != this.tModule) {
            _os.write(this.tModule, 5);
        }
        _os.write(this.iMomType, 6);
        _os.write(this.iPage, 7);
    }

    public void readFrom(JceInputStream _is) {
        this.lMomId = _is.read(this.lMomId, 0, false);
        this.iDeliverTime = _is.read(this.iDeliverTime, 1, false);
        this.iBrowseTime = _is.read(this.iBrowseTime, 2, false);
        this.iBrowseDuration = _is.read(this.iBrowseDuration, 3, false);
        this.iDeliverSrc = _is.read(this.iDeliverSrc, 4, false);
        // Lazy creation keeps the template out of class loading and makes it once for all later
        // reads.
        if (null == cache_tModule) {
            cache_tModule = new ModuleWrap();
        }
        // The template only guides decoding; the value assigned is whatever the stream returns for
        // tag 5.
        this.tModule = (ModuleWrap) _is.read(cache_tModule, 5, false);
        this.iMomType = _is.read(this.iMomType, 6, false);
        this.iPage = _is.read(this.iPage, 7, false);
    }

    /**
     * Writes each field with its name, in tag order, at the given indent level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lMomId, "lMomId");
        _ds.display(this.iDeliverTime, "iDeliverTime");
        _ds.display(this.iBrowseTime, "iBrowseTime");
        _ds.display(this.iBrowseDuration, "iBrowseDuration");
        _ds.display(this.iDeliverSrc, "iDeliverSrc");
        _ds.display(this.tModule, "tModule");
        _ds.display(this.iMomType, "iMomType");
        _ds.display(this.iPage, "iPage");
    }
}
