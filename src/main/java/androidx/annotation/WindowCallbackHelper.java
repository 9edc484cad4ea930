/*
 * Static wrappers that call a Window.Callback's search-request and window action-mode hooks and
 * return their results unchanged.
 */
package androidx.annotation;

import android.view.ActionMode;
import android.view.SearchEvent;
import android.view.Window;

public abstract class WindowCallbackHelper {
    public static boolean dispatchSearchRequested(Window.Callback callback, SearchEvent searchEvent) {
        // Delegate to the Window.Callback method
        boolean result = callback.onSearchRequested(searchEvent);
        return result;
    }

    /**
     * type is passed straight to onWindowStartingActionMode, and its result, possibly null, is
     * returned as is.
     */
    public static ActionMode startActionModeForWindow(Window.Callback callback, ActionMode.Callback mode, int type) {
        // Delegate to the Window.Callback method
        ActionMode actionMode = callback.onWindowStartingActionMode(mode, type);
        return actionMode;
    }
}
