/*
 * Launches the splash and the main screen under Robolectric and checks what the main screen's
 * controls leave behind: values in the "common_prefs" preferences, in the static fields of bw and
 * on the activity, and the intents the shadow application recorded. launchMain builds a resumed
 * ActivityMain and idles the looper once, so work already due has run. setUp only allows overlays
 * and clears no statics, so each test sets or reads in place the values it depends on.
 */
package org.telvinia.megaclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.ColorPickerDialog;
import androidx.annotation.IntentActions;
import androidx.annotation.bw;
import androidx.annotation.n2;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.telvinia.megaclock.activity.ActivityHelp;
import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.activity.ActivitySplashScreen;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * The start of the app: the launcher splash opens the main screen, whose controls store their
 * settings and start the clock service; the rules of its listeners that those jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("common_prefs", Context.MODE_PRIVATE);
        // Overlays are allowed so that no overlay dialog opens over the controls.
        ShadowSettings.setCanDrawOverlays(true);
    }

    private ActivityMain launchMain() {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // A single idle runs only messages already due; delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void splashOpensMainScreen() {
        // After its setup and one idle, the splash must have started ActivityMain and be
        // finishing.
        ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void showSecondsAndDatePositionAreStored() {
        ActivityMain activity = launchMain();
        CheckBox seconds = activity.findViewById(R.id.main_show_seconds);
        // The wanted state is the reverse of the current one, so the test holds whatever the
        // default is. The click must write it to both the preferences and bw.showSeconds.
        boolean wanted = !seconds.isChecked();
        seconds.performClick();
        assertEquals(wanted, prefs.getBoolean("Show seconds", !wanted));
        assertEquals(wanted, bw.showSeconds);

        Spinner datePosition = activity.findViewById(R.id.main_date_position);
        // The spinner's listener runs only when the looper idles, hence the idle before "Date
        // position" is read.
        datePosition.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, prefs.getInt("Date position", 0));
    }

    @Test
    public void startButtonStartsClockService() {
        ActivityMain activity = launchMain();
        // Each call removes the intent it returns, so the empty loop drains every start recorded
        // so far.
        while (shadowOf(app).getNextStartedService() != null) {
            // drop what start-up itself started
        }
        // Hidden earlier from the notification: the start shows it again, and the notification follows.
        prefs.edit().putBoolean("Show clock", false).commit();
        TextView button = activity.findViewById(R.id.main_fab);
        assertEquals("Start the clock", button.getText().toString());
        // The tint for the button's current state, kept to compare after each press.
        int startColour = button.getBackgroundTintList().getColorForState(button.getDrawableState(), 0);
        button.performClick();
        assertTrue(prefs.getBoolean("Show clock", false));
        // The button now stops the clock, in its other colour.
        assertEquals("Stop the clock", button.getText().toString());
        assertNotEquals(startColour, button.getBackgroundTintList().getColorForState(button.getDrawableState(), 0));
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(MegaClockService.class.getName(), started.getComponent().getClassName());
        // The start goes to MegaClockService with showClockAction.
        assertEquals(IntentActions.showClockAction, started.getAction());
        // Pressed again, it stops the clock, and at once reads start again while the stopping
        // service is still listed; pressed once more, it starts the clock.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, MegaClockService.class);
        info.started = true;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        button.performClick();
        // The stop intent is checked at once; the text and colour are read back only after the
        // looper runs.
        assertEquals(IntentActions.stopAction, shadowOf(app).getNextStartedService().getAction());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Start the clock", button.getText().toString());
        assertEquals(startColour, button.getBackgroundTintList().getColorForState(button.getDrawableState(), 0));
        // With the entry still listed, the third press starts the clock again with
        // showClockAction.
        button.performClick();
        assertEquals(IntentActions.showClockAction, shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void menuHelpOpensHelpAtAnchor() {
        ActivityMain activity = launchMain();
        activity.showMainMenu(activity.findViewById(R.id.main_toolbar));
        MenuItem help = new RoboMenuItem(R.id.menu_help);
        // n2 is built with the activity and 0 and given a RoboMenuItem for menu_help.
        // onMenuItemClick must return true and start ActivityHelp with an empty "anchor".
        assertTrue(new n2(activity, 0).onMenuItemClick(help));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityHelp.class.getName(), next.getComponent().getClassName());
        assertEquals("", next.getStringExtra("anchor"));
    }

    @Test
    public void pickedColourIsStoredAsFontColour() {
        ActivityMain activity = launchMain();
        activity.findViewById(R.id.main_color_font).performClick();
        // The picker opened by the colour control is fetched as the latest dialog.
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        picker.redSeekBar.setProgress(10);
        // onProgressChanged is called directly with fromUser true after the progress is set, so
        // the picker's color takes red 10 before OK.
        picker.onProgressChanged(picker.redSeekBar, 10, true);
        // OK must store picker.color as "Font color" and clear ColorPickerDialog.active.
        picker.findViewById(R.id.color_picker_ok).performClick();
        assertEquals(picker.color, prefs.getInt("Font color", 0));
        assertEquals(10, android.graphics.Color.red(prefs.getInt("Font color", 0)));
        assertFalse(ColorPickerDialog.active);
    }

    // A zero launch delay becomes the next full minute above the app's launch time; more than
    // 300 seconds is cut to 300, even a number too long for an int.
    @Test
    public void launchDelayIsRoundedAndCapped() {
        ActivityMain activity = launchMain();
        EditText delay = activity.findViewById(R.id.main_launch_delay);
        // launchTime is set before the first entry because the zero case is worked out from it.
        // Each entry is confirmed with IME_ACTION_DONE, and the result is read from
        // idleTimeoutSec.
        ActivitySplashScreen.launchTime = 55;
        delay.setText("0");
        delay.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(120, activity.idleTimeoutSec);
        delay.setText("500");
        delay.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(300, activity.idleTimeoutSec);
        // 99999999999 is above Integer.MAX_VALUE (2147483647), so it cannot parse as an int, yet
        // it must still give 300.
        delay.setText("99999999999");
        delay.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(300, activity.idleTimeoutSec);
    }

    // Every setting the screen writes back is read again unchanged by the clock's loader.
    @Test
    public void savedSettingsLoadBackUnchanged() {
        ActivityMain activity = launchMain();
        // Distinct non-zero values are set, saved, and then zeroed or cleared, so the load can
        // only pass by reading them back from storage.
        bw.showSeconds = true;
        bw.datePosition = 3;
        bw.O_2 = 0xFF102030;
        bw.z_2 = 7000;
        bw.C_2 = 450;
        // Two entries, so the list's size must survive the round trip.
        bw.a_10.clear();
        bw.a_10.add("USD");
        bw.a_10.add("EUR");
        activity.saveSettings();
        bw.showSeconds = false;
        bw.datePosition = 0;
        bw.O_2 = 0;
        bw.z_2 = 0;
        bw.C_2 = 0;
        bw.a_10.clear();
        // After bw.b(activity), each field must hold its saved value again and the list both
        // entries.
        bw.b(activity);
        assertTrue(bw.showSeconds);
        assertEquals(3, bw.datePosition);
        assertEquals(0xFF102030, bw.O_2);
        assertEquals(7000, bw.z_2);
        assertEquals(450, bw.C_2);
        assertEquals(2, bw.a_10.size());
    }

    // Only a second Back within the time limit leaves the screen.
    @Test
    public void backTwiceLeaves() {
        ActivityMain activity = launchMain();
        // One Back leaves the activity running; a second one straight after finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
