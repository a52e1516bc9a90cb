/*
 * Defines five user-activity codes 1 to 5 as single instances, each with its code and constant
 * name, stored in __values at slots 0 to 4 during class initialisation. The two convert methods
 * scan that array to map a code or a name back to its instance. value and toString read the stored
 * fields.
 */
package com.yy.knowledge.JS;

public final class EUserActivityType
{
  public final static int _E_ACTIVITYTYPE_MOMENT_FAVORED = 1;
  public final static int _E_ACTIVITYTYPE_MOMENT_SHARED = 2;
  public final static int _E_ACTIVITYTYPE_MOMENT_VIEWED = 3;
  public final static int _E_ACTIVITYTYPE_COMMENT_FAVORED = 4;
  public final static int _E_ACTIVITYTYPE_COMMENT_SHARED = 5;

  /**
   * Linear search over the five slots; convert(4) returns E_ACTIVITYTYPE_COMMENT_FAVORED from slot
   * 3 after four comparisons. Codes outside 1 to 5 leave the result null, which the assert rejects
   * only when assertions are enabled.
   */
  public static EUserActivityType convert(int value)
  {
    EUserActivityType enumType = null;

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


  public static EUserActivityType convert(String value)
  {
    EUserActivityType enumType = null;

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
  private static EUserActivityType[] __values = new EUserActivityType[5];

  public final static EUserActivityType E_ACTIVITYTYPE_MOMENT_FAVORED = new EUserActivityType(0, _E_ACTIVITYTYPE_MOMENT_FAVORED, "E_ACTIVITYTYPE_MOMENT_FAVORED");
  public final static EUserActivityType E_ACTIVITYTYPE_MOMENT_SHARED = new EUserActivityType(1, _E_ACTIVITYTYPE_MOMENT_SHARED, "E_ACTIVITYTYPE_MOMENT_SHARED");
  public final static EUserActivityType E_ACTIVITYTYPE_MOMENT_VIEWED = new EUserActivityType(2, _E_ACTIVITYTYPE_MOMENT_VIEWED, "E_ACTIVITYTYPE_MOMENT_VIEWED");
  public final static EUserActivityType E_ACTIVITYTYPE_COMMENT_FAVORED = new EUserActivityType(3, _E_ACTIVITYTYPE_COMMENT_FAVORED, "E_ACTIVITYTYPE_COMMENT_FAVORED");
  public final static EUserActivityType E_ACTIVITYTYPE_COMMENT_SHARED = new EUserActivityType(4, _E_ACTIVITYTYPE_COMMENT_SHARED, "E_ACTIVITYTYPE_COMMENT_SHARED");


  /**
   * Slots must stay unique and below 5, the length of __values; another constant needs a free slot
   * within a larger array.
   */
  private EUserActivityType(int index, int value, String str)
  {
    __T = str;
    __value = value;
    __values[index] = this;
  }

  private java.lang.String __T = new String();
  private int __value;
}
