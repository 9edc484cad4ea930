/*
 * Copies the elements of an ItemSequence, in iteration order, into a new list. It then returns
 * whatever BillingResultFactory.singletonOrEmptyList gives for that list.
 */
package androidx.annotation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class IterableToList extends AbstractPromptBase {
   public static final List toList(ItemSequence sequence) {
      ArrayList list = new ArrayList();
      Iterator iterator = sequence.iterator();

      while(iterator.hasNext()) {
         Object item = iterator.next();
         list.add(item);
      }

      return BillingResultFactory.singletonOrEmptyList(list);
   }
}
