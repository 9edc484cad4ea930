/*
 * Reacts to an adapter view selection for one of four clock settings, chosen by settingKind. Each
 * branch ignores a reselection of the current position; otherwise it stores the new position in a
 * static field, saves it to preferences, clears MegaClockService.upToDate and calls the activity's
 * startClockService.
 */
package androidx.annotation;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import java.util.TimeZone;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * Setting item selected listener object.
 */
public final class SettingsItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final ActivityMain activity;
    public final SharedPreferences preferences;
    /**
     * 0 picks the time zone, 1 the time separator, 2 the separator animations; any other value is
     * treated as the digits animations.
     */
    public final int settingKind;

    public SettingsItemSelectedListener(ActivityMain activity, SharedPreferences preferences, int settingKind) {
        this.settingKind = settingKind;
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch (this.settingKind) {
            case 0:
                // Comparing first means selecting the already stored position writes nothing and
                // does not restart the service.
                if (bw.c0_2 != position) {
                    bw.c0_2 = position;
                    // The item at the position must be a String zone ID; TimeZone.getTimeZone
                    // returns GMT for an ID it does not recognise, so an unknown entry saves
                    // "GMT".
                    ClockDisplay.timeZoneGmt = TimeZone.getTimeZone((String) parent.getItemAtPosition(position)).getID();
                    activity.dateValueText.setText(TimeUtils.resolveZoneName());
                    // Both the list index and the resolved ID are saved, under separate keys and
                    // in two separate edits.
                    preferences.edit().putInt("Time zone", bw.c0_2).apply();
                    preferences.edit().putString("Time zone GMT", ClockDisplay.timeZoneGmt).apply();
                    MegaClockService.upToDate = false;
                    activity.startClockService();
                    return;
                }
                return;
            case 1:
                if (ClockDisplay.timeSeparatorIndex != position) {
                    ClockDisplay.timeSeparatorIndex = position;
                    this.preferences.edit().putInt("Time separator", ClockDisplay.timeSeparatorIndex).apply();
                    MegaClockService.upToDate = false;
                    this.activity.startClockService();
                    return;
                }
                return;
            case 2:
                if (bw.x_2 != position) {
                    bw.x_2 = position;
                    this.preferences.edit().putInt("Clock Separator Animations", bw.x_2).apply();
                    MegaClockService.upToDate = false;
                    this.activity.startClockService();
                    return;
                }
                return;
            default:
                if (bw.w_2 != position) {
                    bw.w_2 = position;
                    this.preferences.edit().putInt("Clock Digits Animations", bw.w_2).apply();
                    MegaClockService.upToDate = false;
                    this.activity.startClockService();
                    return;
                }
                return;
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
