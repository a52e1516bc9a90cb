/*
 * Carries a user id, a platform code and a device token at tags 0, 1 and 2 of a JCE struct.
 * writeTo and readFrom must keep these tag numbers in step. Decoding the UserId relies on a static
 * template that is shared across instances and created on first use.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PushBindReq extends JceStruct implements Cloneable
{
    public UserId tId = null;
    public int iPlatform = 0;
    public String sDeviceToken = "";

    public String className()
    {
        return "JS.PushBindReq";
    }

    public String fullClassName()
    {
        return "com.yy.knowledge.JS.PushBindReq";
    }

    public PushBindReq()
    {
    }

    public PushBindReq(UserId tId, int iPlatform, String sDeviceToken)
    {
        this.tId = tId;
        this.iPlatform = iPlatform;
        this.sDeviceToken = sDeviceToken;
    }

    /**
     * Equal only for the same class with all three fields matching through JceUtil.equals.
     */
    public boolean equals(Object other)
    {
        if (this == other)
            return true;
        if (other == null)
            return false;
        if (getClass() != other.getClass())
            return false;
        PushBindReq t = (PushBindReq) other;
        return (JceUtil.equals(tId, t.tId))
                && (JceUtil.equals(iPlatform, t.iPlatform))
                && (JceUtil.equals(sDeviceToken, t.sDeviceToken));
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
        if (null != tId) {
            _os.write(tId, 0);
        }
        // iPlatform is a primitive and is always written, so a value of 0 goes on the wire as a
        // real value, not as an absent tag.
        _os.write(iPlatform, 1);
        if (null != sDeviceToken) {
            _os.write(sDeviceToken, 2);
        }
    }

    /**
     * Static decoding template for tag 0; it is built on the first readFrom and reused afterwards.
     */
    static UserId cachedTId;

    public void readFrom(JceInputStream _is)
    {
        if (null == cachedTId) {
            cachedTId = new UserId();
        }
        this.tId = (UserId) _is.read(cachedTId, 0, false);
        // The current iPlatform is passed as the default for this optional int tag.
        this.iPlatform = _is.read(iPlatform, 1, false);
        this.sDeviceToken = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _disp=new JceDisplayer(_os, _level);
        _disp.display(tId,"tId");
        _disp.display(iPlatform,"iPlatform");
        _disp.display(sDeviceToken,"sDeviceToken");
    }
}
