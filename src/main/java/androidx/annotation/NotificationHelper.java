/*
 * Builds the custom RemoteViews of an ongoing notification from texts, colours and flags kept in
 * static fields of other classes, then posts or cancels that notification. showNotification is the
 * full path. It recreates the click and action PendingIntents, refreshes the lockscreen flag and
 * calls updateNotification to fill remoteViews. It then wires the inline buttons, makes sure the
 * channel exists on Android O and above, builds a fresh NotificationCompat.Builder and hands the
 * result to NotificationSender. refreshNotification is the light path: it reuses the stored
 * builder, sender and clickIntent, and falls back to showNotification while any of them is
 * missing. All state is static, so updateNotification must run before anything reads remoteViews,
 * summaryText or weatherColor.
 */
package androidx.annotation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.stringcare.library.SC;

import java.security.GeneralSecurityException;

import org.telvinia.megaclock.R;
import org.telvinia.megaclock.activity.ActivitySplashScreen;
import org.telvinia.megaclock.broadcast.ReceiverAppRestory;
import org.telvinia.megaclock.broadcast.ReceiverTasker;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * Declared abstract with only static members, so callers use its fields and methods without an
 * instance, and every caller shares the same state.
 */
public abstract class NotificationHelper {

    /**
     * Replaced by a new RemoteViews on every updateNotification pass; every later call that sets a
     * view state works on this latest instance, and updateVisibility needs it to be non-null.
     */
    public static RemoteViews remoteViews;
    /**
     * Created anew by each showNotification and reused by refreshNotification; while it is null,
     * updateNotification builds views but cannot attach them to anything.
     */
    public static NotificationCompat.Builder builder;
    /**
     * Assigned near the end of showNotification; refreshNotification posts through it and does a
     * full show while it is still null.
     */
    public static NotificationSender sender;
    /**
     * The main clock line. Only the detailed layout assigns it, and refreshNotification writes it
     * into the clock view again after each update.
     */
    public static SpannableString summaryText;
    /**
     * Scratch builder used twice in one detailed pass: first for the clock-line segments, then,
     * after a reset, for the weather extras.
     */
    public static SpannableStringBuilder summaryBuilder;
    /**
     * Opens the splash activity. showNotification recreates it before building views; it is the
     * click for the clock text, the settings icon and the settings action, and a null value forces
     * refreshNotification into a full show.
     */
    public static PendingIntent clickIntent = null;
    /**
     * Set in the weather branch of updateNotification and read by createIconBitmap as its paint
     * colour, so the weather icons match the weather text.
     */
    public static int weatherColor;
    /**
     * The weather texts persist between calls and are reassigned only when their own flag is on,
     * so a field that is switched off keeps its last value.
     */
    public static SpannableString weatherText;
    public static SpannableString weatherIconAltText;
    public static SpannableString windText;
    public static SpannableString extraText;

    /**
     * Read again from a string resource on each show and used both for the channel lookup and for
     * the builder on Android O and above.
     */
    public static String channelId;
    /**
     * Base colour for spans and views; updateTextColor recomputes it from resources and night-mode
     * state.
     */
    public static int textColor;
    /**
     * Result of areNotificationsEnabled from the most recent showNotification call.
     */
    public static boolean notificationsEnabled = true;
    /**
     * This class only reads it, as one of the conditions for posting the d60 task with code 17.
     */
    public static boolean warningShown = false;

    /**
     * Rebuilds remoteViews for the current mode and, when a builder already exists, attaches them
     * to it. It returns at once while bw.a_13 is null, because the clock text and colour are read
     * from it. The weather layout is used when bw.a > 0 outside compact mode, the clock layout for
     * other detailed passes, and the simple layout when detailedLayout is false. The caller still
     * has to build and post.
     */
    public static void updateNotification(Context context) {
        if (bw.a_13 == null) return;
        // && binds tighter than ||, so this reads compactMode || ((overlay on and not debug, or
        // lockscreen visible and debug) && !simpleMode), and the ternary adds nothing. Example:
        // compactMode true with simpleMode true still gives true, because the simple-mode test
        // only guards the right-hand side.
        boolean detailedLayout = StringUtils2.compactMode || ((MegaClockService.lockscreenOverlay && !DebugFlags.debugMode) || (MegaClockService.lockscreenVisible && DebugFlags.debugMode)) && !MegaClockService.simpleMode ? true : false;
        // Evaluated before the lines below may clear expandableNotification, so for this one pass
        // it can still pick an _expanded layout while the overlay is off.
        boolean useExpanded = MegaClockService.expandableNotification && !DebugFlags.debugMode && !MegaClockService.simpleMode ? true : false;

        // Without the overlay, the action buttons and the expandable view are switched off in the
        // shared service flags; showNotification reads both flags later, so this choice carries
        // into the build.
        if (!MegaClockService.lockscreenOverlay) {
            MegaClockService.showNotificationActions = false;
            MegaClockService.expandableNotification = false;
        }

        // textColor must be current before the ForegroundColorSpans below are created, because
        // each span takes the colour value at construction.
        updateTextColor(context);

        if (detailedLayout) {
            // A pixel value from getDimension; createIconBitmap divides it by density again before
            // scaling it as sp.
            float iconTextSize = context.getResources().getDimension(R.dimen.notification_icon_text_size);

            summaryBuilder = new SpannableStringBuilder();
            ForegroundColorSpan textSpannable = new ForegroundColorSpan(NotificationHelper.textColor);
            // Outside compact mode the line is built one segment at a time. Each segment takes
            // fontColorLow when its source view currently shows fontColorLow, and textColor
            // otherwise.
            if (!StringUtils2.compactMode) {

                // Lengths of the first two segments, kept so the size spans at the end can cover
                // exactly those ranges; 0 means the segment was not added.
                int hoursLength, secondsLength;
                hoursLength = secondsLength = 0;

                // A datePosition above 0 together with dateFormat 8 to 11 sets the static bw.R to
                // false, so the time block below is skipped in this pass.
                if (ClockWidgetBuilder.datePosition > 0 && ClockWidgetBuilder.dateFormat > 7 && ClockWidgetBuilder.dateFormat < 12) {
                    bw.R = false;
                }
                if (bw.R) {
                    // The first time segment needs showHours or showSeconds; its length is
                    // recorded in hoursLength for the 1.5x span.
                    if (ClockWidgetBuilder.showHours || ClockWidgetBuilder.showSeconds) {
                        ForegroundColorSpan hoursSpannable;
                        if (bw.a_13.getCurrentTextColor() == ClockWidgetBuilder.fontColorLow) {
                            hoursSpannable = new ForegroundColorSpan(ClockWidgetBuilder.fontColorLow);
                        } else {
                            hoursSpannable = new ForegroundColorSpan(NotificationHelper.textColor);
                        }
                        summaryText = new SpannableString(bw.a_13.getText().toString());
                        hoursLength = bw.a_13.getText().toString().length();
                        summaryText.setSpan(hoursSpannable, 0, hoursLength, 0);
                        summaryBuilder.append(summaryText);
                    }
                    // Added only in 12-hour format. Its colour is still decided from bw.a_13,
                    // while its text comes from bw.g_5, and its length goes into secondsLength.
                    if (ClockWidgetBuilder.timeFormat12h) {
                        ForegroundColorSpan hoursSpannable;
                        if (bw.a_13.getCurrentTextColor() == ClockWidgetBuilder.fontColorLow) {
                            hoursSpannable = new ForegroundColorSpan(ClockWidgetBuilder.fontColorLow);
                        } else {
                            hoursSpannable = new ForegroundColorSpan(NotificationHelper.textColor);
                        }
                        summaryText = new SpannableString(bw.g_5.getText().toString());
                        secondsLength = bw.g_5.getText().toString().length();
                        summaryText.setSpan(hoursSpannable, 0, secondsLength, 0);
                        summaryBuilder.append(summaryText);
                    }
                }
                // Any nonzero datePosition adds the bw.h_5 text, upper-cased when bw.N is set, in
                // plain textColor with no low-colour check.
                if (ClockWidgetBuilder.datePosition != 0) {
                    if (bw.N) {
                        summaryText = new SpannableString(bw.h_5.getText().toString().toUpperCase());
                    } else {
                        summaryText = new SpannableString(bw.h_5.getText().toString());
                    }
                    int dateLength = bw.h_5.getText().toString().length();
                    summaryText.setSpan(textSpannable, 0, dateLength, 0);
                    summaryBuilder.append(summaryText);
                }
                // Prefix bw.A_3 followed by the value bw.i_4, both coloured according to the value
                // view.
                if (bw.g_4) {
                    ForegroundColorSpan batterySpannable;
                    if (bw.i_4.getCurrentTextColor() == ClockWidgetBuilder.fontColorLow) {
                        batterySpannable = new ForegroundColorSpan(ClockWidgetBuilder.fontColorLow);
                    } else {
                        batterySpannable = new ForegroundColorSpan(NotificationHelper.textColor);
                    }
                    summaryText = new SpannableString(bw.A_3.getText().toString() + bw.i_4.getText().toString());
                    int batteryLength = summaryText.length();
                    summaryText.setSpan(batterySpannable, 0, batteryLength, 0);
                    summaryBuilder.append(summaryText);
                }
                if (bw.h_3) {
                    ForegroundColorSpan temperatureSpannable;
                    if (bw.j_4.getCurrentTextColor() == ClockWidgetBuilder.fontColorLow) {
                        temperatureSpannable = new ForegroundColorSpan(ClockWidgetBuilder.fontColorLow);
                    } else {
                        temperatureSpannable = new ForegroundColorSpan(NotificationHelper.textColor);
                    }
                    // The bw.A_3 prefix goes in front here only when bw.W_2 is set and the bw.g_4
                    // segment, which already carries it, is absent, so the prefix never appears
                    // twice.
                    if (bw.W_2 && !bw.g_4) {
                        summaryText = new SpannableString(bw.A_3.getText().toString() + bw.j_4.getText().toString());
                    } else {
                        summaryText = new SpannableString(bw.j_4.getText().toString());
                    }
                    int temperatureLength = summaryText.length();
                    summaryText.setSpan(temperatureSpannable, 0, temperatureLength, 0);
                    summaryBuilder.append(summaryText);
                }

                // This segment always uses textColor; unlike its neighbours it makes no low-colour
                // check.
                if (bw.f_3) {
                    ForegroundColorSpan currentSpannable = new ForegroundColorSpan(NotificationHelper.textColor);
                    summaryText = new SpannableString(bw.C_3.getText().toString() + bw.l_4.getText().toString());
                    int currentLength = summaryText.length();
                    summaryText.setSpan(currentSpannable, 0, currentLength, 0);
                    summaryBuilder.append(summaryText);
                }

                if (bw.j_2) {
                    ForegroundColorSpan cpuSpannable;
                    if (bw.n_4.getCurrentTextColor() == ClockWidgetBuilder.fontColorLow) {
                        cpuSpannable = new ForegroundColorSpan(ClockWidgetBuilder.fontColorLow);
                    } else {
                        cpuSpannable = new ForegroundColorSpan(NotificationHelper.textColor);
                    }
                    summaryText = new SpannableString(bw.B_3.getText().toString() + bw.n_4.getText().toString());
                    int cpuLength = summaryText.length();
                    summaryText.setSpan(cpuSpannable, 0, cpuLength, 0);
                    summaryBuilder.append(summaryText);
                }
                if (bw.k_2) {
                    ForegroundColorSpan cpuTemperatureSpannable;
                    if (bw.o_3.getCurrentTextColor() == ClockWidgetBuilder.fontColorLow) {
                        cpuTemperatureSpannable = new ForegroundColorSpan(ClockWidgetBuilder.fontColorLow);
                    } else {
                        cpuTemperatureSpannable = new ForegroundColorSpan(NotificationHelper.textColor);
                    }
                    // Same prefix rule as above: bw.B_3 leads this segment only with bw.W_2 set
                    // and the bw.j_2 segment absent.
                    if (bw.W_2 && !bw.j_2) {
                        summaryText = new SpannableString(bw.B_3.getText().toString() + bw.o_3.getText().toString());
                    } else {
                        summaryText = new SpannableString(bw.o_3.getText().toString());
                    }
                    int cpuTemperatureLength = summaryText.length();
                    summaryText.setSpan(cpuTemperatureSpannable, 0, cpuTemperatureLength, 0);
                    summaryBuilder.append(summaryText);
                }

                if (bw.l_2) {
                    ForegroundColorSpan freeMemorySpannable;
                    if (bw.q_3.getCurrentTextColor() == ClockWidgetBuilder.fontColorLow) {
                        freeMemorySpannable = new ForegroundColorSpan(ClockWidgetBuilder.fontColorLow);
                    } else {
                        freeMemorySpannable = new ForegroundColorSpan(NotificationHelper.textColor);
                    }
                    // ClockWidgetBuilder.nbspString is appended inside the coloured span, so it
                    // takes the segment's colour and ends this segment.
                    summaryText = new SpannableString(bw.D_3.getText().toString() + bw.q_3.getText().toString() + ClockWidgetBuilder.nbspString);
                    int freeMemoryLength = summaryText.length();
                    summaryText.setSpan(freeMemorySpannable, 0, freeMemoryLength, 0);
                    summaryBuilder.append(summaryText);
                }
                // Two parts with separate colours: bw.E_3 plus bw.s_3, coloured by bw.s_3, and
                // then bw.t_3, coloured by its own view.
                if (bw.m_2) {
                    ForegroundColorSpan trafficSpannable;
                    if (bw.s_3.getCurrentTextColor() == ClockWidgetBuilder.fontColorLow) {
                        trafficSpannable = new ForegroundColorSpan(ClockWidgetBuilder.fontColorLow);
                    } else {
                        trafficSpannable = new ForegroundColorSpan(NotificationHelper.textColor);
                    }
                    summaryText = new SpannableString(bw.E_3.getText().toString() + bw.s_3.getText().toString());
                    summaryText.setSpan(trafficSpannable, 0, summaryText.length(), 0);
                    summaryBuilder.append(summaryText);

                    if (bw.t_3.getCurrentTextColor() == ClockWidgetBuilder.fontColorLow) {
                        trafficSpannable = new ForegroundColorSpan(ClockWidgetBuilder.fontColorLow);
                    } else {
                        trafficSpannable = new ForegroundColorSpan(NotificationHelper.textColor);
                    }
                    summaryText = new SpannableString(bw.t_3.getText().toString());
                    summaryText.setSpan(trafficSpannable, 0, summaryText.length(), 0);
                    summaryBuilder.append(summaryText);
                }

                // The colour is worked out whenever link speed or bw.q is on, but text is appended
                // only when link speed is shown.
                if (ClockWidgetBuilder.showWifiLinkSpeed || (bw.q)) {
                    ForegroundColorSpan wifiSpannable;
                    if (bw.w_3.getCurrentTextColor() == ClockWidgetBuilder.fontColorLow) {
                        wifiSpannable = new ForegroundColorSpan(ClockWidgetBuilder.fontColorLow);
                    } else {
                        wifiSpannable = new ForegroundColorSpan(NotificationHelper.textColor);
                    }
                    if (ClockWidgetBuilder.showWifiLinkSpeed) {
                        summaryText = new SpannableString(bw.F_3.getText().toString() + bw.w_3.getText());
                        summaryText.setSpan(wifiSpannable, 0, summaryText.length(), 0);
                        summaryBuilder.append(summaryText);
                    }
                }

                if (ClockWidgetBuilder.showWifiSignal || (ClockWidgetBuilder.showWifiSsid)) {
                    ForegroundColorSpan wifiSpannable;
                    if (bw.y_3.getCurrentTextColor() == ClockWidgetBuilder.fontColorLow) {
                        wifiSpannable = new ForegroundColorSpan(ClockWidgetBuilder.fontColorLow);
                    } else {
                        wifiSpannable = new ForegroundColorSpan(NotificationHelper.textColor);
                    }
                    // When link speed or bw.q is on, the bw.F_3 prefix is left off here; otherwise
                    // this segment carries it. Example: showWifiSignal alone gives bw.F_3 followed
                    // by bw.y_3.
                    if (ClockWidgetBuilder.showWifiLinkSpeed || bw.q) {
                        summaryText = new SpannableString(bw.y_3.getText());
                    } else {
                        summaryText = new SpannableString(bw.F_3.getText().toString() + bw.y_3.getText());
                    }
                    summaryText.setSpan(wifiSpannable, 0, summaryText.length(), 0);
                    summaryBuilder.append(summaryText);
                }
                // Needs bw.k > 0 and a selected exchange. With bw.K set, the indicator view's text
                // is used; otherwise a non-empty customText is appended through
                // ColorRefresher.colorize, whose result is not given another colour span here.
                if ((bw.k > 0) && (ClockWidgetBuilder.exchangeSelect > 0)) {
                    if (bw.K) {
                        ForegroundColorSpan currencySpannable;
                        if (ClockWidgetBuilder.exchangeIndicatorView.getCurrentTextColor() == ClockWidgetBuilder.fontColorLow) {
                            currencySpannable = new ForegroundColorSpan(ClockWidgetBuilder.fontColorLow);
                        } else {
                            currencySpannable = new ForegroundColorSpan(NotificationHelper.textColor);
                        }
                        summaryText = new SpannableString(ClockWidgetBuilder.exchangeIndicatorView.getText().toString());
                        int currencyLength = ClockWidgetBuilder.exchangeIndicatorView.getText().toString().length();
                        summaryText.setSpan(currencySpannable, 0, currencyLength, 0);
                        summaryBuilder.append(summaryText);
                    } else if (!MegaClockService.customText.equals("")) {
                        summaryBuilder.append(ColorRefresher.colorize(context, NotificationHelper.textColor));
                    }

                }
                // The size spans go on a copy of the whole line, so they can address the first two
                // segments by index.
                summaryText = new SpannableString(summaryBuilder);
                // Index trace: a first segment of 5 chars and a second of 3 give 1.5x over 0–5 and
                // 1.25x over 5–8. With hoursLength 0 no size span is set at all.
                if ((ClockWidgetBuilder.showHours || ClockWidgetBuilder.showSeconds) && hoursLength > 0) {
                    summaryText.setSpan(new RelativeSizeSpan(1.5f), 0, hoursLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    if (ClockWidgetBuilder.timeFormat12h && secondsLength > 0) {
                        summaryText.setSpan(new RelativeSizeSpan(1.25f), hoursLength, hoursLength + secondsLength, 0);
                    }
                }
                // Weather texts are built only when bw.a > 0, and all of them share the one
                // weatherSpannable created below.
                if (bw.a > 0) {
                    // The weather colour follows the same low-colour rule as the other fields,
                    // decided from the temperature indicator view; it is set here, before this span
                    // copies it, and the weather layout below uses it too.
                    weatherColor = NotificationHelper.textColor;
                    if (bw.H_3.getCurrentTextColor() == ClockWidgetBuilder.fontColorLow) {
                        weatherColor = ClockWidgetBuilder.fontColorLow;
                    }
                    ForegroundColorSpan weatherSpannable = new ForegroundColorSpan(NotificationHelper.weatherColor);
                    // Reset here so that the humidity and bw.f_2 texts are collected on their own;
                    // summaryText is already complete and is not affected.
                    summaryBuilder = new SpannableStringBuilder();

                    weatherText = new SpannableString(bw.H_3.getText().toString());
                    int weatherLength = weatherText.length();
                    weatherText.setSpan(weatherSpannable, 0, weatherLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    if (bw.d > 0) {
                        weatherIconAltText = new SpannableString(bw.J_3.getText().toString());
                        int weatherIconAltLength = weatherIconAltText.length();
                        weatherIconAltText.setSpan(weatherSpannable, 0, weatherIconAltLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    if (bw.e_2 > 0) {
                        windText = new SpannableString(bw.K_3.getText().toString());
                        int windLength = windText.length();
                        windText.setSpan(weatherSpannable, 0, windLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    // Humidity comes first, then bw.M_3. extraText is reassigned from the builder
                    // at the end, so with neither flag on it becomes an empty string.
                    if (ClockWidgetBuilder.showWeatherHumidity) {
                        extraText = new SpannableString(bw.L_3.getText().toString());
                        int extraLength = extraText.length();
                        extraText.setSpan(weatherSpannable, 0, extraLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        summaryBuilder.append(extraText);
                    }
                    if (bw.f_2 > 0) {
                        extraText = new SpannableString(bw.M_3.getText().toString());
                        int extraLength = extraText.length();
                        extraText.setSpan(weatherSpannable, 0, extraLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        summaryBuilder.append(extraText);
                    }
                    extraText = new SpannableString(summaryBuilder);
                }
            } else {
                // Compact mode shows two lines: the first from a string resource passed through
                // SC.b and CryptoUtils.decrypt, the second a notice at 0.7x. The second span
                // starts at the newline's index; for a first line of 10 chars and a notice of 20
                // it covers 10–31, the newline included.
                try {
                    String packageName = CryptoUtils.decrypt(context, SC.b(context.getResources().getString(2131952401)));
                    String noticeText = context.getString(R.string.notification_compact_notice);
                    summaryText = new SpannableString(packageName + "\n" + noticeText);
                    summaryText.setSpan(new RelativeSizeSpan(1f), 0, packageName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    summaryText.setSpan(new RelativeSizeSpan(0.7f), packageName.length(), packageName.length() + noticeText.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                } catch (GeneralSecurityException | PackageManager.NameNotFoundException ex) {
                }
            }
            // Family and style apply to the whole clock line. bw.a0 picks the condensed family;
            // bw.b0 and bw.c0 combine, and with both set the last test wins, giving BOLD_ITALIC.
            String fontFamily = "sans-serif";
            if (bw.a0) fontFamily = "sans-serif-condensed";
            int fontStyle = Typeface.NORMAL;
            if (bw.b0) fontStyle = Typeface.BOLD;
            if (bw.c0) fontStyle = Typeface.ITALIC;
            if (bw.b0 && bw.c0) fontStyle = Typeface.BOLD_ITALIC;
            summaryText.setSpan(new TypefaceSpan(fontFamily), 0, summaryText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            summaryText.setSpan(new StyleSpan(fontStyle), 0, summaryText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            // weatherText is checked because it is only assigned in passes where bw.a > 0;
            // extraText gets the font only when it will be shown.
            if (bw.a > 0 && weatherText != null && !StringUtils2.compactMode) {
                weatherText.setSpan(new TypefaceSpan(fontFamily), 0, weatherText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                weatherText.setSpan(new StyleSpan(fontStyle), 0, weatherText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                if ((ClockWidgetBuilder.showWeatherHumidity || (bw.f_2 > 0)) && extraText != null) {
                    extraText.setSpan(new TypefaceSpan(fontFamily), 0, extraText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    extraText.setSpan(new StyleSpan(fontStyle), 0, extraText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }

            // Posts d60 with code 15 only when the exchange is shown outside compact mode, the
            // overlay or debug-visible state holds, NetworkAvailability.runChecks passes, and
            // either the indicator shows fontColorLow or brightnessLevel has reached
            // brightnessThreshold. The Handler on the main looper makes the task run on the UI
            // thread whatever thread calls this.
            if ((bw.k > 0) && (bw.exchangeSelect > 0) && !StringUtils2.compactMode && ((DebugFlags.debugMode && MegaClockService.lockscreenVisible) || MegaClockService.lockscreenOverlay) && NetworkAvailability.runChecks(context, false) && (bw.exchangeIndicatorView.getCurrentTextColor() == bw.fontColorLow || MegaClockService.brightnessLevel >= MegaClockService.brightnessThreshold)) {
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                handler.post(new d60(context, 15));
            }
            // Weather layout when weather is on outside compact mode, otherwise the plain clock
            // layout. Every pass inflates a fresh RemoteViews, so each view state the layout needs
            // must be set again here.
            if (bw.a > 0 && !StringUtils2.compactMode) {
                if (useExpanded) {
                    remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_weather_expanded);
                } else {
                    remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_weather);
                }

                remoteViews.setTextViewText(R.id.n_weather_indicator, weatherText);
                // weatherColor was set with the weather spans above.
                remoteViews.setTextColor(R.id.n_weather_indicator, weatherColor);
                // Same overlay, network and colour-or-brightness gate as code 15, but decided on
                // weatherColor and posting d60 with code 16.
                if (((DebugFlags.debugMode && MegaClockService.lockscreenVisible) || MegaClockService.lockscreenOverlay) && NetworkAvailability.runChecks(context, false)) {
                    if (weatherColor == bw.fontColorLow || MegaClockService.brightnessLevel >= MegaClockService.brightnessThreshold) {
                        Looper looper = Looper.getMainLooper();
                        Handler handler = new Handler(looper);
                        handler.post(new d60(context, 16));
                    }
                }
                // Before Android O, and unless notificationsDisabled is set, the weather text is
                // forced to bw.M_2 + 2 dip; from O on, the layout's own size stands.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && MegaClockService.notificationsDisabled == false) {
                    remoteViews.setTextViewTextSize(R.id.n_weather_indicator, TypedValue.COMPLEX_UNIT_DIP, bw.M_2 + 2);
                }
                // The icon is drawn into a bitmap, so the font asset at path bw.k_3 can be used
                // inside the remote view.
                remoteViews.setImageViewBitmap(R.id.n_weather_icon_view, createIconBitmap(context, bw.I_3.getText().toString(), bw.k_3, iconTextSize, false));

                if (bw.d > 0) {
                    // A bw.d value of 1 uses the icon size and no leading space; any other
                    // positive value prepends nbspString and uses the wind-speed dimen. The final
                    // true enables the italic skew in createIconBitmap.
                    String windSpeedSpacing = (bw.d != 1) ? ClockWidgetBuilder.nbspString : "";
                    float windFontSize = (bw.d != 1) ? context.getResources().getDimension(R.dimen.notification_wind_speed_text_size) : iconTextSize;

                    String compositeWind = StringUtils.toBuilder(windSpeedSpacing)
                            .append(bw.J_3.getText().toString())
                            .toString();
                    Bitmap windBitmap = createIconBitmap(context, compositeWind, bw.k_3, windFontSize, true);
                    remoteViews.setImageViewBitmap(R.id.n_wind_icon_view, windBitmap);
                    remoteViews.setViewVisibility(R.id.n_wind_icon_view, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.n_wind_icon_view, View.GONE);
                }
                if (bw.e_2 > 0) {
                    float windDirectionFontSize = iconTextSize;
                    // Only bw.e_2 == 5 switches to the wind-direction dimen; other positive values
                    // keep the icon size.
                    if (bw.e_2 == 5) {
                        windDirectionFontSize = context.getResources().getDimension(R.dimen.notification_wind_direction_text_size);
                    }
                    remoteViews.setImageViewBitmap(R.id.n_wind_indicator, createIconBitmap(context, bw.K_3.getText().toString(), bw.k_3, windDirectionFontSize, false));
                    remoteViews.setViewVisibility(R.id.n_wind_indicator, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.n_wind_indicator, View.GONE);
                }
                // extraText and weatherColor come from the weather branch above; both flags that
                // fill extraText are tested again here to decide visibility.
                if (ClockWidgetBuilder.showWeatherHumidity || (bw.f_2 > 0)) {
                    remoteViews.setTextViewText(R.id.n_weather_indicator_extra, extraText);
                    remoteViews.setTextColor(R.id.n_weather_indicator_extra, NotificationHelper.weatherColor);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && MegaClockService.notificationsDisabled == false) {
                        remoteViews.setTextViewTextSize(R.id.n_weather_indicator_extra, TypedValue.COMPLEX_UNIT_DIP, bw.M_2);
                    }
                    remoteViews.setViewVisibility(R.id.n_weather_indicator_extra, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.n_weather_indicator_extra, View.GONE);
                }

                // The wind row container is visible when either wind view is on and hidden when
                // both are off.
                if (bw.d > 0 || bw.e_2 > 0) {
                    remoteViews.setViewVisibility(R.id.n_wind_icons_layout, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.n_wind_icons_layout, View.GONE);
                }

                if (ClockWidgetBuilder.showWeatherHumidity || (bw.f_2 > 0)) {
                    remoteViews.setViewVisibility(R.id.n_weather_layout_extra, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.n_weather_layout_extra, View.GONE);
                }

                // The compact media controls are shown only while a media session exists and is
                // active.
                if (MegaClockService.hasMediaSession && MegaClockService.mediaSessionActive) {
                    remoteViews.setViewVisibility(R.id.n_media_controll_layout_compact, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.n_media_controll_layout_compact, View.GONE);
                }
            } else {
                if (useExpanded) {
                    remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_clock_expanded);
                } else {
                    remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_clock);
                }
                // The layout holds both clock views; compact mode shows the large one and normal
                // mode the standard one, and the unused one is hidden.
                if (StringUtils2.compactMode) {
                    remoteViews.setViewVisibility(R.id.n_clock, View.GONE);
                    remoteViews.setViewVisibility(R.id.n_clock_large, View.VISIBLE);
                    remoteViews.setTextColor(R.id.n_clock_large, NotificationHelper.textColor);
                    remoteViews.setTextViewText(R.id.n_clock_large, summaryText);
                } else {
                    remoteViews.setViewVisibility(R.id.n_clock_large, View.GONE);
                    remoteViews.setViewVisibility(R.id.n_clock, View.VISIBLE);
                    remoteViews.setTextColor(R.id.n_clock, NotificationHelper.textColor);
                    remoteViews.setTextViewText(R.id.n_clock, summaryText);
                }
            }
            // Before O, n_clock gets bw.M_2 sp on every detailed layout, the weather layout and
            // compact mode included.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && MegaClockService.notificationsDisabled == false) {
                remoteViews.setTextViewTextSize(R.id.n_clock, TypedValue.COMPLEX_UNIT_SP, bw.M_2);
            }
            // clickIntent is created by showNotification before it calls this method;
            // refreshNotification sets the same click again after its call.
            if (StringUtils2.compactMode) {
                remoteViews.setOnClickPendingIntent(R.id.n_clock_large, clickIntent);
            } else {
                remoteViews.setOnClickPendingIntent(R.id.n_clock, clickIntent);
            }

            // On the first show the builder is still null, and showNotification attaches the views
            // to its new builder afterwards. In refreshNotification the builder is non-null, and
            // this is how the new views reach it.
            if (builder != null) {
                // The big view is attached when the overlay and expandable flags are on, unless
                // debugMode and simpleMode are both set.
                if (MegaClockService.lockscreenOverlay && MegaClockService.expandableNotification && (!DebugFlags.debugMode || !MegaClockService.simpleMode)) {
                    builder.setCustomBigContentView(remoteViews);
                }
                builder.setCustomContentView(remoteViews);
            }
        } else {
            // When detailedLayout is false nothing is filled in, and summaryText and the weather
            // fields keep their earlier values.
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_simple);
        }
        if (remoteViews == null) return;
        // The warning icon starts hidden on each pass and is shown only under the conditions
        // below.
        remoteViews.setViewVisibility(R.id.n_warning_icon, View.GONE);
        // The marker needs dialogShown, neither the don't-ask nor the delay option, and compact
        // mode off. With the overlay on and bw.Y off it appears on its own icon; otherwise the
        // settings icon's background carries it. Without a marker the settings background is set
        // transparent.
        if (ReceiverAppRestory.dialogShown && !ClockWidgetBuilder.dialogUpdateDontAsk && !ClockWidgetBuilder.dialogUpdateDelay && !StringUtils2.compactMode) {
            if (!bw.Y && MegaClockService.lockscreenOverlay) {
                remoteViews.setInt(R.id.n_warning_icon, "setBackgroundResource", R.color.warningMarker);
                remoteViews.setViewVisibility(R.id.n_warning_icon, View.VISIBLE);
            } else {
                remoteViews.setInt(R.id.n_settings_icon, "setBackgroundResource", R.color.warningMarker);
            }
        } else {
            remoteViews.setInt(R.id.n_settings_icon, "setBackgroundResource", android.R.color.transparent);
        }
        // Parsed as SDK > R || ((expandable || actions) && !debug). Example: on API 31 or later it
        // is always true; on API 30 it needs one of the two flags with debug off. When true, the
        // builder accent colour is used in place of the play/pause background.
        boolean useBuilderColor = Build.VERSION.SDK_INT > Build.VERSION_CODES.R || (MegaClockService.expandableNotification || MegaClockService.showNotificationActions) && !DebugFlags.debugMode ? true : false;
        if (!useBuilderColor) {
            remoteViews.setInt(R.id.n_play_pause_icon, "setBackgroundResource", R.drawable.notif_play_pause_background);
        } else {
            if (builder != null) {
                builder.setColor(context.getResources().getColor(R.color.notificationAccent));
            }
        }
        updateTextColor(context);
    }

    /**
     * Full rebuild and post. Order matters: clickIntent must exist before updateNotification wires
     * clicks to it, lockscreenOverlay must be refreshed before updateNotification reads it, and
     * remoteViews must be filled before buttons and the builder use it.
     */
    public static void showNotification(Context context) {
        // Marks actions as due; the block further down adds them to the new builder and then
        // clears this flag.
        MegaClockService.pendingUpdate = true;
        notificationsEnabled = new NotificationSender(context).notificationManager.areNotificationsEnabled();
        // The d60 task with code 17 is posted when keepRunning and autoStart are on, the system
        // reports notifications off for the app, notificationsDisabled is false and warningShown
        // is false.
        if (MegaClockService.keepRunning && MegaClockService.autoStart && !notificationsEnabled && !MegaClockService.notificationsDisabled && (warningShown == false)) {
            Looper looper = Looper.getMainLooper();
            Handler handler = new Handler(looper);
            handler.post(new d60(context, 17));
        }
        // FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent, so only the newest one
        // works. CLEAR_TOP with SINGLE_TOP reuses a splash activity already on top of the stack,
        // and FLAG_IMMUTABLE is required for apps targeting Android 12 or later.
        clickIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, ActivitySplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("START_ACTIVITY", true),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        SharedPreferences preferences = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE);
        // Defaults to true when the preference has never been written.
        boolean useStatusBar = preferences.getBoolean("Show notification in status bar", true);
        // Refreshed here because updateNotification and the button logic below both read the
        // overlay flag.
        MegaClockService.lockscreenOverlay = MegaClockService.updateLockscreenFlags(context);
        updateTextColor(context);

        updateNotification(context);

        // Nothing is posted if updateNotification produced no views, for example while bw.a_13 is
        // null and no earlier views exist.
        if (remoteViews == null) return;

        // All four broadcasts go to ReceiverTasker with request code 0; they differ by action and,
        // for the two hide actions, by the ExitClock extra.
        PendingIntent prefVisibilityIntent = PendingIntent.getBroadcast(context, 0,
                new Intent().setAction(IntentActions.showClockAction)
                        .setClass(context, ReceiverTasker.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent clockVisibilityIntent = PendingIntent.getBroadcast(context, 0,
                new Intent().setAction(IntentActions.hideClockAction)
                        .putExtra("ExitClock", false)
                        .setClass(context, ReceiverTasker.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent nextIntent = PendingIntent.getBroadcast(context, 0,
                new Intent().setAction(IntentActions.nextLauncherAction)
                        .setClass(context, ReceiverTasker.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // FLAG_ONE_SHOT lets this intent be sent only once.
        PendingIntent exitIntent = PendingIntent.getBroadcast(context, 0,
                new Intent().setAction(IntentActions.hideClockAction)
                        .putExtra("ExitClock", true)
                        .setClass(context, ReceiverTasker.class), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // Clock visibility, also defaulting to true; it chooses between show-clock and hide-clock
        // buttons and actions.
        boolean clockIsVisible = preferences.getBoolean("Show clock", true);
        boolean showPrefButton = true;
        // The preference button is dropped only in simpleMode with hideOnPlain on and bw.t off.
        if (MegaClockService.hideOnPlain && !bw.t && MegaClockService.simpleMode) {
            showPrefButton = false;
        }

        // Inline buttons are wired only with the status-bar option on, the overlay off or
        // simpleMode on, and compact mode off; otherwise the layout's default button state
        // remains.
        if (useStatusBar) {
            if (!MegaClockService.lockscreenOverlay || MegaClockService.simpleMode) {
                if (!StringUtils2.compactMode) {
                    // bw.Z_2 picks icon buttons over text buttons, with the same mapping in both
                    // branches. Clock hidden: show-clock and settings. Clock visible: hide-clock,
                    // plus next-launcher when bw.t is set, settings otherwise. In simpleMode the
                    // middle button is hidden and the first opens settings. Exit is wired in every
                    // case.
                    if (bw.Z_2) {
                        remoteViews.setViewVisibility(R.id.n_pref_visibility_text, View.GONE);
                        remoteViews.setViewVisibility(R.id.n_clock_visibility_desc, View.GONE);
                        remoteViews.setViewVisibility(R.id.n_exit_text, View.GONE);
                        remoteViews.setViewVisibility(R.id.n_pref_visibility_icon, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.n_clock_visibility_icon, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.n_exit_icon, View.VISIBLE);
                        if (!MegaClockService.simpleMode) {
                            if (!clockIsVisible) {
                                remoteViews.setImageViewResource(R.id.n_pref_visibility_icon, R.drawable.ic_notif_show_clock);
                                remoteViews.setOnClickPendingIntent(R.id.n_pref_visibility_icon, prefVisibilityIntent);

                                remoteViews.setImageViewResource(R.id.n_clock_visibility_icon, R.drawable.ic_notif_open_settings);
                                remoteViews.setOnClickPendingIntent(R.id.n_clock_visibility_icon, clickIntent);
                            } else {
                                remoteViews.setImageViewResource(R.id.n_pref_visibility_icon, R.drawable.ic_notif_hide_clock);
                                remoteViews.setOnClickPendingIntent(R.id.n_pref_visibility_icon, clockVisibilityIntent);
                                if (bw.t) {
                                    remoteViews.setImageViewResource(R.id.n_clock_visibility_icon, R.drawable.ic_notif_next_launcher);
                                    remoteViews.setOnClickPendingIntent(R.id.n_clock_visibility_icon, nextIntent);
                                } else {
                                    remoteViews.setImageViewResource(R.id.n_clock_visibility_icon, R.drawable.ic_notif_open_settings);
                                    remoteViews.setOnClickPendingIntent(R.id.n_clock_visibility_icon, clickIntent);
                                }
                            }
                        } else {
                            remoteViews.setViewVisibility(R.id.n_clock_visibility_icon, View.GONE);
                            remoteViews.setImageViewResource(R.id.n_pref_visibility_icon, R.drawable.ic_notif_open_settings);
                            remoteViews.setOnClickPendingIntent(R.id.n_pref_visibility_icon, clickIntent);
                        }
                        remoteViews.setImageViewResource(R.id.n_exit_icon, R.drawable.ic_notif_exit);
                        remoteViews.setOnClickPendingIntent(R.id.n_exit_icon, exitIntent);
                    } else {
                        remoteViews.setViewVisibility(R.id.n_pref_visibility_icon, View.GONE);
                        remoteViews.setViewVisibility(R.id.n_clock_visibility_icon, View.GONE);
                        remoteViews.setViewVisibility(R.id.n_exit_icon, View.GONE);
                        remoteViews.setViewVisibility(R.id.n_pref_visibility_text, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.n_clock_visibility_desc, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.n_exit_text, View.VISIBLE);
                        if (!MegaClockService.simpleMode) {
                            if (!clockIsVisible) {
                                remoteViews.setTextViewText(R.id.n_pref_visibility_text, context.getText(R.string.notification_show_clock));
                                remoteViews.setOnClickPendingIntent(R.id.n_pref_visibility_text, prefVisibilityIntent);

                                remoteViews.setTextViewText(R.id.n_clock_visibility_desc, context.getText(R.string.notification_settings));
                                remoteViews.setOnClickPendingIntent(R.id.n_clock_visibility_desc, clickIntent);
                            } else {
                                remoteViews.setTextViewText(R.id.n_pref_visibility_text, context.getText(R.string.notification_hide_clock));
                                remoteViews.setOnClickPendingIntent(R.id.n_pref_visibility_text, clockVisibilityIntent);
                                if (bw.t) {
                                    remoteViews.setTextViewText(R.id.n_clock_visibility_desc, context.getText(R.string.notification_next_launcher));
                                    remoteViews.setOnClickPendingIntent(R.id.n_clock_visibility_desc, nextIntent);
                                } else {
                                    remoteViews.setTextViewText(R.id.n_clock_visibility_desc, context.getText(R.string.notification_settings));
                                    remoteViews.setOnClickPendingIntent(R.id.n_clock_visibility_desc, clickIntent);
                                }
                            }
                        } else {
                            remoteViews.setViewVisibility(R.id.n_clock_visibility_desc, View.GONE);
                            remoteViews.setTextViewText(R.id.n_pref_visibility_text, context.getText(R.string.notification_settings));
                            remoteViews.setOnClickPendingIntent(R.id.n_pref_visibility_text, clickIntent);
                        }
                        remoteViews.setTextViewText(R.id.n_exit_text, context.getText(R.string.notification_exit));
                        remoteViews.setOnClickPendingIntent(R.id.n_exit_text, exitIntent);
                    }
                }
            }
        }

        CharSequence channelName;
        NotificationChannel mChannel;
        channelId = context.getResources().getString(R.string.default_notification_channel_id);
        // Channels exist only from Android O, so older versions take the else branch and build
        // without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelName = context.getString(R.string.notification_channel_name);
            String noticeDescription = context.getString(R.string.notification_channel_description);
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mChannel = notificationManager.getNotificationChannel(channelId);
            // The channel is created only while missing. Its importance, sound and lockscreen
            // visibility are therefore fixed at creation, and lockscreenVisible matters to the
            // channel only on that first call.
            if (mChannel == null) {
                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();
                // IMPORTANCE_HIGH with a notification sound; setOnlyAlertOnce below keeps later
                // updates of the same notification from alerting again.
                mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                mChannel.setDescription(noticeDescription);
                mChannel.enableVibration(false);
                mChannel.setDescription(noticeDescription);
                mChannel.setShowBadge(false);
                mChannel.setSound(notificationSound, attributes);
                mChannel.setLockscreenVisibility(MegaClockService.lockscreenVisible == true ? Notification.VISIBILITY_PUBLIC : Notification.VISIBILITY_SECRET);
                notificationManager.createNotificationChannel(mChannel);
            }
            // A new builder on each show starts with no actions, so the pendingUpdate block below
            // decides whether this one gets any.
            builder = new NotificationCompat.Builder(context, channelId);
            builder.setChannelId(channelId);
            builder.setVisibility(MegaClockService.lockscreenVisible == true ? Notification.VISIBILITY_PUBLIC : Notification.VISIBILITY_SECRET);
            // The value 2 is NotificationCompat.PRIORITY_MAX, which counts before Android O, where
            // channel importance does not apply.
            builder.setPriority(2);
        } else {
            // Before O the builder is created without a channel id.
            builder = new NotificationCompat.Builder(context, (String) null);
        }

        // Each action is built with the same default arguments and differs only in its title and
        // intent. The action cuts a title longer than 5120 chars.
        String prefActionTitle = context.getString(R.string.notification_settings);
        NotificationCompat.Action prefAction = new NotificationCompat.Action((IconCompat) null, prefActionTitle, clickIntent);

        String lockScreenActionTitle = context.getString(R.string.notification_show_clock);
        NotificationCompat.Action lockScreenAction = new NotificationCompat.Action((IconCompat) null, lockScreenActionTitle, prefVisibilityIntent);

        String passwordActionTitle = context.getString(R.string.notification_hide_clock);
        NotificationCompat.Action passwordAction = new NotificationCompat.Action((IconCompat) null, passwordActionTitle, clockVisibilityIntent);

        String launcherActionTitle = context.getString(R.string.notification_next_launcher);
        NotificationCompat.Action launcherAction = new NotificationCompat.Action((IconCompat) null, launcherActionTitle, nextIntent);

        String exitActionTitle = context.getString(R.string.notification_exit);
        NotificationCompat.Action exitAction = new NotificationCompat.Action((IconCompat) null, exitActionTitle, exitIntent);

        // Actions are added when notificationsDisabled is set, or when actions are enabled outside
        // debug and simple modes. Example: showNotificationActions on with debugMode off and
        // simpleMode off gives true.
        boolean shouldRest = MegaClockService.notificationsDisabled || (MegaClockService.showNotificationActions && !DebugFlags.debugMode && !MegaClockService.simpleMode);

        if (shouldRest && MegaClockService.pendingUpdate) {
            // Same mapping as the inline buttons; simple and compact modes get only the settings
            // action, and exit is always added last.
            if (!MegaClockService.simpleMode && !StringUtils2.compactMode) {
                if (!clockIsVisible) {
                    if (showPrefButton) builder.addAction(lockScreenAction);
                    builder.addAction(prefAction);
                } else {
                    if (showPrefButton) builder.addAction(passwordAction);
                    if (bw.t) {
                        builder.addAction(launcherAction);
                    } else {
                        builder.addAction(prefAction);
                    }
                }
            } else {
                builder.addAction(prefAction);
            }
            builder.addAction(exitAction);
            // Cleared after adding, so the actions go in once for this builder.
            MegaClockService.pendingUpdate = false;
        }


        // The custom views and title are attached only with the status-bar option or the overlay
        // on; without both, the notification is cancelled below except in the debug-visible state.
        if (useStatusBar || MegaClockService.lockscreenOverlay) {
            if (MegaClockService.expandableNotification && !DebugFlags.debugMode && !MegaClockService.simpleMode) {
                builder.setCustomBigContentView(remoteViews);
            }
            builder.setContent(remoteViews);

            String headerText = context.getString(MegaClockService.notificationsDisabled == false ? R.string.notification_title_running : R.string.app_name);
            builder.setContentTitle(headerText);
            // DecoratedCustomViewStyle puts the system header around the custom views, under the
            // same flags that enable the expandable view or the actions.
            if ((MegaClockService.expandableNotification || MegaClockService.showNotificationActions) && !DebugFlags.debugMode && !MegaClockService.simpleMode) {
                builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            }
        }

        // The settings icon is wired on every show, whichever layout was inflated.
        builder.setSmallIcon(R.drawable.ic_notification_small);
        remoteViews.setImageViewResource(R.id.n_settings_icon, R.drawable.ic_notif_settings);
        remoteViews.setOnClickPendingIntent(R.id.n_settings_icon, clickIntent);

        updateVisibility();

        // Ongoing and not auto-cancelled, so a swipe does not remove it; no timestamp is shown,
        // and 0 is BADGE_ICON_NONE.
        builder.setCategory(Notification.CATEGORY_SERVICE);
        builder.setAutoCancel(false);
        builder.setOnlyAlertOnce(true);
        builder.setOngoing(true);
        builder.setColorized(true);
        builder.setShowWhen(false);
        builder.setBadgeIconType(0);


        sender = new NotificationSender(context);
        // Trace: with debugMode off it cancels only when neither status bar nor overlay is on.
        // With debugMode on the left side is always true, so it cancels unless lockscreenVisible
        // is set.
        if ((!useStatusBar && !MegaClockService.lockscreenOverlay || DebugFlags.debugMode) && (!MegaClockService.lockscreenVisible || !DebugFlags.debugMode)) {
            sender.cancelNotification();
        } else {
            sender.postNotification(builder.build());
        }
    }

    /**
     * Draws text into a bitmap using the asset font at path, in weatherColor with a 4 px shadow.
     * The size comes from getNotificationTextSize, not from the text: width sum + 7, height sum /
     * 1.2, baseline sum / 1.7. Example: dimens summing to 120 px give a 127 × 100 bitmap with the
     * baseline at 70.6. A sum of 0 gives height 0, which createBitmap rejects with an exception.
     */
    public static Bitmap createIconBitmap(Context context, String text, String path, float textSize, boolean extraLine) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Typeface font = Typeface.createFromAsset(context.getAssets(), path);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;
        TextView textView = new TextView(context);
        textView.setTypeface(font);
        textView.setText((Html.fromHtml(text)));
        paint.setTypeface(font);
        // bw.b0 is the same bold flag used for the StyleSpan; the skew needs both extraLine and
        // the italic flag bw.c0, so only the wind-speed bitmap leans.
        if (bw.b0) paint.setFakeBoldText(true);
        if (extraLine && bw.c0) paint.setTextSkewX(-0.15f);
        paint.setColor(weatherColor);
        paint.setShadowLayer(4f, 4f, 4f, context.getResources().getColor(R.color.notificationIconShadow));
        // textSize is in pixels, so dividing by density gives dp, and applyDimension as sp scales
        // by the font scale; the + 0.5 rounds. Example: 48 px at density 3 with font scale 1.0
        // gives 48.5, and with font scale 1.3 gives 62.9.
        float scaledTextSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, textSize / density, metrics) + 0.5f;
        paint.setTextSize(scaledTextSize);
        textView.measure(0, 0);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        float width = bounds.width() * 1.5f;
        float height = bounds.height() + 9;
        bounds.height();
        if (!(width > 0) || !(height > 0)) {
            getNotificationTextSize(context);
            getNotificationTextSize(context);
        }
        // The bitmap is sized from the system notification text sizes, not from the measured text.
        Bitmap image = Bitmap.createBitmap(getNotificationTextSize(context) + 7, (int) (getNotificationTextSize(context) / 1.2), Bitmap.Config.ARGB_8888);
        // Density in dpi, e.g. 3.0 × 160 = 480, so the bitmap is treated as drawn at screen
        // density and is not rescaled.
        image.setDensity((int) (density * 160f));
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0f, getNotificationTextSize(context) / 1.7f, paint);
        return image;
    }

    /**
     * Compares the two 2-bit fields of colorMode (mask 0x3 and mask 0xc) separately and ORs each
     * differing field of update into diff. diff is never cleared, so those bits must start at 0.
     * Example: base 0x5 and update 0x6 differ in the low field (1 against 2), so diff gets 0x2;
     * the high field (4 against 4) adds nothing.
     */
    public static void mergeColorMode(Configuration base, Configuration update, Configuration diff) {
        int baseDynamicRange = base.colorMode & 0x3;
        int updateDynamicRange = update.colorMode & 0x3;
        if (baseDynamicRange != updateDynamicRange) {
            diff.colorMode |= updateDynamicRange;
        }
        int baseWideColorGamut = base.colorMode & 0xc;
        int updateWideColorGamut = update.colorMode & 0xc;
        if (baseWideColorGamut != updateWideColorGamut) {
            diff.colorMode |= updateWideColorGamut;
        }
    }

    /**
     * Starts from the notificationText resource colour and overrides it only when the
     * configuration's night bits and the UiModeManager setting disagree; other combinations, such
     * as an automatic night mode, keep the resource colour.
     */
    public static void updateTextColor(Context context) {
        NotificationHelper.textColor = context.getResources().getColor(R.color.notificationText);
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        int currentNightMode = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        int nightMode = uiModeManager.getNightMode();
        // Adjust the text colour when the configuration's night mode differs from the UI mode manager's setting.
        if ((currentNightMode == Configuration.UI_MODE_NIGHT_YES) && (nightMode == UiModeManager.MODE_NIGHT_NO)) {
            // 0xE6 alpha is about 90% opaque, here black for a configuration in night mode while
            // the manager reports day mode.
            NotificationHelper.textColor = Color.parseColor("#E6000000");
        }
        if ((currentNightMode == Configuration.UI_MODE_NIGHT_NO) && (nightMode == UiModeManager.MODE_NIGHT_YES)) {
            // The mirror case: 90% opaque white for a day configuration while the manager reports
            // night mode.
            NotificationHelper.textColor = Color.parseColor("#E6FFFFFF");
        }
    }

    /**
     * Sums three platform dimens looked up by name in the android package; a name that is not
     * found adds 0, so the result may be 0. createIconBitmap calls this several times for each
     * bitmap, each call repeating the three lookups.
     */
    public static int getNotificationTextSize(Context mContext) {
        int titleSize = 0;
        int messageSize = 0;
        int subTextSize = 0;
        int mId = mContext.getResources().getIdentifier("notification_text_size", "dimen", "android");
        if (mId > 0) {
            messageSize = mContext.getResources().getDimensionPixelSize(mId);
        }
        mId = mContext.getResources().getIdentifier("notification_title_text_size", "dimen", "android");
        if (mId > 0) {
            titleSize = mContext.getResources().getDimensionPixelSize(mId);
        }
        mId = mContext.getResources().getIdentifier("notification_subtext_size", "dimen", "android");
        if (mId > 0) {
            subTextSize = mContext.getResources().getDimensionPixelSize(mId);
        }
        return (messageSize + titleSize + subTextSize);
    }

    /**
     * Light update that reuses the stored builder, sender and clickIntent, so the actions added at
     * the last show stay on the builder. It returns early while bw.a_13 is null, when neither
     * keepRunning nor the overlay is on, or in debug mode with the lockscreen not visible.
     */
    public static void refreshNotification(Context context) {
        if (bw.a_13 == null) return;
        if ((!MegaClockService.keepRunning && !MegaClockService.lockscreenOverlay) || (!MegaClockService.lockscreenVisible && DebugFlags.debugMode)) {
            return;
        }
        // Any missing piece, or notificationsDisabled, sends it through the full showNotification
        // path.
        if ((builder == null) || (sender == null) || (clickIntent == null) || MegaClockService.notificationsDisabled) {
            showNotification(context);
            return;
        }
        // updateNotification inflates new views and, with builder non-null here, attaches them to
        // it; the lines below set text and clicks again on those new views.
        NotificationHelper.updateNotification(context);
        if (StringUtils2.compactMode) {
            remoteViews.setTextViewText(R.id.n_clock_large, summaryText);
        } else {
            remoteViews.setTextViewText(R.id.n_clock, summaryText);
        }
        remoteViews.setImageViewResource(R.id.n_settings_icon, R.drawable.ic_notif_settings);
        remoteViews.setOnClickPendingIntent(R.id.n_settings_icon, NotificationHelper.clickIntent);
        NotificationHelper.updateVisibility();
        if (StringUtils2.compactMode) {
            remoteViews.setOnClickPendingIntent(R.id.n_clock_large, clickIntent);
        } else {
            remoteViews.setOnClickPendingIntent(R.id.n_clock, clickIntent);
        }
        // No cancel branch here, unlike showNotification; the early returns above are the only
        // gates before posting.
        sender.postNotification(builder.build());
    }

    /**
     * Needs remoteViews to be non-null. bw.Y decides the settings icon, and compact mode then
     * overrides it: visible up to Android 11 (R) and hidden from Android 12 on.
     */
    public static void updateVisibility() {
        remoteViews.setViewVisibility(R.id.n_settings_icon, View.GONE);
        if (bw.Y) {
            remoteViews.setViewVisibility(R.id.n_settings_icon, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.n_settings_icon, View.GONE);
        }
        if (StringUtils2.compactMode) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                remoteViews.setViewVisibility(R.id.n_settings_icon, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(R.id.n_settings_icon, View.GONE);
            }
        }
    }
}
