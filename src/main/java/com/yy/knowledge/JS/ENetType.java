/*
 * Holds a closed set of singleton constants, each pairing an int code with its label, and offers
 * lookup both ways through a linear scan of the static values array that the private constructor
 * fills. The codes run 1 to 5 plus -1, so a code of 0 matches nothing.
 */
package com.yy.knowledge.JS;

public final class ENetType {
    public static final int _E_NET_WIFI = 1;
    public static final int _E_NET_4G = 2;
    public static final int _E_NET_3G = 3;
    public static final int _E_NET_2G = 4;
    // 未知类型
    public static final int _E_NET_UNKNOWN = 5;
    // 未连接网络
    public static final int _E_NET_NO = -1;
    // 须在各实例创建之前初始化
    private static ENetType[] values = new ENetType[6];
    public final static ENetType E_NET_WIFI = new ENetType(0, ENetType._E_NET_WIFI, "E_NET_WIFI");
    public final static ENetType E_NET_4G = new ENetType(1, ENetType._E_NET_4G, "E_NET_4G");
    public final static ENetType E_NET_3G = new ENetType(2, ENetType._E_NET_3G, "E_NET_3G");
    public final static ENetType E_NET_2G = new ENetType(3, ENetType._E_NET_2G, "E_NET_2G");
    public final static ENetType E_NET_UNKNOWN = new ENetType(4, ENetType._E_NET_UNKNOWN, "E_NET_UNKNOWN");
    /**
     * The -1 entry is stored last, at slot 5, so convert(-1) compares all six entries before it
     * returns.
     */
    public final static ENetType E_NET_NO = new ENetType(5, ENetType._E_NET_NO, "E_NET_NO");
    public static ENetType convert(int value) {
        for (int idx=0; idx < values.length; ++idx) {
            if (values[idx].value() == value) {
                return values[idx];
            }
        }
        assert (false);
        return null;
    }

    public static ENetType convert(String s) {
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
    private ENetType(int index, int value, String label) {
        this.label = label;
        this.value = value;
        // Writing into values here is what makes a constant findable; a slot at or beyond 6 aborts
        // class loading, and a reused slot would leave another one null, making the scans throw
        // NullPointerException.
        ENetType.values[index] = this;
    }
    private int value;
    private String label = new String();
}
