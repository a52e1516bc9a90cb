/*
 * Returns a message and a list of user profiles as a JCE struct, with sMsg under tag 0 and
 * vUserProfile under tag 1. writeTo leaves either field out of the output when it is null.
 * readFrom reads the string directly. It decodes the list against a static prototype list that
 * holds one default UserProfile; the first read builds this list and every instance shares it
 * afterwards.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ModRelationBatchRsp extends JceStruct
        implements Cloneable {

    /**
     * 错误信息，若无错误则为空
     */
    public String sMsg = "";

    /**
     * 返回的用户Profile信息
     */
    public ArrayList<UserProfile> vUserProfile = null;

    public String className() {
        return "JS.ModRelationBatchRsp";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.ModRelationBatchRsp";
    }

    /**
     * Constructor empty
     */
    public ModRelationBatchRsp() {
    }

    /**
     * Constructor all args
     */
    public ModRelationBatchRsp(
            String sMsg,
            ArrayList<UserProfile> vUserProfile) {
        this.sMsg = sMsg;
        this.vUserProfile = vUserProfile;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModRelationBatchRsp tempObj = (ModRelationBatchRsp) o;
        return (JceUtil.equals(this.sMsg, tempObj.sMsg)) && (JceUtil.equals(this.vUserProfile, tempObj.vUserProfile));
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
        if (null != this.sMsg) {
            _os.write(this.sMsg, 0);
        }
        // An empty list is still written under tag 1; only a null list is skipped.
        if (null != this.vUserProfile) {
            _os.write(this.vUserProfile, 1);
        }
    }

    // prototype list the stream decodes into, created on first read
    static ArrayList<UserProfile> cache_vUserProfile;

    @Override
    public void readFrom(JceInputStream _is) {
        this.sMsg = _is.readString(0, false);
        // The single default UserProfile in the prototype tells the stream which element type to
        // decode, which the erased ArrayList type cannot.
        if (cache_vUserProfile == null) {
            cache_vUserProfile = new ArrayList<UserProfile>();
            UserProfile defaultProfile = new UserProfile();
            cache_vUserProfile.add(defaultProfile);
        }
        this.vUserProfile = (ArrayList<UserProfile>) _is.read(cache_vUserProfile, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMsg, "sMsg");
        _ds.display(this.vUserProfile, "vUserProfile");
    }

}
