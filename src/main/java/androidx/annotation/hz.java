package androidx.annotation;

import androidx.appcompat.widget.SearchView;

/**
 * Close listener of the apps list's search field: closing the search shows every app again.
 */
public final class hz implements SearchView.OnCloseListener {
    public static final hz c = new hz();

    @Override
    public final boolean onClose() {
        // An empty filter matches every app, so closing resets the list.
        AppListAdapter.filterApps("");
        // false lets the search view clear its text and close as usual.
        return false;
    }
}
