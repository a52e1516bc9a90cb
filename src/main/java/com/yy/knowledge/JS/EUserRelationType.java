/*
 * Holds the two user-relation codes 1 and 2 as instances E_USERRELATION_BLACK and
 * E_USERRELATION_BLACKED. They are registered in __values and recoverable by code or name through
 * convert.
 */
package com.yy.knowledge.JS;

public final class EUserRelationType
{
  public final static int _E_USERRELATION_BLACK = 1;
  public final static int _E_USERRELATION_BLACKED = 2;

  /**
   * An unknown code, such as 0, returns null when assertions are off.
   */
  public static EUserRelationType convert(int value)
  {
    EUserRelationType enumType = null;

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


  /**
   * Matches names exactly against toString, so "E_USERRELATION_BLACKED" returns slot 1. It is not
   * confused with the shorter "E_USERRELATION_BLACK", since equals compares whole strings.
   */
  public static EUserRelationType convert(String value)
  {
    EUserRelationType enumType = null;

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
  private static EUserRelationType[] __values = new EUserRelationType[2];

  public final static EUserRelationType E_USERRELATION_BLACK = new EUserRelationType(0, _E_USERRELATION_BLACK, "E_USERRELATION_BLACK");
  public final static EUserRelationType E_USERRELATION_BLACKED = new EUserRelationType(1, _E_USERRELATION_BLACKED, "E_USERRELATION_BLACKED");


  private EUserRelationType(int index, int value, String str)
  {
    __T = str;
    __value = value;
    __values[index] = this;
  }

  /**
   * Set to the constant name by the constructor; the empty string here never survives
   * construction.
   */
  private java.lang.String __T = new String();
  private int __value;
}
