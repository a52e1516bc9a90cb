/*
 * Record holding an int id, the keyword text, an int state code and three int time fields, mapped
 * to JCE tags 0 to 5 in declaration order. Only sKeyword can be null, and writeTo then omits tag
 * 1; each int field is always written.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class OpKeyword extends JceStruct
  implements Cloneable
{
  public int iId;
  /**
   * Starts as an empty string, so a default instance still writes tag 1.
   */
  public String sKeyword = "";
  public int iState;
  public int iStartTime;
  public int iEndTime;
  public int iCreateTime;

  public String className()
  {
    return "JS.OpKeyword";
  }

  public String fullClassName()
  {
    return "com.yy.knowledge.JS.OpKeyword";
  }

  /**
   * The int fields are reset to zero here, while sKeyword keeps its empty-string default.
   */
  public OpKeyword() {
    this.iId = 0;

    this.iState = 0;
    this.iStartTime = 0;
    this.iEndTime = 0;
    this.iCreateTime = 0;
  }

  /**
   * Arguments are stored as given, so passing a null keyword makes writeTo skip tag 1.
   */
  public OpKeyword(int iId, String sKeyword, int iState, int iStartTime, int iEndTime, int iCreateTime) {
    this.iId = iId;
    this.sKeyword = sKeyword;
    this.iState = iState;
    this.iStartTime = iStartTime;
    this.iEndTime = iEndTime;
    this.iCreateTime = iCreateTime;
  }

  public boolean equals(Object o)
  {
    if (this == o) return true;
    if ((o == null) || (getClass() != o.getClass())) return false;
    OpKeyword other = (OpKeyword)o;

    // Equality needs all six fields to match, including the three time values, so two keywords
    // with the same text but different iEndTime are not equal.
    return (JceUtil.equals(this.iId, other.iId)) && (JceUtil.equals(this.sKeyword, other.sKeyword)) && (JceUtil.equals(this.iState, other.iState)) && (JceUtil.equals(this.iStartTime, other.iStartTime)) && (JceUtil.equals(this.iEndTime, other.iEndTime)) && (JceUtil.equals(this.iCreateTime, other.iCreateTime));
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

  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.iId, 0);
    if (this.sKeyword != null) {
      _os.write(this.sKeyword, 1);
    }
    _os.write(this.iState, 2);
    _os.write(this.iStartTime, 3);
    _os.write(this.iEndTime, 4);
    _os.write(this.iCreateTime, 5);
  }

  /**
   * Each int read passes the current field value as its default, so a missing int tag leaves that
   * field unchanged.
   */
  public void readFrom(JceInputStream _is)
  {
    this.iId = _is.read(this.iId, 0, false);
    // readString gets no default, unlike the int reads, so the previous sKeyword cannot carry over
    // when tag 1 is absent.
    this.sKeyword = _is.readString(1, false);
    this.iState = _is.read(this.iState, 2, false);
    this.iStartTime = _is.read(this.iStartTime, 3, false);
    this.iEndTime = _is.read(this.iEndTime, 4, false);
    this.iCreateTime = _is.read(this.iCreateTime, 5, false);
  }

  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.iId, "iId");
    _ds.display(this.sKeyword, "sKeyword");
    _ds.display(this.iState, "iState");
    _ds.display(this.iStartTime, "iStartTime");
    _ds.display(this.iEndTime, "iEndTime");
    _ds.display(this.iCreateTime, "iCreateTime");
  }
}
