/*
 * Lists four platform codes, 1 to 4, as singleton instances, each holding a code and a label. The
 * constructor registers each instance in a four-slot static array, and the two convert methods
 * search that array, so a raw code or label can be turned back into its instance.
 */
package com.yy.knowledge.JS;

public final class EPushTokenPlatform {
    public static final int _E_PUSH_PLAT_IOS = 1;
    public static final int _E_PUSH_PLAT_BAIDU = 2;
    public static final int _E_PUSH_PLAT_MI = 3;
    public static final int _E_PUSH_PLAT_UMENG = 4;
    // 须在各实例创建之前初始化
    private static EPushTokenPlatform[] values = new EPushTokenPlatform[4];
    public final static EPushTokenPlatform E_PUSH_PLAT_IOS = new EPushTokenPlatform(0, EPushTokenPlatform._E_PUSH_PLAT_IOS, "E_PUSH_PLAT_IOS");
    public final static EPushTokenPlatform E_PUSH_PLAT_BAIDU = new EPushTokenPlatform(1, EPushTokenPlatform._E_PUSH_PLAT_BAIDU, "E_PUSH_PLAT_BAIDU");
    public final static EPushTokenPlatform E_PUSH_PLAT_MI = new EPushTokenPlatform(2, EPushTokenPlatform._E_PUSH_PLAT_MI, "E_PUSH_PLAT_MI");
    public final static EPushTokenPlatform E_PUSH_PLAT_UMENG = new EPushTokenPlatform(3, EPushTokenPlatform._E_PUSH_PLAT_UMENG, "E_PUSH_PLAT_UMENG");
    public static EPushTokenPlatform convert(int value) {
        for (int idx=0; idx < values.length; ++idx) {
            if (values[idx].value() == value) {
                return values[idx];
            }
        }
        assert (false);
        return null;
    }

    /**
     * The label must match exactly: "E_PUSH_PLAT_MI" returns the slot-2 instance, whereas
     * "e_push_plat_mi" or a string with a trailing space finds nothing.
     */
    public static EPushTokenPlatform convert(String s) {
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
     * The index argument is the array slot, 0 to 3, which is one below the code passed as value.
     */
    private EPushTokenPlatform(int index, int value, String label) {
        this.label = label;
        this.value = value;
        EPushTokenPlatform.values[index] = this;
    }
    private int value;
    private String label = new String();
}
