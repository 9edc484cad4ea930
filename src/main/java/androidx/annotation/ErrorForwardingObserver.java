/*
 * Forwards each next value to the listener given at construction, and sends every error to the
 * shared default listener in ErrorObserverHolder.
 */
package androidx.annotation;

public final class ErrorForwardingObserver extends BaseObserver {
   public final ResultListener2 errorObserver;
   public final ResultListener2 nextObserver;

   @Override
   public final void onError(Throwable t) {
      errorObserver.onResult(t);
   }

   @Override
   public final void onNext(Object t) {
      nextObserver.onResult(t);
   }

   public ErrorForwardingObserver(ResultListener2 nextObserver) {

      // Errors are never routed to a caller-supplied listener; only the next-value path can be
      // customised.
      this.errorObserver = ErrorObserverHolder.defaults;
      this.nextObserver = nextObserver;
   }
}
