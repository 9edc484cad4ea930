/*
 * Handles taps on the main screen's snackbar actions and one settings shortcut, choosing what to
 * do from an integer code fixed at construction. Most codes dismiss the shared static snackbar
 * held by ActivityMain, then either open a help anchor through the activity or ask ActivityMain to
 * restore focus. One code instead launches the Do Not Disturb settings screen and leaves the
 * snackbar alone. Every other branch dereferences ActivityMain.snackbar, so a snackbar must
 * already be showing before such a listener is clicked.
 */
package androidx.annotation;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * Pairs the activity with an action code; the code alone selects the branch at click time, and the
 * clicked view is never read.
 */
public final class MainActivityClickListener implements View.OnClickListener {
    public final ActivityMain activity;
    public final int action;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Codes not listed here, such as 1, 2 or anything above 28, reach the default branch,
        // which dismisses the snackbar and requests focus just like code 4.
        switch (this.action) {
            case 0:
                ActivityMain.snackbar.dismiss();
                // Records that the user acted on the snackbar itself; only code 0 sets this flag,
                // so the other dismissals leave it as it was.
                ActivityMain.snackbarActionTaken = true;
                ActivityMain.requestFocusIfNeeded();
                break;
            case 3:
                // The help request is issued before the dismissal; codes 3, 5, 7 and 9 all share
                // this same anchor.
                this.activity.openHelp("#font_selection");
                ActivityMain.snackbar.dismiss();
                break;
            case 4:
                ActivityMain.snackbar.dismiss();
                ActivityMain.requestFocusIfNeeded();
                break;
            case 5:
                this.activity.openHelp("#font_selection");
                ActivityMain.snackbar.dismiss();
                break;
            case 6:
                ActivityMain.snackbar.dismiss();
                ActivityMain.requestFocusIfNeeded();
                break;
            case 7:
                this.activity.openHelp("#font_selection");
                ActivityMain.snackbar.dismiss();
                break;
            case 8:
                ActivityMain.snackbar.dismiss();
                ActivityMain.requestFocusIfNeeded();
                break;
            case 9:
                this.activity.openHelp("#font_selection");
                ActivityMain.snackbar.dismiss();
                break;
            case 10:
                ActivityMain.snackbar.dismiss();
                ActivityMain.requestFocusIfNeeded();
                break;
            case 11:
                // Codes 11 and 13 only dismiss and, unlike their neighbours, do not call
                // requestFocusIfNeeded.
                ActivityMain.snackbar.dismiss();
                break;
            case 12:
                this.activity.openHelp("#hidden_widget_button");
                ActivityMain.snackbar.dismiss();
                break;
            case 13:
                ActivityMain.snackbar.dismiss();
                break;
            case 14:
                // Set before the launch attempt, so the flag is raised even if neither settings
                // screen can be started.
                MegaClockService.settingsOpened = true;
                try {
                    // Opens the generic Do Not Disturb settings action; each path out of this case
                    // returns, so nothing falls through into code 15.
                    this.activity.startActivity(new Intent("android.settings.ZEN_MODE_SETTINGS"));
                    return;
                } catch (ActivityNotFoundException e) {
                    // Fall back to the explicit Do Not Disturb settings activity
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$ZenModeSettingsActivity"));
                    try {
                        // Any failure of the explicit fallback is swallowed, so a device with
                        // neither screen does nothing on tap.
                        ActivityMain.startActivityIfPossible(intent, this.activity.getApplicationContext());
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                }
            case 15:
                this.activity.openHelp("#min_threshold_ram");
                ActivityMain.snackbar.dismiss();
                break;
            case 16:
                ActivityMain.snackbar.dismiss();
                ActivityMain.requestFocusIfNeeded();
                break;
            case 17:
                this.activity.openHelp("#function_clean_memory");
                ActivityMain.snackbar.dismiss();
                break;
            case 18:
                ActivityMain.snackbar.dismiss();
                ActivityMain.requestFocusIfNeeded();
                break;
            case 19:
                this.activity.openHelp("#show_on_fullscreen_app");
                ActivityMain.snackbar.dismiss();
                break;
            case 20:
                ActivityMain.snackbar.dismiss();
                ActivityMain.requestFocusIfNeeded();
                break;
            case 21:
                this.activity.openHelp("#show_on_fullscreen_app");
                ActivityMain.snackbar.dismiss();
                break;
            case 22:
                ActivityMain.snackbar.dismiss();
                ActivityMain.requestFocusIfNeeded();
                break;
            case 23:
                this.activity.openHelp("#show_on_fullscreen_app");
                ActivityMain.snackbar.dismiss();
                break;
            case 24:
                ActivityMain.snackbar.dismiss();
                ActivityMain.requestFocusIfNeeded();
                break;
            case 25:
                this.activity.openHelp("#show_for_selected_apps");
                ActivityMain.snackbar.dismiss();
                break;
            case 26:
                ActivityMain.snackbar.dismiss();
                ActivityMain.requestFocusIfNeeded();
                break;
            case 27:
                this.activity.openHelp("#show_for_selected_apps");
                ActivityMain.snackbar.dismiss();
                break;
            case 28:
                ActivityMain.snackbar.dismiss();
                ActivityMain.requestFocusIfNeeded();
                break;
            default:
                ActivityMain.snackbar.dismiss();
                ActivityMain.requestFocusIfNeeded();
                break;
        }
    }

    public MainActivityClickListener(ActivityMain activityMain, int i) {
        this.action = i;
        this.activity = activityMain;
    }
}
