/*
 * Holds a single-thread executor for background work and lazily creates a Handler on the main
 * looper for posting results back to the UI thread.
 */
package androidx.annotation;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ExecutorHolder {
   public Handler handler;
   public final ExecutorService executor = Executors.newSingleThreadExecutor();

   public final Handler getHandler() {
      if (this.handler == null) {
         synchronized(ExecutorHolder.class) {
            this.handler = new Handler(Looper.getMainLooper());
         }
      }

      return this.handler;
   }

   public final boolean isExecutorStopped() {
      ExecutorService executor = this.executor;
      // Reports stopped as soon as shutdown has been requested, even while queued tasks may still
      // be finishing.
      return executor == null || executor.isTerminated() || this.executor.isShutdown();
   }
}
