/*
 * Encodes an int iPage at tag 0, a list of ObjectId at tag 1, an int iBehavior at tag 2 and a long
 * lTime at tag 3. writeTo always writes the three numbers and adds the list only when it is
 * non-null. readFrom decodes all four tags as optional, in the same order. The list is decoded
 * through a static one-element template list whose ObjectId tells the reader the element type.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class UserObjectBehavior extends JceStruct implements Cloneable {
   /**
    * Built lazily by the first readFrom and then shared across all instances.
    */
   static ArrayList<ObjectId> cache_vObjectId = null;
   public int iPage = 0;
   public ArrayList<ObjectId> vObjectId = null;
   public int iBehavior = 0;
   public long lTime = 0L;

   public String className() {
      return "JS.UserObjectBehavior";
   }

   public String fullClassName() {
      return "com.yy.knowledge.JS.UserObjectBehavior";
   }

   public UserObjectBehavior() {
   }

   public UserObjectBehavior(int iPage, ArrayList<ObjectId> vObjectId, int iBehavior, long lTime) {
      this.iPage = iPage;
      this.vObjectId = vObjectId;
      this.iBehavior = iBehavior;
      this.lTime = lTime;
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && this.getClass() == o.getClass()) {
         UserObjectBehavior behavior = (UserObjectBehavior)o;
         return JceUtil.equals(this.iPage, behavior.iPage) && JceUtil.equals(this.vObjectId, behavior.vObjectId) && JceUtil.equals(this.iBehavior, behavior.iBehavior) && JceUtil.equals(this.lTime, behavior.lTime);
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
      // The numbers are written unconditionally. For example, with iPage 0, vObjectId null,
      // iBehavior 3 and lTime 100, tags 0, 2 and 3 are written and tag 1 is not.
      stream.write(this.iPage, 0);
      if(this.vObjectId != null) {
         stream.write(this.vObjectId, 1);
      }

      stream.write(this.iBehavior, 2);
      stream.write(this.lTime, 3);
   }

   public void readFrom(JceInputStream stream) {
      // Each primitive read passes the field's current value as the default for a missing tag, so
      // on a new instance a missing tag yields 0.
      this.iPage = stream.read(this.iPage, 0, false);
      if(cache_vObjectId == null) {
         cache_vObjectId = new ArrayList();
         ObjectId id = new ObjectId();
         cache_vObjectId.add(id);
      }

      this.vObjectId = (ArrayList)stream.read(cache_vObjectId, 1, false);
      this.iBehavior = stream.read(this.iBehavior, 2, false);
      this.lTime = stream.read(this.lTime, 3, false);
   }

   public void display(StringBuilder builder, int i) {
      JceDisplayer displayer = new JceDisplayer(builder, i);
      displayer.display(this.iPage, "iPage");
      displayer.display(this.vObjectId, "vObjectId");
      displayer.display(this.iBehavior, "iBehavior");
      displayer.display(this.lTime, "lTime");
   }
}
