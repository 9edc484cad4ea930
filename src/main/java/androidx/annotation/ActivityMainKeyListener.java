/*
 * Reacts to key presses on the main activity's search field. When search editing is active and a
 * back, home, escape or gamepad B key goes down, it hides the keyboard and leaves search mode.
 * With no suggestion popup open it restores the saved location text into WeatherData and refills
 * the field. With the popup open it defers to a ClockTaskRunnable half a second later.
 */
package androidx.annotation;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

public final class ActivityMainKeyListener implements View.OnKeyListener {
   public final ActivityMain activity;

   @Override
   public final boolean onKey(View view, int keyCode, KeyEvent event) {
      // Every path leaves this false, so the key event always continues on to the view's normal
      // key handling.
      boolean handled = false;
      // Only ACTION_DOWN (0) is acted on, so each press runs once and the matching key-up is
      // ignored.
      if (event.getAction() != 0) {
         handled = false;
      } else if (event.getAction() == 0 && (event.getKeyCode() == 4 || event.getKeyCode() == 3 || event.getKeyCode() == 111 || event.getKeyCode() == 97) && ActivityMain.searchInputActive) {
         ActivityMain.hideKeyboard2();
         ActivityMain.searchInputActive = false;
         if (!ActivityMain.autoCompleteInput.isPopupShowing()) {
            MegaClockService.manualOverride = false;
            // Copies fadeDelayEnabled into checkWeatherZipCode and branches on it. When false, the
            // saved latitude/longitude pair is restored, but only if both halves are non-empty.
            // When true, the saved zip code is restored instead.
            if (!(MegaClockService.checkWeatherZipCode = MegaClockService.fadeDelayEnabled)) {
               if (!ActivityMain.savedPrimaryText.equals("") && !ActivityMain.savedSecondaryText.equals("")) {
                  WeatherData.latitude = ActivityMain.savedPrimaryText;
                  WeatherData.longitude = ActivityMain.savedSecondaryText;
               }
            } else if (!ActivityMain.savedSearchTextAlt.equals("")) {
               WeatherData.lastZipCode = ActivityMain.savedSearchTextAlt;
            }

            if (!ActivityMain.savedSearchText.equals("")) {
               WeatherData.locationWeather = ActivityMain.savedSearchText;
            }

            // Dropping the adapter first keeps setText from filtering and reopening suggestions
            // for the restored text.
            ActivityMain.autoCompleteInput.setAdapter(null);
            ActivityMain.autoCompleteInput.setText(WeatherData.locationWeather);
            ActivityMain.refreshSearchText(this.activity);
            handled = false;
         } else {
            (new Handler(Looper.getMainLooper())).postDelayed(new ClockTaskRunnable(this, 15), 500L);
            handled = false;
         }
      }

      return handled;
   }

   public ActivityMainKeyListener(ActivityMain activity) {

      this.activity = activity;
   }
}
