/*
 * Carries two integer relation values and a message string as a JCE struct, with iRelation under
 * tag 0, sMsg under tag 1 and iPushRelation under tag 2. The integers are always written and sMsg
 * only when it is non-null. readFrom reads the three tags back in the same order, and display
 * prints them under their field names.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ModRelationRsp extends JceStruct
        implements Cloneable {

    public int iRelation = 0;

    /**
     * 错误信息，若无错误则为空
     */
    public String sMsg = "";

    public int iPushRelation = 0;

    public String className() {
        return "JS.ModRelationRsp";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.ModRelationRsp";
    }

    /**
     * Constructor empty
     */
    public ModRelationRsp() {
    }

    /**
     * Constructor all args
     */
    public ModRelationRsp(
            int iRelation,
            String sMsg,
            int iPushRelation) {
        this.iRelation = iRelation;
        this.sMsg = sMsg;
        this.iPushRelation = iPushRelation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModRelationRsp tempObj = (ModRelationRsp) o;
        // All three fields must match; the message is compared through JceUtil rather than by
        // reference.
        return (JceUtil.equals(this.iRelation, tempObj.iRelation)) && (JceUtil.equals(this.sMsg, tempObj.sMsg)) && (JceUtil.equals(this.iPushRelation, tempObj.iPushRelation));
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
        // Tags follow the order the fields are declared in, unlike ModSubPushRsp, which puts
        // iPushRelation under tag 1 and sMsg under tag 2; the two classes cannot decode each
        // other's bytes.
        _os.write(this.iRelation, 0);
        if (null != this.sMsg) {
            _os.write(this.sMsg, 1);
        }
        _os.write(this.iPushRelation, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each integer keeps its current value when its tag is absent, because that value is
        // passed as the default.
        this.iRelation = _is.read(this.iRelation, 0, false);
        this.sMsg = _is.readString(1, false);
        this.iPushRelation = _is.read(this.iPushRelation, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iRelation, "iRelation");
        _ds.display(this.sMsg, "sMsg");
        _ds.display(this.iPushRelation, "iPushRelation");
    }

}
