/*
 * Builds the suggestion list for the adapter. performFiltering runs off the main thread: it sends
 * the typed text to the activity's autocomplete endpoint, restricted to cities, and collects each
 * prediction's description. publishResults runs on the main thread. It stores a non-empty list in
 * the static ActivityMain.itemList and refreshes the adapter, and otherwise invalidates the
 * adapter.
 */
package androidx.annotation;

import android.widget.Filter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.telvinia.megaclock.activity.ActivityMain;

/**
 * Filter of the location suggestions (w6): asks the places service for completions of the typed
 * text on the filter thread and publishes them through ActivityMain.itemList.
 */
public final class hi extends Filter {
    public final w6 adapter;

    public hi(w6 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // A null constraint returns results with count 0 and null values, which publishResults
        // treats as no suggestions.
        if (constraint == null) {
            return results;
        }
        ActivityMain activity = (ActivityMain) adapter.b;
        List<String> found = new ArrayList<>();
        try {
            // URLEncoder turns spaces into '+', which is swapped for %20, so "New York" becomes
            // New%20York.
            String input = URLEncoder.encode(constraint.toString(), "UTF-8").replace("+", "%20");
            String url = activity.baseUrl + "/autocomplete/json?key=" + activity.apiKey + "&input=" + input + "&types=(cities)";
            JsonArray predictions = new JsonObject(ActivityMain.downloadText(activity, url)).getArray("predictions");
            for (int i = 0; i < predictions.length(); i++) {
                found.add(predictions.getObject(i).getString("description"));
            }
        } catch (Exception ignored) {
            // No answer or no predictions: no suggestions.
        }
        // If an exception stops the loop partway, found still holds the descriptions added before
        // it.
        results.values = found;
        results.count = found.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void publishResults(CharSequence constraint, FilterResults results) {
        if (results != null && results.count > 0) {
            // The shared list is replaced whole, not merged with earlier suggestions.
            ActivityMain.itemList = (List<String>) results.values;
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
