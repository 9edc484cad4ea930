/*
 * Completable whose original callback can run only once. complete atomically swaps the stored
 * callback for the shared COMPLETED sentinel and calls onComplete on what it took out. isCompleted
 * checks whether the sentinel is in place.
 */
package androidx.annotation;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SingleUseHandle implements Completable {
   public static final AtomicReferenceFieldUpdater STATE_UPDATER;
   public static final CompletedSentinel COMPLETED = new CompletedSentinel(null, null);
   // Updated reflectively through STATE_UPDATER, which looks this field up by name.
   public volatile CompletionCallback a;

   static {
      STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SingleUseHandle.class, CompletionCallback.class, "a");
   }

   public SingleUseHandle(CompletionCallback callback) {
      this.a = callback;
   }

   /**
    * getAndSet makes the swap atomic. When threads race, only one receives the original callback;
    * later calls get COMPLETED and call its onComplete instead.
    */
   @Override
   public final void complete() {
      ((CompletionCallback)STATE_UPDATER.getAndSet(this, COMPLETED)).onComplete();
   }

   @Override
   public final boolean isCompleted() {
      boolean completed;
      if (this.a == COMPLETED) {
         completed = true;
      } else {
         completed = false;
      }

      return completed;
   }
}
