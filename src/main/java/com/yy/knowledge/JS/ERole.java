/*
 * Wraps the two role codes 0 and 2 in single instances that convert looks up by code or by name.
 */
package com.yy.knowledge.JS;

public final class ERole
{
  public final static int _AUDIENCE = 0;
  public final static int _AUTHOR = 2;

  /**
   * Codes are not contiguous: convert(2) scans past slot 0 and returns AUTHOR from slot 1.
   * convert(1) matches neither and returns null, unless an enabled assert throws first.
   */
  public static ERole convert(int value)
  {
    ERole enumType = null;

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


  public static ERole convert(String value)
  {
    ERole enumType = null;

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
  private static ERole[] __values = new ERole[2];

  public final static ERole AUDIENCE = new ERole(0, _AUDIENCE, "AUDIENCE");
  /**
   * Slot 1 holds code 2, so the slot is not the code.
   */
  public final static ERole AUTHOR = new ERole(1, _AUTHOR, "AUTHOR");


  private ERole(int index, int value, String str)
  {
    __T = str;
    __value = value;
    __values[index] = this;
  }

  private java.lang.String __T = new String();
  private int __value;
}
