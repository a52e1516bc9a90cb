/*
 * Encodes four fields: a UserId at tag 0, a UserProfile at tag 1, an int iLoginMethod at tag 2 and
 * a string sID at tag 3. writeTo, readFrom and display all walk the fields in that same tag order.
 * The object and string fields are written only when non-null, while iLoginMethod is always
 * written, so output from this writeTo always carries tag 2.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class UserInfoSetReq extends JceStruct implements Cloneable {
   /**
    * Both static templates are created once, on the first readFrom. They are reused across all
    * instances to tell the reader which struct type tags 0 and 1 hold.
    */
   static UserId cache_tId = null;
   static UserProfile cache_tUserProfile = null;
   public UserId tId = null;
   public UserProfile tUserProfile = null;
   public int iLoginMethod = 0;
   public String sID = "";

   public String className() {
      return "JS.UserInfoSetReq";
   }

   public String fullClassName() {
      return "com.yy.knowledge.JS.UserInfoSetReq";
   }

   public UserInfoSetReq() {
   }

   public UserInfoSetReq(UserId tId, UserProfile tUserProfile, int iLoginMethod, String sID) {
      this.tId = tId;
      this.tUserProfile = tUserProfile;
      this.iLoginMethod = iLoginMethod;
      this.sID = sID;
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && this.getClass() == o.getClass()) {
         UserInfoSetReq req = (UserInfoSetReq)o;
         return JceUtil.equals(this.tId, req.tId) && JceUtil.equals(this.tUserProfile, req.tUserProfile) && JceUtil.equals(this.iLoginMethod, req.iLoginMethod) && JceUtil.equals(this.sID, req.sID);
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

      if(this.tUserProfile != null) {
         stream.write(this.tUserProfile, 1);
      }

      // Written unconditionally, so a value of 0 still occupies tag 2 on the wire.
      stream.write(this.iLoginMethod, 2);
      if(this.sID != null) {
         stream.write(this.sID, 3);
      }

   }

   public void readFrom(JceInputStream stream) {
      if(cache_tId == null) {
         cache_tId = new UserId();
      }

      this.tId = (UserId)stream.read(cache_tId, 0, false);
      if(cache_tUserProfile == null) {
         cache_tUserProfile = new UserProfile();
      }

      this.tUserProfile = (UserProfile)stream.read(cache_tUserProfile, 1, false);
      // Passing the current iLoginMethod supplies the fallback used when tag 2 is missing; on a
      // fresh instance that fallback is 0.
      this.iLoginMethod = stream.read(this.iLoginMethod, 2, false);
      this.sID = stream.readString(3, false);
   }

   public void display(StringBuilder builder, int i) {
      JceDisplayer displayer = new JceDisplayer(builder, i);
      displayer.display(this.tId, "tId");
      displayer.display(this.tUserProfile, "tUserProfile");
      displayer.display(this.iLoginMethod, "iLoginMethod");
      displayer.display(this.sID, "sID");
   }
}
