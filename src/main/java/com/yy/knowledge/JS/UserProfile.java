/*
 * Holds a UserBase record together with three integer fields and encodes them in JCE tagged form,
 * with the UserBase under tag 0 and the integers under tags 1 to 3. readFrom reads the same tags
 * in the same order. On first use it builds a shared static UserBase prototype so the stream knows
 * which struct type to decode. equals requires the exact same class and compares all four fields,
 * and display prints them in tag order.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class UserProfile extends JceStruct implements Cloneable {

    static UserBase cache_tUserBase;
    /**
     * The only field that can be left out of the encoded form, because writeTo skips tag 0 when it
     * is null.
     */
    public UserBase tUserBase = null;
    public int iRelationType = 0;
    public int iRelation = 0;
    public int iPushRelation = 0;

    public UserProfile() {
    }

    public UserProfile(UserBase tUserBase, int iRelationType, int iRelation, int iPushRelation) {

        this.tUserBase = tUserBase;
        this.iRelationType = iRelationType;
        this.iRelation = iRelation;
        this.iPushRelation = iPushRelation;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserProfile other = (UserProfile) o;
        return true
                && JceUtil.equals(this.tUserBase, other.tUserBase)
                && JceUtil.equals(this.iRelationType, other.iRelationType)
                && JceUtil.equals(this.iRelation, other.iRelation)
                && JceUtil.equals(this.iPushRelation, other.iPushRelation);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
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

    public void writeTo(JceOutputStream _os) {

        if (null != tUserBase) {
            _os.write(tUserBase, 0);
        }

        // The int fields are always written, even when zero, so tags 1 to 3 are present in every
        // encoded UserProfile.
        _os.write(iRelationType, 1);

        _os.write(iRelation, 2);

        _os.write(iPushRelation, 3);
        }

    public void readFrom(JceInputStream _is) {
        if (null == cache_tUserBase) {
            cache_tUserBase = new UserBase();
        }

        this.tUserBase = (UserBase) _is.read(cache_tUserBase, 0, false);

        // Each int read passes the field's current value as the default argument and uses the same
        // tag as writeTo, so renumbering a tag on only one side would misalign decoded data.
        this.iRelationType = _is.read(iRelationType, 1, false);

        this.iRelation = _is.read(iRelation, 2, false);

        this.iPushRelation = _is.read(iPushRelation, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tUserBase, "tUserBase");
        _ds.display(iRelationType, "iRelationType");
        _ds.display(iRelation, "iRelation");
        _ds.display(iPushRelation, "iPushRelation");
    }

    public String className() {
        return "JS.UserProfile";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.UserProfile";
    }

}
