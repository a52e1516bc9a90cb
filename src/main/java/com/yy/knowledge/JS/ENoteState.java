/*
 * Defines two singleton states, with codes 1 and -1, and converts between a code, a label and the
 * instance. The private constructor registers each instance in the two-slot values array, which
 * both convert methods walk in order.
 */
package com.yy.knowledge.JS;

public final class ENoteState {
    public static final int _ENOTE_STATE_NORMAL = 1;
    public static final int _ENOTE_STATE_DELETE = -1;
    // 须在各实例创建之前初始化
    private static ENoteState[] values = new ENoteState[2];
    public final static ENoteState ENOTE_STATE_NORMAL = new ENoteState(0, ENoteState._ENOTE_STATE_NORMAL, "ENOTE_STATE_NORMAL");
    public final static ENoteState ENOTE_STATE_DELETE = new ENoteState(1, ENoteState._ENOTE_STATE_DELETE, "ENOTE_STATE_DELETE");
    public static ENoteState convert(int value) {
        for (int idx=0; idx < values.length; ++idx) {
            if (values[idx].value() == value) {
                return values[idx];
            }
        }
        assert (false);
        return null;
    }

    /**
     * Matching uses the exact, case-sensitive label, e.g. "ENOTE_STATE_DELETE"; a null or
     * lowercase string finds nothing and returns null unless assertions are on.
     */
    public static ENoteState convert(String s) {
        for (int idx=0; idx < values.length; ++idx) {
            if (values[idx].toString().equals(s)) {
                return values[idx];
            }
        }
        assert (false);
        return null;
    }
    public int value() {
        return value;
    }
    @Override
    public String toString() {
        return label;
    }
    private ENoteState(int index, int value, String label) {
        this.label = label;
        this.value = value;
        ENoteState.values[index] = this;
    }
    private int value;
    private String label = new String();
}
