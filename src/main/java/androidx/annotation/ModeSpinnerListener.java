/*
 * Handles a selection in ActivityMain's alert-mode spinner. If the position differs from
 * ClockWidgetBuilder.batteryWarningType, it stores the position as the new mode and previews it:
 * ActivityMain.vibratePattern for 1, the low-battery sound for 2, and a spoken phrase for 3. It
 * then enables the three speech spinners and the speech button only for mode 3, enables the alert
 * check box and button for any mode above 0, and shows the mode's description text.
 * refreshSettings runs after every selection, whether the mode changed or not.
 */
package androidx.annotation;

import org.telvinia.megaclock.R;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

public final class ModeSpinnerListener implements AdapterView.OnItemSelectedListener {
   public final ActivityMain activity;
   public final CheckBox alertCheckBox;
   public final Button speechButton;
   public final Context context;
   public final Spinner firstSpeechSpinner;
   public final Spinner secondSpeechSpinner;
   public final Spinner thirdSpeechSpinner;
   public final Spinner spinner;
   public final Button alertButton;

   public ModeSpinnerListener(ActivityMain activity, Context context, Spinner spinner, Spinner firstSpeechSpinner, Spinner secondSpeechSpinner, Spinner thirdSpeechSpinner, Button speechButton, CheckBox alertCheckBox, Button alertButton) {
      this.activity = activity;
      this.context = context;
      this.spinner = spinner;
      this.firstSpeechSpinner = firstSpeechSpinner;
      this.secondSpeechSpinner = secondSpeechSpinner;
      this.thirdSpeechSpinner = thirdSpeechSpinner;
      this.speechButton = speechButton;
      this.alertCheckBox = alertCheckBox;
      this.alertButton = alertButton;
   }

   @Override
   public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      view.getResources().getResourceEntryName(view.getId());
      boolean speechSelected;
      // Position 3 is the only mode that speaks text, so it alone enables the speech controls.
      if (position == 3) {
         speechSelected = true;
      } else {
         speechSelected = false;
      }

      // Selecting the mode that is already stored skips the preview and the control updates, and
      // only refreshSettings runs.
      if (ClockWidgetBuilder.batteryWarningType != position) {
         ClockWidgetBuilder.batteryWarningType = position;
         if (position == 1) {
            ActivityMain.vibratePattern(this.activity);
         }

         if (ClockWidgetBuilder.batteryWarningType == 2) {
            ActivityMain mainActivity = this.activity;
            // Any earlier player is reset, which stops its playback, before it is replaced, so
            // repeated selections do not overlap sounds.
            if (mainActivity.mediaPlayer != null) {
               mainActivity.mediaPlayer.reset();
            }

            // MediaPlayer.create returns a player that is already prepared, so start() can follow
            // at once.
            mainActivity.mediaPlayer = MediaPlayer.create(mainActivity, R.raw.low_battery);
            mainActivity.mediaPlayer.setLooping(false);
            mainActivity.mediaPlayer.start();
         }

         // After the phrase is spoken, ClockTaskRunnable with code 18 is posted to the main looper
         // 1500 ms later. This happens whether or not speaking succeeded.
         if (ClockWidgetBuilder.batteryWarningType == 3) {
            try {
               String[] sounds = this.context.getResources().getStringArray(R.array.low_battery_speech_texts);
               // An out-of-range phrase index is reset to 0 before use. For example, index 5 with
               // 3 phrases fails the check 5 > 2 and becomes 0.
               if (ClockWidgetBuilder.batteryLowChargeWarning > sounds.length - 1) {
                  ClockWidgetBuilder.batteryLowChargeWarning = 0;
               }

               String sound = sounds[ClockWidgetBuilder.batteryLowChargeWarning];
               // The SoundSpeaker is built with the application context and the phrase, and the
               // instance is not kept.
               new SoundSpeaker(this.activity.getApplicationContext(), sound);
            } catch (Exception e) {
               // If the lookup or speech setup throws, the service's speaking flag is cleared and
               // a toast reports that speech is unavailable.
               MegaClockService.speaking = false;
               ActivityMain.showToast(this.context, this.activity.getResources().getString(R.string.toast_tts_unavailable), 0);
               e.printStackTrace();
            }

            (new Handler(Looper.getMainLooper())).postDelayed(new ClockTaskRunnable(this, 18), 1500L);
         }

         // Enabled and focusable are set together, so disabled controls are also left out of focus
         // navigation.
         this.firstSpeechSpinner.setEnabled(speechSelected);
         this.firstSpeechSpinner.setFocusable(speechSelected);
         this.secondSpeechSpinner.setEnabled(speechSelected);
         this.secondSpeechSpinner.setFocusable(speechSelected);
         this.thirdSpeechSpinner.setEnabled(speechSelected);
         this.thirdSpeechSpinner.setFocusable(speechSelected);
         this.speechButton.setEnabled(speechSelected);
         this.speechButton.setFocusable(speechSelected);
         // The alert controls are usable for any nonzero mode.
         this.alertCheckBox.setEnabled(ClockWidgetBuilder.batteryWarningType > 0);
         this.alertCheckBox.setFocusable(ClockWidgetBuilder.batteryWarningType > 0);
         this.alertButton.setEnabled(ClockWidgetBuilder.batteryWarningType > 0);
         this.alertButton.setFocusable(ClockWidgetBuilder.batteryWarningType > 0);
         String[] modeInfo = this.activity.getResources().getStringArray(R.array.alert_mode_descriptions);
         // A mode past the end of the description array is reset to 0, and that also changes the
         // stored mode. For example, position 4 with 4 descriptions fails the check 4 > 3 and
         // becomes 0.
         if (ClockWidgetBuilder.batteryWarningType > modeInfo.length - 1) {
            ClockWidgetBuilder.batteryWarningType = 0;
         }

         this.activity.textD.setText(modeInfo[ClockWidgetBuilder.batteryWarningType]);
      }

      this.activity.refreshSettings();
   }

   @Override
   public final void onNothingSelected(AdapterView<?> parent) {
   }
}
