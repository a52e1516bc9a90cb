/*
 * Gives each report-target code 1 to 3 one instance carrying that code and its constant name. The
 * instances are registered by slot in __values, so convert can turn either the code or the exact
 * name back into the instance.
 */
package com.yy.knowledge.JS;

public final class EReportTargetType
{
  public final static int _E_REPORTTARGET_MOMENT = 1;
  public final static int _E_REPORTTARGET_COMMENT = 2;
  public final static int _E_REPORTTARGET_USER = 3;

  public static EReportTargetType convert(int value)
  {
    EReportTargetType enumType = null;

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
   * Matches on the exact, case-sensitive name returned by toString, so "E_REPORTTARGET_USER" gives
   * the instance in slot 2. A null or unknown name matches nothing and yields null when assertions
   * are off.
   */
  public static EReportTargetType convert(String value)
  {
    EReportTargetType enumType = null;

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
  private static EReportTargetType[] __values = new EReportTargetType[3];

  public final static EReportTargetType E_REPORTTARGET_MOMENT = new EReportTargetType(0, _E_REPORTTARGET_MOMENT, "E_REPORTTARGET_MOMENT");
  public final static EReportTargetType E_REPORTTARGET_COMMENT = new EReportTargetType(1, _E_REPORTTARGET_COMMENT, "E_REPORTTARGET_COMMENT");
  public final static EReportTargetType E_REPORTTARGET_USER = new EReportTargetType(2, _E_REPORTTARGET_USER, "E_REPORTTARGET_USER");


  /**
   * index must be distinct and below 3, or class initialisation fails.
   */
  private EReportTargetType(int index, int value, String str)
  {
    __T = str;
    __value = value;
    __values[index] = this;
  }

  private java.lang.String __T = new String();
  private int __value;
}
