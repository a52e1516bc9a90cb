/*
 * Turns the negative error codes -2, -104, -601 and -602 into four named instances and back. It
 * uses the same slot array and linear scan as the other classes in this package.
 */
package com.yy.knowledge.JS;

public final class EServerErrorCode
{
  public final static int _E_ERROR_CODE_INVALID_LOGIN_TOKEN = -2;
  public final static int _E_ERROR_CODE_TARGET_NOT_EXIST = -104;
  public final static int _E_ERROR_CODE_COMMENT_NOT_FOUND = -601;
  public final static int _E_ERROR_CODE_CRACK_FAILED = -602;

  /**
   * Compares the signed code directly, so convert(-601) returns E_ERROR_CODE_COMMENT_NOT_FOUND
   * from slot 2, while the positive 601 matches nothing. Unmatched codes return null when
   * assertions are disabled, so calling value() or toString() on that result throws
   * NullPointerException.
   */
  public static EServerErrorCode convert(int value)
  {
    EServerErrorCode enumType = null;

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


  public static EServerErrorCode convert(String value)
  {
    EServerErrorCode enumType = null;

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
  private static EServerErrorCode[] __values = new EServerErrorCode[4];

  public final static EServerErrorCode E_ERROR_CODE_INVALID_LOGIN_TOKEN = new EServerErrorCode(0, _E_ERROR_CODE_INVALID_LOGIN_TOKEN, "E_ERROR_CODE_INVALID_LOGIN_TOKEN");
  public final static EServerErrorCode E_ERROR_CODE_TARGET_NOT_EXIST = new EServerErrorCode(1, _E_ERROR_CODE_TARGET_NOT_EXIST, "E_ERROR_CODE_TARGET_NOT_EXIST");
  public final static EServerErrorCode E_ERROR_CODE_COMMENT_NOT_FOUND = new EServerErrorCode(2, _E_ERROR_CODE_COMMENT_NOT_FOUND, "E_ERROR_CODE_COMMENT_NOT_FOUND");
  public final static EServerErrorCode E_ERROR_CODE_CRACK_FAILED = new EServerErrorCode(3, _E_ERROR_CODE_CRACK_FAILED, "E_ERROR_CODE_CRACK_FAILED");


  /**
   * The index picks the array slot and is independent of the code. Reusing a slot would overwrite
   * an earlier entry and leave it unreachable through convert.
   */
  private EServerErrorCode(int index, int value, String str)
  {
    __T = str;
    __value = value;
    __values[index] = this;
  }

  private java.lang.String __T = new String();
  private int __value;
}
