/*
 * Pairs the two ids 11 and 21 with single named instances held in __values, found again by code or
 * by name through convert.
 */
package com.yy.knowledge.JS;

public final class ESpecTopicId
{
  public final static int _E_TOPIC_ID_CENTO = 11;
  public final static int _E_TAG_ID_FOLLOW = 21;

  /**
   * Only 11 and 21 match; convert(21) checks slot 0, then returns E_TAG_ID_FOLLOW from slot 1. Any
   * other id yields null unless an enabled assert fails first.
   */
  public static ESpecTopicId convert(int value)
  {
    ESpecTopicId enumType = null;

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


  public static ESpecTopicId convert(String value)
  {
    ESpecTopicId enumType = null;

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

  /**
   * Returns the constant name given at construction, which is the text convert(String) matches
   * against.
   */
  public final java.lang.String toString()
  {
    return __T;
  }

  // Must be initialized before the constants below, whose constructors register into it
  private static ESpecTopicId[] __values = new ESpecTopicId[2];

  public final static ESpecTopicId E_TOPIC_ID_CENTO = new ESpecTopicId(0, _E_TOPIC_ID_CENTO, "E_TOPIC_ID_CENTO");
  public final static ESpecTopicId E_TAG_ID_FOLLOW = new ESpecTopicId(1, _E_TAG_ID_FOLLOW, "E_TAG_ID_FOLLOW");


  private ESpecTopicId(int index, int value, String str)
  {
    __T = str;
    __value = value;
    __values[index] = this;
  }

  private java.lang.String __T = new String();
  private int __value;
}
