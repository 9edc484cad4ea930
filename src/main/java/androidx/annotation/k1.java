package androidx.annotation;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;

import org.telvinia.megaclock.R;
import org.telvinia.megaclock.activity.ActivityAppsList;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * The apps list's search field (the list keeps the apps whose name holds the typed text) and its
 * popup menu (start and stop the clock).
 */
public final class k1 implements SearchView.OnQueryTextListener, PopupMenu.OnMenuItemClickListener {
    public final ActivityAppsList a;

    public k1(ActivityAppsList activity) {
        this.a = activity;
    }

    @Override
    public final boolean onQueryTextChange(String text) {
        AppListAdapter.filterApps(text);
        // true: the query is handled here, so the search view takes no default action.
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String text) {
        // Submitting filters as typing does, and true keeps the view from its default submit
        // action.
        AppListAdapter.filterApps(text);
        return true;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The intent targets the clock service either way; only its action differs.
        Intent intent = new Intent(this.a, MegaClockService.class);
        // clockActive decides which of the two items the menu shows next time.
        if (item.getItemId() == R.id.action_start_clock) {
            ActivityAppsList.clockActive = true;
            intent.setAction(IntentActions.showClockAction);
        } else if (item.getItemId() == R.id.action_stop_clock) {
            ActivityAppsList.clockActive = false;
            intent.setAction(IntentActions.hideClockAction);
        } else {
            // Other ids are left for the next listener.
            return false;
        }
        IntentActions.startService(this.a, intent);
        return true;
    }
}
