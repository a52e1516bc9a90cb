/*
 * Models eleven object-id kinds, codes 0 through 10, as singletons that their private constructor
 * registers in a static array. Lookup goes from an int code or from the label string through a
 * sequential scan of that array, and each instance reports its code via value() and its label via
 * toString().
 */
package com.yy.knowledge.JS;

public final class EObjectIdType {
    /**
     * Here each instance's array slot equals its code, 0 to 10, but convert(int) does not rely on
     * that and compares codes one by one.
     */
    public static final int _E_OBJECT_ID_TYPE_NONE = 0;
    public static final int _E_OBJECT_ID_TYPE_MOMENT = 1;
    public static final int _E_OBJECT_ID_TYPE_USER = 2;
    public static final int _E_OBJECT_ID_TYPE_CATEGORY = 3;
    public static final int _E_OBJECT_ID_TYPE_COLUMN = 4;
    public static final int _E_OBJECT_ID_TYPE_FEEDS_ADS = 5;
    public static final int _E_OBJECT_ID_TYPE_COMMENT = 6;
    public static final int _E_OBJECT_ID_TYPE_TOPIC = 7;
    public static final int _E_OBJECT_ID_TYPE_BANNER = 8;
    public static final int _E_OBJECT_ID_TYPE_PAGE = 9;
    public static final int _E_OBJECT_ID_TYPE_SUBJECT = 10;
    // 须在各实例创建之前初始化
    private static EObjectIdType[] values = new EObjectIdType[11];
    public final static EObjectIdType E_OBJECT_ID_TYPE_NONE = new EObjectIdType(0, EObjectIdType._E_OBJECT_ID_TYPE_NONE, "E_OBJECT_ID_TYPE_NONE");
    public final static EObjectIdType E_OBJECT_ID_TYPE_MOMENT = new EObjectIdType(1, EObjectIdType._E_OBJECT_ID_TYPE_MOMENT, "E_OBJECT_ID_TYPE_MOMENT");
    public final static EObjectIdType E_OBJECT_ID_TYPE_USER = new EObjectIdType(2, EObjectIdType._E_OBJECT_ID_TYPE_USER, "E_OBJECT_ID_TYPE_USER");
    public final static EObjectIdType E_OBJECT_ID_TYPE_CATEGORY = new EObjectIdType(3, EObjectIdType._E_OBJECT_ID_TYPE_CATEGORY, "E_OBJECT_ID_TYPE_CATEGORY");
    public final static EObjectIdType E_OBJECT_ID_TYPE_COLUMN = new EObjectIdType(4, EObjectIdType._E_OBJECT_ID_TYPE_COLUMN, "E_OBJECT_ID_TYPE_COLUMN");
    public final static EObjectIdType E_OBJECT_ID_TYPE_FEEDS_ADS = new EObjectIdType(5, EObjectIdType._E_OBJECT_ID_TYPE_FEEDS_ADS, "E_OBJECT_ID_TYPE_FEEDS_ADS");
    public final static EObjectIdType E_OBJECT_ID_TYPE_COMMENT = new EObjectIdType(6, EObjectIdType._E_OBJECT_ID_TYPE_COMMENT, "E_OBJECT_ID_TYPE_COMMENT");
    public final static EObjectIdType E_OBJECT_ID_TYPE_TOPIC = new EObjectIdType(7, EObjectIdType._E_OBJECT_ID_TYPE_TOPIC, "E_OBJECT_ID_TYPE_TOPIC");
    public final static EObjectIdType E_OBJECT_ID_TYPE_BANNER = new EObjectIdType(8, EObjectIdType._E_OBJECT_ID_TYPE_BANNER, "E_OBJECT_ID_TYPE_BANNER");
    public final static EObjectIdType E_OBJECT_ID_TYPE_PAGE = new EObjectIdType(9, EObjectIdType._E_OBJECT_ID_TYPE_PAGE, "E_OBJECT_ID_TYPE_PAGE");
    public final static EObjectIdType E_OBJECT_ID_TYPE_SUBJECT = new EObjectIdType(10, EObjectIdType._E_OBJECT_ID_TYPE_SUBJECT, "E_OBJECT_ID_TYPE_SUBJECT");
    public static EObjectIdType convert(int value) {
        for (int idx=0; idx < values.length; ++idx) {
            if (values[idx].value() == value) {
                return values[idx];
            }
        }
        assert (false);
        return null;
    }

    /**
     * convert("E_OBJECT_ID_TYPE_USER") compares against the labels in order and returns the
     * instance at slot 2; the labels are distinct, so the first match is the only one.
     */
    public static EObjectIdType convert(String s) {
        for (int idx=0; idx < values.length; ++idx) {
            if (values[idx].toString().equals(s)) {
                return values[idx];
            }
        }
        // An unmatched label, including null because String.equals(null) is false, reaches this
        // point and returns null when assertions are disabled.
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
     * Each call both sets the fields and registers the instance; an index outside 0 to 10 would
     * abort class loading with ArrayIndexOutOfBoundsException.
     */
    private EObjectIdType(int index, int value, String label) {
        this.label = label;
        this.value = value;
        EObjectIdType.values[index] = this;
    }
    private int value;
    private String label = new String();
}
