package androidx.annotation;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import org.telvinia.megaclock.service.MegaClockService;

/**
 * Runs the item chosen in the clock's apps menu. actions holds, by item id, either an action of
 * the clock (hide it, hide or show the indicators, move it, take a screenshot, clean memory) or
 * the package of an app to launch.
 */
public final class rh0 implements PopupMenu.OnMenuItemClickListener {
    public final MegaClockService service;
    public final String[] actions;
    public final View view;
    public final PackageManager packageManager;

    public rh0(MegaClockService service, String[] actions, View view, PackageManager packageManager) {
        this.service = service;
        this.actions = actions;
        this.view = view;
        this.packageManager = packageManager;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // An id with no entry in actions is left unhandled (false), so the click is not consumed.
        if (id < 0 || id >= actions.length) {
            return false;
        }
        // Cleared for every id in range, even when the app launch below fails.
        MegaClockService.menuShown = false;
        String action = actions[id];
        switch (action) {
            case "hideClock":
                service.sendHideIntent();
                break;
            case "itemHideWidget":
                MegaClockService.userToggle = false;
                service.sendShowIntent();
                break;
            case "itemShowWidget":
                MegaClockService.userToggle = true;
                service.sendShowIntent();
                break;
            case "moveWidget":
                MegaClockService.moveMode = true;
                // Moved by keys, the clock may go as far as the screen's edge, as a drag may.
                MegaClockService.maxOffsetX = MegaClockService.displayWidth - (MegaClockService.widgetWidth = bw.a_6.getWidth());
                MegaClockService.maxOffsetY = MegaClockService.displayHeight - bw.a_6.getHeight();
                // Any queued move-mode run is removed first, so choosing Move twice still leaves
                // only one queued.
                MegaClockService.moveHandler.removeCallbacks(MegaClockService.moveModeRunnable);
                MegaClockService.moveHandler.post(MegaClockService.moveModeRunnable);
                MegaClockService.startMoveModeTimer(service, 10);
                break;
            case "itemScreenshot":
                // Taken after the menu has closed, so the menu is not in the picture.
                new Handler(Looper.getMainLooper()).postDelayed(new x00(new km(service), 0), 500L);
                break;
            case "killBackgroundProcesses":
                new Handler(Looper.getMainLooper()).post(new x00(new km(service), 1));
                break;
            default:
                // Any other entry is a package name. A package with no launcher activity gives
                // null, and the click is reported unhandled.
                Intent launch = packageManager.getLaunchIntentForPackage(action);
                if (launch == null) {
                    return false;
                }
                // The start comes from the service, not an activity, so it needs a new task.
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                service.startActivity(launch);
        }
        return true;
    }
}
