/*
 * Long-click handler for the main activity that opens a help anchor chosen by the action id fixed
 * at construction. Ids 0–1 show weather, 2–3 show location weather, 4–5 show the forecast and 6–7
 * show the time zone. Id 8 and above, and any negative id, show widget animation. Every id reports
 * the long click as handled except id 2 while the location is locked.
 */
package androidx.annotation;

import android.view.View;

import org.telvinia.megaclock.activity.ActivityMain;

public final class WeatherLongClickListener implements View.OnLongClickListener {

    public final int actionId;

    public final ActivityMain activity;

    public WeatherLongClickListener(ActivityMain activityMain, int i) {
        this.actionId = i;
        this.activity = activityMain;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View v) {
        switch (this.actionId) {
            case 0:
                this.activity.openHelp("#show_weather");
                return true;
            case 1:
                this.activity.openHelp("#show_weather");
                return true;
            case 2:
                // While ActivityMain.locationLocked is set, id 2 opens nothing and returns false,
                // so the long click is reported as not handled.
                boolean z = ActivityMain.locationLocked;
                if (!z) {
                    this.activity.openHelp("#location_weather");
                }
                return !z;
            case 3:
                this.activity.openHelp("#location_weather");
                return true;
            case 4:
                this.activity.openHelp("#weather_forecast");
                return true;
            case 5:
                this.activity.openHelp("#weather_forecast");
                return true;
            case 6:
                this.activity.openHelp("#time_zone");
                return true;
            case 7:
                this.activity.openHelp("#time_zone");
                return true;
            case 8:
                this.activity.openHelp("#widget_animation");
                return true;
            case 9:
                this.activity.openHelp("#widget_animation");
                return true;
            case 10:
                this.activity.openHelp("#widget_animation");
                return true;
            default:
                this.activity.openHelp("#widget_animation");
                return true;
        }
    }
}
