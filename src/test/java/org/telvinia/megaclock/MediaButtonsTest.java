/*
 * Tests, under Robolectric, how key presses reach the clock along four paths: media-button
 * broadcasts sent to ReceiverRemoteControlMedia, the media session that updateMediaSettings
 * builds, the ButtonRemapService accessibility service's onKeyEvent, and the key-code fields on
 * the main screen. All of these paths share state through static fields of MegaClockService,
 * ActivityMain, PlaybackController, StringUtils2 and bw. setUp sets those fields again before
 * every test, so no test depends on the run order. The helpers press, startClock and launchMain
 * run the main looper so that posted work finishes before the asserts read state.
 */
package org.telvinia.megaclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.IntentActions;
import androidx.annotation.PlaybackController;
import androidx.annotation.StringUtils2;
import androidx.annotation.bw;
import androidx.annotation.ke;
import androidx.annotation.km;
import androidx.annotation.x00;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.broadcast.ReceiverRemoteControlMedia;
import org.telvinia.megaclock.service.MegaClockService;
import org.telvinia.megaclock.service.utils.ButtonRemapService;

/**
 * Media buttons (the media session and its receiver) and the remote-control remap (the
 * accessibility service).
 */
@RunWith(RobolectricTestRunner.class)
public class MediaButtonsTest {

    /**
     * Function keys serve as the menu and screenshot keys, so they never clash with the media
     * codes that setUp gives to the four move directions and the close key.
     */
    private static final int PRIMARY = KeyEvent.KEYCODE_F1;
    private static final int SECONDARY = KeyEvent.KEYCODE_F2;

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The tests read settings back from this file, so it is cleared with commit, which writes
        // synchronously and leaves it empty before any test code runs.
        prefs = app.getSharedPreferences("common_prefs", Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
        // Static settings outlive a single test, so each one a test may read is set here:
        // previous, next, rewind and fast-forward move up, down, left and right, and stop closes
        // the app.
        MegaClockService.mediaButtonsEnabled = true;
        MegaClockService.upKeyCode = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
        MegaClockService.downKeyCode = KeyEvent.KEYCODE_MEDIA_NEXT;
        MegaClockService.leftKeyCode = KeyEvent.KEYCODE_MEDIA_REWIND;
        MegaClockService.rightKeyCode = KeyEvent.KEYCODE_MEDIA_FAST_FORWARD;
        MegaClockService.keyCodeCloseApp = KeyEvent.KEYCODE_MEDIA_STOP;
        MegaClockService.showMenuKeyCode = PRIMARY;
        MegaClockService.screenshotKeyCode = SECONDARY;
        MegaClockService.moveMode = false;
        MegaClockService.menuShown = false;
        MegaClockService.remoteButtonRemap = true;
        MegaClockService.remoteOnly = false;
        MegaClockService.longPressMode = false;
        MegaClockService.mediaKeyMode = false;
        StringUtils2.disabled = false;
        MegaClockService.overlayAttached = true;
        MegaClockService.clockVisible = false;
        ActivityMain.keyAssignMode = false;
        ActivityMain.passKeysThrough = false;
        // bw.a_6 gets a new instance bound to this application, so no test reuses the object an
        // earlier test added to a window or clicked.
        bw.a_6 = new ke(app);
        // getNextStartedService removes the intent it returns, so this empty loop drains the
        // queue; nextStartedService in a test then sees only starts from that test.
        while (shadowOf(app).getNextStartedService() != null) {
            // drop services started by earlier steps
        }
    }

    @After
    public void tearDown() {
        // Modes that some tests turn on are switched off here, and the media session is released
        // so it does not carry into the next test.
        MegaClockService.moveMode = false;
        MegaClockService.pinnedMode = false;
        MegaClockService.mainActivityActive = false;
        ActivityMain.keyAssignMode = false;
        PlaybackController.release();
    }

    /**
     * Only an ACTION_DOWN event is sent, explicitly to the receiver class, so these tests depend
     * on the receiver acting on the down event alone.
     */
    private void press(int keyCode) {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setClass(app, ReceiverRemoteControlMedia.class).putExtra(Intent.EXTRA_KEY_EVENT, event));
        // Idling the looper runs the receiver and anything it posts before press returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call removes the returned intent from the queue, so a test can check a given start only
     * once.
     */
    private Intent nextStartedService() {
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void mediaButtonInMoveModeMovesTheClockAndTheOffsetFields() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        MegaClockService.windowManager = windowManager;
        // A 100 by 50 overlay is added to the window manager so the view has layout params whose y
        // the test can read after a move.
        MegaClockService.overlayParams = new WindowManager.LayoutParams(100, 50, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        windowManager.addView(bw.a_6, MegaClockService.overlayParams);
        MegaClockService.hasOverlayPermission = true;
        MegaClockService.overlayVisible = true;
        // The limits are 200 on x and 300 on y; the clamping checks below rely on the 200.
        MegaClockService.maxOffsetX = 200;
        MegaClockService.maxOffsetY = 300;
        MegaClockService.moveMode = true;
        MegaClockService.mainActivityActive = true;
        ActivityMain.horizontalOffsetInput = new EditText(app);
        ActivityMain.verticalOffsetInput = new EditText(app);
        bw.E = 10;
        bw.F = 20;

        // Previous is the up key: 20 goes to 18, one step of 2, and the value shows in the
        // overlay's y and in the vertical field.
        press(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals(18, bw.F);
        assertEquals(18, ((WindowManager.LayoutParams) bw.a_6.getLayoutParams()).y);
        assertEquals("18", ActivityMain.verticalOffsetInput.getText().toString());

        // Fast-forward is the right key: 10 goes to 12, and the horizontal field shows 12.
        press(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        assertEquals(12, bw.E);
        assertEquals("12", ActivityMain.horizontalOffsetInput.getText().toString());

        // The clock stays on the screen.
        bw.E = 199;
        // 199 plus 2 would be 201, but it is held at maxOffsetX, 200.
        press(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        assertEquals(200, bw.E);
        bw.E = 1;
        // Rewind moves left: 1 minus 2 would be -1, but it is held at 0.
        press(KeyEvent.KEYCODE_MEDIA_REWIND);
        assertEquals(0, bw.E);
    }

    @Test
    public void closeKeyClosesTheAppOnlyWhileMediaButtonsAreOn() {
        // With media buttons off, the stop key starts no service.
        MegaClockService.mediaButtonsEnabled = false;
        press(KeyEvent.KEYCODE_MEDIA_STOP);
        assertNull(nextStartedService());

        MegaClockService.mediaButtonsEnabled = true;
        press(KeyEvent.KEYCODE_MEDIA_STOP);
        // With media buttons on, stop starts the service with ExitClock set to true.
        Intent close = nextStartedService();
        assertNotNull(close);
        assertTrue(close.getBooleanExtra("ExitClock", false));
    }

    @Test
    public void keyAssignModePutsTheKeyCodeIntoTheFocusedFieldAndStoresIt() {
        prefs.edit().putBoolean("Setting media buttons", true).commit();
        ActivityMain main = launchMain();
        // The assert below shows that focusing this key field alone turns on keyAssignMode.
        EditText up = main.findViewById(R.id.main_key_code_3);
        up.requestFocus();
        assertTrue(ActivityMain.keyAssignMode);

        // KEYCODE_MEDIA_RECORD is 130; the code goes into the field and shows in a toast with the
        // key's name.
        press(KeyEvent.KEYCODE_MEDIA_RECORD);
        assertEquals("130", up.getText().toString());
        assertTrue(ShadowToast.showedToast("Record: 130"));
        // The asserts come after focus moves to another field, so they check the value kept once
        // the field is left: both the static and the stored preference are 130.
        main.findViewById(R.id.main_key_code_1).requestFocus();
        assertEquals(130, MegaClockService.upKeyCode);
        assertEquals(130, prefs.getInt("MoveWidgetRemoteMediaKeyCodeUp", 0));

        // A code typed in and confirmed with Enter is kept and stored.
        up.requestFocus();
        // The shadow's current focus is set so that the activity reports this field as focused
        // when Enter arrives.
        shadowOf(main).setCurrentFocus(up);
        up.setText("131");
        // Enter goes through onKeyPreIme, ahead of the input method, and confirms 131 without a
        // focus change.
        up.onKeyPreIme(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("131", up.getText().toString());
        assertEquals(131, MegaClockService.upKeyCode);
        // launchMain made async tasks run inline, and this reset undoes that for the tests that
        // follow.
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void mediaSessionFollowsTheMediaButtonAndAudioFocusSettings() {
        MegaClockService.hasOverlayPermission = true;
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Media buttons are on and automatic audio focus is off; updateMediaSettings reads both
        // from the preferences.
        prefs.edit().putBoolean("Setting media buttons", true).putBoolean("Auto gains audio focus", false).commit();
        MegaClockService.updateMediaSettings(app);
        assertNotNull(PlaybackController.mediaSession);
        assertTrue(PlaybackController.mediaSession.isActive());
        assertEquals(ReceiverRemoteControlMedia.class.getName(), PlaybackController.mediaButtonReceiver.getClassName());
        assertNull("focus only when the setting says so", shadowOf(audioManager).getLastAudioFocusRequest());
        // The stop runnable is checked only after idling, so it is set by work the session setup
        // posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the session's stop runnable is kept where requestFocus reads it", PlaybackController.stopRunnable);

        // After a release, the settings are read again with audio focus on, and the focus request
        // must now appear.
        PlaybackController.release();
        prefs.edit().putBoolean("Auto gains audio focus", true).commit();
        MegaClockService.updateMediaSettings(app);
        assertNotNull(shadowOf(audioManager).getLastAudioFocusRequest());

        // Turning media buttons off makes updateMediaSettings leave no session.
        prefs.edit().putBoolean("Setting media buttons", false).commit();
        MegaClockService.updateMediaSettings(app);
        assertNull(PlaybackController.mediaSession);
    }

    private ButtonRemapService remapService() {
        // Each call builds a new service, so press timing never carries over from one helper call
        // to the next.
        return Robolectric.buildService(ButtonRemapService.class).create().get();
    }

    private boolean key(ButtonRemapService service, int action, int keyCode) {
        // The result is true when the service consumes the key and false when the key passes on to
        // the system.
        return service.onKeyEvent(new KeyEvent(action, keyCode));
    }

    @Test
    public void remapKeysRunTheirSingleDoubleAndLongPressActions() {
        ButtonRemapService service = remapService();
        // Secondary key, single press: a screenshot.
        assertTrue(key(service, KeyEvent.ACTION_DOWN, SECONDARY));
        key(service, KeyEvent.ACTION_UP, SECONDARY);
        // Waiting 700 ms with no second press lets the single press resolve, and only then is the
        // screenshot taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(shadowOf(service).getGlobalActionsPerformed().contains(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT));

        // Primary key, double press: move mode ends, plain mode toggles and the clock restarts.
        service.lastPressTime[0] = 0;
        MegaClockService.moveMode = true;
        MegaClockService.startMoveModeTimer(app, 10);
        // The value is saved so the double press can be checked to flip it either way.
        boolean plain = MegaClockService.pinnedMode;
        key(service, KeyEvent.ACTION_DOWN, PRIMARY);
        key(service, KeyEvent.ACTION_UP, PRIMARY);
        // The second down is consumed, and by the time it returns the mode is flipped, move mode
        // has ended and showClockAction has started.
        assertTrue(key(service, KeyEvent.ACTION_DOWN, PRIMARY));
        assertEquals(!plain, MegaClockService.pinnedMode);
        assertFalse(MegaClockService.moveMode);
        assertEquals(IntentActions.showClockAction, nextStartedService().getAction());
        // This idle lets pending single-press handling expire before the long-press part starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));

        // Primary key, long press: the clock is shown or hidden.
        service.lastPressTime[0] = 0;
        key(service, KeyEvent.ACTION_DOWN, PRIMARY);
        // Holding for 550 ms between down and up counts as a long press, which starts the service
        // with showAction.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(550));
        key(service, KeyEvent.ACTION_UP, PRIMARY);
        assertEquals(MegaClockService.showAction, nextStartedService().getAction());
    }

    // The clock as the main screen starts it, listed by the system as running.
    private ServiceController<MegaClockService> startClock() {
        // Overlay permission is granted first, and the service gets the showAction intent, as the
        // main screen would send it.
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<MegaClockService> clock = Robolectric.buildService(MegaClockService.class,
                new Intent(app, MegaClockService.class).setAction(MegaClockService.showAction)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The activity manager's shadow lists the service as started, for any code that looks for
        // it among the running services.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MegaClockService.class);
        running.started = true;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        return clock;
    }

    // After a normal start, a single press of the primary key opens the clock's menu.
    @Test
    public void primaryKeySinglePressOpensTheMenuOfTheStartedClock() {
        // The remap is on, the primary key is the show-menu key, and the launcher menu is enabled.
        prefs.edit().putBoolean("Remote control button remap", true).putInt("ShowMenuRemoteMediaKeyCode", PRIMARY)
                .putBoolean("Multi Launcher menu", true).commit();
        // setUp leaves this true; here the started clock begins with it false.
        MegaClockService.overlayAttached = false;
        ServiceController<MegaClockService> clock = startClock();
        ButtonRemapService service = remapService();

        assertTrue(key(service, KeyEvent.ACTION_DOWN, PRIMARY));
        key(service, KeyEvent.ACTION_UP, PRIMARY);
        // One second is longer than the 700 ms the single-press tests wait, so the single press
        // has resolved before menuShown is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(MegaClockService.menuShown);
        clock.destroy();
    }

    // The started clock's menu item starts move mode; media keys then move the clock, and the new
    // offsets are saved when the mode times out.
    @Test
    public void mediaKeysMoveTheStartedClockAndTheOffsetsAreSaved() {
        // The stored offsets start at 10 and 20; previous and next are stored as the up and down
        // keys.
        prefs.edit().putBoolean("Multi Launcher menu", true).putBoolean("Setting media buttons", true)
                .putInt("Horizontal offset", 10).putInt("Vertical offset", 20)
                .putInt("MoveWidgetRemoteMediaKeyCodeUp", KeyEvent.KEYCODE_MEDIA_PREVIOUS)
                .putInt("MoveWidgetRemoteMediaKeyCodeDown", KeyEvent.KEYCODE_MEDIA_NEXT).commit();
        MegaClockService.overlayVisible = false;
        ServiceController<MegaClockService> clock = startClock();
        // The click, followed by a one-second idle, fills appsMenu so its items can be searched.
        bw.a_6.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Menu menu = MegaClockService.appsMenu.getMenu();
        // The loop runs the item whose title matches str01d5; the test's own comment says this
        // starts move mode.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(app.getString(R.string.str01d5))) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
        }

        // Next is down: y goes from 20 to 22; fast-forward moves x from 10 to 12.
        press(KeyEvent.KEYCODE_MEDIA_NEXT);
        press(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        assertEquals(12, MegaClockService.overlayParams.x);
        assertEquals(22, MegaClockService.overlayParams.y);
        // Eleven seconds let move mode time out, and the asserts show that the timeout writes 12
        // and 22 to the preferences.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(12, prefs.getInt("Horizontal offset", 0));
        assertEquals(22, prefs.getInt("Vertical offset", 0));
        clock.destroy();
    }

    @Test
    public void remapOptionOnTheMainScreenTurnsOnTheRemapTheServiceReads() {
        // The static starts off, so checking the box must set both the static and the stored
        // preference.
        MegaClockService.remoteButtonRemap = false;
        ActivityMain main = launchMain();
        ((CheckBox) main.findViewById(R.id.main_remap_option)).setChecked(true);
        assertTrue(MegaClockService.remoteButtonRemap);
        assertTrue(prefs.getBoolean("Remote control button remap", false));
        ShadowPausedAsyncTask.reset();
    }

    // The system's side of a connected accessibility service: it hands the service its info.
    @Implements(AccessibilityService.class)
    public static class ShadowConnectedService extends ShadowAccessibilityService {
        @Implementation
        protected AccessibilityServiceInfo getServiceInfo() {
            return new AccessibilityServiceInfo();
        }
    }

    @Test
    @Config(shadows = ShadowConnectedService.class)
    public void remapOptionsApplyOnceTheRemapServiceConnects() {
        // Starting with the remap off shows that the checked box below comes from
        // onServiceConnected, not from the static.
        MegaClockService.remoteButtonRemap = false;
        ActivityMain main = launchMain();
        // Once the service connects, the already open main screen shows the option checked and the
        // keys control enabled.
        remapService().onServiceConnected();
        assertTrue(((CheckBox) main.findViewById(R.id.main_remap_option)).isChecked());
        assertTrue(main.findViewById(R.id.main_remap_keys).isEnabled());
        ShadowPausedAsyncTask.reset();
    }

    private ActivityMain launchMain() {
        // The main screen is started with the first-run flag off and overlay permission granted.
        prefs.edit().putBoolean("First run launch", false).commit();
        ShadowSettings.setCanDrawOverlays(true);
        // A sticky battery broadcast with present set to true gives any battery check an answer at
        // once.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("present", true));
        // Async tasks run inline on the calling thread; callers must call
        // ShadowPausedAsyncTask.reset afterwards.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The secure setting lists ButtonRemapService, as package/class, among the enabled
        // accessibility services.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, app.getPackageName() + "/" + ButtonRemapService.class.getName());
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // A three-second idle runs whatever the activity posted during setup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return main;
    }

    @Test
    public void menuScreenshotClosesTheEditorWhenSetTo() {
        ButtonRemapService service = remapService();
        // Static fields are set for the run below and put back at the end of the test.
        ButtonRemapService.instance = service;
        bw.x = true;
        new x00(new km(null), 0).run();
        assertTrue(shadowOf(service).getGlobalActionsPerformed().contains(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT));
        // A window change from the screenshot editor's package is what makes the service press
        // Back after a 900 ms idle.
        AccessibilityEvent editor = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        editor.setPackageName("com.android.screenshot.editor");
        service.onAccessibilityEvent(editor);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertTrue(shadowOf(service).getGlobalActionsPerformed().contains(AccessibilityService.GLOBAL_ACTION_BACK));
        ButtonRemapService.instance = null;
        bw.x = false;
    }

    @Test
    public void remapRulesRemoteOnlyRecordsKeysAndADisabledAppPassesThemOn() {
        ButtonRemapService service = remapService();
        // A plain activity hosts a focused field that stands in as keyCodeField1 while key assign
        // mode is on.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        field.requestFocus();
        ActivityMain.keyCodeField1 = field;
        ActivityMain.keyAssignMode = true;
        MegaClockService.remoteOnly = true;
        // KEYCODE_F5 is 135; in remote-only mode it is consumed and written into the field.
        assertTrue(key(service, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F5));
        assertEquals("135", field.getText().toString());
        // Home is blocked in remote-only mode; the arrows still work.
        assertTrue(key(service, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
        assertFalse(key(service, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));

        MegaClockService.remoteOnly = false;
        // With StringUtils2.disabled set, the secondary key is not consumed, and after the
        // single-press wait no global action has been performed.
        StringUtils2.disabled = true;
        assertFalse(key(service, KeyEvent.ACTION_DOWN, SECONDARY));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(shadowOf(service).getGlobalActionsPerformed().isEmpty());
    }
}
