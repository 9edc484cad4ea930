/*
 * Robolectric tests that drive the clock app from outside: they send broadcasts to its receivers,
 * run MegaClockService through ServiceControllers, and check the notification, alarms, windows and
 * queue of started services kept by the shadowed application, along with the "common_prefs"
 * preferences. Every test begins with cleared prefs, reset static flags and an empty
 * started-service queue. Most assertions pop that queue in order through nextServiceStart, so each
 * start a broadcast causes must be taken off before the next one is checked. The main looper is
 * idled after each broadcast or start command, because receivers and posted service work run
 * there.
 */
package org.telvinia.megaclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import androidx.annotation.ClockFormatter;
import androidx.annotation.IntentActions;
import androidx.annotation.NetworkAvailability;
import androidx.annotation.NotificationHelper;
import androidx.annotation.StringUtils2;
import androidx.annotation.ba0;
import androidx.annotation.bw;
import androidx.annotation.v50;
import androidx.annotation.vn;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.activity.ActivitySplashScreen;
import org.telvinia.megaclock.broadcast.ReceiverAppRestory;
import org.telvinia.megaclock.broadcast.ReceiverBootComplete;
import org.telvinia.megaclock.broadcast.ReceiverScheduleExactAlarm;
import org.telvinia.megaclock.broadcast.ReceiverTasker;
import org.telvinia.megaclock.service.FakeService;
import org.telvinia.megaclock.service.KeepingServiceWorker;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * Control from outside the app: automation broadcasts, the status-bar notification, boot and
 * restore after a kill.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The same preferences file the app's code reads, so values written here become the app's
        // settings.
        prefs = app.getSharedPreferences("common_prefs", Context.MODE_PRIVATE);
        // commit rather than apply, so the clear is finished before the test body writes or reads.
        prefs.edit().clear().commit();
        // resetState is also the @After method; calling it here too means the first test of the
        // run starts from the same values.
        resetState();
        // getNextStartedService removes and returns the oldest queued start, so looping until null
        // empties the queue, and later pops see only starts caused by the test itself.
        while (shadowOf(app).getNextStartedService() != null) {
            // drop services started by earlier steps
        }
    }

    // Static state these tests change, put back for the tests that run after them.
    @After
    public void resetState() {
        MegaClockService.exitRequested = false;
        MegaClockService.serviceRunning = false;
        MegaClockService.serviceStarted = false;
        MegaClockService.clockShown = false;
        MegaClockService.notificationsDisabled = false;
        StringUtils2.disabled = false;
        bw.t = false;
        bw.a_13 = null;
        // The screen as on, unlocked: the notification then shows in the status bar only.
        ba0.a = true;
        ba0.b = false;
        // A clock that an earlier test's service left ticking would draw into the views cleared here.
        ClockFormatter.stop();
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // The receiver runs on the main looper; without idling it would not have run when the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent toTasker(String action) {
        // An explicit component sends the intent straight to ReceiverTasker, whatever its manifest
        // filters are.
        return new Intent(action).setClass(app, ReceiverTasker.class);
    }

    private Intent nextServiceStart() {
        // Pops the oldest start and fails the test with a message if the broadcast started
        // nothing.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("a service was started", started);
        return started;
    }

    @Test
    public void startClockBroadcastShowsTheClock() {
        // Starts from false so that reading true afterwards proves the broadcast wrote it.
        prefs.edit().putBoolean("Show clock", false).commit();
        broadcast(toTasker("org.telvinia.megaclock.Service.StartClock"));
        assertTrue(prefs.getBoolean("Show clock", false));
        Intent started = nextServiceStart();
        assertEquals(MegaClockService.class.getName(), started.getComponent().getClassName());
        assertEquals(IntentActions.showClockAction, started.getAction());
    }

    @Test
    public void stopClockHidesAndExitClockExits() {
        broadcast(toTasker("org.telvinia.megaclock.Service.StopClock"));
        // The default of true makes this fail if the key was never written, not just if it was
        // written as true.
        assertFalse(prefs.getBoolean("Show clock", true));
        Intent hide = nextServiceStart();
        assertEquals(IntentActions.hideClockAction, hide.getAction());
        assertFalse(hide.getBooleanExtra("ExitClock", true));
        assertFalse(MegaClockService.exitRequested);

        // An exit keeps "Show clock" as the clock was and tells the service to close.
        MegaClockService.clockShown = true;
        broadcast(toTasker(IntentActions.hideClockAction).putExtra("ExitClock", true));
        // The first broadcast left "Show clock" false, so true here means the exit wrote back the
        // clockShown value.
        assertTrue(prefs.getBoolean("Show clock", false));
        assertTrue(MegaClockService.exitRequested);
        Intent exit = nextServiceStart();
        assertEquals(IntentActions.hideClockAction, exit.getAction());
        assertTrue(exit.getBooleanExtra("ExitClock", false));
    }

    @Test
    public void toggleAndMenuActionsReachTheService() {
        // With clockVisible false the toggle is expected to start the service with showAction;
        // each broadcast's start is popped before the next broadcast is sent.
        MegaClockService.clockVisible = false;
        broadcast(toTasker("org.telvinia.megaclock.Service.ToggleClock"));
        assertEquals(MegaClockService.showAction, nextServiceStart().getAction());
        broadcast(toTasker("org.telvinia.megaclock.Service.OpenMenu"));
        assertEquals(IntentActions.openMenuAction, nextServiceStart().getAction());
        broadcast(toTasker(IntentActions.nextLauncherAction));
        // The next-launcher action is expected to reach the service unchanged.
        assertEquals(IntentActions.nextLauncherAction, nextServiceStart().getAction());
    }

    // The automation broadcasts reach the service, which writes and reads back Settings.txt.
    @Test
    public void exportThenImportBroadcastsRestoreSettings() {
        // Points the static file into the app's files directory and deletes any leftover, so
        // exists() below proves the export wrote it.
        ActivityMain.settingsFile = new File(app.getFilesDir(), "Settings.txt");
        ActivityMain.settingsFile.delete();
        prefs.edit().putBoolean("Show clock", false).putInt("Font size", 50).putBoolean("Show seconds", true).putInt("Font color", 0xFFFF0000).commit();
        runServiceFor(IntentActions.exportSettingsAction);
        assertTrue(ActivityMain.settingsFile.exists());

        // Each value differs from the exported one, so every assertion shows the import restored
        // its key, e.g. Font size 20 back to 50.
        prefs.edit().putInt("Font size", 20).putBoolean("Show seconds", false).putInt("Font color", 1).commit();
        runServiceFor(IntentActions.importSettingsAction);
        assertEquals(50, prefs.getInt("Font size", 0));
        assertTrue(prefs.getBoolean("Show seconds", false));
        assertEquals(0xFFFF0000, prefs.getInt("Font color", 0));
    }

    // Sends the action to ReceiverTasker and runs the service with the intent it starts.
    private void runServiceFor(String action) {
        broadcast(toTasker(action));
        // startCommand(0, 1) hands the intent the receiver queued to onStartCommand with start id
        // 1; idling runs its posted work, and destroy lets the next call build a fresh service.
        ServiceController<MegaClockService> service = Robolectric.buildService(MegaClockService.class, nextServiceStart()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        service.destroy();
    }

    @Test
    public void importCommitsOnlyTheSettingsFile() {
        // A file other than ActivityMain.settingsFile: importing from it is expected to leave the
        // prefs alone, so Font size stays 20 instead of the exported 50.
        File other = new File(app.getFilesDir(), "Other.txt");
        prefs.edit().putInt("Font size", 50).commit();
        ReceiverTasker.exportSettings(app, other.getAbsolutePath());
        prefs.edit().putInt("Font size", 20).commit();
        ReceiverTasker.importSettings(app, other.getAbsolutePath());
        assertEquals(20, prefs.getInt("Font size", 0));
    }

    @Test
    public void notificationButtonsSendTheirIntentsToReceiverTasker() {
        bw.a_13 = new vn(app);
        bw.t = true;
        MegaClockService.notificationsDisabled = true;
        prefs.edit().putBoolean("Show clock", true).commit();
        // The notification is looked up under a null tag and id 900, where showNotification is
        // expected to post it.
        NotificationHelper.showNotification(app);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(null, 900);
        assertNotNull(notification);
        // Three buttons in order: hide, next launcher, exit; hide and exit share hideClockAction
        // and differ only in the ExitClock extra.
        assertEquals(3, notification.actions.length);
        Intent hide = savedIntent(notification.actions[0].actionIntent);
        Intent next = savedIntent(notification.actions[1].actionIntent);
        Intent exit = savedIntent(notification.actions[2].actionIntent);
        assertEquals(IntentActions.hideClockAction, hide.getAction());
        assertFalse(hide.getBooleanExtra("ExitClock", true));
        assertEquals(IntentActions.nextLauncherAction, next.getAction());
        assertEquals(IntentActions.hideClockAction, exit.getAction());
        assertTrue(exit.getBooleanExtra("ExitClock", false));
        for (Intent intent : new Intent[]{hide, next, exit}) {
            assertEquals(ReceiverTasker.class.getName(), intent.getComponent().getClassName());
        }
        // A tap on the notification body is expected to open the splash screen activity.
        assertEquals(ActivitySplashScreen.class.getName(), savedIntent(NotificationHelper.clickIntent).getComponent().getClassName());

        // With the option off the notification is taken down.
        prefs.edit().putBoolean("Show notification in status bar", false).commit();
        NotificationHelper.showNotification(app);
        // The shadow returns null once the notification has been cancelled.
        assertNull(shadowOf(manager).getNotification(null, 900));
    }

    // Hidden from the notification, the clock is shown again from the same notification: its
    // first button follows the clock's state.
    @Test
    public void notificationFirstButtonHidesThenShowsTheClock() {
        // Grants the draw-over-other-apps permission in Robolectric's settings before the service
        // starts with showClockAction.
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<MegaClockService> service = Robolectric.buildService(MegaClockService.class,
                new Intent(app, MegaClockService.class).setAction(IntentActions.showClockAction)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // First pass: the clock is shown, the click should hide it, so its view is expected to be
        // absent; second pass: the click should show it again. The notification is read again on
        // each pass, so the button reflects the state left by the previous pass.
        for (boolean shownAfter : new boolean[]{false, true}) {
            // The status bar draws the notification's views; a tap on the first button sends its intent.
            RemoteViews views = shadowOf(manager).getNotification(null, 900).contentView;
            // apply inflates the RemoteViews into real views, so performClick fires the
            // PendingIntent bound to the button.
            views.apply(app, new FrameLayout(app)).findViewById(R.id.n_pref_visibility_icon).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // ReceiverTasker starts the service with the matching action.
            for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
                // Every start the click queued goes to the same service instance, with start id 2,
                // and the looper is idled after each one.
                service.withIntent(start).startCommand(0, 2);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Presence is judged by whether the view is among those the shadow window manager
            // holds.
            assertEquals(shownAfter, ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().contains(bw.a_6));
        }
        service.destroy();
    }

    private static Intent savedIntent(PendingIntent pendingIntent) {
        // The shadow returns the Intent the PendingIntent was built from, so action, extras and
        // target can be compared without sending it.
        return shadowOf(pendingIntent).getSavedIntent();
    }

    @Test
    public void bootStartsTheClockOnlyWhenAsked() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, ReceiverBootComplete.class);
        // Prefs were cleared, so "Start after reboot" is unset and the first boot broadcast must
        // start nothing.
        broadcast(boot);
        assertNull(shadowOf(app).getNextStartedService());

        prefs.edit().putBoolean("Start after reboot", true).commit();
        broadcast(boot);
        Intent started = nextServiceStart();
        assertEquals(MegaClockService.class.getName(), started.getComponent().getClassName());
        assertEquals(IntentActions.showClockAction, started.getAction());
    }

    @Test
    public void restoreAlarmRestartsTheClockUnlessTheCheckFailed() {
        Intent restore = new Intent(IntentActions.restartAction).setClass(app, ReceiverAppRestory.class);
        // The same restore intent is sent twice: with StringUtils2.disabled true no start is
        // expected, with it false a start with showClockAction is expected.
        StringUtils2.disabled = true;
        broadcast(restore);
        assertNull(shadowOf(app).getNextStartedService());

        StringUtils2.disabled = false;
        broadcast(restore);
        assertEquals(IntentActions.showClockAction, nextServiceStart().getAction());
    }

    // The update check of the restore broadcast reads the version file while the device charges,
    // which the clock's receiver learns from the charger broadcasts.
    @Test
    public void updateCheckReachesTheVersionServerWhileCharging() throws Exception {
        // Port 0 lets the system choose a free port, read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicInteger requests = new AtomicInteger();
        // Counts each request and answers 200 with no body, since a length of -1 sends none.
        server.createContext("/version.txt", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // The URL built from the chosen port goes into v50.a0; the finally block sets it back to
        // empty.
        v50.a0 = "http://127.0.0.1:" + server.getAddress().getPort() + "/version.txt";
        // A Wi-Fi network whose DNS server (the local server) answers the reachability check.
        LocalNetwork.upAndChecked(app, server.getAddress().getPort());
        // A sticky broadcast stays available to receivers registered later, so the service created
        // next can read the battery state from it.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("present", true));
        ServiceController<MegaClockService> service = Robolectric.buildService(MegaClockService.class).create();
        try {
            broadcast(new Intent(IntentActions.restoreAction));
            // The request would come from another thread, so the test waits 500 ms before
            // asserting that none arrived while not charging.
            Thread.sleep(500);
            assertEquals(0, requests.get());

            broadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
            broadcast(new Intent(IntentActions.restoreAction));
            // Polls up to 200 × 20 ms, i.e. 4 seconds, and stops at the first request.
            for (int i = 0; i < 200 && requests.get() == 0; i++) {
                Thread.sleep(20);
            }
            assertTrue(requests.get() > 0);
        } finally {
            service.destroy();
            v50.a0 = "";
            NetworkAvailability.dnsPort = 53;
            server.stop(0);
        }
    }

    // Once exact alarms are allowed the alarms the service prepared are set, the restore alarm
    // among them, and when it fires the clock is started again.
    @Test
    public void exactAlarmPermissionSetsTheRestoreAlarm() {
        ServiceController<MegaClockService> service = Robolectric.buildService(MegaClockService.class).create();
        // Exact alarms are allowed in the shadow before the state-change broadcast is sent, so the
        // receiver sees the permission granted.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        broadcast(new Intent(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED).setClass(app, ReceiverScheduleExactAlarm.class));
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm restore = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // Keeps the last scheduled alarm whose PendingIntent carries restartAction.
            if (IntentActions.restartAction.equals(savedIntent(alarm.operation).getAction())) {
                restore = alarm;
            }
        }
        assertNotNull(restore);
        while (shadowOf(app).getNextStartedService() != null) {
            // drop what the service's start queued
        }
        // fireAlarm sends the alarm's PendingIntent; idling delivers it, after which a start with
        // showClockAction is expected.
        shadowOf(alarmManager).fireAlarm(restore);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IntentActions.showClockAction, nextServiceStart().getAction());
        service.destroy();
    }

    @Test
    public void keepAliveWorkerAnswersWhetherTheClockRuns() {
        // Built by hand so doWork can be called directly and synchronously, outside WorkManager.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, null, null, null, null, null);
        KeepingServiceWorker worker = new KeepingServiceWorker(app, params);
        // With no running services set in the shadow, doWork is expected to fail; once
        // MegaClockService is listed as started it is expected to succeed.
        assertTrue(worker.doWork() instanceof ListenableWorker.Result.Failure);

        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, MegaClockService.class);
        info.started = true;
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setServices(Collections.singletonList(info));
        assertTrue(worker.doWork() instanceof ListenableWorker.Result.Success);
    }

    @Test
    public void fakeServiceRestartsTheClockAfterTheTaskIsRemoved() {
        // FakeService is started with showAction, as an alarm would start it, and is expected to
        // start MegaClockService in turn.
        Intent alarm = new Intent(MegaClockService.showAction).setClass(app, FakeService.class);
        Robolectric.buildService(FakeService.class, alarm).create().startCommand(0, 1);
        Intent started = nextServiceStart();
        assertEquals(MegaClockService.class.getName(), started.getComponent().getClassName());
    }
}
