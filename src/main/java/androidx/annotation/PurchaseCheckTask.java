package androidx.annotation;

import org.telvinia.megaclock.activity.ActivityDonate;

/**
 * Background purchase check of the donate screen, run when the store reports no owned SKU: the
 * licence (licence file, or stored user name and code) is checked by
 * NetworkAvailability.verifyEnvironment, and the answer goes to the callback on the main thread.
 */
public final class PurchaseCheckTask extends AsyncTaskImpl {
    public final ActivityDonate activity;
    /**
     * Set after construction; when still null at the end, the answer is dropped.
     */
    public PurchaseCheckCallback callback;

    public PurchaseCheckTask(ActivityDonate activity) {
        this.activity = activity;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Runs on the worker thread; the activity's views must not be touched here.
        return NetworkAvailability.verifyEnvironment(this.activity);
    }

    @Override
    public final void onPostExecute(Object result) {
        // A check that threw delivers null, which counts as not licensed.
        if (this.callback != null) {
            this.callback.onChecked(Boolean.TRUE.equals(result));
        }
    }
}
