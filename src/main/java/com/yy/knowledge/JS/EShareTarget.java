/*
 * Defines five share-target instances for the codes 1 to 5, each registered at a slot one below
 * its code. Callers map codes or names back to those single instances through a linear scan.
 */
package com.yy.knowledge.JS;

public final class EShareTarget
{
  public final static int _E_SHARE_TOWEIBO = 1;
  public final static int _E_SHARE_TOQQFRIENDS = 2;
  public final static int _E_SHARE_TOQZONE = 3;
  public final static int _E_SHARE_TOWEIXINMOMENT = 4;
  public final static int _E_SHARE_TOWEIXINFRIENDS = 5;

  /**
   * Because codes start at 1, convert(1) returns E_SHARE_TOWEIBO from slot 0. convert(0) finds
   * nothing and returns null or, with assertions enabled, throws AssertionError.
   */
  public static EShareTarget convert(int value)
  {
    EShareTarget enumType = null;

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


  public static EShareTarget convert(String value)
  {
    EShareTarget enumType = null;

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


  /**
   * Gives the numeric code passed to the constructor, not the slot index.
   */
  public final int value()
  {
    return __value;
  }

  public final java.lang.String toString()
  {
    return __T;
  }

  // Must be initialized before the constants below, whose constructors register into it
  private static EShareTarget[] __values = new EShareTarget[5];

  public final static EShareTarget E_SHARE_TOWEIBO = new EShareTarget(0, _E_SHARE_TOWEIBO, "E_SHARE_TOWEIBO");
  public final static EShareTarget E_SHARE_TOQQFRIENDS = new EShareTarget(1, _E_SHARE_TOQQFRIENDS, "E_SHARE_TOQQFRIENDS");
  public final static EShareTarget E_SHARE_TOQZONE = new EShareTarget(2, _E_SHARE_TOQZONE, "E_SHARE_TOQZONE");
  public final static EShareTarget E_SHARE_TOWEIXINMOMENT = new EShareTarget(3, _E_SHARE_TOWEIXINMOMENT, "E_SHARE_TOWEIXINMOMENT");
  public final static EShareTarget E_SHARE_TOWEIXINFRIENDS = new EShareTarget(4, _E_SHARE_TOWEIXINFRIENDS, "E_SHARE_TOWEIXINFRIENDS");


  /**
   * Each call writes this into __values, so the constructor must run only for the five constants.
   * An index of 5 or more would throw and abort class initialisation.
   */
  private EShareTarget(int index, int value, String str)
  {
    __T = str;
    __value = value;
    __values[index] = this;
  }

  private java.lang.String __T = new String();
  private int __value;
}
