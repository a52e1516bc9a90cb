/*
 * Wraps two refresh method codes, 1 and 2, each as a named instance in a two-slot table. convert
 * maps a code or a name to its instance, and toString returns the name.
 */
package com.yy.knowledge.JS;

public final class EMomentRefreshMethod
{
	public static final int _E_MomentRefreshTop = 1;
	public static final int _E_MomentRefreshBottom = 2;

	// must be initialized before the instances below register themselves
	private static EMomentRefreshMethod[] __values = new EMomentRefreshMethod[2];

	public final static EMomentRefreshMethod E_MomentRefreshTop = new EMomentRefreshMethod(0, _E_MomentRefreshTop, "E_MomentRefreshTop");
	public final static EMomentRefreshMethod E_MomentRefreshBottom = new EMomentRefreshMethod(1, _E_MomentRefreshBottom, "E_MomentRefreshBottom");

	public int value()
	{
		return __value;
	}

	/**
	 * convert(2) checks slot 0, then returns E_MomentRefreshBottom from slot 1; any other code
	 * falls through to the assertion.
	 */
	public static EMomentRefreshMethod convert(int value)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].value() == value)
				return __values[i];
		}
		assert false;
		return null;
	}

	public static EMomentRefreshMethod convert(String value)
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
	/**
	 * Set once by the private constructor and never changed afterwards.
	 */
	private int __value;
	private String name = new String();
	private EMomentRefreshMethod(int index, int value, String name)
	{
		this.name = name;
		this.__value = value;
		__values[index] = this;
	}
}
