/*
 * Routes a click to the main activity by the mode fixed at construction: mode 0 sends an email,
 * and any other mode clears the static connectSnackbarShown and snackbarActionPending flags and
 * takes focus off the snackbar action button.
 */
package androidx.annotation;

import android.view.View;

import java.util.Objects;

import org.telvinia.megaclock.activity.ActivityMain;

public final class ActivityClickListener implements View.OnClickListener {
   public final int mode;
   public final ActivityMain activity;

   public ActivityClickListener(ActivityMain activityMain, int i) {
      this.mode = i;
      this.activity = activityMain;
   }

   @Override
   public final void onClick(View view) {
      switch (mode) {
         case 0:
            this.activity.sendEmail(view);
            break;
         default:
            ActivityMain activity = this.activity;
            Objects.requireNonNull(activity);
            ActivityMain.connectSnackbarShown = false;
            ActivityMain.snackbarActionPending = false;
            // The focus is cleared only when the button exists and holds focus, so a null button
            // is skipped.
            if (activity.snackbarActionButton != null && activity.snackbarActionButton.isFocused()) {
               activity.snackbarActionButton.clearFocus();
            }
            break;
      }
   }
}
