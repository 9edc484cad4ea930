package org.telvinia.megaclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.IntentActions;
import androidx.annotation.PlaybackController;
import androidx.annotation.StringUtils2;
import androidx.annotation.bw;
import androidx.annotation.ke;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    private static final int PRIMARY = KeyEvent.KEYCODE_F1;
    private static final int SECONDARY = KeyEvent.KEYCODE_F2;

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("common_prefs", Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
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
        bw.a_6 = new ke(app);
        while (shadowOf(app).getNextStartedService() != null) {
            // drop services started by earlier steps
        }
    }

    @After
    public void tearDown() {
        MegaClockService.moveMode = false;
        MegaClockService.mainActivityActive = false;
        ActivityMain.keyAssignMode = false;
        PlaybackController.release();
    }

    private void press(int keyCode) {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setClass(app, ReceiverRemoteControlMedia.class).putExtra(Intent.EXTRA_KEY_EVENT, event));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStartedService() {
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void mediaButtonInMoveModeMovesTheClockAndTheOffsetFields() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        MegaClockService.windowManager = windowManager;
        MegaClockService.overlayParams = new WindowManager.LayoutParams(100, 50, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        windowManager.addView(bw.a_6, MegaClockService.overlayParams);
        MegaClockService.hasOverlayPermission = true;
        MegaClockService.overlayVisible = true;
        MegaClockService.maxOffsetX = 200;
        MegaClockService.maxOffsetY = 300;
        MegaClockService.moveMode = true;
        MegaClockService.mainActivityActive = true;
        ActivityMain.horizontalOffsetInput = new EditText(app);
        ActivityMain.verticalOffsetInput = new EditText(app);
        bw.E = 10;
        bw.F = 20;

        press(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals(18, bw.F);
        assertEquals(18, ((WindowManager.LayoutParams) bw.a_6.getLayoutParams()).y);
        assertEquals("18", ActivityMain.verticalOffsetInput.getText().toString());

        press(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        assertEquals(12, bw.E);
        assertEquals("12", ActivityMain.horizontalOffsetInput.getText().toString());

        // The clock stays on the screen.
        bw.E = 199;
        press(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        assertEquals(200, bw.E);
        bw.E = 1;
        press(KeyEvent.KEYCODE_MEDIA_REWIND);
        assertEquals(0, bw.E);
    }

    @Test
    public void closeKeyClosesTheAppOnlyWhileMediaButtonsAreOn() {
        MegaClockService.mediaButtonsEnabled = false;
        press(KeyEvent.KEYCODE_MEDIA_STOP);
        assertNull(nextStartedService());

        MegaClockService.mediaButtonsEnabled = true;
        press(KeyEvent.KEYCODE_MEDIA_STOP);
        Intent close = nextStartedService();
        assertNotNull(close);
        assertTrue(close.getBooleanExtra("ExitClock", false));
    }

    @Test
    public void keyAssignModePutsTheKeyCodeIntoTheFocusedField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout fields = new LinearLayout(activity);
        EditText[] keyFields = new EditText[5];
        for (int i = 0; i < 5; i++) {
            keyFields[i] = new EditText(activity);
            fields.addView(keyFields[i]);
        }
        activity.setContentView(fields);
        ActivityMain.keyCodeField1 = keyFields[0];
        ActivityMain.keyCodeField2 = keyFields[1];
        ActivityMain.keyCodeField3 = keyFields[2];
        ActivityMain.keyCodeField4 = keyFields[3];
        ActivityMain.keyCodeField5 = keyFields[4];
        // The main screen shows each code in its key field.
        ActivityMain.keyCodeLabel1 = keyFields[0];
        ActivityMain.keyCodeLabel2 = keyFields[1];
        ActivityMain.keyCodeLabel3 = keyFields[2];
        ActivityMain.keyCodeLabel4 = keyFields[3];
        ActivityMain.keyCodeLabel5 = keyFields[4];
        keyFields[2].requestFocus();
        ActivityMain.keyAssignMode = true;

        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertEquals("85", keyFields[2].getText().toString());
        assertEquals("", keyFields[0].getText().toString());
        assertEquals("Play/Pause: 85", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mediaSessionFollowsTheMediaButtonAndAudioFocusSettings() {
        MegaClockService.hasOverlayPermission = true;
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        prefs.edit().putBoolean("Setting media buttons", true).putBoolean("Auto gains audio focus", false).commit();
        MegaClockService.updateMediaSettings(app);
        assertNotNull(PlaybackController.mediaSession);
        assertTrue(PlaybackController.mediaSession.isActive());
        assertEquals(ReceiverRemoteControlMedia.class.getName(), PlaybackController.mediaButtonReceiver.getClassName());
        assertNull("focus only when the setting says so", shadowOf(audioManager).getLastAudioFocusRequest());

        PlaybackController.release();
        prefs.edit().putBoolean("Auto gains audio focus", true).commit();
        MegaClockService.updateMediaSettings(app);
        assertNotNull(shadowOf(audioManager).getLastAudioFocusRequest());

        prefs.edit().putBoolean("Setting media buttons", false).commit();
        MegaClockService.updateMediaSettings(app);
        assertNull(PlaybackController.mediaSession);
    }

    private ButtonRemapService remapService() {
        return Robolectric.buildService(ButtonRemapService.class).create().get();
    }

    private boolean key(ButtonRemapService service, int action, int keyCode) {
        return service.onKeyEvent(new KeyEvent(action, keyCode));
    }

    @Test
    public void remapKeysRunTheirSingleDoubleAndLongPressActions() {
        ButtonRemapService service = remapService();
        // Secondary key, single press: a screenshot.
        assertTrue(key(service, KeyEvent.ACTION_DOWN, SECONDARY));
        key(service, KeyEvent.ACTION_UP, SECONDARY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(shadowOf(service).getGlobalActionsPerformed().contains(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT));

        // Primary key, double press: plain mode toggles and the clock restarts.
        service.lastPressTime[0] = 0;
        boolean plain = MegaClockService.pinnedMode;
        key(service, KeyEvent.ACTION_DOWN, PRIMARY);
        key(service, KeyEvent.ACTION_UP, PRIMARY);
        assertTrue(key(service, KeyEvent.ACTION_DOWN, PRIMARY));
        assertEquals(!plain, MegaClockService.pinnedMode);
        assertEquals(IntentActions.showClockAction, nextStartedService().getAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));

        // Primary key, long press: the clock is shown or hidden.
        service.lastPressTime[0] = 0;
        key(service, KeyEvent.ACTION_DOWN, PRIMARY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(550));
        key(service, KeyEvent.ACTION_UP, PRIMARY);
        assertEquals(MegaClockService.showAction, nextStartedService().getAction());
    }

    @Test
    public void remapRulesRemoteOnlyRecordsKeysAndADisabledAppPassesThemOn() {
        ButtonRemapService service = remapService();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        field.requestFocus();
        ActivityMain.keyCodeField1 = field;
        ActivityMain.keyAssignMode = true;
        MegaClockService.remoteOnly = true;
        assertTrue(key(service, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F5));
        assertEquals("135", field.getText().toString());
        // Home is blocked in remote-only mode; the arrows still work.
        assertTrue(key(service, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
        assertFalse(key(service, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));

        MegaClockService.remoteOnly = false;
        StringUtils2.disabled = true;
        assertFalse(key(service, KeyEvent.ACTION_DOWN, SECONDARY));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(shadowOf(service).getGlobalActionsPerformed().isEmpty());
    }
}
