/*
 * Robolectric tests that fix the system clock at a known instant, write formatting preferences,
 * call bw.a and compare the texts of the resulting views with expected strings. Statics of bw,
 * ClockFormatter, ba0, StringUtils2 and MegaClockService are set in setUp because every test
 * shares them. A change made between steps takes effect either on the next build or through
 * ClockFormatter.updateClock after a field is set directly.
 */
package org.telvinia.megaclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ClockFormatter;
import androidx.annotation.MegaClockReceiver;
import androidx.annotation.StringUtils2;
import androidx.annotation.ba0;
import androidx.annotation.bw;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * The clock view that bw builds, its redraw on the time tick, and the rules of ClockFormatter.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockEngineTest {

    // Saturday 9 March 2024, 21:05:07 on the device's clock.
    private static final LocalDateTime NOW = LocalDateTime.of(2024, 3, 9, 21, 5, 7);

    private Application app;
    private SharedPreferences prefs;

    /**
     * Converts a local date-time in the JVM's default zone to epoch milliseconds, the form
     * SystemClock.setCurrentTimeMillis takes, so the fixed time reads back unchanged in that zone.
     */
    private static long millis(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The time is fixed first, so everything built in the test reads it instead of the host
        // clock.
        SystemClock.setCurrentTimeMillis(millis(NOW));
        prefs = app.getSharedPreferences("common_prefs", Context.MODE_PRIVATE);
        // Clearing the settings makes each test start from the defaults.
        prefs.edit().clear().commit();
        bw.b(app);
        // Resolved after the reset, so no zone setting from an earlier test is kept.
        ClockFormatter.resolveZoneName();
        // A fresh process with the screen on and unlocked (other tests share these statics), in
        // the state the service is in once the user has asked for the clock.
        StringUtils2.disabled = false;
        ba0.a = true;
        ba0.b = false;
        MegaClockService.pinnedMode = false;
        MegaClockService.userToggle = Boolean.TRUE;
    }

    /**
     * Runs bw.a, then idles so work it posts to the main looper is done before the assertions.
     */
    private void build() {
        bw.a(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void builtClockShowsTheTimeAndDateInTheSavedFormat() {
        prefs.edit().putBoolean("Show hours", true).putBoolean("Show seconds", true)
                .putBoolean("Show leading zero", true).putInt("Time separator", 1)
                .putInt("Date position", 2).putInt("Date format", 3).putInt("Date separator", 2).commit();
        // Time separator 1 gives the dot that joins 21, 05 and 07 in the combined text.
        build();
        assertEquals(View.VISIBLE, bw.b_9.getVisibility());
        assertEquals(View.VISIBLE, bw.f_5.getVisibility());
        assertEquals(View.VISIBLE, bw.h_5.getVisibility());
        assertEquals("21", text(bw.b_9));
        assertEquals(".", text(bw.c_6));
        assertEquals("05", text(bw.e_5));
        assertEquals("07", text(bw.f_5));
        assertEquals("", text(bw.g_5));
        assertEquals("21.05.07", text(bw.a_13));
        assertEquals("2024-03-09", text(bw.h_5));
    }

    @Test
    public void timeTickRedrawsTheClock() {
        prefs.edit().putBoolean("Show hours", true).commit();
        build();
        assertEquals("05", text(bw.e_5));
        // The receiver is registered by hand, so the tick has a listener to redraw the clock.
        app.registerReceiver(new MegaClockReceiver(), new IntentFilter(Intent.ACTION_TIME_TICK));
        // One minute later, so minute 05 must become 06.
        SystemClock.setCurrentTimeMillis(millis(NOW.plusMinutes(1)));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("06", text(bw.e_5));
    }

    @Test
    public void hoursFollowLeadingZeroTwelveHourAndZoneSettings() {
        prefs.edit().putBoolean("Show hours", true).putBoolean("Time format 12-hour", true).commit();
        build();
        // 21 h on the 12-hour clock, the leading zero dropped unless it is wanted.
        assertEquals("9", text(bw.b_9));
        assertEquals("PM", text(bw.g_5).trim());
        bw.f0 = true;
        // updateClock redraws from the current static state without a new build.
        ClockFormatter.updateClock(app);
        assertEquals("09", text(bw.b_9));

        // A fixed GMT offset replaces the device zone.
        prefs.edit().putBoolean("Time format 12-hour", false).putInt("Time zone", 1)
                .putString("Time zone GMT", "GMT+05:00").commit();
        // Run again, as in setUp, so the changed zone preferences are read before the zone is
        // resolved.
        bw.b(app);
        assertEquals("GMT+05:00", ClockFormatter.resolveZoneName());
        ClockFormatter.updateClock(app);
        // The expected hour is taken from the same instant at offset +05:00, so the test holds in
        // any device zone; with a UTC device, 21 + 5 = 26 wraps to hour 2.
        int hour = NOW.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.ofHours(5)).getHour();
        assertEquals(String.valueOf(hour), text(bw.b_9));
    }

    @Test
    public void dateFormatsDecideLinesPositionAndCase() {
        prefs.edit().putBoolean("Show hours", true).putInt("Date position", 3).putInt("Date format", 5)
                .putBoolean("Date to upper case", true).putBoolean("Shortened year", true).commit();
        build();
        // A two-line date cannot stand in the clock row: position 3 becomes 1.
        assertEquals(1, bw.datePosition);
        assertEquals("09.03.24\nSATURDAY", text(bw.h_5).trim());
        // The two-line date needs maxLines of 2 to show both lines.
        assertEquals(2, bw.h_5.getMaxLines());

        // Formats 8 to 11 carry the clock inside the date, so the clock row is hidden.
        prefs.edit().putInt("Date format", 8).putBoolean("Date to upper case", false).commit();
        build();
        assertFalse(bw.R);
        assertEquals(View.GONE, bw.b_9.getVisibility());
        assertEquals("Saturday\n21:05\n09.03.24", text(bw.h_5).trim());

        // Any other format shows the clock row again on the next build.
        prefs.edit().putInt("Date format", 0).commit();
        // The format change takes effect only through the rebuild.
        build();
        assertEquals(View.VISIBLE, bw.b_9.getVisibility());
    }

    @Test
    public void unknownSeparatorIndexFallsBackToTheFirst() {
        prefs.edit().putBoolean("Show hours", true).commit();
        build();
        // An out-of-range index is set directly; updateClock resets it to 0 and draws ":".
        bw.timeSeparatorIndex = 99;
        ClockFormatter.updateClock(app);
        assertEquals(0, bw.timeSeparatorIndex);
        assertEquals(":", text(bw.c_6));
    }
}
