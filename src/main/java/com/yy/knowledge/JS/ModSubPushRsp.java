/*
 * Carries two integer relation values and a message string as a JCE struct, with iRelation under
 * tag 0, iPushRelation under tag 1 and sMsg under tag 2. The integers are always written and the
 * message only when it is non-null. readFrom reads the tags back in the same ascending order.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ModSubPushRsp extends JceStruct
        implements Cloneable {

    public int iRelation = 0;

    public int iPushRelation = 0;

    /**
     * 错误信息，若无错误则为空
     */
    public String sMsg = "";

    public String className() {
        return "JS.ModSubPushRsp";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.ModSubPushRsp";
    }

    /**
     * Constructor empty
     */
    public ModSubPushRsp() {
    }

    /**
     * Constructor all args
     */
    public ModSubPushRsp(
            int iRelation,
            int iPushRelation,
            String sMsg) {
        this.iRelation = iRelation;
        this.iPushRelation = iPushRelation;
        this.sMsg = sMsg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModSubPushRsp tempObj = (ModSubPushRsp) o;
        // The two integers and the message must all match for responses to be equal.
        return (JceUtil.equals(this.iRelation, tempObj.iRelation)) && (JceUtil.equals(this.iPushRelation, tempObj.iPushRelation)) && (JceUtil.equals(this.sMsg, tempObj.sMsg));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // This tag order differs from ModRelationRsp, which puts sMsg under tag 1 and
        // iPushRelation under tag 2, so bytes from one class do not decode correctly as the other.
        _os.write(this.iRelation, 0);
        _os.write(this.iPushRelation, 1);
        if (null != this.sMsg) {
            _os.write(this.sMsg, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // An absent integer tag keeps the field's current value, because that value is passed as
        // the default.
        this.iRelation = _is.read(this.iRelation, 0, false);
        this.iPushRelation = _is.read(this.iPushRelation, 1, false);
        this.sMsg = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints the fields in tag order, each under its own name at the given indent level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iRelation, "iRelation");
        _ds.display(this.iPushRelation, "iPushRelation");
        _ds.display(this.sMsg, "sMsg");
    }

}
