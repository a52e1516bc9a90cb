/*
 * Represents the two topic-type codes 0 and 1 as single instances registered in __values, so
 * convert returns the same object for either a code or a name.
 */
package com.yy.knowledge.JS;

public final class ETopicType
{
  public final static int _E_TOPIC_TYPE_HOTTEST = 0;
  public final static int _E_TOPIC_TYPE_LASTEST = 1;

  /**
   * With codes equal to slots, convert(0) returns E_TOPIC_TYPE_HOTTEST at once. Any code other
   * than 0 or 1 gives null, or AssertionError under enabled assertions.
   */
  public static ETopicType convert(int value)
  {
    ETopicType enumType = null;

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


  public static ETopicType convert(String value)
  {
    ETopicType enumType = null;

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
   * Returns the code, such as 1 for E_TOPIC_TYPE_LASTEST.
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
  private static ETopicType[] __values = new ETopicType[2];

  public final static ETopicType E_TOPIC_TYPE_HOTTEST = new ETopicType(0, _E_TOPIC_TYPE_HOTTEST, "E_TOPIC_TYPE_HOTTEST");
  public final static ETopicType E_TOPIC_TYPE_LASTEST = new ETopicType(1, _E_TOPIC_TYPE_LASTEST, "E_TOPIC_TYPE_LASTEST");


  private ETopicType(int index, int value, String str)
  {
    __T = str;
    __value = value;
    __values[index] = this;
  }

  private java.lang.String __T = new String();
  private int __value;
}
