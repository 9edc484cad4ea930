/*
 * Task that gets a Boolean from ApiHelper.checkPermissions in doInBackground and applies it in
 * onPostExecute. The result is stored as accessibilityEnabled, and the screenshot menu switch is
 * enabled when it is true or the device runs Android 11 (API 30) or later; otherwise
 * screenshotKeyCode is reset to 0. Status texts are updated last.
 */
package androidx.annotation;

import android.os.Build;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;
import org.telvinia.megaclock.service.utils.ButtonRemapService;

public final class RemapTask extends AsyncTaskImpl {
   @Override
   public final Object doInBackground(Object[] params) {
      Void[] args = (Void[])params;
      return ApiHelper.checkPermissions();
   }

   @Override
   public final void onPostExecute(Object resultObject) {
      Boolean result = (Boolean)resultObject;
      ApiHelper.accessibilityEnabled = result;
      ButtonRemapService.isEnabledInSettings();
      boolean granted = ApiHelper.accessibilityEnabled || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
      ActivityMain.screenshotMenuSwitch.setEnabled(granted);
      if (!granted) {
         MegaClockService.screenshotKeyCode = 0;
      }

      bw.w = MegaClockService.screenshotKeyCode != 0;
      // retryPending stays true only when the check succeeded; once false, it is never set back to
      // true here.
      if (ApiHelper.retryPending) {
         ApiHelper.retryPending = result;
      }

      ActivityMain.updateStatusTexts();
   }
}
