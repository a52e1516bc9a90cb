/*
 * Wraps codes 1 and 2 for E_UNITYID_UID and E_UNITYID_DEVICE_ID in two instances kept in __values
 * for reverse lookup by code or name.
 */
package com.yy.knowledge.JS;

public final class EUnityIdType
{
  public final static int _E_UNITYID_UID = 1;
  public final static int _E_UNITYID_DEVICE_ID = 2;

  /**
   * convert(2) skips slot 0 and returns E_UNITYID_DEVICE_ID. The scan stops at the first match, so
   * if two instances shared a code, the lower slot would win.
   */
  public static EUnityIdType convert(int value)
  {
    EUnityIdType enumType = null;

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


  public static EUnityIdType convert(String value)
  {
    EUnityIdType enumType = null;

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
  private static EUnityIdType[] __values = new EUnityIdType[2];

  public final static EUnityIdType E_UNITYID_UID = new EUnityIdType(0, _E_UNITYID_UID, "E_UNITYID_UID");
  public final static EUnityIdType E_UNITYID_DEVICE_ID = new EUnityIdType(1, _E_UNITYID_DEVICE_ID, "E_UNITYID_DEVICE_ID");


  /**
   * The index argument must stay below 2, the array length, or class initialisation throws.
   */
  private EUnityIdType(int index, int value, String str)
  {
    __T = str;
    __value = value;
    __values[index] = this;
  }

  private java.lang.String __T = new String();
  private int __value;
}
