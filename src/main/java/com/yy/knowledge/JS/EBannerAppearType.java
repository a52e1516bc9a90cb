/*
 * An enum-like class of four banner appear types, each a single shared instance with a wire value
 * and a name. The constructor stores every instance into the static __values array at its index,
 * and the two convert methods scan that array by value or by name.
 */
package com.yy.knowledge.JS;

public final class EBannerAppearType
{
	public static final int _E_BANNER_APPEAR_TOP = 0;
	public static final int _E_BANNER_APPEAR_MIDDLE = 1;
	public static final int _E_BANNER_APPEAR_DISOVERY = 2;
	public static final int _E_BANNER_APPEAR_TOP_EX = 4;

	// must be initialized before the instances below, whose constructor registers into it
	private static EBannerAppearType[] __values = new EBannerAppearType[4];

	public static final EBannerAppearType E_BANNER_APPEAR_TOP = new EBannerAppearType(0, 0, "E_BANNER_APPEAR_TOP");
	public static final EBannerAppearType E_BANNER_APPEAR_MIDDLE = new EBannerAppearType(1, 1, "E_BANNER_APPEAR_MIDDLE");
	public static final EBannerAppearType E_BANNER_APPEAR_DISOVERY = new EBannerAppearType(2, 2, "E_BANNER_APPEAR_DISOVERY");
	/**
	 * Index and value differ here: this constant sits in slot 3 but has value 4, so value()
	 * returns 4 and no constant has value 3.
	 */
	public static final EBannerAppearType E_BANNER_APPEAR_TOP_EX = new EBannerAppearType(3, 4, "E_BANNER_APPEAR_TOP_EX");
	private String __T = new String();

	private int __value = 0;

	private EBannerAppearType(int index, int value, String T) {
		this.__T = T;
		this.__value = value;
		__values[index] = this;
	}

	public int value() {
		return this.__value;
	}

	/**
	 * Linear scan by value. For example, convert(4) returns E_BANNER_APPEAR_TOP_EX, while
	 * convert(3) finds nothing and returns null, or throws AssertionError when assertions are
	 * enabled.
	 */
	public static EBannerAppearType convert(int value) {
		EBannerAppearType result = null;
		for (int i = 0; i < __values.length; i++) {
			if (__values[i].value() == value) {
				result = __values[i];
				break;
			}
			}
			if (result == null) {
				assert (false);
		}
		return result;
	}

	/**
	 * Matches against toString, which is the name given at construction, such as
	 * "E_BANNER_APPEAR_MIDDLE"; an unknown name yields null in the same way.
	 */
	public static EBannerAppearType convert(String T)
	{
		EBannerAppearType result = null;
		for (int i = 0; i < __values.length; i++) {
			if (__values[i].toString().equals(T)) {
				result = __values[i];
				break;
			}
			}
			if (result == null) {
				assert (false);
		}
		return result;
	}

	public String toString() {
		return this.__T;
	}
}
