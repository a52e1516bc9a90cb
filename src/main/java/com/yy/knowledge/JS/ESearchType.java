/*
 * Holds four search-type instances for the codes 0, 1, 2 and 9999. Each is created once and
 * registered in __values, so convert returns the same object for a code or a name.
 */
package com.yy.knowledge.JS;

public final class ESearchType
{
  public final static int _E_SEARCH_DEFAULT = 0;
  public final static int _E_SEARCH_MOMENT = 1;
  public final static int _E_SEARCH_NOTE = 2;
  public final static int _E_SEARCH_UNKNOWN = 9999;

  /**
   * The scan runs over slots 0 to 3 in order; convert(9999) compares against 0, 1 and 2 before
   * matching E_SEARCH_UNKNOWN in slot 3. Any other code gives null, or an AssertionError when
   * assertions are enabled.
   */
  public static ESearchType convert(int value)
  {
    ESearchType enumType = null;

    for (int i = 0; i < __values.length; i++)
    {
      if (__values[i].value() == value)
      {
        enumType = __values[i];
        break;
      }
    }

    assert(null != enumType);

    return enumType;
  }


  public static ESearchType convert(String value)
  {
    ESearchType enumType = null;

    for (int i = 0; i < __values.length; i++)
    {
      if (__values[i].toString().equals(value))
      {
        enumType = __values[i];
        break;
      }
    }

    assert(null != enumType);

    return enumType;
  }


  public final int value()
  {
    return __value;
  }

  public final java.lang.String toString()
  {
    return __T;
  }

  // Must be initialized before the constants below, whose constructors register into it
  private static ESearchType[] __values = new ESearchType[4];

  public final static ESearchType E_SEARCH_DEFAULT = new ESearchType(0, _E_SEARCH_DEFAULT, "E_SEARCH_DEFAULT");
  public final static ESearchType E_SEARCH_MOMENT = new ESearchType(1, _E_SEARCH_MOMENT, "E_SEARCH_MOMENT");
  public final static ESearchType E_SEARCH_NOTE = new ESearchType(2, _E_SEARCH_NOTE, "E_SEARCH_NOTE");
  /**
   * Code 9999 sits in slot 3, the last of the four slots __values is sized for.
   */
  public final static ESearchType E_SEARCH_UNKNOWN = new ESearchType(3, _E_SEARCH_UNKNOWN, "E_SEARCH_UNKNOWN");


  private ESearchType(int index, int value, String str)
  {
    __T = str;
    __value = value;
    __values[index] = this;
  }

  private java.lang.String __T = new String();
  private int __value;
}
