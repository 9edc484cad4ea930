package androidx.annotation;

/**
 * AsyncTaskImpl under the name td is written against, with that name's methods: b runs in the
 * background, f gets the result, e runs on cancellation, g before the start; a cancels.
 */
public abstract class jb extends AsyncTaskImpl {
    public abstract Object b(Object[] params);

    public void f(Object result) {
    }

    public void e() {
    }

    public void g() {
    }

    /**
     * Passes the cancel result back: false when the task could not be cancelled, for example
     * because it already finished.
     */
    public final boolean a(boolean mayInterrupt) {
        return cancel(mayInterrupt);
    }

    /**
     * The framework methods are final, so subclasses override only b, f, e and g.
     */
    @Override
    public final Object doInBackground(Object[] params) {
        return b(params);
    }

    @Override
    public final void onPostExecute(Object result) {
        f(result);
    }

    @Override
    public final void onCancelled() {
        e();
    }

    @Override
    public final void onPreExecute() {
        g();
    }
}
