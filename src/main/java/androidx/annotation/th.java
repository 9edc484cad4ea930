/*
 * Merges one element into an accumulated value through invoke, with a single shared instance held
 * in a. The accumulator first drops the element's key through minusKey, and the remainder is
 * paired with the element through ye. An entry found under ad.a is taken out and wrapped last.
 */
package androidx.annotation;

public final class th extends fx implements zr {

   public static final th a = new th();


   public th() {
      super(2);
   }

   @Override
   public final Object invoke(Object acc, Object element) {
      uh accContext = (uh)acc;
      rh elementContext = (rh)element;
      uh merged = elementContext;
      db0.g(accContext, "acc");
      db0.g(merged, "element");
      uh remaining = accContext.minusKey(elementContext.getKey());
      qm empty = qm.a;
      // When the remainder is the shared qm.a value, the element is returned by itself.
      if(remaining != empty) {
         int interceptorMarker = hh.a;
         ad interceptorKey = ad.a;
         hh interceptor = (hh)remaining.get(interceptorKey);
         if(interceptor == null) {
            merged = new ye(remaining, elementContext);
         } else {
            // keep the interceptor as the outermost element
            uh left = remaining.minusKey(interceptorKey);
            // If the ad.a entry was all that remained, only the element and that entry are paired.
            if(left == empty) {
               merged = new ye(merged, interceptor);
            } else {
               merged = new ye(new ye(left, elementContext), interceptor);
            }
         }
      }

      return merged;
   }
}
