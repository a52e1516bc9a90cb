/*
 * Represents five share-source codes 0 to 4 as instances whose code equals their slot in __values,
 * created once during class initialisation. convert turns a code or a constant name back into the
 * matching instance.
 */
package com.yy.knowledge.JS;

public final class EShareSrc
{
  public final static int _ESHARESRC_WEIXINHAOYOU = 0;
  public final static int _ESHARESRC_PENGYOUQUAN = 1;
  public final static int _ESHARESRC_QQHAOYOU = 2;
  public final static int _ESHARESRC_QQKONGJIAN = 3;
  public final static int _ESHARESRC_WEIBO = 4;

  /**
   * Each code equals its slot, so convert(4) returns ESHARESRC_WEIBO after five comparisons. A
   * negative or larger code returns null if assertions are off.
   */
  public static EShareSrc convert(int value)
  {
    EShareSrc enumType = null;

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
   * Name lookup uses equals on each stored name, so "esharesrc_weibo" in lower case does not
   * match.
   */
  public static EShareSrc convert(String value)
  {
    EShareSrc enumType = null;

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
  private static EShareSrc[] __values = new EShareSrc[5];

  public final static EShareSrc ESHARESRC_WEIXINHAOYOU = new EShareSrc(0, _ESHARESRC_WEIXINHAOYOU, "ESHARESRC_WEIXINHAOYOU");
  public final static EShareSrc ESHARESRC_PENGYOUQUAN = new EShareSrc(1, _ESHARESRC_PENGYOUQUAN, "ESHARESRC_PENGYOUQUAN");
  public final static EShareSrc ESHARESRC_QQHAOYOU = new EShareSrc(2, _ESHARESRC_QQHAOYOU, "ESHARESRC_QQHAOYOU");
  public final static EShareSrc ESHARESRC_QQKONGJIAN = new EShareSrc(3, _ESHARESRC_QQKONGJIAN, "ESHARESRC_QQKONGJIAN");
  public final static EShareSrc ESHARESRC_WEIBO = new EShareSrc(4, _ESHARESRC_WEIBO, "ESHARESRC_WEIBO");


  private EShareSrc(int index, int value, String str)
  {
    __T = str;
    __value = value;
    __values[index] = this;
  }

  /**
   * The empty string assigned here is replaced in the constructor body, since field initialisers
   * run before it.
   */
  private java.lang.String __T = new String();
  private int __value;
}
