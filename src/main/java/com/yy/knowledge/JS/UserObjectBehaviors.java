/*
 * Encodes an int iIdType at tag 0, a long lId at tag 1 and a list of BehaviorInfo at tag 2.
 * writeTo writes both numbers every time and writes the list only when it is non-null. readFrom
 * reads the three tags back as optional fields, in the same order.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class UserObjectBehaviors extends JceStruct implements Cloneable {
   /**
    * One-element template list whose BehaviorInfo shows the stream reader how to decode each
    * element of tag 2. It is created on the first readFrom and shared by all instances.
    */
   static ArrayList<BehaviorInfo> cache_vBehaviorInfo = null;
   public int iIdType = 0;
   public long lId = 0L;
   public ArrayList<BehaviorInfo> vBehaviorInfo = null;

   public String className() {
      return "JS.UserObjectBehaviors";
   }

   public String fullClassName() {
      return "com.yy.knowledge.JS.UserObjectBehaviors";
   }

   public UserObjectBehaviors() {
   }

   public UserObjectBehaviors(int iIdType, long lId, ArrayList<BehaviorInfo> vBehaviorInfo) {
      this.iIdType = iIdType;
      this.lId = lId;
      this.vBehaviorInfo = vBehaviorInfo;
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && this.getClass() == o.getClass()) {
         UserObjectBehaviors behaviors = (UserObjectBehaviors)o;
         return JceUtil.equals(this.iIdType, behaviors.iIdType) && JceUtil.equals(this.lId, behaviors.lId) && JceUtil.equals(this.vBehaviorInfo, behaviors.vBehaviorInfo);
      } else {
         return false;
      }
   }

   /**
    * Returns 0 for every instance after printing a stack trace, which keeps hashCode consistent
    * with equals.
    */
   public int hashCode() {
      try {
         throw new Exception("Need define key first!");
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }

   /**
    * Delegates to super.clone(). If that throws CloneNotSupportedException, the assert fails when
    * assertions are enabled; otherwise null is returned.
    */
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
      stream.write(this.iIdType, 0);
      stream.write(this.lId, 1);
      if(this.vBehaviorInfo != null) {
         stream.write(this.vBehaviorInfo, 2);
      }

   }

   public void readFrom(JceInputStream stream) {
      this.iIdType = stream.read(this.iIdType, 0, false);
      this.lId = stream.read(this.lId, 1, false);
      if(cache_vBehaviorInfo == null) {
         cache_vBehaviorInfo = new ArrayList();
         BehaviorInfo info = new BehaviorInfo();
         cache_vBehaviorInfo.add(info);
      }

      // The result is cast to the raw ArrayList type, and its elements come back as BehaviorInfo
      // because of the template element.
      this.vBehaviorInfo = (ArrayList)stream.read(cache_vBehaviorInfo, 2, false);
   }

   public void display(StringBuilder builder, int i) {
      JceDisplayer displayer = new JceDisplayer(builder, i);
      displayer.display(this.iIdType, "iIdType");
      displayer.display(this.lId, "lId");
      displayer.display(this.vBehaviorInfo, "vBehaviorInfo");
   }
}
