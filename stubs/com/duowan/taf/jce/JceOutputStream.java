/* Stand-in for the JCE codec (com.duowan.taf.jce, not served): the writer, tars-core's with UTF-8 strings. */
package com.duowan.taf.jce;

import com.qq.tars.protocol.tars.TarsOutputStream;

public class JceOutputStream extends TarsOutputStream {

    public JceOutputStream() {
        setServerEncoding("UTF-8");
    }
}
