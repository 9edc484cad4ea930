package androidx.annotation;

import android.os.AsyncTask;

/**
 * MainActivityTask2 15: sets up the font folders off the UI thread (ActivityTask 11), which then
 * loads the font list on the main thread.
 */
@SuppressWarnings("deprecation")
public final class LoadTask extends AsyncTask<Void, Void, Void> {
    public final MainActivityTask2 owner;

    public LoadTask(MainActivityTask2 owner) {
        this.owner = owner;
    }

    /**
     * There is no onPostExecute, so nothing is run on the UI thread from here.
     */
    @Override
    protected Void doInBackground(Void... params) {
        new ActivityTask(this.owner.activity, 11).run();
        return null;
    }
}
