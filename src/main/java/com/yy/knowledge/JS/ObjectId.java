/*
 * Pairs an int type code, iIdType, with a long id, lId, and maps them to JCE tags 0 and 1. Both
 * tags are always written and both are optional on read.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ObjectId extends JceStruct
  implements Cloneable
{
  public int iIdType;
  public long lId;

  public String className()
  {
    return "JS.ObjectId";
  }

  public String fullClassName()
  {
    return "com.yy.knowledge.JS.ObjectId";
  }

  /**
   * Both fields start at zero, which is also what a fresh instance keeps when it decodes input
   * that lacks those tags.
   */
  public ObjectId() {
    this.iIdType = 0;

    this.lId = 0L;
  }

  public ObjectId(int iIdType, long lId) {
    this.iIdType = iIdType;
    this.lId = lId;
  }

  /**
   * Equality needs both the type code and the id to match; for example, (1, 42) and (2, 42) are
   * different.
   */
  public boolean equals(Object o)
  {
    if (this == o) return true;
    if ((o == null) || (getClass() != o.getClass())) return false;
    ObjectId other = (ObjectId)o;

    return (JceUtil.equals(this.iIdType, other.iIdType)) && (JceUtil.equals(this.lId, other.lId));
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
   * The tag numbers here must match those in readFrom, because decoding finds each field by its
   * tag.
   */
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.iIdType, 0);
    _os.write(this.lId, 1);
  }

  public void readFrom(JceInputStream _is)
  {
    this.iIdType = _is.read(this.iIdType, 0, false);
    this.lId = _is.read(this.lId, 1, false);
  }

  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.iIdType, "iIdType");
    _ds.display(this.lId, "lId");
  }
}
