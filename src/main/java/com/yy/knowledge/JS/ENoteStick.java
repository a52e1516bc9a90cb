/*
 * Pairs codes 1 and 2 with two singleton instances and resolves either a code or a label back to
 * its instance by scanning the values array that the constructor fills.
 */
package com.yy.knowledge.JS;

public final class ENoteStick {
    public static final int _ENOTE_STICK_NORMAL = 1;
    public static final int _ENOTE_STICK_TOP = 2;
    // 须在各实例创建之前初始化
    private static ENoteStick[] values = new ENoteStick[2];
    public final static ENoteStick ENOTE_STICK_NORMAL = new ENoteStick(0, ENoteStick._ENOTE_STICK_NORMAL, "ENOTE_STICK_NORMAL");
    public final static ENoteStick ENOTE_STICK_TOP = new ENoteStick(1, ENoteStick._ENOTE_STICK_TOP, "ENOTE_STICK_TOP");
    /**
     * A lookup of 0 checks slot 0 (code 1) and slot 1 (code 2), finds no match, and ends at the
     * assertion, returning null when assertions are disabled.
     */
    public static ENoteStick convert(int value) {
        for (int idx=0; idx < values.length; ++idx) {
            if (values[idx].value() == value) {
                return values[idx];
            }
        }
        assert (false);
        return null;
    }

    public static ENoteStick convert(String s) {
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
    private ENoteStick(int index, int value, String label) {
        this.label = label;
        this.value = value;
        ENoteStick.values[index] = this;
    }
    private int value;
    private String label = new String();
}
