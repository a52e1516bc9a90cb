/* Stand-in for the JCE codec (com.duowan.taf.jce, not served): the reader, over tars-core's with UTF-8 strings. */
package com.duowan.taf.jce;

import com.qq.tars.protocol.tars.TarsInputStream;

public class JceInputStream {

    private final TarsInputStream is;

    public JceInputStream(byte[] data) {
        this(new TarsInputStream(data));
        is.setServerEncoding("UTF-8");
    }

    JceInputStream(TarsInputStream is) {
        this.is = is;
    }

    public int read(int def, int tag, boolean isRequire) {
        return is.read(def, tag, isRequire);
    }

    public long read(long def, int tag, boolean isRequire) {
        return is.read(def, tag, isRequire);
    }

    public boolean read(boolean def, int tag, boolean isRequire) {
        return is.read(def, tag, isRequire);
    }

    public double read(double def, int tag, boolean isRequire) {
        return is.read(def, tag, isRequire);
    }

    public String readString(int tag, boolean isRequire) {
        return is.readString(tag, isRequire);
    }

    /** A new instance of the prototype's class, or null when the tag is absent. */
    public JceStruct read(JceStruct proto, int tag, boolean isRequire) {
        return (JceStruct) is.read(proto, tag, isRequire);
    }

    /** Lists: the element type is taken from {@code proto.get(0)}; null when the tag is absent. */
    public <T> Object read(T proto, int tag, boolean isRequire) {
        return is.read(proto, tag, isRequire);
    }
}
