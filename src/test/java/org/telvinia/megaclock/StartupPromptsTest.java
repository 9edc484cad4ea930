package org.telvinia.megaclock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.annotation.pn;
import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.telvinia.megaclock.activity.ActivityMain;

/**
 * The main screen's start-up prompts that are asked once, and the crash report's "don't send".
 */
@RunWith(RobolectricTestRunner.class)
public class StartupPromptsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("common_prefs", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("First run launch", false).commit();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowSettings.setCanDrawOverlays(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("present", true));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The screen's state is static; a new process starts without it.
        ActivityMain.activeDialog = null;
        ActivityMain.errorReportDialog = null;
        ActivityMain.snackbar = null;
        ActivityMain.bagReportSent = false;
        ActivityMain.energyDialogShown = false;
        ActivityMain.batteryIntentAvailable = false;
        ActivityMain.accessibilityChecked = true;
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    private static void launch() {
        Robolectric.buildActivity(ActivityMain.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private void settingsScreenFor(String action) {
        ResolveInfo settingsScreen = new ResolveInfo();
        settingsScreen.activityInfo = new ActivityInfo();
        settingsScreen.activityInfo.packageName = "com.android.settings";
        settingsScreen.activityInfo.name = "com.android.settings.PermissionSettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(action, Uri.parse("package:" + app.getPackageName())), settingsScreen);
    }

    @Test
    public void theBatteryOptimizationPromptIsAskedOncePerProcess() {
        settingsScreenFor(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        settingsScreenFor(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // The first start finds the battery settings screen; the next one asks
        launch();
        launch();
        Dialog prompt = ActivityMain.activeDialog;
        assertTrue(prompt.isShowing());
        assertEquals(app.getString(R.string.dialog_battery_optimization_message),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        launch();
        assertTrue(ActivityMain.activeDialog == prompt || !ActivityMain.activeDialog.isShowing());
    }

    @Test
    public void dontSendDeletesTheCrashLog() {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> { });
        try {
            new pn(app).uncaughtException(Thread.currentThread(), new IllegalStateException("clock crashed"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        File log = new File(app.getExternalFilesDir(""), "MegaClockErrorLog.txt");
        assertTrue(log.exists());

        launch();
        AlertDialog report = (AlertDialog) ActivityMain.errorReportDialog;
        report.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(report.isShowing());
        assertFalse(log.exists());
    }
}
