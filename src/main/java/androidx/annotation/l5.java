/*
 * Dialog button listener for ActivityMain with two kinds. Kind 0 tries to open a vendor
 * permission-editor screen for this app, and falls back to a short restart when nothing can handle
 * it. Any other kind opens the payload Intent unless energyOptimizationDontAsk is set, then runs a
 * j1 task one second later on the main thread.
 */
package androidx.annotation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

public final class l5 implements DialogInterface.OnClickListener {
    public final int b;
    public final ActivityMain a;
    public final Object a_2;

    public l5(ActivityMain activity, Object payload, int kind) {
        this.b = kind;
        this.a = activity;
        this.a_2 = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.b) {
            case 0: {
                ActivityMain.miuiPermissionRequested = true;
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent.putExtra("extra_pkgname", a.getPackageName());
                // The launch flags are added as one combined constant, and the payload must be a
                // Context for the resolve check below.
                intent.addFlags(1208483840);
                if (ActivityMain.canResolveIntent(intent, (Context) this.a_2)) {
                    try {
                        MegaClockService.internalAction = true;
                        a.startActivity(intent);
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                }
                a.scheduleShortRestart();
                return;
            }
            default: {
                // With energyOptimizationDontAsk set, the shared active dialog is cancelled and no
                // intent is opened.
                if (ActivityMain.energyOptimizationDontAsk) {
                    ActivityMain.activeDialog.cancel();
                    return;
                }
                a.openIntentSafely((Intent) this.a_2);
                // The task is posted through a main-looper handler, so it runs on the UI thread
                // about 1000 ms after the click.
                new Handler(Looper.getMainLooper()).postDelayed(new j1(this, 22), 1000L);
            }
        }
    }
}
