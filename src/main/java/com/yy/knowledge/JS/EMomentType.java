/*
 * Maps integer codes to a fixed set of singleton instances, each carrying a code and a label.
 * Class initialization builds the instances in declaration order, and each private constructor
 * call stores the new object in the shared values array at the given slot. Both convert methods
 * scan that array, so every lookup depends on all six slots being filled during class loading.
 */
package com.yy.knowledge.JS;

public final class EMomentType {
    public static final int _E_MOMENT_MICVIDEO = 0;
    public static final int _E_MOMENT_GRAPHICTEXT = 1;
    public static final int _E_MOMENT_WEBPAGE = 2;
    // 运营活动
    public static final int _E_MOMENT_OPERATIONS = 100;
    // 专栏
    public static final int _E_MOMENT_COLUMN = 101;
    // 未知类型
    public static final int _E_MOMENT_UNKNOWN = 9999;
    // 须在各实例创建之前初始化
    private static EMomentType[] values = new EMomentType[6];
    /**
     * Slot and code diverge from slot 3 on: E_MOMENT_OPERATIONS sits at slot 3 but carries code
     * 100, and convert never uses the slot as the lookup key.
     */
    public final static EMomentType E_MOMENT_MICVIDEO = new EMomentType(0, EMomentType._E_MOMENT_MICVIDEO, "E_MOMENT_MICVIDEO");
    public final static EMomentType E_MOMENT_GRAPHICTEXT = new EMomentType(1, EMomentType._E_MOMENT_GRAPHICTEXT, "E_MOMENT_GRAPHICTEXT");
    public final static EMomentType E_MOMENT_WEBPAGE = new EMomentType(2, EMomentType._E_MOMENT_WEBPAGE, "E_MOMENT_WEBPAGE");
    public final static EMomentType E_MOMENT_OPERATIONS = new EMomentType(3, EMomentType._E_MOMENT_OPERATIONS, "E_MOMENT_OPERATIONS");
    public final static EMomentType E_MOMENT_COLUMN = new EMomentType(4, EMomentType._E_MOMENT_COLUMN, "E_MOMENT_COLUMN");
    public final static EMomentType E_MOMENT_UNKNOWN = new EMomentType(5, EMomentType._E_MOMENT_UNKNOWN, "E_MOMENT_UNKNOWN");
    public static EMomentType convert(int value) {
        for (int idx=0; idx < values.length; ++idx) {
            if (values[idx].value() == value) {
                return values[idx];
            }
        }
        // With assertions off (no -ea), an unmatched code such as 3 falls through and the caller
        // gets null; with -ea this line throws AssertionError instead.
        assert (false);
        return null;
    }

    public static EMomentType convert(String s) {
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
    private EMomentType(int index, int value, String label) {
        this.label = label;
        this.value = value;
        EMomentType.values[index] = this;
    }
    private int value;
    private String label = new String();
}
