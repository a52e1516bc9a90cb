/*
 * Defines a fixed set of behaviour codes as an enum-like class. Each int constant is a raw code,
 * and each static instance pairs one code with its own name and registers itself in a private
 * table. value() and toString() read the code and name back, and the two convert overloads look an
 * instance up by code or by name. Static initialization runs top to bottom, so the table is filled
 * in instance order before any lookup can run.
 */
package com.yy.knowledge.JS;

public final class EBehavior
{
	/**
	 * Codes fall in blocks of 10000, such as 10000 to 10007 and then 20000 to 20002. Lookups scan
	 * the table rather than index it, so the gaps cost nothing.
	 */
	public static final int _E_BEHAVIOR_LOGIN = 0;
	public static final int _E_BEHAVIOR_CLICK_SEARCH = 1;
	public static final int _E_BEHAVIOR_MOM_ENTER_DETAIL = 10000;
	public static final int _E_BEHAVIOR_MOM_PLAY = 10001;
	public static final int _E_BEHAVIOR_MOM_FAVOR = 10002;
	public static final int _E_BEHAVIOR_MOM_SHARE = 10003;
	public static final int _E_BEHAVIOR_MOM_COMMENT = 10004;
	public static final int _E_BEHAVIOR_MOM_VIEW_PIC = 10005;
	public static final int _E_BEHAVIOR_MOM_FOLLOW_AUTHOR = 10006;
	public static final int _E_BEHAVIOR_MOM_ENTER_AUTHOR_HOMEPAGE = 10007;
	public static final int _E_BEHAVIOR_USER_ENTER_HOMEPAGE = 20000;
	public static final int _E_BEHAVIOR_USER_FOLLOW = 20001;
	public static final int _E_BEHAVIOR_USER_CANCEL_FOLLOW = 20002;
	public static final int _E_BEHAVIOR_CATEGORY_ENTER_DETAIL = 30000;
	public static final int _E_BEHAVIOR_COLUMN_ENTER_DETAIL = 40000;
	public static final int _E_OBJECT_ID_FEEDS_ADS_ENTER_DETAIL = 50000;
	public static final int _E_OBJECT_ID_COMMENT_ENTER_DETAIL = 60000;
	public static final int _E_OBJECT_ID_COMMENT_REPLY = 60001;
	public static final int _E_OBJECT_ID_TOPIC_TAB_ENTER = 70000;
	public static final int _E_OBJECT_ID_BANNER_CLICK_OPEN_TOP = 80000;
	public static final int _E_OBEJCT_ID_BANNER_CILCK_OPEN_FEEDS = 80001;
	public static final int _E_OBJECT_ID_PAGE_ENTER = 90000;

	// must be initialized before the instances below register themselves
	private static EBehavior[] __values = new EBehavior[22];

	/**
	 * The first argument is the table slot and the second is the code. Slots run 0 to 21 in order,
	 * one per instance, and must stay distinct, or a later instance overwrites an earlier one in
	 * the table.
	 */
	public final static EBehavior E_BEHAVIOR_LOGIN = new EBehavior(0, _E_BEHAVIOR_LOGIN, "E_BEHAVIOR_LOGIN");
	public final static EBehavior E_BEHAVIOR_CLICK_SEARCH = new EBehavior(1, _E_BEHAVIOR_CLICK_SEARCH, "E_BEHAVIOR_CLICK_SEARCH");
	public final static EBehavior E_BEHAVIOR_MOM_ENTER_DETAIL = new EBehavior(2, _E_BEHAVIOR_MOM_ENTER_DETAIL, "E_BEHAVIOR_MOM_ENTER_DETAIL");
	public final static EBehavior E_BEHAVIOR_MOM_PLAY = new EBehavior(3, _E_BEHAVIOR_MOM_PLAY, "E_BEHAVIOR_MOM_PLAY");
	public final static EBehavior E_BEHAVIOR_MOM_FAVOR = new EBehavior(4, _E_BEHAVIOR_MOM_FAVOR, "E_BEHAVIOR_MOM_FAVOR");
	public final static EBehavior E_BEHAVIOR_MOM_SHARE = new EBehavior(5, _E_BEHAVIOR_MOM_SHARE, "E_BEHAVIOR_MOM_SHARE");
	public final static EBehavior E_BEHAVIOR_MOM_COMMENT = new EBehavior(6, _E_BEHAVIOR_MOM_COMMENT, "E_BEHAVIOR_MOM_COMMENT");
	public final static EBehavior E_BEHAVIOR_MOM_VIEW_PIC = new EBehavior(7, _E_BEHAVIOR_MOM_VIEW_PIC, "E_BEHAVIOR_MOM_VIEW_PIC");
	public final static EBehavior E_BEHAVIOR_MOM_FOLLOW_AUTHOR = new EBehavior(8, _E_BEHAVIOR_MOM_FOLLOW_AUTHOR, "E_BEHAVIOR_MOM_FOLLOW_AUTHOR");
	public final static EBehavior E_BEHAVIOR_MOM_ENTER_AUTHOR_HOMEPAGE = new EBehavior(9, _E_BEHAVIOR_MOM_ENTER_AUTHOR_HOMEPAGE, "E_BEHAVIOR_MOM_ENTER_AUTHOR_HOMEPAGE");
	public final static EBehavior E_BEHAVIOR_USER_ENTER_HOMEPAGE = new EBehavior(10, _E_BEHAVIOR_USER_ENTER_HOMEPAGE, "E_BEHAVIOR_USER_ENTER_HOMEPAGE");
	public final static EBehavior E_BEHAVIOR_USER_FOLLOW = new EBehavior(11, _E_BEHAVIOR_USER_FOLLOW, "E_BEHAVIOR_USER_FOLLOW");
	public final static EBehavior E_BEHAVIOR_USER_CANCEL_FOLLOW = new EBehavior(12, _E_BEHAVIOR_USER_CANCEL_FOLLOW, "E_BEHAVIOR_USER_CANCEL_FOLLOW");
	public final static EBehavior E_BEHAVIOR_CATEGORY_ENTER_DETAIL = new EBehavior(13, _E_BEHAVIOR_CATEGORY_ENTER_DETAIL, "E_BEHAVIOR_CATEGORY_ENTER_DETAIL");
	public final static EBehavior E_BEHAVIOR_COLUMN_ENTER_DETAIL = new EBehavior(14, _E_BEHAVIOR_COLUMN_ENTER_DETAIL, "E_BEHAVIOR_COLUMN_ENTER_DETAIL");
	public final static EBehavior E_OBJECT_ID_FEEDS_ADS_ENTER_DETAIL = new EBehavior(15, _E_OBJECT_ID_FEEDS_ADS_ENTER_DETAIL, "E_OBJECT_ID_FEEDS_ADS_ENTER_DETAIL");
	public final static EBehavior E_OBJECT_ID_COMMENT_ENTER_DETAIL = new EBehavior(16, _E_OBJECT_ID_COMMENT_ENTER_DETAIL, "E_OBJECT_ID_COMMENT_ENTER_DETAIL");
	public final static EBehavior E_OBJECT_ID_COMMENT_REPLY = new EBehavior(17, _E_OBJECT_ID_COMMENT_REPLY, "E_OBJECT_ID_COMMENT_REPLY");
	public final static EBehavior E_OBJECT_ID_TOPIC_TAB_ENTER = new EBehavior(18, _E_OBJECT_ID_TOPIC_TAB_ENTER, "E_OBJECT_ID_TOPIC_TAB_ENTER");
	public final static EBehavior E_OBJECT_ID_BANNER_CLICK_OPEN_TOP = new EBehavior(19, _E_OBJECT_ID_BANNER_CLICK_OPEN_TOP, "E_OBJECT_ID_BANNER_CLICK_OPEN_TOP");
	public final static EBehavior E_OBEJCT_ID_BANNER_CILCK_OPEN_FEEDS = new EBehavior(20, _E_OBEJCT_ID_BANNER_CILCK_OPEN_FEEDS, "E_OBEJCT_ID_BANNER_CILCK_OPEN_FEEDS");
	public final static EBehavior E_OBJECT_ID_PAGE_ENTER = new EBehavior(21, _E_OBJECT_ID_PAGE_ENTER, "E_OBJECT_ID_PAGE_ENTER");

	public int value()
	{
		return __value;
	}

	/**
	 * Scans the table in slot order and returns the first instance whose code equals the argument;
	 * convert(10001) checks slots 0, 1 and 2 and returns E_BEHAVIOR_MOM_PLAY from slot 3.
	 */
	public static EBehavior convert(int value)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].value() == value)
				return __values[i];
		}
		// Reached only when no code matches. With assertions enabled this throws AssertionError;
		// otherwise the method returns null, so callers must handle null.
		assert false;
		return null;
	}

	/**
	 * Matches against toString(), which is the exact, case-sensitive name passed to the
	 * constructor. A null argument matches nothing, because equals returns false for null.
	 */
	public static EBehavior convert(String value)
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
	 * Holds the code given at construction, not the table slot, so value() of E_BEHAVIOR_MOM_PLAY
	 * is 10001 while its slot is 3.
	 */
	private int __value;
	/**
	 * The empty string set here is always replaced by the constructor argument, because field
	 * initializers run before the constructor body.
	 */
	private String name = new String();
	private EBehavior(int index, int value, String name)
	{
		this.name = name;
		this.__value = value;
		// The table length of 22 must equal the number of instances. A spare slot would stay null,
		// and the convert loops would throw NullPointerException when they reach it on a miss; one
		// slot too few makes class initialization fail with ArrayIndexOutOfBoundsException.
		__values[index] = this;
	}
}
