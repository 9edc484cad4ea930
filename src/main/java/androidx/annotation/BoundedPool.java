/*
 * Thread-safe ObjectPool: acquire and release run the parent logic while holding one private lock
 * object, so concurrent callers take turns.
 */
package androidx.annotation;

public final class BoundedPool extends ObjectPool {
   public final Object lock = new Object();

   public BoundedPool(int capacity) {
      super(capacity, 1);
   }

   @Override
   public final Object acquire() {
      synchronized (this.lock) {
         Object item = super.acquire();
         return item;
      }
   }

   @Override
   public final boolean release(Object item) {
      synchronized (this.lock) {
         boolean released = super.release(item);
         return released;
      }
   }
}
