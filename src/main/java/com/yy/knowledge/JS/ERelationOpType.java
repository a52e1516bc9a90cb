/*
 * Provides four operation codes, 1 to 4, as fixed singleton objects. Each is created once at class
 * load, and its constructor stores it in the static values array. Conversion from a code or a
 * label scans that array, and value() gives the code back.
 */
package com.yy.knowledge.JS;

public final class ERelationOpType {
    public static final int _EOP_FOLLOW = 1;
    public static final int _EOP_CANCEL_FOLLOW = 2;
    public static final int _EOP_BLACK = 3;
    public static final int _EOP_CANCEL_BLACK = 4;
    // 须在各实例创建之前初始化
    private static ERelationOpType[] values = new ERelationOpType[4];
    public final static ERelationOpType EOP_FOLLOW = new ERelationOpType(0, ERelationOpType._EOP_FOLLOW, "EOP_FOLLOW");
    public final static ERelationOpType EOP_CANCEL_FOLLOW = new ERelationOpType(1, ERelationOpType._EOP_CANCEL_FOLLOW, "EOP_CANCEL_FOLLOW");
    public final static ERelationOpType EOP_BLACK = new ERelationOpType(2, ERelationOpType._EOP_BLACK, "EOP_BLACK");
    public final static ERelationOpType EOP_CANCEL_BLACK = new ERelationOpType(3, ERelationOpType._EOP_CANCEL_BLACK, "EOP_CANCEL_BLACK");
    /**
     * A code outside 1 to 4 scans all four entries without a match; the caller then receives null
     * when assertions are disabled, or an AssertionError when they are enabled.
     */
    public static ERelationOpType convert(int value) {
        for (int idx=0; idx < values.length; ++idx) {
            if (values[idx].value() == value) {
                return values[idx];
            }
        }
        assert (false);
        return null;
    }

    public static ERelationOpType convert(String s) {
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
    /**
     * The constructor is private, so the four declarations above are the only instances and the
     * values array holds exactly them.
     */
    private ERelationOpType(int index, int value, String label) {
        this.label = label;
        this.value = value;
        ERelationOpType.values[index] = this;
    }
    private int value;
    private String label = new String();
}
