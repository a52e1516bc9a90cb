/*
 * Carries a message at tag 0, a list of Moment at tag 1, a long lNextId at tag 2 and a list of
 * MomentWrap at tag 3. writeTo writes each non-null field under its tag and always writes lNextId;
 * readFrom reads the same four tags as optional. Decoding the lists depends on static template
 * lists that hold one element each, from which the stream reader learns the element type.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class UserMomentListRsp extends JceStruct implements Cloneable {
   /**
    * Each template list is built once, on the first readFrom, and this class does not modify it
    * afterwards, so its single element serves only as a type sample.
    */
   static ArrayList<Moment> cache_vMoments = null;
   static ArrayList<MomentWrap> cache_vMomentWraps = null;
   public String sMsg = "";
   public ArrayList<Moment> vMoments = null;
   public long lNextId = 0L;
   public ArrayList<MomentWrap> vMomentWraps = null;

   public String className() {
      return "JS.UserMomentListRsp";
   }

   public String fullClassName() {
      return "com.yy.knowledge.JS.UserMomentListRsp";
   }

   public UserMomentListRsp() {
   }

   public UserMomentListRsp(String sMsg, ArrayList<Moment> vMoments, long lNextId, ArrayList<MomentWrap> vMomentWraps) {
      this.sMsg = sMsg;
      this.vMoments = vMoments;
      this.lNextId = lNextId;
      this.vMomentWraps = vMomentWraps;
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && this.getClass() == o.getClass()) {
         UserMomentListRsp rsp = (UserMomentListRsp)o;
         return JceUtil.equals(this.sMsg, rsp.sMsg) && JceUtil.equals(this.vMoments, rsp.vMoments) && JceUtil.equals(this.lNextId, rsp.lNextId) && JceUtil.equals(this.vMomentWraps, rsp.vMomentWraps);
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
      if(this.sMsg != null) {
         stream.write(this.sMsg, 0);
      }

      if(this.vMoments != null) {
         // A null list leaves tag 1 absent, but an empty list is still written, since only null is
         // checked.
         stream.write(this.vMoments, 1);
      }

      stream.write(this.lNextId, 2);
      if(this.vMomentWraps != null) {
         stream.write(this.vMomentWraps, 3);
      }

   }

   public void readFrom(JceInputStream stream) {
      this.sMsg = stream.readString(0, false);
      if(cache_vMoments == null) {
         cache_vMoments = new ArrayList();
         Moment moment = new Moment();
         cache_vMoments.add(moment);
      }

      // The result is cast to the raw ArrayList type. Its elements are decoded as Moment because
      // of the placeholder held in cache_vMoments.
      this.vMoments = (ArrayList)stream.read(cache_vMoments, 1, false);
      this.lNextId = stream.read(this.lNextId, 2, false);
      if(cache_vMomentWraps == null) {
         cache_vMomentWraps = new ArrayList();
         MomentWrap wrap = new MomentWrap();
         cache_vMomentWraps.add(wrap);
      }

      // Tag 3 is read after tag 2, matching the order that writeTo uses.
      this.vMomentWraps = (ArrayList)stream.read(cache_vMomentWraps, 3, false);
   }

   public void display(StringBuilder builder, int i) {
      JceDisplayer displayer = new JceDisplayer(builder, i);
      displayer.display(this.sMsg, "sMsg");
      displayer.display(this.vMoments, "vMoments");
      displayer.display(this.lNextId, "lNextId");
      displayer.display(this.vMomentWraps, "vMomentWraps");
   }
}
