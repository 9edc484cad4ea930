/*
 * FutureTask that reports the callable's outcome to its AsyncTaskImpl owner through postResult,
 * but only while the owner's taskInvoked flag is still false.
 */
package androidx.annotation;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class BackgroundTask extends FutureTask {
   public final AsyncTaskImpl owner;

   public BackgroundTask(AsyncTaskImpl owner, Callable callable) {
      super(callable);
      this.owner = owner;
   }

   @Override
   public final void done() {
      // get() returns at once because done() runs only after the task has finished, whether
      // normally, by exception or by cancellation.
      try {
         AsyncTaskImpl task = this.owner;
         Object result = this.get();
         if (!task.taskInvoked.get()) {
            task.postResult(result);
         }
      } catch (InterruptedException e) {
      } catch (ExecutionException e) {
         // A failure inside the callable is rethrown unchecked, with the callable's own exception
         // as the cause.
         throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
      } catch (CancellationException e) {
         // A cancelled task still posts, with null as the result.
         AsyncTaskImpl task = this.owner;
         if (!task.taskInvoked.get()) {
            task.postResult(null);
         }
      }

   }
}
