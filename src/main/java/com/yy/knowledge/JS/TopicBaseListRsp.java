/*
 * Response with a list of TopicBase under Jce tag 0 and a message under tag 1. Each field is
 * omitted on write when null and read back as optional. readFrom uses a static one-element list,
 * holding a default TopicBase, to tell the stream the element type; it is built on the first call.
 * equals compares both fields, while hashCode gives every instance the same value.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * struct TopicBaseListRsp
 */
public final class TopicBaseListRsp extends JceStruct implements Cloneable {

    public String className() {
        return "JS.TopicBaseListRsp";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.TopicBaseListRsp";
    }

    // 参考 #vector<TopicBase>
    public ArrayList<TopicBase> vTopicBase = null;

    // 返回信息
    public String sMsg = "";

    public TopicBaseListRsp() {
    }

    /**
     * Stores the given list reference as is; later changes to that list show through this
     * response.
     */
    public TopicBaseListRsp(ArrayList<TopicBase> vTopicBase, String
            sMsg) {
        this.vTopicBase = vTopicBase;
        this.sMsg = sMsg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        TopicBaseListRsp rsp = (TopicBaseListRsp) o;
        return (JceUtil.equals(vTopicBase, rsp.vTopicBase) && JceUtil.equals
                (sMsg, rsp.sMsg));
    }

    @Override
    public int hashCode() {
        try {
            // The stack trace is printed purely as a side effect; 0 is always returned.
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
            // If the superclass clone throws, null comes back unless assertions are enabled.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null list writes nothing, but an empty list is still encoded under tag 0.
        if (null != this.vTopicBase) {
            _os.write(vTopicBase, 0);
        }
        // sMsg defaults to an empty string, so only an explicit null drops tag 1.
        if (null != this.sMsg) {
            _os.write(sMsg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_vTopicBase) {
            cache_vTopicBase = new ArrayList<TopicBase>();
            // Each element is decoded following this default TopicBase's type, using TopicBase's
            // own readFrom and tags 0 to 6.
            TopicBase t0 = new TopicBase();
            cache_vTopicBase.add(t0);
        }
        // Unchecked cast back to the typed list from the stream's generic result.
        this.vTopicBase = (ArrayList<TopicBase>) _is.read(cache_vTopicBase, 0,
                false);
        this.sMsg = _is.readString(1, false);

    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vTopicBase, "vTopicBase");
        _ds.display(sMsg, "sMsg");
    }

    /**
     * Shared template kept for the life of the class.
     */
    static ArrayList<TopicBase> cache_vTopicBase;
}
