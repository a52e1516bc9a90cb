/*
 * Record with a long lMomId, an int iPos, a long lStart and lEnd pair and an int iEnable, encoded
 * to and decoded from JCE tags 0 through 4 in that order. Every field is a primitive, so each tag
 * is always written, and each read falls back to the field's current value when its tag is absent.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class OperStickTopItem extends JceStruct
  implements Cloneable
{
  public long lMomId;
  public int iPos;
  public long lStart;
  public long lEnd;
  public int iEnable;

  public String className()
  {
    return "JS.OperStickTopItem";
  }

  public String fullClassName()
  {
    return "com.yy.knowledge.JS.OperStickTopItem";
  }

  /**
   * All five fields start at zero, so a fresh instance that decodes an empty stream stays all
   * zero.
   */
  public OperStickTopItem() {
    this.lMomId = 0L;
    this.iPos = 0;
    this.lStart = 0L;
    this.lEnd = 0L;
    this.iEnable = 0;
  }

  /**
   * Values are stored exactly as passed; the code does not check that lStart is at or below lEnd,
   * or that iPos falls in any range.
   */
  public OperStickTopItem(long lMomId, int iPos, long lStart, long lEnd, int iEnable) {
    this.lMomId = lMomId;
    this.iPos = iPos;
    this.lStart = lStart;
    this.lEnd = lEnd;
    this.iEnable = iEnable;
  }

  public boolean equals(Object o)
  {
    if (this == o) return true;
    if ((o == null) || (getClass() != o.getClass())) return false;
    OperStickTopItem other = (OperStickTopItem)o;

    // Equality compares all five fields, so two items that differ only in iEnable, such as 0
    // against 1, are not equal.
    return (JceUtil.equals(this.lMomId, other.lMomId)) && (JceUtil.equals(this.iPos, other.iPos)) && (JceUtil.equals(this.lStart, other.lStart)) && (JceUtil.equals(this.lEnd, other.lEnd)) && (JceUtil.equals(this.iEnable, other.iEnable));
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
   * Long and int fields alternate across the tags here, and readFrom must read tags 0, 2 and 3 as
   * long and tags 1 and 4 as int to get the values back.
   */
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.lMomId, 0);
    _os.write(this.iPos, 1);
    _os.write(this.lStart, 2);
    _os.write(this.lEnd, 3);
    _os.write(this.iEnable, 4);
  }

  /**
   * Each read passes the current value as the default, so decoding into a reused item keeps any
   * field whose tag is missing.
   */
  public void readFrom(JceInputStream _is)
  {
    this.lMomId = _is.read(this.lMomId, 0, false);
    this.iPos = _is.read(this.iPos, 1, false);
    this.lStart = _is.read(this.lStart, 2, false);
    this.lEnd = _is.read(this.lEnd, 3, false);
    this.iEnable = _is.read(this.iEnable, 4, false);
  }

  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.lMomId, "lMomId");
    _ds.display(this.iPos, "iPos");
    _ds.display(this.lStart, "lStart");
    _ds.display(this.lEnd, "lEnd");
    _ds.display(this.iEnable, "iEnable");
  }
}
