/*
 * One listener type serves many checkboxes. The index given at construction selects which setting
 * receives the checked state, mostly static flags on ActivityMain, the service class and bw. Most
 * cases then ask the activity to refresh its settings. Any index other than 0 to 7 falls into the
 * default storage-access case.
 */
package androidx.annotation;

import org.telvinia.megaclock.R;
import android.os.Handler;
import android.os.Looper;
import android.widget.CompoundButton;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  public final int index;
  public final ActivityMain activity;

  @Override
  public final void onCheckedChanged(CompoundButton comp, boolean state) {
    switch (index) {
      case 0: {
        bw.G = state;
        activity.refreshSettings();
        break;
      }
      case 1: {
        bw.x = state;
        break;
      }
      case 2: {
        MegaClockService.notifyAudioFocus = state;
        break;
      }
      case 3: {
        // trimEnabled changes only while ActivityMain.checkboxEnabled is set, and bw.c_4 changes
        // only while the activity's dialogNeedsReset is set. The DelayedAction is posted to the
        // main looper rather than run inside this callback.
        if (ActivityMain.checkboxEnabled) MegaClockService.trimEnabled = state;
        if (activity.dialogNeedsReset) {
          bw.c_4 = state;
        }
        (new Handler(Looper.getMainLooper())).post(new DelayedAction(this, 20));
        break;
      }
      case 4: {
        ActivityMain.bagReportDontAsk = state;
        break;
      }
      case 5: {
        ActivityMain.energyOptimizationDontAsk = state;
        // Case 5 sets both the don't-ask flag and noBatteryOptimization; case 6 sets only the
        // don't-ask flag.
        ActivityMain.noBatteryOptimization = state;
        activity.refreshSettings();
        break;
      }
      case 6: {
        ActivityMain.energyOptimizationDontAsk = state;
        activity.refreshSettings();
        break;
      }
      case 7: {
        ActivityMain.exactAlarmDontAsk = state;
        // The toast appears only when the box becomes checked.
        if (state) StringUtils.showToast(activity, R.string.toast_exact_alarm_later, activity, 0);
        activity.refreshSettings();
        break;
      }
      default: {
        ActivityMain.storageAccessDontAsk = state;
        activity.refreshSettings();
        break;
      }
    }
  }

  public CheckedChangeListener(ActivityMain activity, int index) {
    this.index = index;
    this.activity = activity;
  }
}
