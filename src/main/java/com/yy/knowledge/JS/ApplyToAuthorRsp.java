/*
 * Carries one reply message and converts it to and from the JCE tagged binary format. writeTo
 * stores sMsg under tag 0, readFrom reads it back from the same tag, and display prints it for
 * logs. Equality compares the message text only.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * The answer to an author application.
 */
public final class ApplyToAuthorRsp extends JceStruct implements Cloneable {
    public String sMsg = "";

    public String className() {
        return "JS.ApplyToAuthorRsp";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.ApplyToAuthorRsp";
    }

    public ApplyToAuthorRsp() {
    }

    public ApplyToAuthorRsp(String sMsg) {
        this.sMsg = sMsg;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ApplyToAuthorRsp t = (ApplyToAuthorRsp) o;
        return JceUtil.equals(this.sMsg, t.sMsg);
    }

    /**
     * Always prints a stack trace and returns 0, so every instance shares one hash value. This
     * still agrees with equals.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    /**
     * A null sMsg is left out of the stream, so the reader finds tag 0 absent.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.sMsg != null) {
            _os.write(this.sMsg, 0);
        }
    }

    /**
     * The tag is optional. When it is absent, readString returns null, which replaces the empty
     * default.
     */
    public void readFrom(JceInputStream _is) {
        this.sMsg = _is.readString(0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMsg, "sMsg");
    }
}
