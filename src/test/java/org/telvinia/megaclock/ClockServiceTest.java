/*
 * Robolectric tests that start MegaClockService with its show action and check what it puts on
 * screen and how it reacts afterwards. Preferences are written to "common_prefs" before each
 * start, and the shadow window manager's list of added views shows whether the clock or its blank
 * window is on screen. Further intents reach the same service through
 * controller.withIntent(...).startCommand with a new start id, and touch, key and menu input is
 * dispatched straight to the clock view or the service's static handlers. Each test's controller
 * is destroyed in tearDown, and move and menu flags are reset there, so no window or static state
 * carries into the next test.
 */
package org.telvinia.megaclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorSet;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.AnimationHelper;
import androidx.annotation.ClockFormatter;
import androidx.annotation.bw;
import androidx.appcompat.app.AppCompatDelegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

@RunWith(RobolectricTestRunner.class)
public class ClockServiceTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        prefs = app.getSharedPreferences("common_prefs", Context.MODE_PRIVATE);
        // Gravity 0 with offsets 10 and 20 gives the window position the tests assert; the leading
        // zero keeps hour texts at two digits.
        prefs.edit().clear().putInt("Select gravity", 0).putInt("Horizontal offset", 10).putInt("Vertical offset", 20).putBoolean("Show leading zero", true).commit();
        // The menu file is cleared so only apps a test adds appear in the menu.
        app.getSharedPreferences("apps_menu_clock", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Held so tearDown can destroy the last started service; a test that destroys it itself sets
     * it to null.
     */
    private ServiceController<MegaClockService> controller;

    // The service's state is static, so each test's service is destroyed, which removes its window.
    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        MegaClockService.moveMode = false;
        MegaClockService.menuShown = false;
    }

    private ServiceController<MegaClockService> start(Intent intent) {
        // startCommand(0, 1) delivers the intent with start id 1; later commands in a test use 2
        // or 3.
        controller = Robolectric.buildService(MegaClockService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private Intent show() {
        return new Intent(app, MegaClockService.class).setAction(MegaClockService.showAction);
    }

    /**
     * getViews lists the views added to the window manager and not yet removed.
     */
    private List<View> overlays() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    // With the free position (gravity 9) a long press lets the clock be dragged.
    private View draggableClock() {
        // Gravity 9 is saved before start so the new service uses it.
        prefs.edit().putInt("Select gravity", 9).commit();
        start(show());
        View clock = bw.a_6;
        // The window wraps the clock, so it has room to move on the screen.
        assertTrue(clock.getWidth() + " of " + MegaClockService.displayWidth, clock.getWidth() > 0 && clock.getWidth() < MegaClockService.displayWidth);
        // performLongClick returns true only when a long-click listener handled it, which readies
        // the clock for the drag touches that follow.
        assertTrue(clock.performLongClick());
        return clock;
    }

    /**
     * Collects visible TextView texts depth-first, each followed by '|', for assertion messages.
     */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * A single-pointer event whose down and event times are both the current uptime.
     */
    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void startAddsTheClockOverlayWithTheTime() {
        start(show());
        assertTrue(overlays().contains(bw.a_6));
        // Started with startForegroundService, the service goes to the foreground with its notification.
        assertEquals(900, shadowOf(controller.get()).getLastForegroundNotificationId());
        WindowManager.LayoutParams params = MegaClockService.overlayParams;
        // 10 and 20 are the offsets saved in setUp.
        assertEquals(10, params.x);
        assertEquals(20, params.y);
        // Hour and minute texts are joined with ":" to compare with %H:%M; shown() gives the
        // failure message.
        assertTrue(shown(), isTime("%H:%M", bw.b_9.getText() + ":" + bw.e_5.getText()));
        // In 24-hour mode the AM/PM text is empty or blank.
        assertTrue(shown(), bw.g_5.getText().toString().trim().isEmpty());
    }

    // "Select theme" 2 (dark) on a light system gives the clock's menus the opposite theme, without
    // changing the activities' night mode.
    @Test
    public void startAppliesTheChosenTheme() {
        prefs.edit().putInt("Select theme", 2).commit();
        int nightMode = AppCompatDelegate.getDefaultNightMode();
        start(show());
        assertEquals(R.style.style0124, MegaClockService.themeResId);
        // The default night mode is read before start and must be unchanged after it.
        assertEquals(nightMode, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void twelveHourFormatWithSecondsChangesTheText() {
        prefs.edit().putBoolean("Time format 12-hour", true).putBoolean("Show seconds", true).commit();
        start(show());
        assertTrue(shown(), isTime("%I:%M", bw.b_9.getText() + ":" + bw.e_5.getText()));
        // The AM/PM text may end in a space, hence " ?".
        assertTrue(shown(), bw.g_5.getText().toString().matches("(AM|PM) ?"));
        // Seconds are shown as two digits.
        assertTrue(shown(), bw.f_5.getText().toString().trim().matches("\\d\\d"));
    }

    // The expected time is read the way the clock reads it (android.text.format.Time); the clock
    // may pass a minute between the two readings.
    private static boolean isTime(String pattern, CharSequence text) {
        android.text.format.Time time = new android.text.format.Time();
        time.setToNow();
        String now = time.format(pattern);
        // Steps back 60000 ms, one minute, so a minute that rolled over between the clock's
        // reading and this one still matches: a clock showing 09:59 passes at 10:00.
        time.set(time.toMillis(false) - 60000L);
        // Spaces are removed first, as the clock may pad its parts.
        return text.toString().replace(" ", "").equals(now) || text.toString().replace(" ", "").equals(time.format(pattern));
    }

    private static String shown() {
        StringBuilder out = new StringBuilder();
        texts(bw.a_6, out);
        return out.toString();
    }

    @Test
    public void dragMovesTheClockAndSavesTheOffsets() {
        View clock = draggableClock();
        // Down at (100, 100) then a move to (130, 150) is a delta of +30, +50, which moves the
        // window from (10, 20) to (40, 70).
        clock.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        clock.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 150));
        assertEquals(40, MegaClockService.overlayParams.x);
        assertEquals(70, MegaClockService.overlayParams.y);
        clock.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 150));
        // A second of looper time lets the offsets be saved after the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(40, prefs.getInt("Horizontal offset", 0));
        assertEquals(70, prefs.getInt("Vertical offset", 0));
    }

    @Test
    public void dragStopsAtTheScreenEdge() {
        View clock = draggableClock();
        clock.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // A delta of -500 on each axis would put the window at -490 and -480; the asserted 0 shows
        // both are clamped at the screen edge.
        clock.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, -400, -400));
        assertEquals(0, MegaClockService.overlayParams.x);
        assertEquals(0, MegaClockService.overlayParams.y);
    }

    @Test
    public void pinchChangesAndSavesTheFontSize() {
        // A known starting size, so growth can be seen.
        prefs.edit().putInt("Font size", 40).commit();
        View clock = draggableClock();
        long down = SystemClock.uptimeMillis();
        // The second finger goes down at span 100; pointer index 1 is packed into the action's
        // index bits, as MotionEvent expects for a non-primary pointer.
        clock.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
        // The span grows from 150 to 400 in six steps of 50, four times the starting 100, which a
        // scale gesture reads as spreading the fingers.
        for (int span = 150; span <= 400; span += 50) {
            clock.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_MOVE, span));
        }
        clock.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400));
        // The last finger lifts, ending the gesture so the new size can be saved.
        clock.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 200));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        int size = prefs.getInt("Font size", 0);
        assertTrue("font size " + size, size > 40);
        assertEquals(bw.N_2, size);
    }

    // The window is sized from its root, which must hold the whole clock content with its margins
    // (native graphics, so that the text has its real width).
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void windowWrapsTheWholeClock() {
        prefs.edit().putInt("Font size", 40).putInt("Select gravity", 9).commit();
        start(show());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        View content = bw.a_7;
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
        // The window root's width must equal the content's measured width plus its left and right
        // margins.
        assertEquals(margins.leftMargin + content.getMeasuredWidth() + margins.rightMargin, bw.a_6.getWidth());
    }

    /**
     * Builds a two-finger event centred on (200, 200) with the fingers span apart on x; for span
     * 100 they sit at x 150 and 250.
     */
    private static MotionEvent pinch(long down, int action, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 200 + (i == 0 ? -span / 2 : span / 2);
            coords[i].y = 200;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The trailing arguments are metaState, buttonState, xPrecision, yPrecision, deviceId,
        // edgeFlags, source and flags, all zero except the two precisions of 1.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void openMenuListsTheClockActionsAndTheChosenApps() {
        // The menu and its memory-cleaning item are on; this app's own package is stored in the
        // menu file so it appears as a chosen app.
        prefs.edit().putBoolean("Multi Launcher menu", true).putBoolean("Add memory cleaning to menu", true).commit();
        app.getSharedPreferences("apps_menu_clock", Context.MODE_PRIVATE).edit().putBoolean(app.getPackageName(), true).commit();
        start(show());
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, MegaClockService.class);
        info.started = true;
        // The activity manager is made to report the service as running and started, so a query
        // for running services finds it.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));

        // The open-menu action reaches the same service with start id 2.
        controller.withIntent(new Intent(app, MegaClockService.class).setAction(MegaClockService.openMenuAction)).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        assertTrue(MegaClockService.menuShown);
        assertNotNull(MegaClockService.appsMenu);
        Menu menu = MegaClockService.appsMenu.getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        // A chosen app's menu title is its label as the package manager loads it.
        String label = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
        assertTrue(titles.toString(), titles.contains(label));
        assertTrue(titles.toString(), titles.contains(app.getString(R.string.str01d5)));
        assertTrue(titles.toString(), titles.contains(app.getString(R.string.str01d3)));

        // A chosen app's item launches that app.
        menu.performIdentifierAction(menu.getItem(titles.indexOf(label)).getItemId(), 0);
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertNotNull(launched);
        // The launched intent's component names this app's package.
        assertEquals(app.getPackageName(), launched.getComponent().getPackageName());
    }

    // "Periodic widget animation" plays on the clock after each interval.
    @Test
    public void periodicAnimationPlaysAfterEachInterval() {
        prefs.edit().putInt("Periodic widget animation", 3).putInt("Interval between animations", 2).commit();
        start(show());
        // The set in place before any interval has passed.
        AnimatorSet before = AnimationHelper.animatorSet;
        // 2.5 s passes the 2 s interval once, so a new set with child animations has been made.
        shadowOf(Looper.getMainLooper()).idleFor(2500, TimeUnit.MILLISECONDS);
        AnimatorSet first = AnimationHelper.animatorSet;
        assertNotSame(before, first);
        assertTrue(first.getChildAnimations().size() > 0);
        // Another 2 s makes 4.5 s, past the second interval at 4 s, so the set is replaced again.
        shadowOf(Looper.getMainLooper()).idleFor(2000, TimeUnit.MILLISECONDS);
        assertNotSame(first, AnimationHelper.animatorSet);
    }

    // The menu's move item starts move mode: arrow keys move the clock, and the offsets are stored
    // when the mode times out.
    @Test
    public void moveItemLetsTheKeysMoveTheClock() {
        prefs.edit().putBoolean("Multi Launcher menu", true).commit();
        start(show());
        // Tapping the clock opens its menu; the loop then fires the item whose title is str01d5.
        bw.a_6.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Menu menu = MegaClockService.appsMenu.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(app.getString(R.string.str01d5))) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
        }
        assertTrue(MegaClockService.moveMode);
        // Each key press moves two units: 10 + 2 = 12 and 20 + 2 = 22.
        MegaClockService.handleMoveKey(app, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        MegaClockService.handleMoveKey(app, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(12, MegaClockService.overlayParams.x);
        assertEquals(22, MegaClockService.overlayParams.y);
        // After 11 seconds move mode has ended by itself and the offsets are saved.
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
        assertFalse(MegaClockService.moveMode);
        assertEquals(12, prefs.getInt("Horizontal offset", 0));
        assertEquals(22, prefs.getInt("Vertical offset", 0));
    }

    @Test
    public void exitRemovesTheWindowAndStopsTheService() {
        start(show());
        View clock = bw.a_6;
        assertTrue(overlays().contains(clock));
        // The hide action with "ExitClock" true arrives as start id 2.
        controller.withIntent(new Intent(app, MegaClockService.class).setAction(MegaClockService.hideAction).putExtra("ExitClock", true)).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(overlays().contains(clock));
        // isStoppedBySelf shows that the service called stopSelf.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }
    @Test
    public void hideRemovesTheWindowButKeepsTheService() {
        start(show());
        View clock = bw.a_6;
        controller.withIntent(new Intent(app, MegaClockService.class).setAction(MegaClockService.hideAction)).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(overlays().contains(clock));
        // Without the extra the service keeps running.
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
    }

    // The screen coming on at the lock screen reaches the service as its ScreenOn action.
    private void screenOnAtLockScreen() {
        // A locked keyguard makes the screen-on broadcast count as arriving at the lock screen.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = shadowOf(app).getNextStartedService();
        assertNotNull(sent);
        // The broadcast is passed on as an auxAction intent, which the test hands to the service
        // with start id 3.
        assertEquals(MegaClockService.auxAction, sent.getAction());
        controller.withIntent(sent).startCommand(0, 3);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lockScreenHidesTheClockUnlessItMayShowThere() {
        prefs.edit().putBoolean("Show on lockscreen", false).commit();
        start(show());
        screenOnAtLockScreen();
        assertFalse(overlays().contains(bw.a_6));

        prefs.edit().putBoolean("Show on lockscreen", true).commit();
        screenOnAtLockScreen();
        // With the lock screen allowed, the same event puts the window back.
        assertTrue(overlays().contains(bw.a_6));
    }

    // With "HideClockOnOrientation position" 2 the clock is hidden when the screen turns to landscape.
    @Test
    public void turningToTheChosenOrientationHidesTheClock() {
        prefs.edit().putInt("HideClockOnOrientation position", 2).commit();
        start(show());
        // Drains earlier requests so the next one read is the one the rotation causes.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        RuntimeEnvironment.setQualifiers("+land");
        // onConfigurationChanged is called directly with the landscape configuration.
        controller.get().onConfigurationChanged(app.getResources().getConfiguration());
        Intent sent = shadowOf(app).getNextStartedService();
        assertNotNull(sent);
        assertEquals(MegaClockService.hideAction, sent.getAction());
    }

    // A zone chosen on the main screen shows on the running clock at once.
    @Test
    public void aChosenTimeZoneShowsOnTheRunningClock() {
        prefs.edit().putBoolean("Show hours", true).commit();
        start(show());
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Clears started services so the next one is what the spinner's selection sends.
        shadowOf(app).clearStartedServices();
        Spinner zones = activity.findViewById(R.id.main_time_zone);
        // indexOf would give -1 for a missing ID; "Asia/Tokyo" is among the zone IDs TimeZone
        // lists.
        zones.setSelection(Arrays.asList(TimeZone.getAvailableIDs()).indexOf("Asia/Tokyo"));
        shadowOf(Looper.getMainLooper()).idle();
        try {
            // The intent the main screen sent is delivered to the running service, which then
            // redraws in the new zone.
            controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
            shadowOf(Looper.getMainLooper()).idle();
            android.text.format.Time tokyo = new android.text.format.Time("Asia/Tokyo");
            tokyo.setToNow();
            // The expected hour is read for Tokyo with the same Time class the clock is compared
            // against above.
            assertEquals(tokyo.format("%H"), bw.b_9.getText().toString().trim());
        } finally {
            // Back to the device's zone for the tests after this one
            bw.c0_2 = 0;
            // Resolved again after the reset, so the device zone takes effect at once.
            ClockFormatter.resolveZoneName();
        }
    }

    // Keep the screen on holds a 1x1 window that turning it off releases at once.
    @Test
    public void turningKeepTheScreenOnOffReleasesItsWindow() {
        prefs.edit().putBoolean("Keep the screen on", true).commit();
        start(show());
        View blank = MegaClockService.blankView;
        assertTrue(overlays().contains(blank));
        // The blank window must carry FLAG_KEEP_SCREEN_ON.
        assertTrue((((WindowManager.LayoutParams) blank.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        prefs.edit().putBoolean("Keep the screen on", false).commit();
        // Sending show again with the setting off makes the service drop that window.
        controller.withIntent(show()).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(overlays().contains(blank));
        assertFalse(MegaClockService.blankShown);
    }

    // The service ending after the clock was hidden leaves no window behind.
    @Test
    public void endingAfterAHideLeavesNoWindow() {
        prefs.edit().putBoolean("Forced screen auto-rotation", true).commit();
        start(show());
        // With forced auto-rotation the blank window is added as well.
        assertTrue(overlays().contains(MegaClockService.blankView));
        controller.withIntent(new Intent(app, MegaClockService.class).setAction(MegaClockService.hideAction)).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        controller.destroy();
        // Nulled so tearDown does not destroy the service a second time.
        controller = null;
        // The list's toString serves as the failure message.
        assertTrue(overlays().toString(), overlays().isEmpty());
    }

    // With the signature value hidden, the package counts as tampered: a removed task stops the
    // clock instead of scheduling its restart.
    @Test
    public void taskRemovalOfATamperedPackageStopsTheClock() {
        start(show());
        // An empty intent stands for the removed task.
        controller.get().onTaskRemoved(new Intent());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        // No alarm is left scheduled.
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }
}
