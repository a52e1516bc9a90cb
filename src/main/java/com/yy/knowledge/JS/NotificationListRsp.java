/*
 * Response message holding a list of Notification records at tag 0 and a long lNextId at tag 1,
 * encoded and decoded through JCE. Decoding the list relies on a static one-element prototype
 * list, whose single default Notification tells the stream the element type.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class NotificationListRsp extends JceStruct
  implements Cloneable
{
  /**
   * Built lazily on the first readFrom; its one element only describes the element type and is not
   * part of any decoded result.
   */
  static ArrayList<Notification> cache_vNotifications;
  /**
   * Null by default, in which case writeTo omits tag 0 entirely; an empty but non-null list is
   * still written.
   */
  public ArrayList<Notification> vNotifications = null;
  public long lNextId;

  public String className()
  {
    return "JS.NotificationListRsp";
  }

  public String fullClassName()
  {
    return "com.yy.knowledge.JS.NotificationListRsp";
  }

  public NotificationListRsp() {
    this.lNextId = 0L;
  }

  public NotificationListRsp(ArrayList<Notification> vNotifications, long lNextId) {
    this.vNotifications = vNotifications;
    this.lNextId = lNextId;
  }

  public boolean equals(Object o)
  {
    if (this == o) return true;
    if ((o == null) || (getClass() != o.getClass())) return false;
    NotificationListRsp other = (NotificationListRsp)o;

    return (JceUtil.equals(this.vNotifications, other.vNotifications)) && (JceUtil.equals(this.lNextId, other.lNextId));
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
    if (this.vNotifications != null) {
      _os.write(this.vNotifications, 0);
    }
    _os.write(this.lNextId, 1);
  }

  public void readFrom(JceInputStream _is)
  {
    if (cache_vNotifications == null) {
      // Generic types are erased at runtime, so this sample element is what carries the element
      // type into the read call; a prototype without it would give no Notification type to decode.
      cache_vNotifications = new ArrayList();
      Notification t = new Notification();
      cache_vNotifications.add(t);
    }
    this.vNotifications = ((ArrayList)_is.read(cache_vNotifications, 0, false));

    // lNextId falls back to its current value when tag 1 is missing from the input.
    this.lNextId = _is.read(this.lNextId, 1, false);
  }

  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.vNotifications, "vNotifications");
    _ds.display(this.lNextId, "lNextId");
  }
}
