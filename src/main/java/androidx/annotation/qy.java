/*
 * Extends gl0 with a kb0 list; a() sends a non-empty list's first slot to gb0.o, otherwise nulls
 * slots below b and resets b to zero.
 */
package androidx.annotation;

public final class qy extends gl0 {
   public static final i6 a = new i6(1);
   public kb0 a_3 = new kb0();

   @Override
   public final void a() {
      kb0 items = this.a_3;
      int count = items.b;
      if(count > 0) {
         gb0.o(items.a_3[0]);
         throw null;
      } else {
         Object[] slots = items.a_3;

         int i;
         for(i = 0; i < count; ++i) {
            slots[i] = null;
         }

         items.b = 0;
      }
   }
}
