/*
 * Enumerates nine delivery source codes, 1 to 9, as named instances. Each constructor call stores
 * its instance in the nine-slot table at the given slot, and the two convert methods then scan
 * that table. Each instance's slot is its code minus one, yet lookups still compare codes rather
 * than index by them.
 */
package com.yy.knowledge.JS;

public final class EDeliverSourceType
{
	public static final int _E_DELIVERSOURCE_DAILY_FEATURED = 1;
	public static final int _E_DELIVERSOURCE_PERS_RECOMMENDED = 2;
	public static final int _E_DELIVERSOURCE_HOT = 3;
	public static final int _E_DELIVERSOURCE_NOTICE_CENTER = 4;
	public static final int _E_DELIVERSOURCE_POOL = 5;
	public static final int _E_DELIVERSOURCE_ACTIVITY_LIST = 6;
	public static final int _E_DELIVERSOURCE_USER_POSTED_MOM = 7;
	public static final int _E_DELIVERSOURCE_CMT_VIDEO = 8;
	public static final int _E_DELIVERSOURCE_FRESH_POSTED_MOM = 9;

	// must be initialized before the instances below register themselves
	private static EDeliverSourceType[] __values = new EDeliverSourceType[9];

	/**
	 * Adding a source needs three steps: a new int constant, a new instance with the next free
	 * slot, and a larger table size above to match the count.
	 */
	public final static EDeliverSourceType E_DELIVERSOURCE_DAILY_FEATURED = new EDeliverSourceType(0, _E_DELIVERSOURCE_DAILY_FEATURED, "E_DELIVERSOURCE_DAILY_FEATURED");
	public final static EDeliverSourceType E_DELIVERSOURCE_PERS_RECOMMENDED = new EDeliverSourceType(1, _E_DELIVERSOURCE_PERS_RECOMMENDED, "E_DELIVERSOURCE_PERS_RECOMMENDED");
	public final static EDeliverSourceType E_DELIVERSOURCE_HOT = new EDeliverSourceType(2, _E_DELIVERSOURCE_HOT, "E_DELIVERSOURCE_HOT");
	public final static EDeliverSourceType E_DELIVERSOURCE_NOTICE_CENTER = new EDeliverSourceType(3, _E_DELIVERSOURCE_NOTICE_CENTER, "E_DELIVERSOURCE_NOTICE_CENTER");
	public final static EDeliverSourceType E_DELIVERSOURCE_POOL = new EDeliverSourceType(4, _E_DELIVERSOURCE_POOL, "E_DELIVERSOURCE_POOL");
	public final static EDeliverSourceType E_DELIVERSOURCE_ACTIVITY_LIST = new EDeliverSourceType(5, _E_DELIVERSOURCE_ACTIVITY_LIST, "E_DELIVERSOURCE_ACTIVITY_LIST");
	public final static EDeliverSourceType E_DELIVERSOURCE_USER_POSTED_MOM = new EDeliverSourceType(6, _E_DELIVERSOURCE_USER_POSTED_MOM, "E_DELIVERSOURCE_USER_POSTED_MOM");
	public final static EDeliverSourceType E_DELIVERSOURCE_CMT_VIDEO = new EDeliverSourceType(7, _E_DELIVERSOURCE_CMT_VIDEO, "E_DELIVERSOURCE_CMT_VIDEO");
	public final static EDeliverSourceType E_DELIVERSOURCE_FRESH_POSTED_MOM = new EDeliverSourceType(8, _E_DELIVERSOURCE_FRESH_POSTED_MOM, "E_DELIVERSOURCE_FRESH_POSTED_MOM");

	public int value()
	{
		return __value;
	}

	/**
	 * Compares each stored code in turn. convert(9) walks all nine slots before returning
	 * E_DELIVERSOURCE_FRESH_POSTED_MOM, and convert(10) scans them all without a match.
	 */
	public static EDeliverSourceType convert(int value)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].value() == value)
				return __values[i];
		}
		assert false;
		return null;
	}

	/**
	 * Compares toString() of each slot using equals, so the argument must be the exact constant
	 * name.
	 */
	public static EDeliverSourceType convert(String value)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].toString().equals(value))
				return __values[i];
		}
		assert false;
		return null;
	}

	public String toString()
	{
		return name;
	}
	private int __value;
	private String name = new String();
	private EDeliverSourceType(int index, int value, String name)
	{
		this.name = name;
		this.__value = value;
		__values[index] = this;
	}
}
