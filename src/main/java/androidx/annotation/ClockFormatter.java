/*
 * Builds the clock and date text from static shared state. updateClock reads ClockConfig and the
 * bw fields and formats hours, minutes, seconds and AM/PM with one reused
 * android.text.format.Time. It writes these into bw's TextViews, together with a combined clock
 * line and one of 24 date layouts. start subscribes a ClockObservable over an IntervalSource on
 * the computation scheduler and keeps the handle in disposable; stop disposes it, and setActive
 * chooses between the two. resolveZoneName builds a GMT offset label and may pin clockTime to a
 * zone matching ClockConfig.timeZoneGmt. The remaining helpers format the current time shifted by
 * a whole number of hours.
 */
package androidx.annotation;

import org.telvinia.megaclock.R;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Time;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.telvinia.megaclock.service.MegaClockService;

public abstract class ClockFormatter {
    /**
     * Reused by updateClock on every update; resolveZoneName replaces it with a fresh instance and
     * may switch it to another zone.
     */
    public static Time clockTime = new Time();
    /**
     * Reset to "" on each update that shows hours, then set to "AM" or "PM" in 12-hour mode.
     */
    public static String amPm = "";
    /**
     * Together with timezone, this caches the last resolved ClockConfig.timeZoneGmt value and the
     * zone id chosen for it, so the zone search reruns only when that setting changes.
     */
    public static String time = "";
    public static String timezone = "";
    /**
     * Sample text as wide as the clock, e.g. "00:00:00 M " for two-digit hours with seconds and an
     * AM/PM label.
     */
    public static String timePattern = "";
    public static boolean paused = false;
    public static long startMillis = 0L;
    public static long lastMillis = 0L;
    public static long elapsedMillis = 0L;
    /**
     * Subscription made by start; while null or disposed, start creates a new one.
     */
    public static TaskHandle disposable = null;
    public static String display = "";
    public static String seconds = "";
    public static AnimatorSet primaryAnimator = new AnimatorSet();
    public static AnimatorSet secondaryAnimator = new AnimatorSet();

    public ClockFormatter() {
    }

    public static String resolveZoneName() {
        // Offset id of the system zone at this instant, e.g. "+02:00", which the next step turns
        // into "GMT+02:00".
        bw.h_4 = ZoneId.systemDefault().getRules().getOffset(Instant.now()).getId();
        if (!bw.h_4.contains("GMT"))
            bw.h_4 = StringUtils.newBuilder("GMT").append(bw.h_4).toString();
        clockTime = new Time();
        // With bw.c0_2 positive, the clock follows ClockConfig.timeZoneGmt instead of the system
        // zone.
        if (bw.c0_2 > 0) {
            if (time.equals(ClockConfig.timeZoneGmt) && !timezone.equals("")) {
                clockTime.switchTimezone(timezone);
            } else {
                // Every zone id whose raw offset matches the configured zone. When there are none,
                // the method returns "" and leaves display and the cache unchanged.
                String[] zoneIds = TimeZone.getAvailableIDs(TimeZone.getTimeZone(ClockConfig.timeZoneGmt).getRawOffset());
                if (zoneIds.length == 0)
                    return "";

                // The first match is used by default. When that zone observes daylight saving and
                // other ids share the offset, the loop below looks for one that does not.
                timezone = zoneIds[0];
                time = ClockConfig.timeZoneGmt;
                clockTime.switchTimezone(timezone);
                boolean usesDaylightTime = TimeZone.getTimeZone(timezone).useDaylightTime();
                if (zoneIds.length - 1 > 0) {
                    if (usesDaylightTime) {
                        int count = zoneIds.length;

                        // Prefer a zone with the same offset that does not observe daylight saving time
                        for (int index = 0; index < count; ++index) {
                            String zoneId = zoneIds[index];
                            clockTime.switchTimezone(zoneId);
                            if (!TimeZone.getTimeZone(clockTime.timezone).useDaylightTime()) {
                                timezone = zoneId;
                                clockTime.switchTimezone(zoneId);
                                break;
                            }
                        }
                    }
                }
            }

            // The label is then simply the configured zone name.
            display = ClockConfig.timeZoneGmt;
        } else {
            String currentZone = clockTime.timezone;
            // E.g. "GMT+02:00 Europe/Berlin"; a zone named plain "GMT" is shown as "GMT+00:00"
            // instead.
            display = bw.h_4 + " " + currentZone;
            if (currentZone.equals("GMT"))
                display = "GMT+00:00";
        }

        return display;
    }

    /**
     * Synchronized, and a subscription is made only when none is live, so repeated calls never
     * stack intervals; requireNonNull throws if ClockObservable.defaultOperator is null.
     */
    public static synchronized void start(Context context) {
        paused = false;
        TaskHandle handle = disposable;
        if (handle == null || handle.isDisposed()) {
            TaskScheduler scheduler = SchedulerHub.computation;
            StreamOperator operator = ClockObservable.defaultOperator;
            IntervalSource source = new IntervalSource(scheduler);
            Objects.requireNonNull(ClockObservable.defaultOperator);
            disposable = new ClockObservable(source).subscribe(new ew(context, 8));
        }
    }

    public static String formatHourOffset(int hours) {
        // The hour count is multiplied as a long so large offsets cannot overflow an int; e.g. 3
        // becomes 10 800 000 ms added to now.
        return (new SimpleDateFormat("yyyy-MM-dd HH", Locale.getDefault())).format(hours * 3600000L + System.currentTimeMillis());
    }

    public static int getHourOfDay(int hours) {
        // With zero, the current 12-hour time is read as a decimal "h.mm" and rounded. Thus 2:45
        // gives 2.45 and rounds to 2, while 2:50 gives 2.50 and rounds to 3. Otherwise the 0–23
        // hour of the shifted time is returned.
        if (hours == 0)
            return (int) Math.round(Double.parseDouble((new SimpleDateFormat("h.mm", Locale.getDefault())).format(System.currentTimeMillis())));
        else
            return Integer.parseInt((new SimpleDateFormat("H", Locale.getDefault())).format(hours * 3600000L + System.currentTimeMillis()));
    }

    public static synchronized void updateClock(Context context) {
        // Nothing is drawn until bw.g_5 has been set.
        if (bw.g_5 == null)
            return;
        String clockText = "";
        int singleLine = 1;
        bw.R = true;
        // Date formats 8–11 embed the clock line inside the date text, so bw.R is cleared when a
        // date with one of them is shown.
        if (ClockConfig.datePosition > 0) {
            int dateFormat = ClockConfig.dateFormat;
            if (dateFormat > 7 && dateFormat < 12)
                bw.R = false;
        }

        String[] timeSeparators = context.getResources().getStringArray(R.array.time_separators);
        // An out-of-range index falls back to the first entry, e.g. 5 with three separators
        // becomes 0.
        if (ClockConfig.timeSeparatorIndex > timeSeparators.length - 1)
            ClockConfig.timeSeparatorIndex = 0;

        // The separator is stored before the views are touched, so a NullPointerException from
        // views not yet set still leaves ClockConfig.timeSeparator updated.
        try {
            ClockConfig.timeSeparator = timeSeparators[ClockConfig.timeSeparatorIndex];
            bw.c_6.setText(ClockConfig.timeSeparator);
            bw.d_6.setText(ClockConfig.timeSeparator);
        } catch (NullPointerException e) {
        }

        clockTime.setToNow();

        if (ClockConfig.showSeconds) {
            seconds = clockTime.format("%S");
            // Two-digit seconds, with a trailing space when bw.B or the 12-hour format is on.
            seconds = seconds + (!bw.B && !ClockConfig.timeFormat12h ? "" : " ");
        }

        if (ClockConfig.showHours) {
            amPm = "";
            bw.g_5.setText(amPm);
            String hours;
            if (ClockConfig.timeFormat12h) {
                hours = clockTime.format("%I");
                // The AM/PM label comes from the 24-hour value, e.g. 13:05 gives "01" and "PM".
                amPm = Integer.parseInt(clockTime.format("%H")) < 12 ? "AM" : "PM";
                if (bw.R)
                    amPm = amPm + (bw.B ? " " : "");

                bw.g_5.setText(amPm.toUpperCase());
            } else {
                hours = clockTime.format("%H");
            }

            try {
                // Drops a leading zero unless bw.f0 is set, so "01" becomes "1"; the catch covers
                // an empty string.
                if (hours.charAt(0) == '0' && !bw.f0)
                    hours = "" + hours.substring(1);
            } catch (Exception e) {
            }

            boolean dontAsk = ClockConfig.dialogUpdateDontAsk;
            bw.b_9.setText(hours);
            String minutes = clockTime.format("%M");
            if (!ClockConfig.showSeconds && bw.R)
                minutes = minutes + (!bw.B && !ClockConfig.timeFormat12h ? "" : " ");

            bw.e_5.setText(minutes);
            clockText = hours + ClockConfig.timeSeparator + minutes;
            if (hours.length() == 2) {
                timePattern = "00:00";
            } else {
                timePattern = "0:00";
            }

            if (ClockConfig.showSeconds) {
                clockText = hours + ClockConfig.timeSeparator + minutes + ClockConfig.timeSeparator + seconds;
                bw.f_5.setText(seconds);
                if (hours.length() == 2) {
                    timePattern = "00:00:00";
                } else {
                    timePattern = "0:00:00";
                }
            }

            // Without a separate AM/PM line the label goes inline. It needs its own space only
            // when seconds are hidden, because in 12-hour mode the seconds already end with one.
            if (ClockConfig.timeFormat12h && !bw.R) {
                if (ClockConfig.showSeconds) {
                    clockText = clockText + amPm;
                } else {
                    clockText = clockText + " " + amPm;
                }
            }

            if (bw.g_5.getText() == "")
                timePattern = timePattern + " ";
            else
                timePattern = timePattern + " M ";
        } else if (ClockConfig.showSeconds) {
            // Hours hidden: only the seconds are shown.
            clockText = seconds;
            boolean dontAsk = ClockConfig.dialogUpdateDontAsk;
            bw.f_5.setText(seconds);
            timePattern = "00";
        }

        boolean dontAsk = ClockConfig.dialogUpdateDontAsk;
        bw.a_13.setText(clockText);

        Locale locale = Locale.getDefault();
        String datePrefix = "";

        String dateSuffix;
        if (bw.B) {
            dateSuffix = " ";
        } else {
            dateSuffix = "";
        }

        // Extra spacing around the date applies only in multi-line mode with some time shown:
        // position 3 adds a trailing space and position 4 a leading one.
        if (bw.R && !bw.B && (ClockConfig.showHours || ClockConfig.showSeconds)) {
            int position = ClockConfig.datePosition;
            if (position == 3) {
                dateSuffix = " ";
            }

            if (position == 4) {
                datePrefix = " ";
            }
        }

        String lineBreak;
        if (bw.B) {
            // Single-line mode joins parts with a comma and ClockConfig.nbspString; otherwise each
            // part gets its own line, which sets the maxLines count below.
            lineBreak = "," + ClockConfig.nbspString;
        } else {
            lineBreak = "\n";
        }

        String yearPattern;
        if (bw.M) {
            yearPattern = "%y";
        } else {
            yearPattern = "%Y";
        }

        String[] dateSeparators = context.getResources().getStringArray(R.array.date_separators);
        // Clamped the same way as the time separator index.
        if (bw.r_2 > dateSeparators.length - 1) {
            bw.r_2 = 0;
        }

        String separator = dateSeparators[bw.r_2];
        String clockLine;
        // Formats 8–11 insert this clock text; it is empty when no time is shown, so no blank line
        // appears.
        if (!bw.a_13.getText().toString().equals("")) {
            clockLine = bw.a_13.getText().toString() + lineBreak;
        } else {
            clockLine = "";
        }

        String weekday = clockTime.format("%A");
        // Normalizes case, e.g. "MONDAY" or "monday" becomes "Monday".
        String capitalizedWeekday = weekday.substring(0, 1).toUpperCase() + weekday.substring(1).toLowerCase();
        String dateString;
        // Formats 0–3 are numeric orders, 4–7 add the weekday on a second line, 8–11 put the clock
        // line between weekday and date, 12–20 use locale month names joined by non-breaking
        // spaces, and 21–23 always format in English; any other value uses the pattern of 18.
        switch (ClockConfig.dateFormat) {
            case 0:
                dateString = clockTime.format(datePrefix + "%d" + separator + "%m" + separator + yearPattern + dateSuffix);
                break;

            case 1:
                dateString = clockTime.format(datePrefix + "%m" + separator + "%d" + separator + yearPattern + dateSuffix);
                break;

            case 2:
                dateString = clockTime.format(datePrefix + yearPattern + separator + "%d" + separator + "%m" + dateSuffix);
                break;

            case 3:
                dateString = clockTime.format(datePrefix + yearPattern + separator + "%m" + separator + "%d" + dateSuffix);
                break;

            case 4:
                dateString = clockTime.format(datePrefix + "%A" + lineBreak + "%d" + separator + "%m" + separator + yearPattern + dateSuffix);
                break;

            case 5:
                dateString = clockTime.format(datePrefix + "%d" + separator + "%m" + separator + yearPattern + lineBreak + "%A" + dateSuffix);
                break;

            case 6:
                dateString = clockTime.format(datePrefix + capitalizedWeekday + lineBreak + "%d" + separator + "%m" + separator + yearPattern + dateSuffix);
                break;

            case 7:
                dateString = clockTime.format(datePrefix + "%d" + separator + "%m" + separator + yearPattern + lineBreak + capitalizedWeekday + dateSuffix);
                break;

            case 8:
                dateString = clockTime.format(datePrefix + "%A" + lineBreak + clockLine + "%d" + separator + "%m" + separator + yearPattern + dateSuffix);
                break;

            case 9:
                dateString = clockTime.format(datePrefix + "%d" + separator + "%m" + separator + yearPattern + lineBreak + clockLine + "%A" + dateSuffix);
                break;

            case 10:
                dateString = clockTime.format(datePrefix + capitalizedWeekday + lineBreak + clockLine + "%d" + separator + "%m" + separator + yearPattern + dateSuffix);
                break;

            case 11:
                dateString = clockTime.format(datePrefix + "%d" + separator + "%m" + separator + yearPattern + lineBreak + clockLine + capitalizedWeekday + dateSuffix);
                break;

            case 12:
                dateString = clockTime.format(datePrefix + "%d\u00a0%b" + dateSuffix);
                break;

            case 13:
                dateString = clockTime.format(datePrefix + "%d\u00a0%B" + dateSuffix);
                break;

            case 14:
                dateString = clockTime.format(datePrefix + "%d\u00a0%B, %a" + dateSuffix);
                break;

            case 15:
                dateString = clockTime.format(datePrefix + "%d\u00a0%B, %A" + dateSuffix);
                break;

            case 16:
                dateString = clockTime.format(datePrefix + "%a,\u00a0%d" + dateSuffix);
                break;

            case 17:
                dateString = clockTime.format(datePrefix + "%A,\u00a0%d" + dateSuffix);
                break;

            case 18:
                dateString = clockTime.format(datePrefix + "%a,\u00a0%d\u00a0%b" + dateSuffix);
                break;

            case 19:
                dateString = clockTime.format(datePrefix + "%a,\u00a0%d\u00a0%B" + dateSuffix);
                break;

            case 20:
                dateString = clockTime.format(datePrefix + "%A,\u00a0%d\u00a0%B" + dateSuffix);
                break;

            case 21:
                dateString = (new SimpleDateFormat(datePrefix + "EEE,\u00a0d\u00a0MMM" + dateSuffix, Locale.ENGLISH)).format(new Date());
                break;

            case 22:
                dateString = (new SimpleDateFormat(datePrefix + "EEEE,\u00a0d\u00a0MMM" + dateSuffix, Locale.ENGLISH)).format(new Date());
                break;

            case 23:
                dateString = (new SimpleDateFormat(datePrefix + "EEEE,\u00a0d\u00a0MMMM" + dateSuffix, Locale.ENGLISH)).format(new Date());
                break;

            default:
                dateString = clockTime.format(datePrefix + "%a,\u00a0%d\u00a0%b" + dateSuffix);
        }

        if (ClockConfig.datePosition > 0) {
            int dateFormat = ClockConfig.dateFormat;
            // Two-line formats 4–7 cannot use positions 3 and 4, so they are mapped to 1 and 2.
            // The change is written to ClockConfig and takes effect from the next update, because
            // this call's prefix and suffix are already chosen.
            if (dateFormat > 3 && dateFormat < 8) {
                if (ClockConfig.datePosition == 3) {
                    ClockConfig.datePosition = 1;
                }

                if (ClockConfig.datePosition == 4) {
                    ClockConfig.datePosition = 2;
                }
            }
        }

        if (ClockConfig.datePosition > 0 && !bw.B && ClockConfig.showSeconds) {
            int dateFormat = ClockConfig.dateFormat;
            // Right-pads formats 9 and 11 to a fixed width. E.g. length 20 with width 37 in
            // 24-hour mode gives padWidth 17, so nbspString is appended right-aligned in 17
            // characters.
            if (dateFormat == 9 || dateFormat == 11) {
                String padding = ClockConfig.nbspString;
                int amPmWidth = ClockConfig.timeFormat12h ? 7 : 0;
                int length = dateString.length();
                int lineWidth;
                if (bw.M) {
                    lineWidth = 30;
                } else {
                    lineWidth = 37;
                }

                int padWidth = lineWidth - length + amPmWidth;
                if (length < lineWidth) {
                    dateString = String.format(locale, "%s%" + padWidth + "s", dateString, padding);
                }
            }
        }

        TextView dateView = bw.h_5;
        if (bw.N) {
            dateString = dateString.toUpperCase();
        }

        dateView.setText(dateString);
        // Counts newlines plus one, e.g. two "\n" give three lines; single-line mode is always
        // capped at one.
        int lineCount = bw.h_5.getText().toString().length() - bw.h_5.getText().toString().replace("\n", "").length() + 1;
        int maxLines = !bw.B ? lineCount : singleLine;

        bw.h_5.setMaxLines(maxLines);

        // Schedules the next step on the main thread only while the service is enabled, not
        // suspended and the screen is on.
        if (MegaClockService.clockEnabled && !MegaClockService.suspended && ba0.a)
            (new Handler(Looper.getMainLooper())).post(new d60(context, 20));
    }

    public static String formatMinuteOffset(int hours) {
        // Shifts now by whole hours, like formatHourOffset, but formats to the minute with a
        // literal T and UK locale.
        return (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.UK)).format(hours * 3600000L + System.currentTimeMillis());
    }

    /**
     * Synchronized, so switching on and off cannot interleave with start.
     */
    public static synchronized void setActive(Context context, boolean active) {
        if (active)
            start(context);
        else
            stop();
    }

    public static void stop() {
        // Set before disposing; disposable is then cleared so a later start subscribes afresh.
        paused = true;
        TaskHandle handle = disposable;
        if (handle != null && !handle.isDisposed() && paused) {
            disposable.dispose();
            disposable = null;
        }
    }
}
