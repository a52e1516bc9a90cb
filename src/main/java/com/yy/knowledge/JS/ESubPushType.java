/*
 * Models three sub-push states, codes 0 to 2, as one instance each. Each is stored at the slot
 * equal to its code and looked up by code or name.
 */
package com.yy.knowledge.JS;

public final class ESubPushType
{
  public final static int _ESUBPUSH_OFF = 0;
  public final static int _ESUBPUSH_ON = 1;
  public final static int _ESUBPUSH_SUBED = 2;

  /**
   * For 1 the loop matches at slot 1 and returns ESUBPUSH_ON. Out-of-range values such as 3 fall
   * through to the assert and come back null when assertions are off.
   */
  public static ESubPushType convert(int value)
  {
    ESubPushType enumType = null;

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


  public static ESubPushType convert(String value)
  {
    ESubPushType enumType = null;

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
  private static ESubPushType[] __values = new ESubPushType[3];

  public final static ESubPushType ESUBPUSH_OFF = new ESubPushType(0, _ESUBPUSH_OFF, "ESUBPUSH_OFF");
  public final static ESubPushType ESUBPUSH_ON = new ESubPushType(1, _ESUBPUSH_ON, "ESUBPUSH_ON");
  public final static ESubPushType ESUBPUSH_SUBED = new ESubPushType(2, _ESUBPUSH_SUBED, "ESUBPUSH_SUBED");


  /**
   * Stores the name and code, then publishes the instance into the shared array at the given slot.
   */
  private ESubPushType(int index, int value, String str)
  {
    __T = str;
    __value = value;
    __values[index] = this;
  }

  private java.lang.String __T = new String();
  private int __value;
}
