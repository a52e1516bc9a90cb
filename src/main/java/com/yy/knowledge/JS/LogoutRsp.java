/*
 * Holds one message string and converts it to and from the tagged binary form of the JCE library.
 * writeTo puts sMsg under tag 0, readFrom takes it back from that same tag, and display prints it
 * as text.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class LogoutRsp extends JceStruct
        implements Cloneable {

    /**
     * Starts empty rather than null; if set to null, writeTo leaves tag 0 out of the output
     * altogether.
     */
    public String sMsg = "";

    /**
     * Returns the name without the com.yy.knowledge package prefix that fullClassName includes.
     */
    public String className() {
        return "JS.LogoutRsp";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.LogoutRsp";
    }

    /**
     * Constructor empty
     */
    public LogoutRsp() {
    }

    /**
     * Constructor all args
     */
    public LogoutRsp(
            String sMsg) {
        this.sMsg = sMsg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LogoutRsp tempObj = (LogoutRsp) o;
        // Two responses are equal exactly when their messages are equal, compared through JceUtil.
        return (JceUtil.equals(this.sMsg, tempObj.sMsg));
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
            // The tag here must stay equal to the one readFrom uses, or a written message reads
            // back as missing.
            _os.write(this.sMsg, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.sMsg = _is.readString(0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMsg, "sMsg");
    }

}
