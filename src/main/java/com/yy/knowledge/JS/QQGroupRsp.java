/*
 * Reply made of three strings, a group number, a key and a message, at tags 0, 1 and 2. All three
 * fields are strings, so readFrom decodes them directly and needs no static template.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class QQGroupRsp extends JceStruct implements Cloneable
{
    public String sQQGroupNum = "";
    public String sKey = "";
    public String sMsg = "";

    public String className()
    {
        return "JS.QQGroupRsp";
    }

    public String fullClassName()
    {
        return "com.yy.knowledge.JS.QQGroupRsp";
    }

    public QQGroupRsp()
    {
    }

    public QQGroupRsp(String sQQGroupNum, String sKey, String sMsg)
    {
        this.sQQGroupNum = sQQGroupNum;
        this.sKey = sKey;
        this.sMsg = sMsg;
    }

    /**
     * Equal only for the same class with all three strings matching through JceUtil.equals.
     */
    public boolean equals(Object other)
    {
        if (this == other)
            return true;
        if (other == null)
            return false;
        if (getClass() != other.getClass())
            return false;
        QQGroupRsp t = (QQGroupRsp) other;
        return (JceUtil.equals(sQQGroupNum, t.sQQGroupNum))
                && (JceUtil.equals(sKey, t.sKey))
                && (JceUtil.equals(sMsg, t.sMsg));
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

    /**
     * Writes in tag order 0, 1, 2 and skips any null string. Empty defaults still go out.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != sQQGroupNum) {
            _os.write(sQQGroupNum, 0);
        }
        if (null != sKey) {
            _os.write(sKey, 1);
        }
        if (null != sMsg) {
            _os.write(sMsg, 2);
        }
    }

    /**
     * Reads the same tags as optional, so an absent tag does not stop decoding of the others.
     */
    public void readFrom(JceInputStream _is)
    {
        this.sQQGroupNum = _is.readString(0, false);
        this.sKey = _is.readString(1, false);
        this.sMsg = _is.readString(2, false);
    }

    /**
     * Prints each string with its field name, in tag order, at the given indent level.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _disp=new JceDisplayer(_os, _level);
        _disp.display(sQQGroupNum,"sQQGroupNum");
        _disp.display(sKey,"sKey");
        _disp.display(sMsg,"sMsg");
    }
}
