/*
 * Bundles a UserId with a target uid as a JCE struct. writeTo encodes tId under tag 0 and lTargUid
 * under tag 1, and readFrom decodes those same tags. The two methods must keep the tag numbers in
 * step, because fields are matched by tag, not by position.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class UserInfoReq extends JceStruct implements Cloneable {
   /**
    * Template passed to the stream reader so that it decodes tag 0 as a UserId. It is created on
    * the first readFrom and then shared by every instance.
    */
   static UserId cache_tId = null;
   public UserId tId = null;
   public long lTargUid = 0L;

   public String className() {
      return "JS.UserInfoReq";
   }

   public String fullClassName() {
      return "com.yy.knowledge.JS.UserInfoReq";
   }

   public UserInfoReq() {
   }

   public UserInfoReq(UserId tId, long lTargUid) {
      this.tId = tId;
      this.lTargUid = lTargUid;
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && this.getClass() == o.getClass()) {
         UserInfoReq req = (UserInfoReq)o;
         return JceUtil.equals(this.tId, req.tId) && JceUtil.equals(this.lTargUid, req.lTargUid);
      } else {
         return false;
      }
   }

   public int hashCode() {
      try {
         throw new Exception("Need define key first!");
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }

   public Object clone() {
      Object o = null;
      try {
         o = super.clone();
         return o;
      } catch (CloneNotSupportedException e) {
         assert false;

         return o;
      }
   }

   public void writeTo(JceOutputStream stream) {
      // A null tId is skipped and tag 0 is left absent. For example, with tId null and lTargUid 7,
      // only tag 1 is written.
      if(this.tId != null) {
         stream.write(this.tId, 0);
      }

      stream.write(this.lTargUid, 1);
   }

   public void readFrom(JceInputStream stream) {
      if(cache_tId == null) {
         cache_tId = new UserId();
      }

      this.tId = (UserId)stream.read(cache_tId, 0, false);
      this.lTargUid = stream.read(this.lTargUid, 1, false);
   }

   public void display(StringBuilder builder, int i) {
      JceDisplayer displayer = new JceDisplayer(builder, i);
      displayer.display(this.tId, "tId");
      displayer.display(this.lTargUid, "lTargUid");
   }
}
