/*
 * Nudges one of three stored size values by 0.01 per click, with the value and direction picked by
 * the action code fixed at construction. Each branch clamps the new value to its range, reapplies
 * sizes through ClockDisplay.updateTextSizes with bw.N_2, and then persists the value to the
 * supplied preferences. Actions 0, 2 and 4 shrink a value, while 1, 3 and every other code grow
 * one.
 */
package androidx.annotation;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

public final class FontSizeClickListener implements View.OnClickListener {

    /**
     * Codes 0 and 1 change bw.b_7, 2 and 3 change the date size, and 4 and any other value change
     * bw.g.
     */
    public final int action;
    public final Context context;
    public final SharedPreferences preferences;

    public FontSizeClickListener(Context context, SharedPreferences preferences, int i) {
        this.action = i;
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                bw.b_7 -= 0.01f;
                // The clamp runs after the step, so repeated clicks stop at the bound; for example
                // 0.505 minus 0.01 gives 0.495, which is pinned to 0.5.
                if (bw.b_7 < 0.5f) {
                    bw.b_7 = 0.5f;
                }
                ClockDisplay.updateTextSizes(this.context, bw.N_2);
                // apply() writes asynchronously, so the static field is updated and redrawn before
                // the stored copy is on disk.
                this.preferences.edit().putFloat("Seconds font size cache", bw.b_7).apply();
                return;
            case 1:
                bw.b_7 += 0.01f;
                if (bw.b_7 > 1.0f) {
                    bw.b_7 = 1.0f;
                }
                ClockDisplay.updateTextSizes(this.context, bw.N_2);
                this.preferences.edit().putFloat("Seconds font size cache", bw.b_7).apply();
                return;
            case 2:
                ClockDisplay.dateFontSizeCache -= 0.01f;
                if (ClockDisplay.dateFontSizeCache < 0.3f) {
                    ClockDisplay.dateFontSizeCache = 0.3f;
                }
                ClockDisplay.updateTextSizes(this.context, bw.N_2);
                this.preferences.edit().putFloat("Date font size cache", ClockDisplay.dateFontSizeCache).apply();
                return;
            case 3:
                // The date size may grow only while both the active clock count and the active app
                // count are below their ActivityMain limits; otherwise the click does nothing,
                // with no redraw and no save. Shrinking in case 2 has no such gate.
                if (MegaClockService.activeClockCount < ActivityMain.clockCountLimit && MegaClockService.activeAppCount < ActivityMain.appCountLimit) {
                    ClockDisplay.dateFontSizeCache += 0.01f;
                    if (ClockDisplay.dateFontSizeCache > 1.0f) {
                        ClockDisplay.dateFontSizeCache = 1.0f;
                    }
                    ClockDisplay.updateTextSizes(this.context, bw.N_2);
                    this.preferences.edit().putFloat("Date font size cache", ClockDisplay.dateFontSizeCache).apply();
                    return;
                }
                return;
            case 4:
                bw.g -= 0.01f;
                if (bw.g < 0.6f) {
                    bw.g = 0.6f;
                }
                ClockDisplay.updateTextSizes(this.context, bw.N_2);
                this.preferences.edit().putFloat("Indicator icons size cache", bw.g).apply();
                return;
            // Reached for code 5 and for any code outside 0 to 4, including negatives, all of
            // which grow bw.g up to 1.1.
            default:
                bw.g += 0.01f;
                if (bw.g > 1.1f) {
                    bw.g = 1.1f;
                }
                ClockDisplay.updateTextSizes(this.context, bw.N_2);
                this.preferences.edit().putFloat("Indicator icons size cache", bw.g).apply();
        }
    }
}
