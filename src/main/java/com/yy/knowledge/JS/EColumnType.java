/*
 * Maps four column codes to named instances held in a four-slot table, which is filled during
 * static initialization. convert looks an instance up by code or by name, and toString gives the
 * name back.
 */
package com.yy.knowledge.JS;

public final class EColumnType
{
	/**
	 * The codes 1, 2, 4 and 8 are distinct single bits, but convert(int) tests exact equality, so
	 * a combination such as 3 matches no instance.
	 */
	public static final int _ECOLUMN_DISCOVERY = 1;
	public static final int _ECOLUMN_FEEDSADS = 2;
	public static final int _ECOLUMN_TYPE_ORIENTED = 4;
	public static final int _ECOLUMN_GOAL_ORIENTED = 8;

	// must be initialized before the instances below register themselves
	private static EColumnType[] __values = new EColumnType[4];

	public final static EColumnType ECOLUMN_DISCOVERY = new EColumnType(0, _ECOLUMN_DISCOVERY, "ECOLUMN_DISCOVERY");
	public final static EColumnType ECOLUMN_FEEDSADS = new EColumnType(1, _ECOLUMN_FEEDSADS, "ECOLUMN_FEEDSADS");
	public final static EColumnType ECOLUMN_TYPE_ORIENTED = new EColumnType(2, _ECOLUMN_TYPE_ORIENTED, "ECOLUMN_TYPE_ORIENTED");
	public final static EColumnType ECOLUMN_GOAL_ORIENTED = new EColumnType(3, _ECOLUMN_GOAL_ORIENTED, "ECOLUMN_GOAL_ORIENTED");

	public int value()
	{
		return __value;
	}

	public static EColumnType convert(int value)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].value() == value)
				return __values[i];
		}
		assert false;
		return null;
	}

	public static EColumnType convert(String value)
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
	 * Slot index and code differ here: ECOLUMN_GOAL_ORIENTED sits in slot 3 with code 8.
	 */
	private EColumnType(int index, int value, String name)
	{
		this.name = name;
		this.__value = value;
		__values[index] = this;
	}
}
