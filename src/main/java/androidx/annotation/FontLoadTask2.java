package androidx.annotation;

import android.os.AsyncTask;

/**
 * ActivityTask 12: sets up the fonts folder off the UI thread (ActivityTask 11, which moves the
 * app's fonts to the shared folder once storage access is granted and reloads the font list),
 * then shows the fonts_copied_message toast (ActivityTask 13).
 */
@SuppressWarnings("deprecation")
public final class FontLoadTask2 extends AsyncTask<Void, Void, Void> {
    public final ActivityTask owner;

    public FontLoadTask2(ActivityTask owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Runs on the worker thread, so task 11 must not touch views directly.
        new ActivityTask(this.owner.activity, 11).run();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // On the UI thread, and only after task 11 has returned.
        new ActivityTask(this.owner.activity, 13).run();
    }
}
