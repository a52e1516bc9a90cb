/*
 * Holds one resource code, 1, as a single named instance in a one-slot table. convert maps the
 * code or the name back to that instance, and value() and toString() read them out.
 */
package com.yy.knowledge.JS;

public final class ECrackResourceType
{
	public static final int _E_CRACKRESOURCE_VIDEOINFO = 1;

	// must be initialized before the instances below register themselves
	private static ECrackResourceType[] __values = new ECrackResourceType[1];

	public final static ECrackResourceType E_CRACKRESOURCE_VIDEOINFO = new ECrackResourceType(0, _E_CRACKRESOURCE_VIDEOINFO, "E_CRACKRESOURCE_VIDEOINFO");

	public int value()
	{
		return __value;
	}

	public static ECrackResourceType convert(int value)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].value() == value)
				return __values[i];
		}
		// Any other code ends here, throwing AssertionError with assertions on and returning null
		// otherwise.
		assert false;
		return null;
	}

	public static ECrackResourceType convert(String value)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].toString().equals(value))
				return __values[i];
		}
		// The same applies to any name other than E_CRACKRESOURCE_VIDEOINFO.
		assert false;
		return null;
	}

	public String toString()
	{
		return name;
	}
	private int __value;
	private String name = new String();
	private ECrackResourceType(int index, int value, String name)
	{
		this.name = name;
		this.__value = value;
		__values[index] = this;
	}
}
