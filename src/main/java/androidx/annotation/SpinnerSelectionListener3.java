/*
 * One item-selected listener serves several spinners, and the kind passed at construction decides
 * which static setting a selection updates. Kind 0 writes forecastPosition, and kinds 1 to 3 write
 * the battery low, charging and overheat warning indexes on ClockWidgetBuilder. The warning kinds
 * also create a SoundSpeaker with the chosen text, and kinds 0 to 3 then call the activity's
 * applySettings. Any other kind only stores the position in bw.m. Kinds 0, 1 and 3 do nothing when
 * the position equals the stored value, whereas kind 2 always stores and applies it.
 */
package androidx.annotation;

import org.telvinia.megaclock.R;
import android.view.View;
import android.widget.AdapterView;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

public final class SpinnerSelectionListener3 implements AdapterView.OnItemSelectedListener
{
    /**
     * Fixed per spinner; values outside 0 to 3 fall through to the default branch.
     */
    public final int kind;
    public final ActivityMain activity;

    public SpinnerSelectionListener3(final ActivityMain activityMain, final int kind) {
        this.kind = kind;
        this.activity = activityMain;
    }
    
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int selectedPosition, final long id) {

        switch (this.kind)
        {
            case 0:
                if (ClockWidgetBuilder.forecastPosition != selectedPosition) {
                    ClockWidgetBuilder.forecastPosition = selectedPosition;
                    // menuVisible is set from whether bw.a is above zero, and a refresh is
                    // requested before the settings are applied.
                    MegaClockService.menuVisible = ( bw.a > 0);
                    MegaClockService.refreshRequested = true;
                    this.activity.applySettings();
                    ActivityMain.refreshSearchText(this.activity);
                }
                break;
            case 1:
                // The looked-up entry name is discarded, but the call still needs a non-null view
                // with a valid id or it throws.
                view.getResources().getResourceEntryName(view.getId());
                if (ClockWidgetBuilder.batteryLowChargeWarning != selectedPosition) {
                    ClockWidgetBuilder.batteryLowChargeWarning = selectedPosition;
                    String[] stringArray = this.activity.getResources().getStringArray(R.array.low_battery_speech_texts);
                    // An out-of-range position is reset to 0: with four texts, position 5 exceeds
                    // the last index 3 and becomes 0, so the first text is used.
                    if (ClockWidgetBuilder.batteryLowChargeWarning > stringArray.length - 1) {
                        ClockWidgetBuilder.batteryLowChargeWarning = 0;
                    }
                    // The SoundSpeaker is constructed with the chosen text and not kept.
                    new SoundSpeaker(this.activity, stringArray[bw.batteryLowChargeWarning]);
                    this.activity.applySettings();
                }
                
                break;
            case 2:
                view.getResources().getResourceEntryName(view.getId());
                // Stored even when unchanged; position 0 skips the speech but still applies the
                // settings.
                ClockWidgetBuilder.batteryChargingWarning = selectedPosition;
                if (selectedPosition > 0) {
                    String[] stringArray2 = this.activity.getResources().getStringArray(R.array.charge_speech_texts);
                    if (ClockWidgetBuilder.batteryChargingWarning > stringArray2.length - 1) {
                        ClockWidgetBuilder.batteryChargingWarning = 0;
                    }
                    new SoundSpeaker(this.activity, stringArray2[bw.batteryChargingWarning]);
                }
                this.activity.applySettings();	
                break;
            case 3:
                view.getResources().getResourceEntryName(view.getId());
                if (ClockWidgetBuilder.batteryOverheatWarning != selectedPosition) {
                    ClockWidgetBuilder.batteryOverheatWarning = selectedPosition;
                    String[] stringArray3 = this.activity.getResources().getStringArray(R.array.overheat_speech_texts);
                    if (ClockWidgetBuilder.batteryOverheatWarning > stringArray3.length - 1) {
                        ClockWidgetBuilder.batteryOverheatWarning = 0;
                    }
                    new SoundSpeaker(this.activity, stringArray3[bw.batteryOverheatWarning]);
                    this.activity.applySettings();    
                }
                break;
        	default:
            	// The default branch only stores the position and applies nothing.
            	if (bw.m != selectedPosition) {
                    bw.m = selectedPosition;
            	}
	        	break;
        }

        
    }
    
    /**
     * Clearing the selection leaves every setting unchanged.
     */
    public void onNothingSelected(final AdapterView<?> adapterView) {
    }
}
