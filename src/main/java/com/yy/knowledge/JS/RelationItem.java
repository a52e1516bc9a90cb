/*
 * Pairs a UserProfile at tag 0 with an int relation code at tag 1 in one JCE struct. writeTo and
 * readFrom use those tags, and a lazily built static UserProfile serves as the template for
 * decoding tag 0.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class RelationItem extends JceStruct implements Cloneable
{
    public UserProfile tUserProfile = null;
    public int iRelation = 0;

    public String className()
    {
        return "JS.RelationItem";
    }

    public String fullClassName()
    {
        return "com.yy.knowledge.JS.RelationItem";
    }

    public RelationItem()
    {
    }

    public RelationItem(UserProfile tUserProfile, int iRelation)
    {
        this.tUserProfile = tUserProfile;
        this.iRelation = iRelation;
    }

    /**
     * Equal only for the same class with tUserProfile and iRelation both matching through
     * JceUtil.equals.
     */
    public boolean equals(Object other)
    {
        if (this == other)
            return true;
        if (other == null)
            return false;
        if (getClass() != other.getClass())
            return false;
        RelationItem t = (RelationItem) other;
        return (JceUtil.equals(tUserProfile, t.tUserProfile))
                && (JceUtil.equals(iRelation, t.iRelation));
    }

    public int hashCode()
    {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        if (null != tUserProfile) {
            _os.write(tUserProfile, 0);
        }
        // iRelation is a primitive, so tag 1 is always emitted, even when tUserProfile is null and
        // tag 0 is skipped.
        _os.write(iRelation, 1);
    }

    /**
     * Static template shared by all instances; it is created on the first readFrom.
     */
    static UserProfile cachedTUserProfile;

    public void readFrom(JceInputStream _is)
    {
        if (null == cachedTUserProfile) {
            cachedTUserProfile = new UserProfile();
        }
        this.tUserProfile = (UserProfile) _is.read(cachedTUserProfile, 0, false);
        // The current iRelation is passed as the default for this optional tag.
        this.iRelation = _is.read(iRelation, 1, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _disp=new JceDisplayer(_os, _level);
        _disp.display(tUserProfile,"tUserProfile");
        _disp.display(iRelation,"iRelation");
    }
}
