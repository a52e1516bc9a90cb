/*
 * Holds two strings: sMsg at tag 0 and sAltNickName at tag 1. writeTo skips any null string, and
 * readFrom reads both tags as optional, so either field may be absent on the wire. No nested
 * structs are involved, so no static templates are needed for decoding.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class UserInfoSetRsp extends JceStruct implements Cloneable {
   public String sMsg = "";
   public String sAltNickName = "";

   public String className() {
      return "JS.UserInfoSetRsp";
   }

   public String fullClassName() {
      return "com.yy.knowledge.JS.UserInfoSetRsp";
   }

   public UserInfoSetRsp() {
   }

   public UserInfoSetRsp(String sMsg, String sAltNickName) {
      this.sMsg = sMsg;
      this.sAltNickName = sAltNickName;
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && this.getClass() == o.getClass()) {
         UserInfoSetRsp rsp = (UserInfoSetRsp)o;
         return JceUtil.equals(this.sMsg, rsp.sMsg) && JceUtil.equals(this.sAltNickName, rsp.sAltNickName);
      } else {
         return false;
      }
   }

   /**
    * All instances hash to 0 after a stack trace is printed. Because equals compares both strings
    * through JceUtil, equal objects always share that hash.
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

      // Only null is skipped, so an empty string is still written. For example, with sMsg "" and
      // sAltNickName null, tag 0 is written and tag 1 is not.
      if(this.sAltNickName != null) {
         stream.write(this.sAltNickName, 1);
      }

   }

   public void readFrom(JceInputStream stream) {
      this.sMsg = stream.readString(0, false);
      this.sAltNickName = stream.readString(1, false);
   }

   public void display(StringBuilder builder, int i) {
      JceDisplayer displayer = new JceDisplayer(builder, i);
      displayer.display(this.sMsg, "sMsg");
      displayer.display(this.sAltNickName, "sAltNickName");
   }
}
