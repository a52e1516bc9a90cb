/*
 * Bundles a caller UserId at tag 0, a target uid at tag 1 and a long lNextId at tag 2 as a JCE
 * struct. writeTo always writes the two longs but skips a null tId. readFrom decodes the three
 * tags as optional fields, in the same order.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class UserMomentListReq extends JceStruct implements Cloneable {
   /**
    * Template used only by readFrom to tell the reader that tag 0 holds a UserId. It is created on
    * first use and shared by every instance.
    */
   static UserId cache_tId = null;
   public UserId tId = null;
   public long lTargUid = 0L;
   public long lNextId = 0L;

   public String className() {
      return "JS.UserMomentListReq";
   }

   public String fullClassName() {
      return "com.yy.knowledge.JS.UserMomentListReq";
   }

   public UserMomentListReq() {
   }

   public UserMomentListReq(UserId tId, long lTargUid, long lNextId) {
      this.tId = tId;
      this.lTargUid = lTargUid;
      this.lNextId = lNextId;
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && this.getClass() == o.getClass()) {
         UserMomentListReq req = (UserMomentListReq)o;
         return JceUtil.equals(this.tId, req.tId) && JceUtil.equals(this.lTargUid, req.lTargUid) && JceUtil.equals(this.lNextId, req.lNextId);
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
      if(this.tId != null) {
         stream.write(this.tId, 0);
      }

      stream.write(this.lTargUid, 1);
      // Both longs are written even when they are 0, so the receiver always sees tags 1 and 2 from
      // this writer.
      stream.write(this.lNextId, 2);
   }

   public void readFrom(JceInputStream stream) {
      if(cache_tId == null) {
         cache_tId = new UserId();
      }

      this.tId = (UserId)stream.read(cache_tId, 0, false);
      this.lTargUid = stream.read(this.lTargUid, 1, false);
      // The present lNextId value is handed in as the default, so a missing tag 2 leaves the field
      // unchanged.
      this.lNextId = stream.read(this.lNextId, 2, false);
   }

   public void display(StringBuilder builder, int i) {
      JceDisplayer displayer = new JceDisplayer(builder, i);
      displayer.display(this.tId, "tId");
      displayer.display(this.lTargUid, "lTargUid");
      displayer.display(this.lNextId, "lNextId");
   }
}
