/*
 * Lists four login method codes, 1 to 4, as named instances registered in a four-slot table during
 * static initialization. value() and toString() expose the code and the name, and the convert
 * overloads map each back to its instance.
 */
package com.yy.knowledge.JS;

public final class ELiveLoginMethod
{
	public static final int _ELOGIN_PHONE = 1;
	public static final int _ELOGIN_QQ = 2;
	public static final int _ELOGIN_WEIXIN = 3;
	public static final int _ELOGIN_WEIBO = 4;

	// must be initialized before the instances below register themselves
	private static ELiveLoginMethod[] __values = new ELiveLoginMethod[4];

	public final static ELiveLoginMethod ELOGIN_PHONE = new ELiveLoginMethod(0, _ELOGIN_PHONE, "ELOGIN_PHONE");
	public final static ELiveLoginMethod ELOGIN_QQ = new ELiveLoginMethod(1, _ELOGIN_QQ, "ELOGIN_QQ");
	public final static ELiveLoginMethod ELOGIN_WEIXIN = new ELiveLoginMethod(2, _ELOGIN_WEIXIN, "ELOGIN_WEIXIN");
	public final static ELiveLoginMethod ELOGIN_WEIBO = new ELiveLoginMethod(3, _ELOGIN_WEIBO, "ELOGIN_WEIBO");

	public int value()
	{
		return __value;
	}

	/**
	 * Returns the first instance whose code matches; convert(3) returns ELOGIN_WEIXIN from slot 2.
	 */
	public static ELiveLoginMethod convert(int value)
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
	 * Matching uses the name stored at construction, so changing a constant's string argument
	 * changes which text convert accepts.
	 */
	public static ELiveLoginMethod convert(String value)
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
	private ELiveLoginMethod(int index, int value, String name)
	{
		this.name = name;
		this.__value = value;
		__values[index] = this;
	}
}
