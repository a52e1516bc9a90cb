/*
 * Wraps a list of UserObjectBehaviors so it can be encoded and decoded in the JCE tagged binary
 * form. writeTo puts the list under tag 0, and readFrom reads it back from tag 0. On its first
 * call, readFrom builds a static one-element prototype list that shows the stream which element
 * type to create. equals compares the list field, clone makes a field-level copy, and display
 * prints the list for debugging.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class UserPageBehaviors extends JceStruct implements Cloneable {

    static ArrayList<UserObjectBehaviors> cache_vObjectBehaviors;
    /**
     * Null by default, and writeTo leaves tag 0 out entirely while it is null.
     */
    public ArrayList<UserObjectBehaviors> vObjectBehaviors = null;

    public UserPageBehaviors() {
    }

    public UserPageBehaviors(ArrayList<UserObjectBehaviors> vObjectBehaviors) {

        this.vObjectBehaviors = vObjectBehaviors;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserPageBehaviors other = (UserPageBehaviors) o;
        return JceUtil.equals(this.vObjectBehaviors, other.vObjectBehaviors);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone copies the reference, so the clone and the original share the same list.
     */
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

        if (null != vObjectBehaviors) {
            _os.write(vObjectBehaviors, 0);
        }

    }

    public void readFrom(JceInputStream _is) {
        // Prototype list tells the stream which element type to decode
        if (null == cache_vObjectBehaviors) {
            cache_vObjectBehaviors = new ArrayList<UserObjectBehaviors>();
            UserObjectBehaviors tmp = new UserObjectBehaviors();
            cache_vObjectBehaviors.add(tmp);
        }

        // Tag 0 here must match the tag writeTo uses, and the false argument marks the field as
        // not required.
        this.vObjectBehaviors = (ArrayList<UserObjectBehaviors>) _is.read(cache_vObjectBehaviors, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vObjectBehaviors, "vObjectBehaviors");
    }

    public String className() {
        return "JS.UserPageBehaviors";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.UserPageBehaviors";
    }

}
