/*
 * Response message carrying a single int count, iAmount, under JCE tag 0, together with the usual
 * encode, decode, equality and text-display methods.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class NotificationAmountRsp extends JceStruct
  implements Cloneable
{
  public int iAmount;

  public String className()
  {
    return "JS.NotificationAmountRsp";
  }

  public String fullClassName()
  {
    return "com.yy.knowledge.JS.NotificationAmountRsp";
  }

  public NotificationAmountRsp() {
    // Zero is the default, and it is also the value readFrom keeps on a fresh instance when tag 0
    // is missing.
    this.iAmount = 0;
  }

  public NotificationAmountRsp(int iAmount) {
    this.iAmount = iAmount;
  }

  public boolean equals(Object o)
  {
    if (this == o) return true;
    if ((o == null) || (getClass() != o.getClass())) return false;
    NotificationAmountRsp other = (NotificationAmountRsp)o;

    return JceUtil.equals(this.iAmount, other.iAmount);
  }

  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    } catch (Exception ex) {
      ex.printStackTrace();
    }return 0;
  }

  public Object clone()
  {
    Object o = null;
    try {
      o = super.clone();
    } catch (CloneNotSupportedException ex) {
      assert (false);
    }

    return o;
  }

  /**
   * The int is written even when it is zero, so tag 0 is present in every encoding of this
   * response.
   */
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.iAmount, 0);
  }

  public void readFrom(JceInputStream _is)
  {
    // The current iAmount is passed as the default, so decoding into a reused instance whose input
    // lacks tag 0 leaves the old count in place.
    this.iAmount = _is.read(this.iAmount, 0, false);
  }

  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.iAmount, "iAmount");
  }
}
