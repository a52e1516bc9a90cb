/*
 * Request message holding a single optional UserId under JCE tag 0, with encode, decode, equality
 * and text-display methods. readFrom decodes the UserId through a static template that is created
 * lazily and shared by all instances.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class NotificationAmountReq extends JceStruct
  implements Cloneable
{
  /**
   * Built on the first readFrom call and then reused as the type template for decoding tag 0.
   */
  static UserId cache_tId;
  public UserId tId = null;

  public String className()
  {
    return "JS.NotificationAmountReq";
  }

  public String fullClassName()
  {
    return "com.yy.knowledge.JS.NotificationAmountReq";
  }

  public NotificationAmountReq() {
  }

  /**
   * Stores the reference as given; a null tId yields an empty encoding.
   */
  public NotificationAmountReq(UserId tId) {
    this.tId = tId;
  }

  public boolean equals(Object o)
  {
    if (this == o) return true;
    if ((o == null) || (getClass() != o.getClass())) return false;
    NotificationAmountReq other = (NotificationAmountReq)o;

    return JceUtil.equals(this.tId, other.tId);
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
   * When tId is null nothing is written at all, so the encoded request is empty.
   */
  public void writeTo(JceOutputStream _os)
  {
    if (this.tId != null)
      _os.write(this.tId, 0);
  }

  public void readFrom(JceInputStream _is)
  {
    if (cache_tId == null) {
      cache_tId = new UserId();
    }
    // Tag 0 is read as optional, so the empty encoding that a null tId produces is still accepted.
    this.tId = ((UserId)_is.read(cache_tId, 0, false));
  }

  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.tId, "tId");
  }
}
