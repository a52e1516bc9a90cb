/*
 * Enumerates ten page codes, 1 to 10, as singleton instances, and the private constructor places
 * each one in the static values array at a given slot. The convert methods translate a code or a
 * label into the shared instance by walking that array, so two lookups of the same code return the
 * same object.
 */
package com.yy.knowledge.JS;

public final class EPage {
    public static final int _E_PAGE_HOME_PAGE = 1;
    public static final int _E_PAGE_DISCOVERY_PAGE = 2;
    public static final int _E_PAGE_PERSONAL_CENTER = 3;
    public static final int _E_PAGE_DETAIL_PAGE = 4;
    public static final int _E_PAGE_PERSONAL_HOME_PAGE = 5;
    public static final int _E_PAGE_NOTICE_CENTER = 6;
    public static final int _E_PAGE_SUBJECT = 7;
    public static final int _E_PAGE_SEARCH = 8;
    public static final int _E_PAGE_NOTE = 9;
    /**
     * The highest code, 10, maps to slot 9; code 0 has no instance, so convert(0) returns null or
     * fails the assertion.
     */
    public static final int _E_PAGE_NEWBIE = 10;
    // 须在各实例创建之前初始化
    private static EPage[] values = new EPage[10];
    public final static EPage E_PAGE_HOME_PAGE = new EPage(0, EPage._E_PAGE_HOME_PAGE, "E_PAGE_HOME_PAGE");
    public final static EPage E_PAGE_DISCOVERY_PAGE = new EPage(1, EPage._E_PAGE_DISCOVERY_PAGE, "E_PAGE_DISCOVERY_PAGE");
    public final static EPage E_PAGE_PERSONAL_CENTER = new EPage(2, EPage._E_PAGE_PERSONAL_CENTER, "E_PAGE_PERSONAL_CENTER");
    public final static EPage E_PAGE_DETAIL_PAGE = new EPage(3, EPage._E_PAGE_DETAIL_PAGE, "E_PAGE_DETAIL_PAGE");
    public final static EPage E_PAGE_PERSONAL_HOME_PAGE = new EPage(4, EPage._E_PAGE_PERSONAL_HOME_PAGE, "E_PAGE_PERSONAL_HOME_PAGE");
    public final static EPage E_PAGE_NOTICE_CENTER = new EPage(5, EPage._E_PAGE_NOTICE_CENTER, "E_PAGE_NOTICE_CENTER");
    public final static EPage E_PAGE_SUBJECT = new EPage(6, EPage._E_PAGE_SUBJECT, "E_PAGE_SUBJECT");
    public final static EPage E_PAGE_SEARCH = new EPage(7, EPage._E_PAGE_SEARCH, "E_PAGE_SEARCH");
    public final static EPage E_PAGE_NOTE = new EPage(8, EPage._E_PAGE_NOTE, "E_PAGE_NOTE");
    public final static EPage E_PAGE_NEWBIE = new EPage(9, EPage._E_PAGE_NEWBIE, "E_PAGE_NEWBIE");
    /**
     * Scans slots 0 to 9 in order and stops at the first instance whose value() equals the
     * argument; e.g. convert(8) returns the slot-7 instance after eight comparisons.
     */
    public static EPage convert(int value) {
        for (int idx=0; idx < values.length; ++idx) {
            if (values[idx].value() == value) {
                return values[idx];
            }
        }
        assert (false);
        return null;
    }

    public static EPage convert(String s) {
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
     * The declarations above fill slots 0 to 9 exactly once each, which keeps the scan in both
     * convert methods free of null entries.
     */
    private EPage(int index, int value, String label) {
        this.label = label;
        this.value = value;
        EPage.values[index] = this;
    }
    private int value;
    private String label = new String();
}
