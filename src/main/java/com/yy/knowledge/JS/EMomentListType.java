/*
 * An enum-like class for four moment list codes, each paired with its name in a four-slot table
 * that the convert methods scan by code or by name.
 */
package com.yy.knowledge.JS;

public final class EMomentListType
{
	public static final int _E_MOM_LIST_DAILY = 1;
	public static final int _E_MOM_LIST_RECOMM = 2;
	public static final int _E_MOM_LIST_HOTTEST = 3;
	/**
	 * The codes are not contiguous: 1, 2 and 3, then 21. So convert(4) through convert(20) match
	 * nothing and return null when assertions are off.
	 */
	public static final int _E_MOM_LIST_FOLLOW = 21;

	// must be initialized before the instances below register themselves
	private static EMomentListType[] __values = new EMomentListType[4];

	public final static EMomentListType E_MOM_LIST_DAILY = new EMomentListType(0, _E_MOM_LIST_DAILY, "E_MOM_LIST_DAILY");
	public final static EMomentListType E_MOM_LIST_RECOMM = new EMomentListType(1, _E_MOM_LIST_RECOMM, "E_MOM_LIST_RECOMM");
	public final static EMomentListType E_MOM_LIST_HOTTEST = new EMomentListType(2, _E_MOM_LIST_HOTTEST, "E_MOM_LIST_HOTTEST");
	public final static EMomentListType E_MOM_LIST_FOLLOW = new EMomentListType(3, _E_MOM_LIST_FOLLOW, "E_MOM_LIST_FOLLOW");

	public int value()
	{
		return __value;
	}

	public static EMomentListType convert(int value)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].value() == value)
				return __values[i];
		}
		assert false;
		return null;
	}

	public static EMomentListType convert(String value)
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
	/**
	 * E_MOM_LIST_FOLLOW takes slot 3 with code 21, so slot and code are independent.
	 */
	private EMomentListType(int index, int value, String name)
	{
		this.name = name;
		this.__value = value;
		__values[index] = this;
	}
}
