/*
 * Calls ApiHelper.isScreenshotEnabled off the main thread. onPostExecute then enables and checks
 * the shared screenshot menu switch to match the result, and shows a toast when the result is
 * false.
 */
package androidx.annotation;

import org.telvinia.megaclock.activity.ActivityMain;

public final class EnableSwitchTask extends BackgroundWorker {
  public final ActivityHolder owner;

  @Override
  public final Object doInBackground(Object[] unused) {
    return ApiHelper.isScreenshotEnabled();
  }

  @Override
  public final void onPostExecute(Object result) {
    boolean state = ((Boolean) result).booleanValue();
    if (!state) StringUtils.showToast(owner.activity, 2131952071, owner.activity, 1);
    ActivityMain.screenshotMenuSwitch.setEnabled(state);
    ActivityMain.screenshotMenuSwitch.setChecked(state);
  }

  public EnableSwitchTask(ActivityHolder owner) {
    super();
    this.owner = owner;
  }
}
