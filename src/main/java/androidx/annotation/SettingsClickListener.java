/*
 * Serves a settings screen's close and help buttons through a single class, with actionId choosing
 * the action. Ids 0 and 1 cancel the static active dialog without using target. Ids 2 to 13 each
 * open a fixed help anchor in the ActivityMain passed as target, and every other id opens the
 * accessibility section.
 */
package androidx.annotation;

import android.view.View;

import org.telvinia.megaclock.activity.ActivityMain;

/**
 * One listener for many help and close buttons. actionId picks the help anchor; for ids other than
 * 0 and 1 target must be the ActivityMain that opens it.
 */
public final class SettingsClickListener implements View.OnClickListener {

   public final int actionId;
   /**
    * Declared as Object because ids 0 and 1 never use it; it is cast to ActivityMain only where
    * help is opened.
    */
   public final Object target;

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            // Reached by any id outside 0 to 13, including negatives, so an unexpected id opens
            // the accessibility help rather than failing.
            default: {
                ((ActivityMain) target).openHelp("#accessibility");
                return;
            }
            case 0: {
                // Acts on the shared static dialog, so whichever dialog is stored there is closed,
                // whatever button was pressed; ids 0 and 1 behave the same.
                ActivityMain.activeDialog.cancel();
                return;
            }
            case 1: {
                ActivityMain.activeDialog.cancel();
                return;
            }
            case 2: {
                ((ActivityMain) target).openHelp("#show_weather");
                return;
            }
            case 3: {
                ((ActivityMain) target).openHelp("#battery_warnings");
                return;
            }
            case 4: {
                ((ActivityMain) target).openHelp("#show_exchange_rates");
                return;
            }
            case 5: {
                ((ActivityMain) target).openHelp("#application_features");
                return;
            }
            case 6: {
                ((ActivityMain) target).openHelp("#format_date_selection");
                return;
            }
            case 7: {
                ((ActivityMain) target).openHelp("#traffic_stats");
                return;
            }
            case 8: {
                ((ActivityMain) target).openHelp("#wifi_network_parameters");
                return;
            }
            case 9: {
                ((ActivityMain) target).openHelp("#indicators_display_settings");
                return;
            }
            case 10: {
                ((ActivityMain) target).openHelp("#notification_style");
                return;
            }
            case 11: {
                ((ActivityMain) target).openHelp("#run_after_start");
                return;
            }
            case 12: {
                ((ActivityMain) target).openHelp("#show_cpu_usage");
                return;
            }
            case 13: {
                ((ActivityMain) target).openHelp("#access_storage");
                return;
            }
        }
    }

    /**
     * Nothing is checked here; a target that is not an ActivityMain only fails when a help id is
     * clicked.
     */
    public SettingsClickListener(final Object target, final int actionId) {
        this.actionId = actionId;
        this.target = target;
    }
}
