/*
 * Maps token-type codes 1 and 2 to two single instances, each recording its code and its constant
 * name, with convert giving the reverse lookup.
 */
package com.yy.knowledge.JS;

public final class ETokenType
{
  public final static int _E_TOKEN_CREDIT = 1;
  public final static int _E_TOKEN_OTP = 2;

  public static ETokenType convert(int value)
  {
    ETokenType enumType = null;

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
   * Needs the full constant name: "E_TOKEN_OTP" returns the slot-1 instance, while "OTP" or null
   * returns null when assertions are disabled.
   */
  public static ETokenType convert(String value)
  {
    ETokenType enumType = null;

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
  private static ETokenType[] __values = new ETokenType[2];

  /**
   * Code 1 sits in slot 0, so slot and code differ by one here.
   */
  public final static ETokenType E_TOKEN_CREDIT = new ETokenType(0, _E_TOKEN_CREDIT, "E_TOKEN_CREDIT");
  /**
   * The private constructor runs only for these two fields, so results of convert can be compared
   * with == against them.
   */
  public final static ETokenType E_TOKEN_OTP = new ETokenType(1, _E_TOKEN_OTP, "E_TOKEN_OTP");


  private ETokenType(int index, int value, String str)
  {
    __T = str;
    __value = value;
    __values[index] = this;
  }

  private java.lang.String __T = new String();
  private int __value;
}
