/*
 * Maps the report-reason codes 1 to 5 to five shared instances, each holding its int code and its
 * own constant name as text. The private constructor puts each instance into __values at the slot
 * given by its first argument. Both convert methods scan that array in slot order, so lookups work
 * only after the class has initialised all five constants.
 */
package com.yy.knowledge.JS;

public final class EReportReason
{
  public final static int _E_REPORTREASON_ADVERTISEMENT = 1;
  public final static int _E_REPORTREASON_SEXUALCONTENT = 2;
  public final static int _E_REPORTREASON_ABUSIVECONTENT = 3;
  public final static int _E_REPORTREASON_ILLEGAL = 4;
  public final static int _E_REPORTREASON_HARASSMENT = 5;

  /**
   * Returns the first instance whose code equals value; for 3 the scan stops at slot 2. An unknown
   * code such as 0 leaves the result null. The assert rejects that only when assertions are
   * enabled; otherwise null is returned.
   */
  public static EReportReason convert(int value)
  {
    EReportReason enumType = null;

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


  public static EReportReason convert(String value)
  {
    EReportReason enumType = null;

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
  private static EReportReason[] __values = new EReportReason[5];

  public final static EReportReason E_REPORTREASON_ADVERTISEMENT = new EReportReason(0, _E_REPORTREASON_ADVERTISEMENT, "E_REPORTREASON_ADVERTISEMENT");
  public final static EReportReason E_REPORTREASON_SEXUALCONTENT = new EReportReason(1, _E_REPORTREASON_SEXUALCONTENT, "E_REPORTREASON_SEXUALCONTENT");
  public final static EReportReason E_REPORTREASON_ABUSIVECONTENT = new EReportReason(2, _E_REPORTREASON_ABUSIVECONTENT, "E_REPORTREASON_ABUSIVECONTENT");
  public final static EReportReason E_REPORTREASON_ILLEGAL = new EReportReason(3, _E_REPORTREASON_ILLEGAL, "E_REPORTREASON_ILLEGAL");
  public final static EReportReason E_REPORTREASON_HARASSMENT = new EReportReason(4, _E_REPORTREASON_HARASSMENT, "E_REPORTREASON_HARASSMENT");


  private EReportReason(int index, int value, String str)
  {
    __T = str;
    __value = value;
    __values[index] = this;
  }

  private java.lang.String __T = new String();
  private int __value;
}
