package androidx.annotation;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * Reads the app's update file (v50.a0) in the background and hands what it read to its listener
 * on the main thread. Without a location, or when the file can't be read, the answer holds no
 * text.
 */
public final class zd extends AsyncTaskImpl {
    public final Context context;
    public ResultListener listener;

    public zd(Context context) {
        this.context = context;
    }

    /**
     * Set this before execute. With no listener the result is dropped.
     */
    public final void b(ResultListener listener) {
        this.listener = listener;
    }

    public final void execute(Object... params) {
        start(params);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        String location = v50.a0;
        // No location means no connection is opened, and the listener gets a null text.
        if (location == null || location.isEmpty()) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        try {
            URLConnection connection = new URL(location).openConnection();
            // 15 s to connect and 15 s for each read, so a stalled server ends in null instead of
            // waiting forever.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line ends in \n. The trim below drops the last one and any outer
                // whitespace.
                text.append(line).append('\n');
            }
            reader.close();
        } catch (Exception e) {
            // Any failure, a bad URL included, gives null rather than partial text.
            return null;
        }
        return text.toString().trim();
    }

    @Override
    public final void onPostExecute(Object result) {
        if (listener != null) {
            // Runs on the main thread. The listener gets a ResultData even when the text is null.
            listener.onResult(new ResultData((String) result));
        }
    }
}
