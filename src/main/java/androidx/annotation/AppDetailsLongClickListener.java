/*
 * Handles a long press on an app list entry by opening the system application-details settings
 * screen for that entry's package.
 */
package androidx.annotation;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import org.telvinia.megaclock.activity.ActivityAppsList;

/**
 * Callback for long-press on entry to open settings for app
 */
public final class AppDetailsLongClickListener implements AdapterView.OnItemLongClickListener {
    public final ActivityAppsList activity;

    public AppDetailsLongClickListener(ActivityAppsList activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(
            final AdapterView<?> parentView, final View selectedItemView,
            final int position, final long id
    ) {
        // The row position indexes straight into the static ActivityAppsList.appList, so that list
        // must keep the same order as the adapter's rows.
        final ApplicationInfo currentApp = (ApplicationInfo) ActivityAppsList.appList.get(position);
        try {
            final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // NEW_TASK together with MULTIPLE_TASK launches the settings screen as its own task,
            // separate from this activity's task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            // The data URI has the form package:<packageName>, which the details-settings action
            // uses to pick the app to show.
            final Uri uri = Uri.fromParts("package", currentApp.packageName, null);
            intent.setData(uri);
            activity.startActivity(intent);
        } catch (final Exception ignored) {
        }
        // Returning true marks the long press as consumed, even when starting the activity failed
        // and the exception was dropped.
        return true;
    }
}
