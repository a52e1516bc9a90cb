/*
 * Request message with an optional UserId at tag 0, an int iOnlyUnread at tag 1 and a long lNextId
 * at tag 2, encoded and decoded through JCE using those tags. A static UserId, created lazily and
 * shared by all instances, serves as the decoding template for tag 0.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class NotificationListReq extends JceStruct
  implements Cloneable
{
  /**
   * Shared by all instances and built on the first readFrom call; it only describes the struct
   * type to decode.
   */
  static UserId cache_tId;
  public UserId tId = null;
  public int iOnlyUnread;
  public long lNextId;

  public String className()
  {
    return "JS.NotificationListReq";
  }

  public String fullClassName()
  {
    return "com.yy.knowledge.JS.NotificationListReq";
  }

  /**
   * tId stays null by default, so a default request encodes only tags 1 and 2, both with value
   * zero.
   */
  public NotificationListReq() {
    this.iOnlyUnread = 0;

    this.lNextId = 0L;
  }

  /**
   * References and values are stored as passed, with no range check on iOnlyUnread or lNextId.
   */
  public NotificationListReq(UserId tId, int iOnlyUnread, long lNextId) {
    this.tId = tId;
    this.iOnlyUnread = iOnlyUnread;
    this.lNextId = lNextId;
  }

  public boolean equals(Object o)
  {
    if (this == o) return true;
    if ((o == null) || (getClass() != o.getClass())) return false;
    NotificationListReq other = (NotificationListReq)o;

    return (JceUtil.equals(this.tId, other.tId)) && (JceUtil.equals(this.iOnlyUnread, other.iOnlyUnread)) && (JceUtil.equals(this.lNextId, other.lNextId));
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
   * tId is skipped when it is null, while the two primitives are always written, zero included.
   */
  public void writeTo(JceOutputStream _os)
  {
    if (this.tId != null) {
      _os.write(this.tId, 0);
    }
    _os.write(this.iOnlyUnread, 1);
    _os.write(this.lNextId, 2);
  }

  /**
   * All three tags are optional; missing numeric tags keep the values already held in this object.
   */
  public void readFrom(JceInputStream _is)
  {
    if (cache_tId == null) {
      cache_tId = new UserId();
    }
    this.tId = ((UserId)_is.read(cache_tId, 0, false));
    this.iOnlyUnread = _is.read(this.iOnlyUnread, 1, false);
    this.lNextId = _is.read(this.lNextId, 2, false);
  }

  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.tId, "tId");
    _ds.display(this.iOnlyUnread, "iOnlyUnread");
    _ds.display(this.lNextId, "lNextId");
  }
}
