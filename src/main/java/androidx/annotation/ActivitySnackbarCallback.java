/*
 * Snackbar callback that passes focus handling to static helpers on ActivityMain. When the
 * snackbar is shown, it asks for snackbar focus for the held activity, and when it is dismissed it
 * calls requestFocusIfNeeded.
 */
package androidx.annotation;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import org.telvinia.megaclock.activity.ActivityMain;

public final class ActivitySnackbarCallback extends BaseTransientBottomBar.BaseCallback<Snackbar> {
   public final ActivityMain activity;

   public ActivitySnackbarCallback(ActivityMain activity) {
      this.activity = activity;
   }

   @Override
   public final void onDismissed(Snackbar snackbar, int event) {
      ActivityMain.requestFocusIfNeeded();
   }

   @Override
   public final void onShown(Snackbar snackbar) {
      ActivityMain.requestSnackbarFocus(this.activity);
   }
}
