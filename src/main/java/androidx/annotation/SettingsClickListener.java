package androidx.annotation;

import android.view.View;

import org.telvinia.megaclock.activity.ActivityMain;

/**
 * One listener for many help and close buttons. actionId picks the anchor and also the type that
 * target is cast to, so a mismatched pair throws ClassCastException.
 */
public final class SettingsClickListener implements View.OnClickListener {

   public final int actionId;
   public final Object target;

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            // Any id outside 0 to 13 opens the accessibility anchor.
            default: {
                ((SystemSettingsFragment) target).helper.openAnchor("#accessibility");
                return;
            }
            // Ids 0 and 1 both cancel the shared static dialog.
            case 0: {
                ActivityMain.activeDialog.cancel();
                return;
            }
            case 1: {
                ActivityMain.activeDialog.cancel();
                return;
            }
            case 2: {
                ((ClockSettingsFragment) target).helper.openAnchor("#show_weather");
                return;
            }
            case 3: {
                ((ClockSettingsFragment) target).helper.openAnchor("#battery_warnings");
                return;
            }
            case 4: {
                ((ClockSettingsFragment) target).helper.openAnchor("#show_exchange_rates");
                return;
            }
            case 5: {
                ((GeneralSettingsFragment) target).helper.openAnchor("#application_features");
                return;
            }
            case 6: {
                ((ClockSettingsFragment) target).helper.openAnchor("#format_date_selection");
                return;
            }
            case 7: {
                ((GeneralSettingsFragment) target).helper.openAnchor("#traffic_stats");
                return;
            }
            case 8: {
                ((NetworkSettingsFragment) target).helper.openAnchor("#wifi_network_parameters");
                return;
            }
            case 9: {
                ((NetworkSettingsFragment) target).helper.openAnchor("#indicators_display_settings");
                return;
            }
            case 10: {
                ((NetworkSettingsFragment) target).helper.openAnchor("#notification_style");
                return;
            }
            case 11: {
                ((SystemSettingsFragment) target).helper.openAnchor("#run_after_start");
                return;
            }
            case 12: {
                ((SystemSettingsFragment) target).helper.openAnchor("#show_cpu_usage");
                return;
            }
            case 13: {
                ((SystemSettingsFragment) target).helper.openAnchor("#access_storage");
                return;
            }
        }
    }

    public SettingsClickListener(final Object target, final int actionId) {
        this.actionId = actionId;
        this.target = target;
    }
}
