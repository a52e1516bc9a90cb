/*
 * Carries one notification record and converts it to and from the JCE tagged binary format. The
 * record holds ids, sender nickname and icon, post time, message text and two comment ids, plus an
 * optional nested Moment and MomentWrap. writeTo and readFrom must use the same tag numbers, 0
 * through 10, for the same fields. readFrom decodes the nested structs through static instances
 * that are created lazily and shared by every Notification. display renders all eleven fields as
 * labelled text, and equals compares all eleven fields one by one.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class Notification extends JceStruct
  implements Cloneable
{
  /**
   * Created on the first readFrom and reused after that; these instances only tell the stream
   * which struct type to decode for tags 9 and 10.
   */
  static Moment cache_tMoment;
  static MomentWrap cache_tMomentWrap;
  public long lNoticeId;
  public int iType;
  public long lUid;
  /**
   * String fields start as empty strings rather than null, so a default-constructed Notification
   * still writes tags 3, 4 and 6; setting one to null later makes writeTo omit that tag.
   */
  public String sNickName = "";
  public String sIconUrl = "";
  public int iPostTime;
  public String sMessage = "";
  public long lComId;
  public long lParentCommId;
  /**
   * Nested structs default to null, so writeTo leaves tags 9 and 10 out of the output until they
   * are set.
   */
  public Moment tMoment = null;
  public MomentWrap tMomentWrap = null;

  public String className()
  {
    return "JS.Notification";
  }

  public String fullClassName()
  {
    return "com.yy.knowledge.JS.Notification";
  }

  /**
   * Primitive fields are reset to zero here, while the strings and nested structs keep their
   * declaration defaults of empty string and null.
   */
  public Notification()
  {
    this.lNoticeId = 0L;
    this.iType = 0;
    this.lUid = 0L;

    this.iPostTime = 0;

    this.lComId = 0L;
    this.lParentCommId = 0L;
  }

  /**
   * Stores each argument by reference as given, nulls included; writeTo later skips any null
   * string or struct.
   */
  public Notification(long lNoticeId, int iType, long lUid, String sNickName, String sIconUrl, int iPostTime, String sMessage, long lComId, long lParentCommId, Moment tMoment, MomentWrap tMomentWrap)
  {
    this.lNoticeId = lNoticeId;
    this.iType = iType;
    this.lUid = lUid;
    this.sNickName = sNickName;
    this.sIconUrl = sIconUrl;
    this.iPostTime = iPostTime;
    this.sMessage = sMessage;
    this.lComId = lComId;
    this.lParentCommId = lParentCommId;
    this.tMoment = tMoment;
    this.tMomentWrap = tMomentWrap;
  }

  /**
   * Two notifications are equal only when all eleven fields match through JceUtil.equals; the
   * nested Moment and MomentWrap are compared by their own equality.
   */
  public boolean equals(Object o)
  {
    if (this == o) return true;
    if ((o == null) || (getClass() != o.getClass())) return false;
    Notification other = (Notification)o;

    return (JceUtil.equals(this.lNoticeId, other.lNoticeId)) && (JceUtil.equals(this.iType, other.iType)) && (JceUtil.equals(this.lUid, other.lUid)) && (JceUtil.equals(this.sNickName, other.sNickName)) && (JceUtil.equals(this.sIconUrl, other.sIconUrl)) && (JceUtil.equals(this.iPostTime, other.iPostTime)) && (JceUtil.equals(this.sMessage, other.sMessage)) && (JceUtil.equals(this.lComId, other.lComId)) && (JceUtil.equals(this.lParentCommId, other.lParentCommId)) && (JceUtil.equals(this.tMoment, other.tMoment)) && (JceUtil.equals(this.tMomentWrap, other.tMomentWrap));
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
   * Primitive fields are written unconditionally, while null strings and null nested structs are
   * skipped. For example, a default instance emits tags 0 to 8 but not 9 or 10.
   */
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.lNoticeId, 0);
    _os.write(this.iType, 1);
    _os.write(this.lUid, 2);
    if (this.sNickName != null) {
      _os.write(this.sNickName, 3);
    }
    if (this.sIconUrl != null) {
      _os.write(this.sIconUrl, 4);
    }
    _os.write(this.iPostTime, 5);
    if (this.sMessage != null) {
      _os.write(this.sMessage, 6);
    }
    _os.write(this.lComId, 7);
    _os.write(this.lParentCommId, 8);
    if (this.tMoment != null) {
      _os.write(this.tMoment, 9);
    }
    if (this.tMomentWrap != null)
      _os.write(this.tMomentWrap, 10);
  }

  /**
   * Each tag is read as optional, and a missing numeric tag keeps the field's current value,
   * because that value is passed in as the default.
   */
  public void readFrom(JceInputStream _is)
  {
    this.lNoticeId = _is.read(this.lNoticeId, 0, false);
    this.iType = _is.read(this.iType, 1, false);
    this.lUid = _is.read(this.lUid, 2, false);
    // readString is given no default, unlike the numeric reads, so the previous sNickName cannot
    // carry over when tag 3 is absent; the same holds for tags 4 and 6.
    this.sNickName = _is.readString(3, false);
    this.sIconUrl = _is.readString(4, false);
    this.iPostTime = _is.read(this.iPostTime, 5, false);
    this.sMessage = _is.readString(6, false);
    this.lComId = _is.read(this.lComId, 7, false);
    this.lParentCommId = _is.read(this.lParentCommId, 8, false);

    if (cache_tMoment == null) {
      cache_tMoment = new Moment();
    }
    // The cached Moment only identifies the type to decode, and the field takes whatever the
    // stream returns for tag 9.
    this.tMoment = ((Moment)_is.read(cache_tMoment, 9, false));

    if (cache_tMomentWrap == null) {
      cache_tMomentWrap = new MomentWrap();
    }
    this.tMomentWrap = ((MomentWrap)_is.read(cache_tMomentWrap, 10, false));
  }

  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.lNoticeId, "lNoticeId");
    _ds.display(this.iType, "iType");
    _ds.display(this.lUid, "lUid");
    _ds.display(this.sNickName, "sNickName");
    _ds.display(this.sIconUrl, "sIconUrl");
    _ds.display(this.iPostTime, "iPostTime");
    _ds.display(this.sMessage, "sMessage");
    _ds.display(this.lComId, "lComId");
    _ds.display(this.lParentCommId, "lParentCommId");
    _ds.display(this.tMoment, "tMoment");
    _ds.display(this.tMomentWrap, "tMomentWrap");
  }
}
