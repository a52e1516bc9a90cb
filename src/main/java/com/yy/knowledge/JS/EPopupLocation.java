/*
 * Defines a single singleton constant with code 1 and supports lookup by code or label by scanning
 * a one-slot array that the constructor fills.
 */
package com.yy.knowledge.JS;

public final class EPopupLocation {
    public static final int _EPOP_HOME = 1;
    // 须在各实例创建之前初始化
    private static EPopupLocation[] values = new EPopupLocation[1];
    public final static EPopupLocation EPOP_HOME = new EPopupLocation(0, EPopupLocation._EPOP_HOME, "EPOP_HOME");
    /**
     * Only code 1 matches; any other value, e.g. 0, leaves the single-pass loop and returns null
     * unless assertions are on.
     */
    public static EPopupLocation convert(int value) {
        for (int idx=0; idx < values.length; ++idx) {
            if (values[idx].value() == value) {
                return values[idx];
            }
        }
        assert (false);
        return null;
    }

    public static EPopupLocation convert(String s) {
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
    private EPopupLocation(int index, int value, String label) {
        this.label = label;
        this.value = value;
        EPopupLocation.values[index] = this;
    }
    private int value;
    private String label = new String();
}
