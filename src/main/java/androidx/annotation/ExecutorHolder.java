package androidx.annotation;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ExecutorHolder {
   public AlertHandler handler;
   public final ExecutorService executor = Executors.newSingleThreadExecutor(ThreadFactories.factory);

   public final Handler getHandler() {
      if (this.handler == null) {
         synchronized(ExecutorHolder.class) {
            this.handler = new AlertHandler(this, Looper.getMainLooper(), 4);
         }
      }

      return this.handler;
   }

   public final boolean isExecutorStopped() {
      ExecutorService executor = this.executor;
      // A null executor counts as stopped, as does one that is shut down or terminated.
      return executor == null || executor.isTerminated() || this.executor.isShutdown();
   }
}
