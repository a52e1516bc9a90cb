/* Stand-in for the JCE codec (com.duowan.taf.jce, not served): writes a struct's fields as indented text. */
package com.duowan.taf.jce;

import java.util.Collection;

public class JceDisplayer {

    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    private JceDisplayer line(String name, Object value) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        sb.append(name).append(": ").append(value).append('\n');
        return this;
    }

    public JceDisplayer display(int v, String name) {
        return line(name, v);
    }

    public JceDisplayer display(long v, String name) {
        return line(name, v);
    }

    public JceDisplayer display(boolean v, String name) {
        return line(name, v);
    }

    public JceDisplayer display(double v, String name) {
        return line(name, v);
    }

    public JceDisplayer display(String v, String name) {
        return line(name, v);
    }

    public JceDisplayer display(JceStruct v, String name) {
        line(name, v == null ? "null" : "{");
        if (v != null) {
            v.display(sb, level + 1);
        }
        return this;
    }

    public <T> JceDisplayer display(Collection<T> v, String name) {
        line(name, v == null ? "null" : v.size() + " items");
        if (v != null) {
            for (T item : v) {
                if (item instanceof JceStruct) {
                    display((JceStruct) item, "-");
                } else {
                    new JceDisplayer(sb, level + 1).line("-", item);
                }
            }
        }
        return this;
    }
}
