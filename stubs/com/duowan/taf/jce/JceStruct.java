/*
 * Stand-in for the JCE codec (com.duowan.taf.jce, outside code no registry serves): the base of every wire struct.
 * The tagged binary format itself is written and read by tars-core, which speaks the same encoding.
 */
package com.duowan.taf.jce;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;

public abstract class JceStruct extends TarsStructBase {

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    @Override
    public final void writeTo(TarsOutputStream os) {
        writeTo((JceOutputStream) os);
    }

    @Override
    public final void readFrom(TarsInputStream is) {
        readFrom(new JceInputStream(is));
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    /** The fields alone, without a struct header: {@code readFrom(new JceInputStream(bytes))} reads them back. */
    @Override
    public byte[] toByteArray() {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        return os.toByteArray();
    }
}
