/*
 * Maps five relation codes to singleton instances, registering each in a five-slot static array
 * through the private constructor. It resolves a code or a label back to its instance by a linear
 * scan.
 */
package com.yy.knowledge.JS;

public final class ERelationType {
    public static final int _ERELATION_FOLLOW = 1;
    public static final int _ERELATION_FANS = 2;
    public static final int _ERELATION_FRIENDS = 3;
    public static final int _ERELATION_BLACK = 4;
    /**
     * The codes are not contiguous: slot 4 carries 8, and codes 5, 6 and 7 have no instance.
     */
    public static final int _ERELATION_BLACKED = 8;
    // 须在各实例创建之前初始化
    private static ERelationType[] values = new ERelationType[5];
    public final static ERelationType ERELATION_FOLLOW = new ERelationType(0, ERelationType._ERELATION_FOLLOW, "ERELATION_FOLLOW");
    public final static ERelationType ERELATION_FANS = new ERelationType(1, ERelationType._ERELATION_FANS, "ERELATION_FANS");
    public final static ERelationType ERELATION_FRIENDS = new ERelationType(2, ERelationType._ERELATION_FRIENDS, "ERELATION_FRIENDS");
    public final static ERelationType ERELATION_BLACK = new ERelationType(3, ERelationType._ERELATION_BLACK, "ERELATION_BLACK");
    public final static ERelationType ERELATION_BLACKED = new ERelationType(4, ERelationType._ERELATION_BLACKED, "ERELATION_BLACKED");
    /**
     * Matching uses exact equality, so a value that combines codes, e.g. 1 | 4 = 5, is not split
     * into parts and yields null (or AssertionError under -ea); convert(3) returns the slot-2
     * instance.
     */
    public static ERelationType convert(int value) {
        for (int idx=0; idx < values.length; ++idx) {
            if (values[idx].value() == value) {
                return values[idx];
            }
        }
        assert (false);
        return null;
    }

    public static ERelationType convert(String s) {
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
    private ERelationType(int index, int value, String label) {
        this.label = label;
        this.value = value;
        ERelationType.values[index] = this;
    }
    private int value;
    private String label = new String();
}
