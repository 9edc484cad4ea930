/*
 * Runs a task through the states PENDING, RUNNING and FINISHED. The start method calls
 * onPreExecute on the calling thread, stores the parameters and hands the future to the cached
 * thread pool. The future's callable runs doInBackground there and always posts its result to the
 * main looper. On the main thread, the shared cancelled flag decides between onCancelled and
 * onPostExecute. Only after that callback is the status set to FINISHED.
 */
package androidx.annotation;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A small AsyncTask: doInBackground runs on a shared background thread, onPostExecute (or
 * onCancelled) on the main thread. BackgroundTask is its future.
 */
public abstract class AsyncTaskImpl {
    public enum Status { PENDING, RUNNING, FINISHED }

    public static final Executor EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public volatile Status status = Status.PENDING;
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public final AtomicBoolean taskInvoked = new AtomicBoolean();
    private Object[] params;
    /**
     * The finally block posts even when doInBackground throws. In that case null is delivered and
     * the exception still leaves call after the post is queued.
     */
    public final BackgroundTask future = new BackgroundTask(this, new Callable() {
        @Override
        public Object call() {
            taskInvoked.set(true);
            Object result = null;
            try {
                result = doInBackground(params);
            } finally {
                postResult(result);
            }
            return result;
        }
    });

    public abstract Object doInBackground(Object[] params);

    public void onPreExecute() {
    }

    public void onPostExecute(Object result) {
    }

    public void onCancelled() {
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    public final boolean cancel(boolean mayInterrupt) {
        cancelled.set(true);
        return future.cancel(mayInterrupt);
    }

    // Runs the task once; a second start throws, as AsyncTask.execute does.
    public final AsyncTaskImpl start(Object[] params) {
        if (status != Status.PENDING) {
            throw new IllegalStateException("Cannot execute task: the task is " + status);
        }
        status = Status.RUNNING;
        onPreExecute();
        // The parameters are stored before the future is handed to the executor, so the callable
        // reads this call's array rather than a null one.
        this.params = params;
        EXECUTOR.execute(future);
        return this;
    }

    public final void postResult(final Object result) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // The cancel method sets the flag before it cancels the future. Any cancel made
                // before this runnable runs therefore turns even a finished result into
                // onCancelled, and the result is dropped.
                if (isCancelled()) {
                    onCancelled();
                } else {
                    onPostExecute(result);
                }
                status = Status.FINISHED;
            }
        });
    }
}
