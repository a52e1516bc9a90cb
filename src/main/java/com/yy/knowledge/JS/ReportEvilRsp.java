/*
 * Carries a single message string as a JCE struct under tag 0; writeTo and readFrom must agree on
 * that tag, and the string is written only when it is not null.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ReportEvilRsp extends JceStruct implements Cloneable {
    public ReportEvilRsp() {
        // The message starts as an empty string rather than null, so a default response still
        // writes tag 0.
        this.sMsg = "";
    }

    public ReportEvilRsp(String sMsg) {
        this.sMsg = sMsg;
    }

    public String className() {
        return "JS.ReportEvilRsp";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.ReportEvilRsp";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Two responses are equal when their messages match through JceUtil.equals.
        return JceUtil.equals(this.sMsg, ((ReportEvilRsp) o).sMsg);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.sMsg != null) {
            jceOutputStream.write(this.sMsg, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The read is optional, so a stream without tag 0 does not raise an error here.
        this.sMsg = jceInputStream.readString(0, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        // Appends sMsg under its field name at indent level i.
        new JceDisplayer(sb, i).display(this.sMsg, "sMsg");
    }

    public String sMsg;
}
