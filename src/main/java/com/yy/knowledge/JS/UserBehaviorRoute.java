/*
 * Behavior report that pairs a caller UserId with a list of UserObjectBehavior entries, both
 * optional, sent as JCE tags 0 and 1. readFrom relies on two static templates, created lazily on
 * first use, that tell the stream which struct and which list element type to decode. writeTo
 * omits either field when it is null, equals compares both fields and display prints them.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 行为报表
 *
 */

public final class UserBehaviorRoute extends JceStruct implements Cloneable {

    static UserId cache_tId;

    /**
     * One-element list reused by every readFrom call as the type template for tag 1; its single
     * element must remain a UserObjectBehavior, and this class never adds decoded data to it.
     */
    static ArrayList<UserObjectBehavior> cache_vObjectBehaviors;

    public UserId tId = null;
    public ArrayList<UserObjectBehavior> vObjectBehaviors = null;


    public String className() {
        return "JS.UserBehaviorRoute";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.UserBehaviorRoute";
    }

    public UserBehaviorRoute() {
    }

    public UserBehaviorRoute(UserId tId, ArrayList<UserObjectBehavior> vObjectBehaviors) {
        this.tId = tId;
        this.vObjectBehaviors = vObjectBehaviors;
    }


    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserBehaviorRoute t = (UserBehaviorRoute) o;
        return (JceUtil.equals(this.tId, t.tId)) && (JceUtil.equals(this.vObjectBehaviors, t.vObjectBehaviors));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Because the class implements Cloneable, the catch is not expected to run; if it did, null
     * would be returned when assertions are disabled.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {

        if (this.tId != null) {
            _os.write(this.tId, 0);
        }

        // A null list writes no tag 1, while a non-null empty list is still written.
        if (this.vObjectBehaviors != null) {
            _os.write(this.vObjectBehaviors, 1);
        }

    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        if (cache_vObjectBehaviors == null) {
            // the template element tells the stream which type the list holds
            cache_vObjectBehaviors = new ArrayList<UserObjectBehavior>();
            UserObjectBehavior behavior = new UserObjectBehavior();
            cache_vObjectBehaviors.add(behavior);
        }
        // The unchecked cast relies on the template's element type, and the list the stream
        // returns is assigned to vObjectBehaviors.
        this.vObjectBehaviors = (ArrayList<UserObjectBehavior>) _is.read(cache_vObjectBehaviors, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.vObjectBehaviors, "vObjectBehaviors");

    }
}
