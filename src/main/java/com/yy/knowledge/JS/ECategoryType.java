/*
 * Wraps the single category code 1 as an enum-like class: its one instance registers itself in
 * slot 0 of a one-element table, and the convert overloads find it by code or by name.
 */
package com.yy.knowledge.JS;

public final class ECategoryType
{
	public static final int _ECATEGORY_DISCOVERY = 1;

	// must be initialized before the instances below register themselves
	private static ECategoryType[] __values = new ECategoryType[1];

	public final static ECategoryType ECATEGORY_DISCOVERY = new ECategoryType(0, _ECATEGORY_DISCOVERY, "ECATEGORY_DISCOVERY");

	public int value()
	{
		return __value;
	}

	public static ECategoryType convert(int value)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].value() == value)
				return __values[i];
		}
		// Any code other than 1 ends here and yields null unless assertions are enabled.
		assert false;
		return null;
	}

	public static ECategoryType convert(String value)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].toString().equals(value))
				return __values[i];
		}
		// Any name other than ECATEGORY_DISCOVERY ends here in the same way.
		assert false;
		return null;
	}

	public String toString()
	{
		return name;
	}
	private int __value;
	private String name = new String();
	private ECategoryType(int index, int value, String name)
	{
		this.name = name;
		this.__value = value;
		__values[index] = this;
	}
}
