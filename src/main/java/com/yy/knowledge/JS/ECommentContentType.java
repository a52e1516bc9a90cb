/*
 * An enum-like class for three comment content codes, 1 to 3. Each code is paired with its name
 * and registered in a three-slot table, so convert can map a code or a name back to its instance.
 */
package com.yy.knowledge.JS;

public final class ECommentContentType
{
	public static final int _E_COMMENTCONTENT_TEXT = 1;
	public static final int _E_COMMENTCONTENT_IMAGE = 2;
	public static final int _E_COMMENTCONTENT_VIDEO = 3;

	// must be initialized before the instances below register themselves
	private static ECommentContentType[] __values = new ECommentContentType[3];

	public final static ECommentContentType E_COMMENTCONTENT_TEXT = new ECommentContentType(0, _E_COMMENTCONTENT_TEXT, "E_COMMENTCONTENT_TEXT");
	public final static ECommentContentType E_COMMENTCONTENT_IMAGE = new ECommentContentType(1, _E_COMMENTCONTENT_IMAGE, "E_COMMENTCONTENT_IMAGE");
	public final static ECommentContentType E_COMMENTCONTENT_VIDEO = new ECommentContentType(2, _E_COMMENTCONTENT_VIDEO, "E_COMMENTCONTENT_VIDEO");

	public int value()
	{
		return __value;
	}

	/**
	 * A linear scan in slot order: convert(2) returns E_COMMENTCONTENT_IMAGE from slot 1, while
	 * convert(0) finds nothing and falls through to the assertion.
	 */
	public static ECommentContentType convert(int value)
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
	 * Name lookup is exact and case-sensitive, so "e_commentcontent_text" returns null.
	 */
	public static ECommentContentType convert(String value)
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
	private ECommentContentType(int index, int value, String name)
	{
		this.name = name;
		this.__value = value;
		__values[index] = this;
	}
}
