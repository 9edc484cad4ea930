/*
 * Handles cancellation of the main activity's dialogs, one listener per dialog, with the kind b
 * choosing the reaction. Most branches cancel or dismiss the dialog and reset static flags on
 * ActivityMain, MegaClockService or both, then restart the clock service, schedule a delayed
 * update or return focus through ActivityMain.requestFocusIfNeeded. Kinds 2 and 5 clear
 * initialized and clockEnabled before startClockService, so the service is started with those
 * flags reset.
 */
package androidx.annotation;

import org.telvinia.megaclock.R;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import java.util.Objects;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

public class r2 implements DialogInterface.OnCancelListener {
   // Selects which dialog of the activity this listener belongs to.
   public final int b;
   public final ActivityMain a;

   public r2(ActivityMain activity, int kind) {
      super();
      this.b = kind;
      this.a = activity;
   }

   @Override  // android.content.DialogInterface.OnCancelListener
   public final void onCancel(DialogInterface dialog) {
      switch(this.b) {
         // Download dialog: while a download runs, show the cancel toast, remove the download when
         // an id is recorded and a manager exists, and clear the in-progress flag; an exception
         // from remove is swallowed so the dialog still closes.
         case 0: {
            ActivityMain activity = this.a;
            if(activity.downloadInProgress) {
               gb0.p(activity, R.string.toast_download_cancelled, ActivityMain.instance, 0);
               if(ActivityMain.downloadId != 0L) {
                  DownloadManager manager = ActivityMain.downloadManager;
                  if(manager != null) {
                     try {
                        manager.remove(ActivityMain.downloadId);
                     }
                     catch(Exception ignored) {
                     }
                  }
               }

               this.a.downloadInProgress = false;
            }

            dialog.dismiss();
            return;
         }
         case 1: {
            dialog.cancel();
            return;
         }
         // Clears the service's enabled and initialized flags first, so startClockService runs
         // with both reset.
         case 2: {
            dialog.dismiss();
            MegaClockService.clockEnabled = false;
            MegaClockService.initialized = false;
            ActivityMain activity = this.a;
            boolean flag = ActivityMain.clockFlag;
            activity.startClockService();
            return;
         }
         // Drops a pending restart request and stops the service instead, then schedules the
         // activity's delayed update.
         case 3: {
            ActivityMain.restartRequested = false;
            this.a.stopClockService();
            dialog.cancel();
            this.a.scheduleDelayedUpdate();
            return;
         }
         case 4: {
            dialog.cancel();
            ActivityMain.requestFocusIfNeeded();
            return;
         }
         // Resets all three service flags, then stops and starts the service in that order, a full
         // restart.
         case 5: {
            MegaClockService.active = false;
            MegaClockService.initialized = false;
            MegaClockService.clockEnabled = false;
            ActivityMain.requestFocusIfNeeded();
            this.a.stopClockService();
            this.a.startClockService();
            return;
         }
         // Clears both the static dialog-pending flag and the activity's awaitingResult flag
         // before the delayed update.
         case 6: {
            ActivityMain.dialogPending = false;
            this.a.awaitingResult = false;
            dialog.cancel();
            this.a.scheduleDelayedUpdate();
            return;
         }
         // Unchecks the option switch; the dialog itself is left alone.
         case 7: {
            this.a.optionSwitch.setChecked(false);
            ActivityMain.requestFocusIfNeeded();
            return;
         }
         // Only checks that the activity is non-null; nothing else changes.
         case 8: {
            Objects.requireNonNull(this.a);
            return;
         }
         case 9: {
            // Unchecks the apps-menu switch only when the apps_menu_clock preferences hold no
            // entries, so a switch backed by saved entries stays on.
            if(this.a.getSharedPreferences("apps_menu_clock", 0).getAll().isEmpty()) {
               ActivityMain.appsMenuSwitch.setChecked(false);
            }

            return;
         }
         case 10: {
            dialog.cancel();
            return;
         }
         case 11: {
            dialog.cancel();
            this.a.checkSettingsPermission();
            return;
         }
         // If the context is not ready yet, retries after 500 ms on the main looper through
         // j1(this, 23) instead of calling checkSettingsPermission now; settingsPending is cleared
         // either way.
         case 12: {
            dialog.cancel();
            ActivityMain.settingsPending = false;
            if(!ActivityMain.contextReady) {
               new Handler(Looper.getMainLooper()).postDelayed(new j1(this, 23), 500L);
            }
            else {
               this.a.checkSettingsPermission();
            }

            return;
         }
         case 13: {
            dialog.cancel();
            ActivityMain.confirmPending = false;
            this.a.scheduleDelayedUpdate();
            return;
         }
         case 14: {
            dialog.cancel();
            return;
         }
         // Records that the storage request was declined, shows the toast, and clears initialized
         // before the delayed update.
         case 15: {
            dialog.cancel();
            ActivityMain activity = this.a;
            gb0.p(activity, R.string.toast_storage_permission_needed, activity, 0);
            ActivityMain current = this.a;
            current.declinedOnce = true;
            MegaClockService.initialized = false;
            current.scheduleDelayedUpdate();
            return;
         }
         // Permission refused: the mode stays on (bw.v) only if the switch is checked and bw.y and
         // xv.e both hold, and the switch stays usable if both hold or the device runs API 30 or
         // later. E.g. service inactive, switch checked, bw.y true, xv.e false on API 29: bw.v and
         // switchEnabled are false, so the accessibility-needed toast shows and the switch ends
         // unchecked and disabled.
         case 16: {
            ActivityMain activity = this.a;
            gb0.p(activity, R.string.toast_permission_not_granted, activity, 0);
            MegaClockService.permissionPending = false;
            bw.v = ActivityMain.modeSwitch.isChecked() && bw.y && xv.e;
            boolean switchEnabled = bw.y && xv.e || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
            if(!MegaClockService.active) {
               if(ActivityMain.modeSwitch.isChecked() && bw.y) {
                  AppCompatActivity target;
                  Resources resources;
                  int messageId;
                  if(xv.e) {
                     target = this.a;
                     resources = target.getResources();
                     messageId = R.string.toast_enable_accessibility;
                  }
                  else {
                     target = this.a;
                     resources = target.getResources();
                     messageId = R.string.toast_feature_needs_accessibility;
                  }

                  ActivityMain.showToast(target, resources.getString(messageId), 0);
               }
            }
            else {
               // With the service running, it is notified instead of a toast being shown.
               this.a.notifyService();
            }

            SwitchCompat modeSwitch = ActivityMain.modeSwitch;
            // Forces the switch off when bw.v is false; this line never turns it on.
            modeSwitch.setChecked(modeSwitch.isChecked() && bw.v);
            ActivityMain.modeSwitch.setEnabled(switchEnabled);
            ActivityMain current = this.a;
            current.awaitingPermission = false;
            MegaClockService.initialized = false;
            MegaClockService.clockEnabled = false;
            // After the service flags are cleared, an active service is refreshed, otherwise a
            // delayed update is scheduled.
            if(MegaClockService.active) {
               current.refreshService(ActivityMain.instance);
            }
            else {
               current.scheduleDelayedUpdate();
            }

            return;
         }
         default: {
            dialog.cancel();
            ActivityMain.requestFocusIfNeeded();
            return;
         }
      }
   }
}
