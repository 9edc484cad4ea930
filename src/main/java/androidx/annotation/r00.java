/*
 * Value key of a name and two ints, implementing p00. equals matches only another r00 whose name
 * is equal under TextUtils.equals, so two null names match, and whose ints are identical; hashCode
 * feeds the same three values to s30.b.
 */
package androidx.annotation;

import android.text.TextUtils;

public final class r00 implements p00 {
   public String a;
   public int a_2;
   public int b;

   public r00(String name, int first, int second) {
      super();
      this.a = name;
      this.a_2 = first;
      this.b = second;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if(this == other) {
         return result;
      }

      boolean isKey = !(other instanceof r00) ? false : true;
      if(!isKey) {
         return false;
      }

      r00 key = (r00)other;
      if(!TextUtils.equals(this.a, key.a) || this.a_2 != key.a_2 || this.b != key.b) {
         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return s30.b(new Object[]{this.a, Integer.valueOf(this.a_2), Integer.valueOf(this.b)});
   }
}
