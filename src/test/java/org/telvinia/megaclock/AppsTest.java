/*
 * Robolectric tests for the app list screen, for AppsRunService, which reacts to faked usage
 * stats, and for FullScreenDetectService, which compares its overlay's size with the screen.
 * Static flags of MegaClockService, ActivityAppsList and FullScreenDetectService outlive each
 * test, so setUp and tearDown put them back along with the preference files and the overlay
 * permission. Apps are faked by installing packages with launcher entries into the shadow package
 * manager, and the app in front is faked through ShadowUsageStatsManager. What the services ask of
 * the clock is read back as the actions of intents in the shadow application's started-service
 * queue.
 */
package org.telvinia.megaclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.annotation.IntentActions;
import androidx.annotation.ba0;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.telvinia.megaclock.activity.ActivityAppsList;
import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.broadcast.ReceiverTasker;
import org.telvinia.megaclock.service.AppsRunService;
import org.telvinia.megaclock.service.FullScreenDetectService;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * Chosen apps: the app list screen, the clock only while chosen apps run, the clock over
 * full-screen apps.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsTest {

    /**
     * Package names of the two fake apps; their labels "Alpha" and "Beta" let a search for "bet"
     * match only the second.
     */
    private static final String ALPHA = "com.example.alpha";
    private static final String BETA = "com.example.beta";

    private Application app;
    /**
     * The "common_prefs" file that the clock settings are written into.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Overlay permission is granted up front, as the services under test add windows over
        // other apps.
        ShadowSettings.setCanDrawOverlays(true);
        prefs = app.getSharedPreferences("common_prefs", Context.MODE_PRIVATE);
        // commit writes synchronously, so the cleared values are in place before any activity or
        // service reads them; "Show clock" false is the state most tests start from.
        prefs.edit().clear().putBoolean("Show clock", false).commit();
        app.getSharedPreferences("apps_run_clock", Context.MODE_PRIVATE).edit().clear().commit();
        app.getSharedPreferences("apps_menu_clock", Context.MODE_PRIVATE).edit().clear().commit();
        ba0.a = true;
        // Each static set here keeps its value from earlier tests, so it is put back to the value
        // these tests assume.
        FullScreenDetectService.orientationMismatch = false;
        MegaClockService.isUserStop = false;
        MegaClockService.isServiceMode = false;
        MegaClockService.menuShown = false;
        ActivityAppsList.appFilter = null;
        // getNextStartedService both reads and removes an intent, so the empty loop drains the
        // queue and later reads see only intents these tests cause.
        while (shadowOf(app).getNextStartedService() != null) {
            // drop services started by earlier steps
        }
    }

    @After
    public void tearDown() {
        // selectedApps is static, so it is emptied after each test.
        ActivityAppsList.selectedApps.clear();
        ActivityAppsList.appFilter = null;
        // The exit broadcast raises it for good; the tests after these need it down.
        MegaClockService.exitRequested = false;
    }

    /**
     * Registers a package under the given label with a fake APK path, then a resolve entry for a
     * launcher intent aimed at that package.
     */
    private void install(String packageName, String label) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.name = label;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        packageInfo.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        // A launcher entry, as the list only shows apps that can be started.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        launcher.activityInfo.applicationInfo = packageInfo.applicationInfo;
        // The entry answers only an ACTION_MAIN, CATEGORY_LAUNCHER intent set to this package.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), launcher);
    }

    /**
     * Installs both fake apps and sets ActivityMain.currencyAll to the preference file name that
     * picks the run mode, then builds the list screen and waits for it to fill.
     */
    private ActivityAppsList openList(String runMode) throws InterruptedException {
        install(ALPHA, "Alpha");
        install(BETA, "Beta");
        ActivityMain.currencyAll = runMode;
        return filled(Robolectric.buildActivity(ActivityAppsList.class).setup().get());
    }

    /**
     * Polls up to 200 times, 10 ms apart, so about two seconds, running main-looper tasks each
     * round; the loop ends as soon as ActivityAppsList.appFilter is set, which the assert below
     * takes as the sign the list is ready.
     */
    private ActivityAppsList filled(ActivityAppsList activity) throws InterruptedException {
        // The list is filled on a worker thread, then on the main thread.
        for (int i = 0; i < 200 && ActivityAppsList.appFilter == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs main-thread work posted in the same step that set appFilter.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the list was filled", ActivityAppsList.appFilter);
        return activity;
    }

    /**
     * The row view comes from the adapter, not from the laid-out ListView, so the click works
     * without a layout pass; position also serves as the row id.
     */
    private void clickRow(ActivityAppsList activity, int position) {
        ListView list = activity.appListView;
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
    }

    @Test
    public void listShowsInstalledAppsSearchNarrowsAndSwitchStoresTheChoice() throws Exception {
        ActivityAppsList activity = openList("apps_run_clock");
        // Two rows, both fake apps: in the "apps_run_clock" mode this app's own package is not
        // listed, unlike in the menu mode tested below.
        assertEquals(2, activity.appListView.getAdapter().getCount());

        // setQuery with submit false still fires the text-change listener, which filters the
        // adapter.
        activity.searchView.setQuery("bet", false);
        assertEquals(1, activity.appListView.getAdapter().getCount());
        assertEquals(BETA, ((ApplicationInfo) activity.appListView.getAdapter().getItem(0)).packageName);

        // Row 0 is now Beta, the only match, so the tap stores Beta's package name as a key in
        // "apps_run_clock".
        clickRow(activity, 0);
        SharedPreferences chosen = app.getSharedPreferences("apps_run_clock", Context.MODE_PRIVATE);
        assertTrue(chosen.contains(BETA));
        assertFalse(chosen.contains(ALPHA));
        // The row's switch now shows the app as chosen; a second tap takes it out again.
        clickRow(activity, 0);
        assertFalse(chosen.contains(BETA));
    }

    @Test
    public void mainScreenOpensTheListAndItsSwitchShowsTheChoiceOnReturn() throws Exception {
        install(ALPHA, "Alpha");
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        // Three seconds of looper time lets work posted during setup run before the switch is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ActivityMain.selectedAppsSwitch.performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ActivityAppsList.class.getName(), next.getComponent().getClassName());

        // The list is built from the intent the main screen started, so it opens in the mode that
        // intent carries.
        ActivityAppsList list = filled(Robolectric.buildActivity(ActivityAppsList.class, next).setup().get());
        clickRow(list, 0);
        assertTrue(app.getSharedPreferences("apps_run_clock", Context.MODE_PRIVATE).contains(ALPHA));
        // Unchecking by hand shows that the checked state after resume is set again from the
        // stored choice, not left over from the tap.
        ActivityMain.selectedAppsSwitch.setChecked(false);
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ActivityMain.selectedAppsSwitch.isChecked());
        // The resumed screen also writes "Show clock for selected apps" as true.
        assertTrue(prefs.getBoolean("Show clock for selected apps", false));
    }

    @Test
    public void runModesUseTheirOwnFileAndOnlyTheMenuListsThisApp() throws Exception {
        // "apps_menu_clock" picks the menu mode, whose list also holds this app's own package.
        ActivityAppsList activity = openList("apps_menu_clock");
        int count = activity.appListView.getAdapter().getCount();
        boolean ownListed = false;
        for (int i = 0; i < count; i++) {
            ownListed |= app.getPackageName().equals(((ApplicationInfo) activity.appListView.getAdapter().getItem(i)).packageName);
        }
        assertTrue("the menu can launch this app too", ownListed);
        // Alpha's row is looked up, as the extra own-app row can shift the positions.
        int alpha = -1;
        for (int i = 0; i < count; i++) {
            if (ALPHA.equals(((ApplicationInfo) activity.appListView.getAdapter().getItem(i)).packageName)) alpha = i;
        }
        clickRow(activity, alpha);
        assertTrue(app.getSharedPreferences("apps_menu_clock", Context.MODE_PRIVATE).contains(ALPHA));
        // Only the menu file changed; the run-mode file stays empty.
        assertTrue(app.getSharedPreferences("apps_run_clock", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    /**
     * Adds a daily usage record for the package; a later lastUsed than another record's makes this
     * package the one in front, as the tests below rely on. The time span from 0 to Long.MAX_VALUE
     * / 2 covers any range the service queries.
     */
    private void inFront(String packageName, long lastUsed) {
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(packageName).setFirstTimeStamp(0L).setLastTimeStamp(Long.MAX_VALUE / 2).setLastTimeUsed(lastUsed).build());
    }

    /**
     * Creates the service, sends one start command, then advances the main looper 2100 ms so work
     * posted in that time has run before intents are read.
     */
    private ServiceController<AppsRunService> startAppsRunService() {
        ServiceController<AppsRunService> controller = Robolectric.buildService(AppsRunService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return controller;
    }

    /**
     * Pops the next started-service intent and returns its action, or null when the queue is
     * empty.
     */
    private String nextClockAction() {
        Intent started = shadowOf(app).getNextStartedService();
        return started == null ? null : started.getAction();
    }

    @Test
    public void appsRunServiceShowsTheClockForAChosenAppAndHidesItForAnother() {
        // A key in "apps_run_clock" marks an app as chosen; the value is not checked here, so an
        // empty string is stored.
        app.getSharedPreferences("apps_run_clock", Context.MODE_PRIVATE).edit().putString(ALPHA, "").commit();
        inFront(ALPHA, 1000L);
        startAppsRunService();
        assertEquals(MegaClockService.showAction, nextClockAction());

        // Beta now has the later last-used time, so it counts as in front; another 2000 ms lets
        // the service check again and ask MegaClockService to hide.
        inFront(BETA, 2000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(MegaClockService.hideAction, nextClockAction());
    }

    @Test
    public void appsRunServiceLeavesTheClockAloneWhenThePreferencesSaySo() {
        app.getSharedPreferences("apps_run_clock", Context.MODE_PRIVATE).edit().putString(ALPHA, "").commit();
        // Another app in front at the start: the clock this service never showed is not hidden.
        inFront(BETA, 1000L);
        startAppsRunService();
        // Null means no request reached the clock service at all.
        assertNull(nextClockAction());
        // "HideClockOnOrientation position" 1 keeps the clock hidden in portrait.
        prefs.edit().putInt("HideClockOnOrientation position", 1).commit();
        inFront(ALPHA, 2000L);
        // A new service is built and started for each preference change.
        Robolectric.buildService(AppsRunService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(nextClockAction());
        // With "Show clock" on, the clock runs anyway.
        prefs.edit().putInt("HideClockOnOrientation position", 0).putBoolean("Show clock", true).commit();
        Robolectric.buildService(AppsRunService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // No request is expected here either.
        assertNull(nextClockAction());
    }

    @Test
    public void hidingTheClockStartsTheWatchersItsSettingsChoseAndExitStopsThem() {
        // "Show on lockscreen" is off and both watchers are enabled, the settings under which
        // hiding the clock starts them.
        prefs.edit().putBoolean("Show clock", true).putBoolean("Show on lockscreen", false)
                .putBoolean("Show clock for selected apps", true).putBoolean("Show on fullscreen app", true).commit();
        // serviceActive is cleared so the receiver sees a clock service that is not running.
        MegaClockService.serviceActive = false;
        // The intent is sent explicitly to ReceiverTasker, so only that receiver handles it; the
        // idle delivers it.
        app.sendBroadcast(new Intent(IntentActions.hideClockAction).setClass(app, ReceiverTasker.class));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> started = new ArrayList<>();
        // Drains the queue and keeps class names, as the services may be started in any order.
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.contains(AppsRunService.class.getName()));
        assertTrue(started.contains(FullScreenDetectService.class.getName()));

        // The same action with "ExitClock" true has the receiver stop the watchers it started.
        app.sendBroadcast(new Intent(IntentActions.hideClockAction).setClass(app, ReceiverTasker.class).putExtra("ExitClock", true));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> stopped = new ArrayList<>();
        for (Intent next = shadowOf(app).getNextStoppedService(); next != null; next = shadowOf(app).getNextStoppedService()) {
            stopped.add(next.getComponent().getClassName());
        }
        assertTrue(stopped.contains(AppsRunService.class.getName()));
        assertTrue(stopped.contains(FullScreenDetectService.class.getName()));
    }

    private FullScreenDetectService startFullScreenDetect() {
        FullScreenDetectService service = Robolectric.buildService(FullScreenDetectService.class).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /**
     * Drains every queued request and keeps only the last, as one layout check may send more than
     * one.
     */
    private String lastClockAction() {
        String action = null;
        for (String next = nextClockAction(); next != null; next = nextClockAction()) {
            action = next;
        }
        return action;
    }

    @Test
    public void fullScreenDetectStartsTheClockOverAFullScreenAppAndStopsItOtherwise() {
        FullScreenDetectService service = startFullScreenDetect();
        // overlayView is set once the service is created; onGlobalLayout is called directly
        // instead of waiting for a real layout pass.
        assertNotNull(service.overlayView);
        service.onGlobalLayout();
        // Unchanged, the overlay is as tall as the screen, which the service reads as an app in
        // full screen.
        assertEquals("the overlay spans the screen", MegaClockService.showAction, lastClockAction());

        // The status bar shows again: the overlay is shorter than the screen.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.overlayView.getLayoutParams();
        // Half of screenHeight is surely shorter than the screen, so the next check finds no
        // full-screen app.
        params.height = FullScreenDetectService.screenHeight / 2;
        // updateViewLayout applies the new height and the idle lets it settle before the check.
        service.windowManager.updateViewLayout(service.overlayView, params);
        shadowOf(Looper.getMainLooper()).idle();
        service.onGlobalLayout();
        assertEquals(MegaClockService.hideAction, lastClockAction());
    }

    @Test
    public void fullScreenDetectHonoursTheOrientationAndShowClockPreferences() {
        FullScreenDetectService service = startFullScreenDetect();
        // Position 1 under the default portrait orientation hides the clock even over a
        // full-screen app.
        prefs.edit().putInt("HideClockOnOrientation position", 1).commit();
        service.onGlobalLayout();
        assertEquals(MegaClockService.hideAction, lastClockAction());

        // Position 2 with "Show clock" on still ends in a hide request here.
        prefs.edit().putInt("HideClockOnOrientation position", 2).putBoolean("Show clock", true).commit();
        service.onGlobalLayout();
        assertEquals(MegaClockService.hideAction, lastClockAction());

        // While the screen is off nothing is decided.
        prefs.edit().putBoolean("Show clock", false).commit();
        ba0.a = false;
        service.onGlobalLayout();
        // Not even a hide request is sent.
        assertNull(lastClockAction());
    }
}
