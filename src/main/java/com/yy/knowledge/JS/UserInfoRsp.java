/*
 * Pairs a message string at tag 0 with a UserProfile at tag 1, serialized through the JCE stream
 * classes. writeTo emits only the fields that are non-null. readFrom reads both tags as optional,
 * so input that lacks either field still decodes without an exception.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class UserInfoRsp extends JceStruct implements Cloneable {
   /**
    * Shared template that tells the reader to decode tag 1 as a UserProfile. It is built lazily by
    * the first readFrom.
    */
   static UserProfile cache_tUserProfile = null;
   public String sMsg = "";
   public UserProfile tUserProfile = null;

   public String className() {
      return "JS.UserInfoRsp";
   }

   public String fullClassName() {
      return "com.yy.knowledge.JS.UserInfoRsp";
   }

   public UserInfoRsp() {
   }

   public UserInfoRsp(String sMsg, UserProfile tUserProfile) {
      this.sMsg = sMsg;
      this.tUserProfile = tUserProfile;
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && this.getClass() == o.getClass()) {
         UserInfoRsp rsp = (UserInfoRsp)o;
         return JceUtil.equals(this.sMsg, rsp.sMsg) && JceUtil.equals(this.tUserProfile, rsp.tUserProfile);
      } else {
         return false;
      }
   }

   /**
    * Every instance returns 0 after printing the stack trace of a locally thrown exception, which
    * keeps hashCode consistent with equals whatever the field values are.
    */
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
      if(this.sMsg != null) {
         stream.write(this.sMsg, 0);
      }

      if(this.tUserProfile != null) {
         stream.write(this.tUserProfile, 1);
      }

   }

   public void readFrom(JceInputStream stream) {
      // The false argument marks tag 0 as optional, so an absent message does not throw.
      this.sMsg = stream.readString(0, false);
      if(cache_tUserProfile == null) {
         cache_tUserProfile = new UserProfile();
      }

      this.tUserProfile = (UserProfile)stream.read(cache_tUserProfile, 1, false);
   }

   public void display(StringBuilder builder, int i) {
      JceDisplayer displayer = new JceDisplayer(builder, i);
      displayer.display(this.sMsg, "sMsg");
      displayer.display(this.tUserProfile, "tUserProfile");
   }
}
