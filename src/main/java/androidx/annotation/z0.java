package androidx.annotation;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.broadcast.ReceiverTasker;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * Main-thread jobs of the clock service, chosen by kind. 13 carries out a start command (the
 * intent in arg): exit, open the apps menu, export or import the settings, toggle or hide the
 * clock, pause it while the screen is off, or build and show it. 14 opens the apps menu on the
 * clock view in arg.
 */
public final class z0 implements Runnable {
    public final MegaClockService service;
    public final Object arg;
    public final int kind;

    public z0(MegaClockService service, Object arg, int kind) {
        this.service = service;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kind 14 carries a View in arg. Every other kind is handled as 13 and carries an Intent,
        // which may be null.
        if (this.kind == 14) {
            service.showAppsMenu((View) this.arg);
            return;
        }
        Intent intent = (Intent) this.arg;
        // A null intent has no action and falls through every test to the final branch, which
        // builds the clock.
        String action = intent != null ? intent.getAction() : null;
        // exitClock overrides every action, show included.
        if (MegaClockService.exitClock || IntentActions.stopAction.equals(action)) {
            removeClockView();
            service.stopClockService();
            return;
        }
        // The notification's next-launcher button opens the multi-launcher menu, as OpenMenu does.
        if (MegaClockService.openMenuAction.equals(action) || IntentActions.nextLauncherAction.equals(action)) {
            MegaClockService.toggleMenu(service);
            return;
        }
        if (IntentActions.exportSettingsAction.equals(action) || IntentActions.importSettingsAction.equals(action)) {
            // Automation writes and reads the settings screen's backup file, Settings.txt.
            File dir = ActivityMain.settingsFile != null ? ActivityMain.settingsFile.getParentFile() : service.getExternalFilesDir("");
            // Without a settings file, the app's external files folder, else its internal one. The
            // name is always Settings.txt.
            String path = new File(dir != null ? dir : service.getFilesDir(), "Settings.txt").getPath();
            if (IntentActions.exportSettingsAction.equals(action)) {
                ReceiverTasker.exportSettings(service, path);
                return;
            }
            // Export has already returned. A failed import stops below and leaves the clock as it
            // was.
            boolean imported = ReceiverTasker.importSettings(service, path);
            // An open settings screen starts again: it shows the imported settings, and its start
            // (w0 action 15) lets it save clicks again.
            if (imported && ActivityMain.instance != null) {
                ActivityMain.instance.recreate();
            }
            // Imported settings are drawn at once while the clock is shown.
            if (!imported || !service.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("Show clock", true)) {
                return;
            }
        }
        if (IntentActions.toggleClockAction.equals(action)) {
            MegaClockService.toggleClock(service);
            return;
        }
        if (MegaClockService.altAction.equals(action)) {
            // The screen went off: nothing to draw until it comes on again.
            ClockFormatter.setActive(service, false);
            return;
        }
        boolean hide = MegaClockService.hideAction.equals(action) || IntentActions.hideClockAction.equals(action);
        // The lockscreen option counts only for auxAction while ba0.b is set; otherwise auxAction
        // builds the clock.
        if (MegaClockService.auxAction.equals(action) && ba0.b) {
            // The screen came on at the lock screen: the clock shows there only when allowed.
            hide = !service.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("Show on lockscreen", true);
        }
        if (hide) {
            removeClockView();
            // The notification's buttons follow the clock: hidden, its first button shows it.
            NotificationHelper.showNotification(service);
            return;
        }
        if (IntentActions.updateAction.equals(action)) {
            MegaClockService.postAllTasks(service);
            return;
        }
        // Any other start (show, screen on, refresh) builds the clock from the saved settings.
        removeClockView();
        bw.a(service);
        NotificationHelper.showNotification(service);
        MegaClockService.updateMediaSettings(service);
        new Handler(Looper.getMainLooper()).post(new MultiTask(service, "android.app.Service", "startForeground", 6));
        // A hidden start builds the clock and the notification but adds no view; clockVisible
        // stays false, as removeClockView set it.
        if (MegaClockService.hiddenStart) {
            return;
        }
        service.addClockView();
        // Visible only if the view really got a parent, so a failed add leaves clockVisible false.
        MegaClockService.clockVisible = bw.a_6 != null && bw.a_6.getParent() != null;
        // The 1x1 window is added again with the options as they are now, so turning keep the
        // screen on or forced rotation off lets it go.
        if (MegaClockService.blankShown) {
            try {
                MegaClockService.blankWindowManager.removeView(MegaClockService.blankView);
            } catch (Exception e) {
            }
            MegaClockService.blankShown = false;
        }
        if ((bw.A || bw.C) && !MegaClockService.blankShown) {
            service.addBlankView();
        }
        ClockFormatter.setActive(service, true);
    }

    private void removeClockView() {
        View root = bw.a_6;
        try {
            // Removes only an attached view, since removeView on a detached one throws.
            if (root != null && root.isAttachedToWindow() && MegaClockService.windowManager != null) {
                MegaClockService.windowManager.removeView(root);
            }
        } catch (Exception e) {
        }
        // Reset even when no view was attached or the removal threw.
        MegaClockService.clockVisible = Boolean.FALSE;
        MegaClockService.overlayAttached = MegaClockService.overlayVisible = false;
    }
}
