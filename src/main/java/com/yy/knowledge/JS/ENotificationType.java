/*
 * Represents eleven notification codes, 1 through 11, as singleton instances, each built with an
 * array slot, a code and a label. Class initialization creates them in order, and each constructor
 * files its instance in the values array. The convert methods search that array by code or by
 * label, while value() and toString() give the pair back.
 */
package com.yy.knowledge.JS;

public final class ENotificationType {
    /**
     * Codes start at 1 and slots at 0, so each instance's slot is its code minus one; convert
     * still matches by code, not by position.
     */
    public static final int _E_NOTICE_COMMENT_FAVORED = 1;
    public static final int _E_NOTICE_COMMENT_REPLIED = 2;
    public static final int _E_NOTICE_COMMENT_ELECTED_HOT = 3;
    public static final int _E_NOTICE_MOMENT_FAVORED = 4;
    public static final int _E_NOTICE_MOMENT_REPLIED = 5;
    public static final int _E_NOTICE_MOMENT_SYSTEM_REMOVED = 6;
    public static final int _E_NOTICE_MOMENT_SYSTEM_RECOMMEND = 7;
    public static final int _E_NOTICE_FOLLOW = 8;
    public static final int _E_NOTICE_MOMENT_HOT = 9;
    public static final int _E_NOTICE_SYSTEM_QQ = 10;
    // 话题
    public static final int _E_NOTICE_TOPIC_CHANGE = 11;
    // 须在各实例创建之前初始化
    private static ENotificationType[] values = new ENotificationType[11];
    public final static ENotificationType E_NOTICE_COMMENT_FAVORED = new ENotificationType(0, ENotificationType._E_NOTICE_COMMENT_FAVORED, "E_NOTICE_COMMENT_FAVORED");
    public final static ENotificationType E_NOTICE_COMMENT_REPLIED = new ENotificationType(1, ENotificationType._E_NOTICE_COMMENT_REPLIED, "E_NOTICE_COMMENT_REPLIED");
    public final static ENotificationType E_NOTICE_COMMENT_ELECTED_HOT = new ENotificationType(2, ENotificationType._E_NOTICE_COMMENT_ELECTED_HOT, "E_NOTICE_COMMENT_ELECTED_HOT");
    public final static ENotificationType E_NOTICE_MOMENT_FAVORED = new ENotificationType(3, ENotificationType._E_NOTICE_MOMENT_FAVORED, "E_NOTICE_MOMENT_FAVORED");
    public final static ENotificationType E_NOTICE_MOMENT_REPLIED = new ENotificationType(4, ENotificationType._E_NOTICE_MOMENT_REPLIED, "E_NOTICE_MOMENT_REPLIED");
    public final static ENotificationType E_NOTICE_MOMENT_SYSTEM_REMOVED = new ENotificationType(5, ENotificationType._E_NOTICE_MOMENT_SYSTEM_REMOVED, "E_NOTICE_MOMENT_SYSTEM_REMOVED");
    public final static ENotificationType E_NOTICE_MOMENT_SYSTEM_RECOMMEND = new ENotificationType(6, ENotificationType._E_NOTICE_MOMENT_SYSTEM_RECOMMEND, "E_NOTICE_MOMENT_SYSTEM_RECOMMEND");
    public final static ENotificationType E_NOTICE_FOLLOW = new ENotificationType(7, ENotificationType._E_NOTICE_FOLLOW, "E_NOTICE_FOLLOW");
    public final static ENotificationType E_NOTICE_MOMENT_HOT = new ENotificationType(8, ENotificationType._E_NOTICE_MOMENT_HOT, "E_NOTICE_MOMENT_HOT");
    public final static ENotificationType E_NOTICE_SYSTEM_QQ = new ENotificationType(9, ENotificationType._E_NOTICE_SYSTEM_QQ, "E_NOTICE_SYSTEM_QQ");
    public final static ENotificationType E_NOTICE_TOPIC_CHANGE = new ENotificationType(10, ENotificationType._E_NOTICE_TOPIC_CHANGE, "E_NOTICE_TOPIC_CHANGE");
    /**
     * Linear search: convert(11) walks all eleven slots before matching the instance at slot 10.
     */
    public static ENotificationType convert(int value) {
        for (int idx=0; idx < values.length; ++idx) {
            if (values[idx].value() == value) {
                return values[idx];
            }
        }
        // assert(false) throws only when the JVM runs with assertions enabled; otherwise an
        // unknown code like 0 or 12 yields null, and dereferencing that result throws
        // NullPointerException.
        assert (false);
        return null;
    }

    public static ENotificationType convert(String s) {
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
     * The values array needs exactly eleven slots. Adding a constant without enlarging it fails
     * class initialization, and a slot left unfilled makes both convert methods throw
     * NullPointerException when they reach it.
     */
    private ENotificationType(int index, int value, String label) {
        this.label = label;
        this.value = value;
        ENotificationType.values[index] = this;
    }
    private int value;
    /**
     * The empty string assigned here is replaced by the constructor's label, because field
     * initializers run before the constructor body.
     */
    private String label = new String();
}
