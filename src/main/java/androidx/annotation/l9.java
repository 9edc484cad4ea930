/*
 * Wrapper that exposes a SpinnerAdapter as a ListAdapter too, so one object serves both a list and
 * a drop-down. Count, items, ids, views and observers go to the spinner adapter a. Enabled-state
 * queries go to a_2, which is set only when the same adapter also implements ListAdapter. Each
 * method gives a neutral answer for a null adapter: count 0, null item or view, id -1, no stable
 * ids, every item enabled.
 */
package androidx.annotation;

import android.content.res.Resources;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.ThemedSpinnerAdapter;

public final class l9 implements ListAdapter, SpinnerAdapter {
    public SpinnerAdapter a;
    public ListAdapter a_2;

    public l9(SpinnerAdapter adapter, Resources.Theme dropDownTheme) {
        this.a = adapter;
        if (adapter instanceof ListAdapter) {
            this.a_2 = (ListAdapter) adapter;
        }
        // A theme is passed to j9.a only when it is non-null and the adapter is a
        // ThemedSpinnerAdapter; otherwise the adapter is left as given.
        if (dropDownTheme != null && (adapter instanceof ThemedSpinnerAdapter)) {
            j9.a((ThemedSpinnerAdapter) adapter, dropDownTheme);
        }
    }

    @Override
    public final boolean areAllItemsEnabled() {
        // Without a ListAdapter form of the adapter, every item is reported enabled.
        ListAdapter adapter = this.a_2;
        if (adapter != null) {
            return adapter.areAllItemsEnabled();
        }
        return true;
    }

    @Override
    public final int getCount() {
        SpinnerAdapter adapter = this.a;
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        SpinnerAdapter adapter = this.a;
        return adapter == null ? null : adapter.getDropDownView(position, convertView, parent);
    }

    @Override
    public final Object getItem(int position) {
        SpinnerAdapter adapter = this.a;
        return adapter == null ? null : adapter.getItem(position);
    }

    @Override
    public final long getItemId(int position) {
        SpinnerAdapter adapter = this.a;
        return adapter == null ? -1 : adapter.getItemId(position);
    }

    @Override
    public final int getItemViewType(int position) {
        // One view type is reported whatever the wrapped adapter says, matching getViewTypeCount
        // returning 1.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // List rows reuse the drop-down view, so the list and the popup build items the same way.
        return getDropDownView(position, convertView, parent);
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final boolean hasStableIds() {
        SpinnerAdapter adapter = this.a;
        return adapter != null && adapter.hasStableIds();
    }

    @Override
    public final boolean isEmpty() {
        // Follows getCount, so a null adapter counts as empty.
        return getCount() == 0;
    }

    @Override
    public final boolean isEnabled(int position) {
        ListAdapter adapter = this.a_2;
        if (adapter != null) {
            return adapter.isEnabled(position);
        }
        return true;
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver observer) {
        SpinnerAdapter adapter = this.a;
        // With no adapter the observer is not registered, and unregistering likewise does nothing.
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        SpinnerAdapter adapter = this.a;
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
