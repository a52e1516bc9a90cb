/*
 * Pairs a module type with a module id as a two-field JCE struct under tags 0 and 1. Both fields
 * are plain ints, so writeTo always writes both and readFrom has no nested objects to build. A tag
 * missing from the input leaves that field at its prior value.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 模块类型和模块ID
 */
public final class ModuleWrap extends JceStruct
        implements Cloneable {

    public int iModuleType = 0;

    public int iModuleId = 0;

    public String className() {
        return "JS.ModuleWrap";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.ModuleWrap";
    }

    /**
     * Constructor empty
     */
    public ModuleWrap() {
    }

    /**
     * Constructor all args
     */
    public ModuleWrap(
            int iModuleType,
            int iModuleId) {
        this.iModuleType = iModuleType;
        this.iModuleId = iModuleId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModuleWrap tempObj = (ModuleWrap) o;
        // Both the type and the id must match, so the pair (3, 7) is not equal to the pair (7, 3).
        return (JceUtil.equals(this.iModuleType, tempObj.iModuleType)) && (JceUtil.equals(this.iModuleId, tempObj.iModuleId));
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
        // Because both fields are primitives, the copy from Object.clone is fully independent of
        // the original.
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // For example, type 3 with id 7 is written as 3 under tag 0 and 7 under tag 1, and
        // readFrom restores the same pair from those tags.
        _os.write(this.iModuleType, 0);
        _os.write(this.iModuleId, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.iModuleType = _is.read(this.iModuleType, 0, false);
        this.iModuleId = _is.read(this.iModuleId, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iModuleType, "iModuleType");
        _ds.display(this.iModuleId, "iModuleId");
    }

}
