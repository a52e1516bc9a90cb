/*
 * An enum-like class pairing four gender codes, 1 to 4, with their names. The instances fill a
 * four-slot table in declaration order, and convert maps a code or a name back to the matching
 * instance.
 */
package com.yy.knowledge.JS;

public final class EGender
{
	public static final int _MALE = 1;
	public static final int _FEMALE = 2;
	public static final int _MALE_QQ = 3;
	public static final int _FEMALE_QQ = 4;

	// must be initialized before the instances below register themselves
	private static EGender[] __values = new EGender[4];

	public final static EGender MALE = new EGender(0, _MALE, "MALE");
	public final static EGender FEMALE = new EGender(1, _FEMALE, "FEMALE");
	public final static EGender MALE_QQ = new EGender(2, _MALE_QQ, "MALE_QQ");
	public final static EGender FEMALE_QQ = new EGender(3, _FEMALE_QQ, "FEMALE_QQ");

	public int value()
	{
		return __value;
	}

	/**
	 * No instance has code 0, so convert(0) scans all four slots and ends in the assertion,
	 * returning null when assertions are off.
	 */
	public static EGender convert(int value)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].value() == value)
				return __values[i];
		}
		assert false;
		return null;
	}

	public static EGender convert(String value)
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
	private EGender(int index, int value, String name)
	{
		this.name = name;
		this.__value = value;
		__values[index] = this;
	}
}
