/*
 * Builds and restyles a floating clock view tree whose state lives entirely in static fields. b
 * copies the saved preferences into those fields, d loads the icon typefaces and fixes the size
 * unit, and c creates fresh clock, date and indicator views. a runs those three in that order,
 * then assembles the views into nested linear layouts or one wrapping flex row, wraps them in the
 * background and root layouts, resolves the clock font and replays every saved appearance value
 * through i. After a tree exists, j rescales every view from one base size and reapplies stroke
 * and shadow, and i applies one setting by key, calling j again for font effects; both return
 * early while a_13 is still null. The recursive helpers f, g and h push shadow, stroke and
 * typeface down a view group, and e measures the width a numeric indicator needs.
 */
package androidx.annotation;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.FlexboxLayout;
import com.stringcare.library.SC;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.IntStream;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.broadcast.ReceiverAppRestory;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * Main clock layout and the shared helpers that size, colour and style it.
 */
public abstract class bw {
    // members declared (ClockWidgetBuilder, ClockDisplay, ClockConfig, ClockSettings and AppState
    // are this class under other names; their callers use the members below)
    public static boolean apiAvailable;
    public static boolean autoStartBlocked;
    public static boolean autoUpdateCheck;
    public static boolean fetchFailed;
    public static boolean notificationsMuted;
    public static boolean notifyOnError;
    public static boolean resourceDownloadPending;
    public static boolean skipClockUpdate;
    public static boolean timeZoneChanged;
    public static boolean updatesSuspended;
    public static boolean useSequentialKeys;
    public static boolean A;
    public static boolean B;
    public static boolean C;
    public static boolean D;
    public static int E;
    public static boolean showWeatherHumidity;
    public static int F;
    public static boolean F_2;
    public static boolean G = true;
    public static boolean H = true;
    public static boolean I = true;
    public static boolean J = true;
    public static boolean K;
    public static boolean showHours;
    public static boolean showSeconds;
    public static boolean S;
    public static int V;
    public static int W;
    public static int X;
    public static int Z;
    public static int a;
    /**
     * a_2, b_2 and c_2 are assigned by d from bundled asset fonts; d_2 is whatever clock font h
     * last pushed down the tree, and e uses it when measuring indicator widths.
     */
    public static Typeface a_2;
    /**
     * a_3 and b_3 are the layout params of the two progress bars, created in a only when those
     * bars are shown; j resizes them and checks them for null first.
     */
    public static LinearLayout.LayoutParams a_3;
    public static dk a_4;
    public static h7 a_5;
    public static ke a_6;
    public static za0 a_7;
    /**
     * Number pattern for traffic speed; b reloads it from preferences with every space removed,
     * and j turns it into a width sample such as " ##0,00 MBS,".
     */
    public static String a_8 = "##0.00";
    public static boolean dialogUpdateDontAsk;
    public static int b;
    public static Typeface b_2;
    public static LinearLayout.LayoutParams b_3;
    public static String b_4 = "";
    public static boolean dialogUpdateDelay;
    /**
     * Stored by b from the forecast-hours preference; nothing else in this class reads it.
     */
    public static int forecastPosition;
    public static Typeface c_2;
    public static String c_3 = "";
    public static boolean c_4;
    public static int d;
    public static Typeface d_2;
    public static boolean d_3;
    /**
     * Text-size unit passed to every setTextSize and applyDimension call here; d sets it to 1, the
     * platform's dp unit, so the default 0 only stands until d runs.
     */
    public static int d0;
    /**
     * e is the weather icon scale from "Weather font icon size cache"; j falls back to 0.8 when it
     * reads 0 and caps it at 1.0 in single-row mode.
     */
    public static float e;
    public static int e_2;
    public static boolean e_3;
    /**
     * f holds the weather icon text size that j derives from the font metrics; I_3, and J_3 or K_3
     * in some modes, are sized with it.
     */
    public static float f;
    public static int f_2;
    public static boolean f_3;
    public static boolean f0;
    /**
     * g scales the indicator icon labels; j restores 1.0 when the stored factor is 0.
     */
    public static float g;
    public static int batteryWarningType;
    public static String g_3;
    public static boolean g_4;
    /**
     * h is the shadow offset from "Font backlight offset"; b clamps it to at most 25 and j scales
     * it with the clock size.
     */
    public static float h;
    public static int batteryLowChargeWarning;
    public static boolean h_3;
    public static int batteryChargingWarning;
    public static boolean i_2;
    public static int batteryOverheatWarning;
    public static boolean j_2;
    public static int k;
    public static boolean k_2;
    public static int exchangeService;
    public static boolean l_2;
    public static int m;
    public static boolean m_2;
    public static int exchangeSelect;
    public static boolean n_2;
    public static int o;
    public static boolean showWifiLinkSpeed;
    public static boolean showWifiSignal;
    public static boolean q;
    public static boolean showWifiSsid;
    public static boolean s = true;
    public static boolean t;
    public static boolean u;
    public static boolean v;
    public static boolean w;
    public static boolean x;
    public static boolean y;
    public static boolean z;
    /**
     * Currency codes chosen for the exchange row, rebuilt by b from a comma-separated preference;
     * j sizes the second progress bar only while this list is non-empty.
     */
    public static ArrayList a_10 = new ArrayList<>();
    public static ArrayList b_6 = new ArrayList<>();
    public static String exchangeRatesJson = "";
    public static String e_4 = "";
    /**
     * dateFontSizeCache, b_7, c_5 and d_5 are size factors for the date, seconds, weather and
     * exchange views relative to the base size; j replaces a stored 0 with these same defaults.
     */
    public static float dateFontSizeCache = 0.5F;
    public static float b_7 = 1.0F;
    public static float c_5 = 0.6F;
    public static float d_5 = 0.6F;
    /**
     * datePosition 0 hides the date; 1 to 4 pick where a places h_5 relative to the clock digits.
     */
    public static int datePosition = 0;
    public static int dateFormat = 0;
    public static int r_2 = 0;
    public static boolean equalDateClockSize = false;
    public static boolean M = false;
    public static boolean N = false;
    public static int s_2 = 0;
    public static int t_2 = 0;
    public static int u_2 = 0;
    public static boolean timeFormat12h = false;
    public static int timeSeparatorIndex = 0;
    /**
     * R is recomputed on every build in a; j uses it to drop the text stroke to zero whenever the
     * clock digits are hidden.
     */
    public static boolean R = true;
    public static int w_2 = 0;
    public static int x_2 = 0;
    public static int y_2 = 0;
    /**
     * Interval between animations in milliseconds; b multiplies the stored seconds by 1000, so the
     * default 5 becomes 5000.
     */
    public static int z_2 = 5;
    public static int A_2 = 1;
    public static int B_2 = 0;
    public static boolean T = true;
    public static boolean U = false;
    public static boolean V_2 = true;
    /**
     * Battery temperature warning in tenths of a degree Celsius; b converts from Fahrenheit when
     * that unit is on and then multiplies by 10.
     */
    public static int C_2 = 60;
    public static int D_2 = 30;
    public static boolean W_2 = false;
    public static boolean addParameterIcons = false;
    public static boolean Y = true;
    public static boolean Z_2 = true;
    public static boolean a0 = false;
    public static boolean b0 = false;
    public static boolean c0 = false;
    /**
     * Fallback font name; b uses it as the default for "Font name" and a restores it after any
     * font fails to load.
     */
    public static String f_4 = "System normal bold";
    public static int G_2 = 0;
    public static int H_2 = 9;
    public static int I_2 = 0;
    public static int J_2 = 0;
    public static int K_2 = 0;
    public static int L_2 = 0;
    /**
     * M_2 is the notification font size and N_2 the clock font size; j treats 37, the N_2 default,
     * as the size at which stroke, shadow offset and shadow radius are used unscaled.
     */
    public static int M_2 = 12;
    public static int N_2 = 37;
    public static int O_2 = 0;
    /**
     * Colour for indicator values in the low or warning state; i only repaints views with it while
     * the colour picker is open for this key.
     */
    public static int fontColorLow = 0;
    public static int Q_2 = 0;
    public static int R_2 = 0;
    /**
     * S_2 and T_2 are the text stroke colour and width; j divides T_2 by 10 and scales it by the
     * clock size before g applies it.
     */
    public static int S_2 = 0;
    public static int T_2 = 0;
    public static int U_2 = 0;
    public static int Y_2 = 1;
    /**
     * d0_2 is false during a build and set true once the clock tree has been assembled; i skips
     * the background-only keys until then.
     */
    public static boolean d0_2 = false;
    public static boolean e0 = false;
    public static int a0_2 = 0;
    public static int b0_2 = 0;
    public static String h_4;
    /**
     * Built from "GMT" and the system zone's current offset id, such as +03:00; h_4 keeps the same
     * text and b uses it as the default when "Time zone GMT" is unset.
     */
    public static String timeZoneGmt = bw.h_4 = gb0.j("GMT")
            .append(ZoneId.systemDefault().getRules().getOffset(Instant.now()).getId()).toString();
    public static int c0_2 = 0;
    public static boolean g0 = false;
    /**
     * Overwritten by a from the time_separators string array at index timeSeparatorIndex, so this
     * ":" only stands until the first build.
     */
    public static String timeSeparator = ":";
    /**
     * k_3 and l_3 are asset paths that d loads into c_2 and b_2.
     */
    public static String k_3 = "WeatherIcons/weather-icon-font.ttf";
    public static String l_3 = "WeatherIcons/awesome-icon-font.ttf";
    public static boolean h0 = false;
    public static boolean i0 = false;
    public static String m_3 = " ";
    /**
     * A non-breaking space; in single-row mode a appends it to the indicator labels and puts two
     * in the spacer view.
     */
    public static String nbspString = "\u00a0";
    /**
     * a_12 is the background view placed by a under the content and repainted by i; a_13 is
     * created by c and doubles as the marker i and j check to learn that the views exist.
     */
    public static bc a_12 = null;
    public static vn a_13 = null;
    public static ProgressBar a_14 = null;
    public static ProgressBar b_8 = null;
    public static hc0 a_15 = null;
    public static hc0 b_9 = null;
    /**
     * From b_9 to g_5: hours, separator, minutes, seconds separator, seconds and am/pm views,
     * named by the ids a gives them; h_5 is the date view placed by datePosition.
     */
    public static hc0 c_6 = null;
    public static hc0 d_6 = null;
    public static hc0 e_5 = null;
    public static hc0 f_5 = null;
    public static hc0 g_5 = null;
    public static hc0 h_5 = null;
    /**
     * i_4 and j_4 are battery values, k_4 their label; n_4 and o_3 CPU values with label p_3; l_4
     * current with label m_4; q_3 memory with label r_3; s_3 and t_3 traffic with labels u_3 and
     * v_3.
     */
    public static hc0 i_4 = null;
    public static hc0 j_4 = null;
    public static hc0 k_4 = null;
    public static hc0 l_4 = null;
    public static hc0 m_4 = null;
    public static hc0 n_4 = null;
    public static hc0 o_3 = null;
    public static hc0 p_3 = null;
    public static hc0 q_3 = null;
    public static hc0 r_3 = null;
    public static hc0 s_3 = null;
    public static hc0 t_3 = null;
    public static hc0 u_3 = null;
    public static hc0 v_3 = null;
    public static hc0 w_3 = null;
    public static hc0 x_3 = null;
    /**
     * A_3 to F_3 are the name views placed before values when W_2 is on; F_3 serves both network
     * rows. G_3 to M_3 are weather parts, and O_3 is the star label.
     */
    public static hc0 y_3 = null;
    public static hc0 z_3 = null;
    public static hc0 A_3 = null;
    public static hc0 B_3 = null;
    public static hc0 C_3 = null;
    public static hc0 D_3 = null;
    public static hc0 E_3 = null;
    public static hc0 F_3 = null;
    public static hc0 G_3 = null;
    public static hc0 H_3 = null;
    public static hc0 I_3 = null;
    public static hc0 J_3 = null;
    public static hc0 K_3 = null;
    public static hc0 L_3 = null;
    public static hc0 M_3 = null;
    public static hc0 exchangeIndicatorView = null;
    public static hc0 O_3 = null;
    /**
     * j0 turns on fixed widths measured by e for indicator values; k0 aligns those values to the
     * view end.
     */
    public static boolean j0 = true;
    public static boolean k0 = true;
    /**
     * o_4 and p_4 wrap every width sample in j, adding a space before and a comma after, so the
     * measured width has room for them.
     */
    public static String o_4 = " ";
    public static String p_4 = ",";
    public static LinearLayout a_16 = null;
    /**
     * Set by j once any clock part sits to the left of the indicator column in column mode, and
     * then used to indent that column.
     */
    public static boolean l0 = false;

    // Builds the whole clock view tree from the saved preferences.
    public static void a(Context context) {
        // b must run first: c tints the progress bars with O_2, and the layout below reads nearly
        // every flag b loads.
        b(context);
        // d has to come before c because c gives the label views k_4, m_4, p_3 and r_3 the
        // typeface b_2 when it creates them.
        d(context);
        // c creates new view objects on every build, so each addView below gets a view with no
        // parent; reusing views from an older tree would make addView throw.
        c(context);
        MegaClockService.dialogSuppressed = Boolean.FALSE;
        // i0 stays false for the whole build and is set true only on the last line of a.
        i0 = false;
        MegaClockService.lockscreenOverlay = MegaClockService.updateLockscreenFlags(context);
        u_2 = 5;
        // t_2 is the larger of the shadow radius V and offset h, truncated to an int; u_2 is the
        // part above 5. With V 25 and h 3, t_2 is 25 and u_2 is 20; with both at 5, u_2 is 0.
        u_2 = Math.max((bw.t_2 = (int) Math.max(V, h)) - u_2, 0);
        Animation fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        Animation fadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        new LayoutAnimationController(fadeOut);
        // Only the fade-in controller is ever attached, and only to rows built while
        // animationsEnabled is set; order 0 animates the children in their normal order.
        LayoutAnimationController fadeInController = new LayoutAnimationController(fadeIn);
        fadeInController.setOrder(0);
        new LinearLayout.LayoutParams(0, -2);
        LinearLayout.LayoutParams matchParams = new LinearLayout.LayoutParams(-1, -2);
        LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(-2, -2);
        // The flex box is used only when B is set: it lays children out in a row, wraps them onto
        // new lines and packs lines and items toward the start.
        FlexboxLayout.LayoutParams flexParams = new FlexboxLayout.LayoutParams(-2, -2);
        FlexboxLayout flexBox = new FlexboxLayout(context);
        flexBox.setId(org.telvinia.megaclock.R.id.clock_flexbox);
        flexBox.setLayoutParams(flexParams);
        flexBox.setFlexDirection(0);
        flexBox.setFlexWrap(1);
        flexBox.setJustifyContent(0);
        flexBox.setAlignContent(0);
        flexBox.setAlignItems(0);
        h0 = MegaClockService.isPlainMode();
        boolean allInOne = B;
        // Indicator views sit at the start in single-row mode and at the end in column mode,
        // vertically centred in both cases.
        int indicatorGravity = (allInOne ? 8388611 : 8388613) | 0x10;
        // 0x800003 is the start gravity, so the date sits at the start, at the bottom in column
        // mode and vertically centred in single-row mode.
        int dateGravity = (!allInOne ? 80 : 16) | 0x800003;
        (O_3 = new hc0(context)).setId(org.telvinia.megaclock.R.id.clock_star_label);
        O_3.setTextColor(context.getResources().getColor(org.telvinia.megaclock.R.color.warningMarker));
        boolean singleRow = B;
        int centerStartGravity = 8388627;
        // The full favourites text is shown only in column mode with the widget shown, outside
        // plain mode and outside the lockscreen overlay; every other case gets a padded star
        // glyph.
        if (!singleRow && !h0 && !MegaClockService.lockscreenOverlay && MegaClockService.widgetShown) {
            O_3.setText(gb0.j(" ").append(context.getResources().getString(org.telvinia.megaclock.R.string.label_favourites)).append(" ").toString());
            O_3.setGravity(8388611);
        } else {
            O_3.setText("\u2606");
            O_3.setGravity(8388627);
            O_3.setPadding(5, 0, 10, 0);
        }
        // The star label is visible only while ReceiverAppRestory reports its dialog as shown and
        // neither "dont ask again" nor "delay of day" was chosen.
        if (ReceiverAppRestory.dialogShown && !dialogUpdateDontAsk && !dialogUpdateDelay) {
            O_3.setVisibility(View.VISIBLE);
        } else {
            O_3.setVisibility(View.GONE);
        }
        hc0 spacerView = new hc0(context);
        spacerView.setId(org.telvinia.megaclock.R.id.clock_spacer);
        spacerView.setVisibility(View.GONE);
        // The spacer is added to the flex box only in single-row mode with the widget shown
        // outside plain mode, and becomes the first thing in that row.
        if (B && MegaClockService.widgetShown && !h0) {
            spacerView.setText(Html.fromHtml(bw.nbspString + bw.nbspString));
            flexBox.addView(spacerView, wrapParams);
            spacerView.setVisibility(View.VISIBLE);
        }
        LinearLayout outerLayout = new LinearLayout(context);
        outerLayout.setId(org.telvinia.megaclock.R.id.clock_outer_layout);
        // outerLayout is a vertical stack in column mode and a horizontal row in single-row mode.
        outerLayout.setOrientation(!B ? 1 : 0);
        outerLayout.setGravity(B ? 8388627 : 8388659);
        LinearLayout starRow = new LinearLayout(context);
        starRow.setId(org.telvinia.megaclock.R.id.clock_star_row);
        starRow.addView(O_3, wrapParams);
        // The star row is the first flex child in single-row mode and the first child of
        // outerLayout in column mode.
        if (B) {
            flexBox.addView(starRow, wrapParams);
        } else {
            outerLayout.addView(starRow, wrapParams);
        }
        LinearLayout mainColumn = new LinearLayout(context);
        mainColumn.setId(org.telvinia.megaclock.R.id.clock_main_column);
        mainColumn.setLayoutParams(wrapParams);
        mainColumn.setOrientation(LinearLayout.VERTICAL);
        mainColumn.setGravity(B ? 8388627 : 8388663);
        LinearLayout mainRow = new LinearLayout(context);
        mainRow.setId(org.telvinia.megaclock.R.id.clock_main_row);
        mainRow.setLayoutParams(matchParams);
        mainRow.setOrientation(LinearLayout.HORIZONTAL);
        // In single-row mode mainRow gets centerStartGravity, which holds the same value as the
        // literal used for outerLayout above.
        mainRow.setGravity(!B ? 8388663 : centerStartGravity);
        (a_16 = new LinearLayout(context)).setId(org.telvinia.megaclock.R.id.clock_indicator_column);
        a_16.setLayoutParams(wrapParams);
        a_16.setOrientation(!B ? 1 : 0);
        a_16.setGravity(indicatorGravity);
        // a_16 is visible when any battery, CPU, current, memory, traffic or network flag is on,
        // or when weather or exchange rates are at position 1 or 2. With a at 3, k at 0 and every
        // flag off, it is hidden.
        boolean anyIndicator = g_4 | h_3 | j_2 | k_2 | f_3 | l_2 | m_2 | showWifiLinkSpeed | q | showWifiSignal | showWifiSsid;
        int weatherPosition = bw.a;
        boolean showIndicators = anyIndicator | (weatherPosition > 0 && weatherPosition < 3);
        int exchangePosition = bw.k;
        if (showIndicators | (exchangePosition > 0 && exchangePosition < 3)) {
            a_16.setVisibility(View.VISIBLE);
        } else {
            a_16.setVisibility(View.GONE);
        }
        // a_7 becomes the content parent that gets the flex box or contentGroup near the end of a;
        // its layout params are the clockLayoutParams created next.
        a_7 = new za0(context);
        MegaClockService.clockLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // Cleared so that i ignores the margin, corner, blur and border keys while the tree is
        // half built; set true again once the rows are assembled.
        d0_2 = false;
        LinearLayout weatherRow = new LinearLayout(context);
        LinearLayout exchangeRow = new LinearLayout(context);
        ViewGroup contentGroup;
        // Everything up to the matching else builds the clock and indicator rows; it runs only
        // while the widget is shown.
        if (MegaClockService.widgetShown) {
            // The weather row is filled only when a, the weather position, is above 0; at 0 it
            // stays empty and gone, and no position branch below adds it anywhere.
            if (bw.a > 0) {
                if (MegaClockService.animationsEnabled) {
                    weatherRow.setLayoutAnimation(fadeInController);
                }
                weatherRow.setId(org.telvinia.megaclock.R.id.clock_weather_row);
                weatherRow.setOrientation(LinearLayout.HORIZONTAL);
                weatherRow.setBaselineAligned(true);
                // The weather row follows the indicator rule: start-aligned in single-row mode,
                // end-aligned in column mode, vertically centred in both.
                int weatherGravity = (B ? 8388611 : 8388613) | 0x10;
                weatherRow.setGravity(weatherGravity);
                G_3.setGravity(weatherGravity);
                H_3.setGravity(weatherGravity);
                I_3.setGravity(weatherGravity);
                J_3.setGravity(weatherGravity);
                K_3.setGravity(weatherGravity);
                L_3.setGravity(weatherGravity);
                M_3.setGravity(weatherGravity);
                M_3.setSingleLine(true);
                // The first progress bar goes ahead of the weather parts. It is hidden unless
                // firstProgressVisible is set, and firstProgressForced makes it visible even then.
                if (MegaClockService.showFirstProgressBar) {
                    LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(-2, -2);
                    a_3 = progressParams;
                    progressParams.gravity = 17;
                    a_14.setLayoutParams(progressParams);
                    weatherRow.addView(a_14);
                    if (!MegaClockService.firstProgressVisible) {
                        a_14.setVisibility(View.GONE);
                    }
                    if (MegaClockService.firstProgressForced) {
                        a_14.setVisibility(View.VISIBLE);
                    }
                }
                weatherRow.addView(G_3);
                weatherRow.addView(H_3);
                weatherRow.addView(I_3);
                weatherRow.addView(J_3);
                weatherRow.addView(K_3);
                weatherRow.addView(L_3);
                weatherRow.addView(M_3);
                // Wind speed, wind direction and pressure show only for modes above 0, humidity
                // and location follow their booleans, and H_3 and I_3 keep their visibility.
                J_3.setVisibility(bw.d > 0 ? 0 : 8);
                K_3.setVisibility(e_2 > 0 ? 0 : 8);
                L_3.setVisibility(showWeatherHumidity ? 0 : 8);
                G_3.setVisibility(F_2 ? 0 : 8);
                if (f_2 > 0) {
                    M_3.setVisibility(View.VISIBLE);
                } else {
                    M_3.setVisibility(View.GONE);
                }
                weatherRow.setVisibility(View.VISIBLE);
            } else {
                weatherRow.setVisibility(View.GONE);
            }
            // Position 3 puts the weather row first: as the first child of mainColumn, ahead of
            // mainRow, in column mode, or next in the flex row.
            if (bw.a == 3) {
                if (B) {
                    flexBox.addView(weatherRow, wrapParams);
                } else {
                    mainColumn.addView(weatherRow, wrapParams);
                }
            }
            if (MegaClockService.animationsEnabled) {
                exchangeRow.setLayoutAnimation(fadeInController);
            }
            exchangeRow.setId(org.telvinia.megaclock.R.id.clock_exchange_row);
            exchangeRow.setOrientation(LinearLayout.HORIZONTAL);
            exchangeRow.setBaselineAligned(true);
            exchangeRow.setGravity(8388627);
            exchangeIndicatorView.setGravity(8388627);
            // The exchange row is visible only when both the position k and exchangeSelect are
            // above 0; the second progress bar is added under the same visible and forced rules as
            // the first.
            if (bw.k > 0 && exchangeSelect > 0) {
                if (MegaClockService.showSecondProgressBar) {
                    LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(-2, -2);
                    b_3 = progressParams;
                    progressParams.gravity = 17;
                    b_8.setLayoutParams(progressParams);
                    exchangeRow.addView(b_8);
                    if (!MegaClockService.secondProgressVisible) {
                        b_8.setVisibility(View.GONE);
                    }
                    if (MegaClockService.secondProgressForced) {
                        b_8.setVisibility(View.VISIBLE);
                    }
                }
                exchangeRow.setVisibility(View.VISIBLE);
            } else {
                exchangeRow.setVisibility(View.GONE);
            }
            // exchangeIndicatorView is added even when the row stays gone, so the exchange view
            // always has this row as its parent.
            exchangeRow.addView(exchangeIndicatorView);
            // Exchange position 3 mirrors weather position 3: the first child of mainColumn after
            // any weather row, or the next flex child.
            if (bw.k == 3) {
                if (B) {
                    flexBox.addView(exchangeRow, wrapParams);
                } else {
                    mainColumn.addView(exchangeRow, wrapParams);
                }
            }
            // outerLayout, which holds the star, date and clock in column mode, joins the flex row
            // in single-row mode or becomes mainRow's first child in column mode.
            if (B) {
                flexBox.addView(outerLayout, wrapParams);
            } else {
                mainRow.addView(outerLayout, wrapParams);
            }
            LinearLayout dateColumn = new LinearLayout(context);
            if (MegaClockService.animationsEnabled) {
                dateColumn.setLayoutAnimation(fadeInController);
            }
            dateColumn.setId(org.telvinia.megaclock.R.id.clock_date_column);
            dateColumn.setGravity(dateGravity);
            dateColumn.setOrientation(LinearLayout.HORIZONTAL);
            h_5.setGravity(dateGravity);
            // The date column stays horizontal only in single-row mode with datePosition 3 or 4;
            // in every other case it stacks vertically.
            if (!B || bw.datePosition < 3) {
                dateColumn.setOrientation(LinearLayout.VERTICAL);
            }
            // Date position 1 puts the date ahead of the clock: in its own flex child in
            // single-row mode, or above the clock container in column mode, which is added to
            // dateColumn later.
            if (bw.datePosition == 1) {
                if (B) {
                    dateColumn.addView(h_5, wrapParams);
                    flexBox.addView(dateColumn, wrapParams);
                } else {
                    dateColumn.addView(h_5, wrapParams);
                }
            }
            // In column mode dateColumn holds the date and clock container and sits under the star
            // row inside outerLayout.
            if (!B) {
                outerLayout.addView(dateColumn, wrapParams);
            }
            new FrameLayout(context);
            LinearLayout clockRow = new LinearLayout(context);
            clockRow.setId(org.telvinia.megaclock.R.id.clock_row);
            clockRow.setLayoutParams(B ? wrapParams : matchParams);
            clockRow.setOrientation(LinearLayout.HORIZONTAL);
            clockRow.setGravity(8388691);
            clockRow.setBaselineAligned(true);
            Resources resources = context.getResources();
            contentGroup = mainColumn;
            // One separator string from the time_separators array, chosen by timeSeparatorIndex,
            // is stored and given to both the minutes and the seconds separator views.
            String separator = timeSeparator = resources.getStringArray(org.telvinia.megaclock.R.array.time_separators)[timeSeparatorIndex];
            c_6.setText(separator);
            d_6.setText(timeSeparator);
            // Every digit view starts gone, so the visibility rules below only need to switch
            // views on.
            bw.a_13.setVisibility(View.GONE);
            b_9.setVisibility(View.GONE);
            c_6.setVisibility(View.GONE);
            e_5.setVisibility(View.GONE);
            d_6.setVisibility(View.GONE);
            f_5.setVisibility(View.GONE);
            g_5.setVisibility(View.GONE);
            // Date formats 8 to 11 clear R, which hides every clock digit view below; any other
            // format shows them again.
            R = true;
            if (bw.datePosition > 0) {
                int dateFormat = bw.dateFormat;
                if (dateFormat > 7 && dateFormat < 12) {
                    R = false;
                }
            }
            if (R) {
                // The single combined view a_13 is used only when neither separator nor digit
                // animation is chosen and the seconds factor b_7 is above 1.0. With x_2 0, w_2 0
                // and b_7 1.2, only a_13 shows, whatever showHours says.
                if (x_2 <= 0 && w_2 <= 0 && !(b_7 <= 1.0F)) {
                    bw.a_13.setVisibility(View.VISIBLE);
                } else {
                    // Hours, separator and minutes go together; the seconds separator appears only
                    // when both hours and seconds are on, so seconds alone show without a leading
                    // separator.
                    if (showHours) {
                        bw.a_13.setVisibility(View.VISIBLE);
                        b_9.setVisibility(View.VISIBLE);
                        c_6.setVisibility(View.VISIBLE);
                        e_5.setVisibility(View.VISIBLE);
                    }
                    if (showSeconds) {
                        if (showHours) {
                            d_6.setVisibility(View.VISIBLE);
                        }
                        f_5.setVisibility(View.VISIBLE);
                    }
                }
                if (timeFormat12h) {
                    g_5.setVisibility(View.VISIBLE);
                }
            }
            // Date position 3 puts the date inside the clock row, ahead of the digits.
            if (bw.datePosition == 3) {
                clockRow.addView(h_5, wrapParams);
            }
            if (showHours || showSeconds) {
                TextView lastClockView;
                // The same combined-view test as above picks a_13 alone or the five split views in
                // hours, separator, minutes, separator, seconds order, with the last of them added
                // after the if.
                if (x_2 <= 0 && w_2 <= 0 && !(b_7 <= 1.0F)) {
                    bw.a_13.setId(org.telvinia.megaclock.R.id.clock_combined_text);
                    bw.a_13.setLetterSpacing(-1.1F);
                    lastClockView = bw.a_13;
                } else {
                    b_9.setId(org.telvinia.megaclock.R.id.clock_hours_text);
                    b_9.setId(org.telvinia.megaclock.R.id.clock_hours_text);
                    c_6.setId(org.telvinia.megaclock.R.id.clock_separator_text);
                    e_5.setId(org.telvinia.megaclock.R.id.clock_minutes_text);
                    d_6.setId(org.telvinia.megaclock.R.id.clock_seconds_separator_text);
                    f_5.setId(org.telvinia.megaclock.R.id.clock_seconds_text);
                    clockRow.addView(b_9, wrapParams);
                    clockRow.addView(c_6, wrapParams);
                    clockRow.addView(e_5, wrapParams);
                    clockRow.addView(d_6, wrapParams);
                    lastClockView = f_5;
                }
                clockRow.addView(lastClockView, wrapParams);
                // End padding u_2 leaves room for a shadow radius or offset above 5.
                clockRow.setPadding(0, 0, u_2, 0);
            }
            g_5.setId(org.telvinia.megaclock.R.id.clock_ampm_text);
            // The am/pm view is always added after the digits, and stays gone unless timeFormat12h
            // and R are both set.
            clockRow.addView(g_5, wrapParams);
            // Date position 4 in column mode puts the date after the am/pm view inside the clock
            // row; in single-row mode position 4 is handled by the clock container below.
            if (bw.datePosition == 4 && !B) {
                clockRow.addView(h_5, wrapParams);
            }
            LinearLayout clockContainer = new LinearLayout(context);
            if (MegaClockService.animationsEnabled) {
                clockContainer.setLayoutAnimation(fadeInController);
            }
            clockContainer.setId(org.telvinia.megaclock.R.id.clock_container);
            clockContainer.setLayoutParams(B ? wrapParams : matchParams);
            clockContainer.setGravity(dateGravity);
            clockContainer.addView(clockRow, matchParams);
            // In single-row mode the container takes the date after the clock for positions 2 and
            // 4. In column mode the date line spacing is tighter when the date matches the clock
            // size, and position 2 puts it below the clock.
            if (B) {
                int datePosition = bw.datePosition;
                if (datePosition == 2 || datePosition == 4) {
                    clockContainer.addView(h_5, wrapParams);
                }
                flexBox.addView(clockContainer, wrapParams);
            } else {
                h_5.setLineSpacing(0.0F, equalDateClockSize ? 1.15F : 1.35F);
                dateColumn.addView(clockContainer, wrapParams);
                if (bw.datePosition == 2) {
                    dateColumn.addView(h_5, wrapParams);
                }
            }
            // Weather position 1 puts the row just after the clock: next in the flex row, or as
            // the last child of outerLayout, aligned with the date.
            if (bw.a == 1) {
                weatherRow.setGravity(dateGravity);
                if (B) {
                    flexBox.addView(weatherRow, wrapParams);
                } else {
                    outerLayout.addView(weatherRow, wrapParams);
                }
            }
            // Exchange position 1 works like weather position 1, but only exchangeIndicatorView,
            // not the row, takes the date gravity.
            if (bw.k == 1) {
                exchangeIndicatorView.setGravity(dateGravity);
                if (B) {
                    flexBox.addView(exchangeRow, wrapParams);
                } else {
                    outerLayout.addView(exchangeRow, wrapParams);
                }
            }
            String labelSuffix;
            // In single-row mode each label gets a trailing non-breaking space so it keeps its gap
            // from the value it sits beside.
            if (B) {
                labelSuffix = bw.nbspString;
            } else {
                labelSuffix = "";
            }
            LinearLayout batteryRow = new LinearLayout(context);
            // The battery row is built when either the percentage flag g_4 or the temperature flag
            // h_3 is on; otherwise it is created but left gone and unattached.
            if (!g_4 && !h_3) {
                batteryRow.setVisibility(View.GONE);
            } else {
                if (MegaClockService.animationsEnabled) {
                    batteryRow.setLayoutAnimation(fadeInController);
                }
                batteryRow.setId(org.telvinia.megaclock.R.id.clock_battery_row);
                batteryRow.setOrientation(LinearLayout.HORIZONTAL);
                batteryRow.setGravity(indicatorGravity);
                batteryRow.setBaselineAligned(true);
                if (g_4) {
                    i_4.setGravity(indicatorGravity);
                }
                if (h_3) {
                    bw.j_4.setGravity(indicatorGravity);
                }
                // k0 gives the value views end alignment, 6 being the platform's view-end text
                // alignment.
                if (k0) {
                    if (g_4) {
                        i_4.setTextAlignment(6);
                    }
                    if (h_3) {
                        bw.j_4.setTextAlignment(6);
                    }
                }
                k_4.setText(Html.fromHtml(context.getString(org.telvinia.megaclock.R.string.label_battery)) + labelSuffix);
                // In single-row mode without names the icon label comes first, then the values.
                // Otherwise the optional name view leads, the values follow and the icon label
                // goes last.
                if (B && !W_2) {
                    batteryRow.addView(k_4, wrapParams);
                    if (g_4) {
                        batteryRow.addView(i_4, wrapParams);
                    }
                    if (h_3) {
                        batteryRow.addView(bw.j_4, wrapParams);
                    }
                } else {
                    // The name view is padded by t_2 on the right and bottom, like the clock
                    // parts, leaving the same room for the shadow.
                    if (W_2) {
                        A_3.setPadding(6, 0, t_2, t_2);
                        A_3.setGravity(indicatorGravity);
                        batteryRow.addView(A_3, wrapParams);
                    }
                    if (g_4) {
                        batteryRow.addView(i_4, wrapParams);
                    }
                    if (h_3) {
                        batteryRow.addView(bw.j_4, wrapParams);
                    }
                    batteryRow.addView(k_4, wrapParams);
                }
                // Each indicator row becomes a flex child in single-row mode or a child of the
                // indicator column a_16 in column mode.
                if (B) {
                    flexBox.addView(batteryRow, wrapParams);
                } else {
                    a_16.addView(batteryRow, wrapParams);
                }
                batteryRow.setVisibility(View.VISIBLE);
                if (g_4) {
                    i_4.setVisibility(View.VISIBLE);
                } else {
                    i_4.setVisibility(View.GONE);
                }
                if (!h_3) {
                    bw.j_4.setVisibility(View.GONE);
                } else {
                    bw.j_4.setVisibility(View.VISIBLE);
                }
            }
            LinearLayout cpuRow = new LinearLayout(context);
            if (!j_2 && !k_2) {
                cpuRow.setVisibility(View.GONE);
            } else {
                if (MegaClockService.animationsEnabled) {
                    cpuRow.setLayoutAnimation(fadeInController);
                }
                cpuRow.setBaselineAligned(true);
                // ApiHelper.prepareRoot runs only when CPU temperature is shown outside plain mode
                // and ApiHelper has no temperature source yet, so repeated builds do not repeat
                // it.
                if (k_2 && !MegaClockService.isPlainMode() && ApiHelper.temperatureSource == null) {
                    ApiHelper.prepareRoot(context);
                }
                cpuRow.setId(org.telvinia.megaclock.R.id.clock_cpu_row);
                cpuRow.setOrientation(LinearLayout.HORIZONTAL);
                cpuRow.setGravity(indicatorGravity);
                if (j_2) {
                    n_4.setGravity(indicatorGravity);
                }
                if (k_2) {
                    bw.o_3.setGravity(indicatorGravity);
                }
                if (k0) {
                    if (j_2) {
                        n_4.setTextAlignment(6);
                    }
                    if (k_2) {
                        bw.o_3.setTextAlignment(6);
                    }
                }
                p_3.setText(Html.fromHtml(context.getString(org.telvinia.megaclock.R.string.label_cpu)) + labelSuffix);
                if (B && !W_2) {
                    cpuRow.addView(p_3, wrapParams);
                    if (j_2) {
                        cpuRow.addView(n_4, wrapParams);
                    }
                    if (k_2) {
                        cpuRow.addView(bw.o_3, wrapParams);
                    }
                } else {
                    if (W_2) {
                        B_3.setPadding(6, 0, t_2, t_2);
                        B_3.setGravity(indicatorGravity);
                        cpuRow.addView(B_3, wrapParams);
                    }
                    if (j_2) {
                        cpuRow.addView(n_4, wrapParams);
                    }
                    if (k_2) {
                        cpuRow.addView(bw.o_3, wrapParams);
                    }
                    cpuRow.addView(p_3, wrapParams);
                }
                if (B) {
                    flexBox.addView(cpuRow, wrapParams);
                } else {
                    a_16.addView(cpuRow, wrapParams);
                }
                cpuRow.setVisibility(View.VISIBLE);
                if (j_2) {
                    n_4.setVisibility(View.VISIBLE);
                } else {
                    n_4.setVisibility(View.GONE);
                }
                if (k_2) {
                    bw.o_3.setVisibility(View.VISIBLE);
                } else {
                    bw.o_3.setVisibility(View.GONE);
                }
            }
            LinearLayout memoryRow = new LinearLayout(context);
            int memoryVisibility;
            // Memory, current and traffic rows follow the battery pattern, but one flag controls
            // each, and their visibility is set after the branch.
            if (l_2) {
                if (MegaClockService.animationsEnabled) {
                    memoryRow.setLayoutAnimation(fadeInController);
                }
                memoryRow.setId(org.telvinia.megaclock.R.id.clock_memory_row);
                memoryRow.setOrientation(LinearLayout.HORIZONTAL);
                memoryRow.setGravity(indicatorGravity);
                memoryRow.setBaselineAligned(true);
                if (k0) {
                    bw.q_3.setTextAlignment(6);
                }
                bw.q_3.setGravity(indicatorGravity);
                r_3.setText(Html.fromHtml(context.getString(org.telvinia.megaclock.R.string.label_memory)) + labelSuffix);
                if (B && !W_2) {
                    memoryRow.addView(r_3, wrapParams);
                    memoryRow.addView(bw.q_3, wrapParams);
                } else {
                    if (W_2) {
                        D_3.setPadding(6, 0, t_2, t_2);
                        D_3.setGravity(indicatorGravity);
                        memoryRow.addView(D_3, wrapParams);
                    }
                    memoryRow.addView(bw.q_3, wrapParams);
                    memoryRow.addView(r_3, wrapParams);
                }
                if (B) {
                    flexBox.addView(memoryRow, wrapParams);
                } else {
                    a_16.addView(memoryRow, wrapParams);
                }
                memoryVisibility = 0;
            } else {
                memoryVisibility = 8;
            }
            memoryRow.setVisibility(memoryVisibility);
            LinearLayout currentRow = new LinearLayout(context);
            // The current row sets single-line on both its value and label so the signed reading
            // stays on one line.
            if (f_3) {
                if (MegaClockService.animationsEnabled) {
                    currentRow.setLayoutAnimation(fadeInController);
                }
                currentRow.setId(org.telvinia.megaclock.R.id.clock_current_row);
                currentRow.setOrientation(LinearLayout.HORIZONTAL);
                currentRow.setGravity(indicatorGravity);
                currentRow.setBaselineAligned(true);
                if (k0) {
                    bw.l_4.setTextAlignment(6);
                }
                bw.l_4.setGravity(indicatorGravity);
                bw.l_4.setSingleLine(true);
                m_4.setGravity(indicatorGravity);
                m_4.setSingleLine(true);
                if (B && !W_2) {
                    currentRow.addView(m_4, wrapParams);
                    currentRow.addView(bw.l_4, wrapParams);
                } else {
                    if (W_2) {
                        C_3.setPadding(6, 0, t_2, t_2);
                        C_3.setGravity(indicatorGravity);
                        currentRow.addView(C_3, wrapParams);
                    }
                    currentRow.addView(bw.l_4, wrapParams);
                    currentRow.addView(m_4, wrapParams);
                }
                if (B) {
                    flexBox.addView(currentRow, wrapParams);
                } else {
                    a_16.addView(currentRow, wrapParams);
                }
                currentRow.setVisibility(View.VISIBLE);
            } else {
                currentRow.setVisibility(View.GONE);
            }
            // The date view is visible only for datePosition above 0, whichever container it was
            // placed in above.
            if (bw.datePosition > 0) {
                h_5.setVisibility(View.VISIBLE);
            } else {
                h_5.setVisibility(View.GONE);
            }
            // ClockFormatter.updateClock runs once every clock and date view is placed and its
            // visibility has been set.
            ClockFormatter.updateClock(context);
            if (!B) {
                boolean lockscreen = MegaClockService.lockscreenOverlay;
            }
            LinearLayout downloadRow = new LinearLayout(context);
            LinearLayout uploadRow = new LinearLayout(context);
            downloadRow.setOrientation(LinearLayout.HORIZONTAL);
            uploadRow.setOrientation(LinearLayout.HORIZONTAL);
            downloadRow.setGravity(indicatorGravity);
            uploadRow.setGravity(indicatorGravity);
            downloadRow.setBaselineAligned(true);
            uploadRow.setBaselineAligned(true);
            int trafficVisibility;
            if (m_2) {
                if (MegaClockService.animationsEnabled) {
                    downloadRow.setLayoutAnimation(fadeInController);
                }
                if (MegaClockService.animationsEnabled) {
                    uploadRow.setLayoutAnimation(fadeInController);
                }
                // Both traffic rows switch to end gravity while traffic is shown, which overrides
                // the indicator gravity set a few lines above.
                downloadRow.setGravity(8388629);
                uploadRow.setGravity(8388629);
                s_3.setGravity(indicatorGravity);
                u_3.setText(Html.fromHtml(context.getString(org.telvinia.megaclock.R.string.label_download)) + labelSuffix);
                t_3.setGravity(indicatorGravity);
                v_3.setText(Html.fromHtml(context.getString(org.telvinia.megaclock.R.string.label_upload)) + labelSuffix);
                if (k0) {
                    s_3.setTextAlignment(6);
                    t_3.setTextAlignment(6);
                }
                if (B && !W_2) {
                    downloadRow.addView(u_3, wrapParams);
                    downloadRow.addView(s_3, wrapParams);
                    uploadRow.addView(v_3, wrapParams);
                    uploadRow.addView(t_3, wrapParams);
                } else {
                    if (W_2) {
                        E_3.setPadding(6, 0, t_2, t_2);
                        E_3.setGravity(indicatorGravity);
                        downloadRow.addView(E_3, wrapParams);
                    }
                    // In column mode the traffic values fill the row width, pushing their icon
                    // labels to the far end; in single-row mode they only wrap their text.
                    downloadRow.addView(s_3, B ? wrapParams : matchParams);
                    downloadRow.addView(u_3, wrapParams);
                    uploadRow.addView(t_3, B ? wrapParams : matchParams);
                    uploadRow.addView(v_3, wrapParams);
                }
                if (B) {
                    flexBox.addView(downloadRow, wrapParams);
                    flexBox.addView(uploadRow, wrapParams);
                } else {
                    a_16.addView(downloadRow, wrapParams);
                    a_16.addView(uploadRow, wrapParams);
                }
                trafficVisibility = 0;
            } else {
                trafficVisibility = 8;
            }
            downloadRow.setVisibility(trafficVisibility);
            uploadRow.setVisibility(trafficVisibility);
            LinearLayout wifiLinkRow = new LinearLayout(context);
            int wifiLinkVisibility;
            // The link row is built when link speed or the frequency band flag q is on.
            if (!showWifiLinkSpeed && !q) {
                wifiLinkVisibility = 8;
            } else {
                if (MegaClockService.animationsEnabled) {
                    wifiLinkRow.setLayoutAnimation(fadeInController);
                }
                wifiLinkRow.setId(org.telvinia.megaclock.R.id.clock_wifi_link_row);
                wifiLinkRow.setOrientation(LinearLayout.HORIZONTAL);
                wifiLinkRow.setGravity(indicatorGravity);
                wifiLinkRow.setBaselineAligned(true);
                if (k0) {
                    bw.w_3.setTextAlignment(6);
                }
                bw.w_3.setGravity(indicatorGravity);
                bw.x_3.setGravity(8388627);
                int linkLabelId;
                // The link label depends on connectionType: "Mobile" and "Ethernet" get their own
                // strings and every other value, including "WiFi", gets the Wi-Fi label.
                if (MegaClockService.connectionType.equals("Mobile")) {
                    linkLabelId = org.telvinia.megaclock.R.string.label_link_mobile;
                } else if (MegaClockService.connectionType.equals("Ethernet")) {
                    linkLabelId = org.telvinia.megaclock.R.string.label_link_ethernet;
                } else {
                    linkLabelId = org.telvinia.megaclock.R.string.label_link_wifi;
                }
                bw.x_3.setText(new StringBuilder().append((Object) Html.fromHtml(context.getString(linkLabelId)))
                        .append(" ").toString());
                if (B && !W_2) {
                    wifiLinkRow.addView(bw.x_3, wrapParams);
                    wifiLinkRow.addView(bw.w_3, wrapParams);
                } else {
                    if (W_2) {
                        F_3.setPadding(6, 0, t_2, t_2);
                        F_3.setGravity(indicatorGravity);
                        wifiLinkRow.addView(F_3, wrapParams);
                    }
                    wifiLinkRow.addView(bw.w_3, wrapParams);
                    wifiLinkRow.addView(bw.x_3, wrapParams);
                }
                if (B) {
                    flexBox.addView(wifiLinkRow, wrapParams);
                } else {
                    a_16.addView(wifiLinkRow, wrapParams);
                }
                wifiLinkVisibility = 0;
            }
            wifiLinkRow.setVisibility(wifiLinkVisibility);
            LinearLayout wifiSignalRow = new LinearLayout(context);
            int wifiSignalVisibility;
            if (!showWifiSignal && !showWifiSsid) {
                wifiSignalVisibility = 8;
            } else {
                if (MegaClockService.animationsEnabled) {
                    wifiSignalRow.setLayoutAnimation(fadeInController);
                }
                wifiSignalRow.setId(org.telvinia.megaclock.R.id.clock_wifi_signal_row);
                wifiSignalRow.setOrientation(LinearLayout.HORIZONTAL);
                wifiSignalRow.setGravity(indicatorGravity);
                wifiSignalRow.setBaselineAligned(true);
                if (k0) {
                    bw.y_3.setTextAlignment(6);
                }
                bw.y_3.setGravity(indicatorGravity);
                bw.z_3.setGravity(8388627);
                boolean rowLayout = B;
                // In column mode the network label gets 2 px on top and t_2 plus 2 on the right
                // and bottom; in single-row mode only a 3 px start padding.
                bw.z_3.setPadding(3, rowLayout ? 0 : 2, rowLayout ? 0 : bw.t_2 + 2, rowLayout ? 0 : bw.t_2 + 2);
                // "WiFi" and "<unknown>" share the Wi-Fi label, each connection type has a VPN
                // variant chosen by vpnStatus, and any other connectionType leaves z_3's text
                // unchanged.
                if (MegaClockService.connectionType.equals("WiFi")
                        || MegaClockService.connectionType.equals("<unknown>")) {
                    int networkLabelId = MegaClockService.vpnStatus.equals("VPN") ? org.telvinia.megaclock.R.string.label_net_wifi_vpn : org.telvinia.megaclock.R.string.label_net_wifi;
                    bw.z_3.setText(new StringBuilder()
                            .append((Object) Html.fromHtml(context.getString(networkLabelId))).append(labelSuffix)
                            .toString());
                }
                if (MegaClockService.connectionType.equals("Ethernet")) {
                    int networkLabelId = MegaClockService.vpnStatus.equals("VPN") ? org.telvinia.megaclock.R.string.label_net_ethernet_vpn : org.telvinia.megaclock.R.string.label_net_ethernet;
                    bw.z_3.setText(new StringBuilder()
                            .append((Object) Html.fromHtml(context.getString(networkLabelId))).append(labelSuffix)
                            .toString());
                }
                if (MegaClockService.connectionType.equals("Mobile")) {
                    int networkLabelId = MegaClockService.vpnStatus.equals("VPN") ? org.telvinia.megaclock.R.string.label_net_mobile_vpn : org.telvinia.megaclock.R.string.label_net_mobile;
                    bw.z_3.setText(new StringBuilder()
                            .append((Object) Html.fromHtml(context.getString(networkLabelId))).append(labelSuffix)
                            .toString());
                }
                if (MegaClockService.connectionType.equals("<unplug>")) {
                    bw.z_3.setText(Html.fromHtml(context.getString(org.telvinia.megaclock.R.string.label_net_none)) + labelSuffix);
                }
                if (B && !W_2) {
                    wifiSignalRow.addView(bw.z_3, wrapParams);
                    wifiSignalRow.addView(bw.y_3, wrapParams);
                } else {
                    // F_3 serves both network rows, and a view can have only one parent, so the
                    // signal row adds it only when the link row did not.
                    if (W_2 && !showWifiLinkSpeed && !q) {
                        F_3.setPadding(6, 0, t_2, t_2);
                        F_3.setGravity(indicatorGravity);
                        wifiSignalRow.addView(F_3, wrapParams);
                    }
                    wifiSignalRow.addView(bw.y_3, wrapParams);
                    wifiSignalRow.addView(bw.z_3, wrapParams);
                }
                if (B) {
                    flexBox.addView(wifiSignalRow, wrapParams);
                } else {
                    a_16.addView(wifiSignalRow, wrapParams);
                }
                wifiSignalVisibility = 0;
            }
            wifiSignalRow.setVisibility(wifiSignalVisibility);
            // Network details are refreshed once after the rows exist, whenever any network field
            // is shown.
            if (showWifiSignal || showWifiSsid || showWifiLinkSpeed || q) {
                NetworkMonitor.refreshNetworkInfo(context);
            }
            // Weather position 2 places the row inside the indicator column, after all indicator
            // rows, or next in the flex row.
            if (bw.a == 2) {
                weatherRow.setGravity(indicatorGravity);
                if (B) {
                    flexBox.addView(weatherRow, wrapParams);
                } else {
                    a_16.addView(weatherRow, wrapParams);
                }
            }
            if (bw.k == 2) {
                exchangeRow.setGravity(indicatorGravity);
                if (B) {
                    flexBox.addView(exchangeRow, wrapParams);
                } else {
                    a_16.addView(exchangeRow, wrapParams);
                }
            }
            // In column mode the indicator column goes to the right of outerLayout in mainRow, and
            // mainRow then joins mainColumn below any position 3 rows.
            if (!B) {
                mainRow.addView(a_16, matchParams);
                contentGroup.addView(mainRow, wrapParams);
            }
            // Position 4 places weather, then exchange rates, below everything else in
            // contentGroup, or as the last flex children.
            if (bw.a == 4) {
                if (B) {
                    flexBox.addView(weatherRow, wrapParams);
                } else {
                    contentGroup.addView(weatherRow, wrapParams);
                }
            }
            if (bw.k == 4) {
                if (B) {
                    flexBox.addView(exchangeRow, wrapParams);
                } else {
                    exchangeRow.setGravity(indicatorGravity);
                    contentGroup.addView(exchangeRow, wrapParams);
                }
            }
            // The clock tree is complete, so i may now apply the background keys; the margins W
            // are set on all four sides of the content params.
            d0_2 = true;
            ViewGroup.MarginLayoutParams marginParams = MegaClockService.clockLayoutParams;
            int margins = W;
            marginParams.setMargins(margins, margins, margins, margins);
        } else {
            // With the widget hidden, contentGroup is still the empty mainColumn, so the launcher
            // branch below has a parent to fill.
            contentGroup = mainColumn;
        }
        // These rules name the content root (flex box or mainRow), which sits inside a_7 and is no
        // sibling of the background, so RelativeLayout skips them: ke sizes the background to the window.
        RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(-2, -2);
        int anchorId;
        if (B) {
            backgroundParams.addRule(5, flexBox.getId());
            backgroundParams.addRule(6, flexBox.getId());
            backgroundParams.addRule(7, flexBox.getId());
            anchorId = flexBox.getId();
        } else {
            backgroundParams.addRule(5, mainRow.getId());
            backgroundParams.addRule(6, mainRow.getId());
            backgroundParams.addRule(7, mainRow.getId());
            anchorId = mainRow.getId();
        }
        backgroundParams.addRule(8, anchorId);
        // e0 is cleared on every build and set again only in the launcher branch below.
        e0 = false;
        // The launcher row replaces the clock when the widget is hidden and f60.b is false.
        if (!MegaClockService.widgetShown && !f60.b) {
            LinearLayout launcherRow = new LinearLayout(context);
            launcherRow.setId(org.telvinia.megaclock.R.id.clock_launcher_row);
            int iconStyle = bw.s_2;
            // Icon styles 1 and 2 add an h7, style 3 a dk at 1.2 times N_2, style 4 a blank hc0 at
            // 1.5 times N_2; 0 or below adds a text label in a_2 at 1.1 times N_2.
            if (iconStyle > 0) {
                if (iconStyle < 3) {
                    launcherRow.addView(bw.a_5 = new h7(context), wrapParams);
                }
                if (bw.s_2 == 3) {
                    (a_4 = new dk(context)).setTextSize(d0, N_2 * 1.2F);
                    launcherRow.addView(a_4, wrapParams);
                }
                if (bw.s_2 == 4) {
                    (bw.a_15 = new hc0(context)).setTextSize(d0, N_2 * 1.5F);
                    bw.a_15.setText(" ");
                    launcherRow.addView(bw.a_15, wrapParams);
                }
            } else {
                (bw.a_15 = new hc0(context)).setTypeface(a_2);
                bw.a_15.setTextSize(d0, N_2 * 1.1F);
                // The launcher label is padded right and bottom by the shadow offset h, truncated
                // to whole pixels.
                int backlightOffset = (int) h;
                bw.a_15.setPadding(0, 0, backlightOffset, backlightOffset);
                bw.a_15.setText(Html.fromHtml(context.getString(org.telvinia.megaclock.R.string.label_launcher)));
                launcherRow.addView(bw.a_15, wrapParams);
            }
            // In column mode outerLayout turns horizontal so the star and launcher sit side by
            // side, and is added directly to contentGroup because the widget branch never placed
            // it.
            if (B) {
                flexBox.addView(launcherRow, wrapParams);
            } else {
                outerLayout.addView(launcherRow, wrapParams);
                outerLayout.setOrientation(LinearLayout.HORIZONTAL);
                contentGroup.addView(outerLayout, wrapParams);
            }
            d0_2 = true;
            ViewGroup.MarginLayoutParams marginParams = MegaClockService.clockLayoutParams;
            int margins = W;
            marginParams.setMargins(margins, margins, margins, margins);
            // e0 ends true only when the launcher was built outside the lockscreen overlay.
            e0 = !MegaClockService.lockscreenOverlay;
        }
        RelativeLayout.LayoutParams clockParams = MegaClockService.clockLayoutParams;
        // alignWithParent lets RelativeLayout use the parent's edges when a rule's anchor is
        // missing.
        clockParams.alignWithParent = true;
        a_7.setLayoutParams(clockParams);
        a_7.setId(org.telvinia.megaclock.R.id.clock_content_layout);
        (bw.a_12 = new bc(context)).setId(org.telvinia.megaclock.R.id.clock_background_view);
        // The background takes the colour R_2 and the same right and bottom padding t_2 as the
        // clock parts.
        bw.a_12.setColor(R_2);
        bw.a_12.setPadding(0, 0, t_2, t_2);
        // a_7 gets the flex box in single-row mode, centred vertically at the start, or
        // mainColumn, as contentGroup, in column mode.
        if (B) {
            a_7.addView(flexBox, MegaClockService.clockLayoutParams);
            a_7.setGravity(8388627);
        } else {
            a_7.addView(contentGroup, MegaClockService.clockLayoutParams);
        }
        (bw.a_6 = new ke(context)).addView(bw.a_12, backgroundParams);
        // From API 29, force dark is turned off on the root, so system dark mode leaves the chosen
        // colours as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            bw.a_6.setForceDarkAllowed(false);
        }
        bw.a_6.setId(org.telvinia.megaclock.R.id.clock_root_layout);
        // The background is added to a_6 before a_7, so the content draws on top of it.
        bw.a_6.addView(a_7, wrapParams);
        // Reflective check driven by encrypted resource strings.
        try {
            // A reflective chain driven by resource strings passed through SC.b: a string is read
            // from the context, wrapped in a class loaded by name, queried with a second decoded
            // string, and its result read; any exception anywhere aborts the rest silently.
            String contextValue = (String) context.getClass()
                    .getMethod(SC.b(context.getResources().getString(2131952271))).invoke(context);
            Class<?> wrapperClass = Class.forName(SC.b(context.getResources().getString(2131952325)));
            Object wrapper = wrapperClass.getConstructor(String.class).newInstance(contextValue);
            Method wrapperMethod = wrapperClass.getMethod(SC.b(context.getResources().getString(2131952265)),
                    String.class);
            Class<?> resultClass = Class.forName(SC.b(context.getResources().getString(2131952324)));
            Object result = wrapperMethod.invoke(wrapper, SC.b(context.getResources().getString(2131952213)));
            String.valueOf(resultClass.getMethod(SC.b(context.getResources().getString(2131952263))).invoke(result));
            Method compareMethod = Class.forName(SC.b(context.getResources().getString(2131952320)))
                    .getMethod(SC.b(context.getResources().getString(2131952233)), Object.class);
            // When the reflective comparison of a decoded value against "3457018222" returns
            // false, k runs on the new root, StringUtils2 state is refreshed, T is overwritten and
            // g8.g is called.
            if (!(Boolean) compareMethod.invoke(StringUtils2.checkValue = SC.b(context.getResources().getString(2131952406)),
                    "3457018222")) {
                k(context);
                StringUtils2.disabled = StringUtils2.fetchState();
                T = StringUtils2.defaultFalse();
                wa0.b(context).e(IntentActions.storedFlagKey, StringUtils2.disabled);
                g8.g(context);
            }
            // When b10.d approves, a zd task is built with an ej holding the same comparison
            // method, context and constant, and then executed.
            if (b10.d(context, false)) {
                zd task = new zd(context);
                task.b(new ej(compareMethod, context, "3457018222"));
                task.execute(new Void[0]);
            }
        } catch (Exception ignored) {}
        // Resolve the saved clock font and apply it to the whole tree.
        SharedPreferences sharedPreferences = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE);
        // The clock font is resolved only while the widget is shown; the four system names are
        // matched case-insensitively before I_2, the font source, is consulted.
        if (MegaClockService.widgetShown) {
            if (g_3.equalsIgnoreCase("System normal bold")) {
                h(bw.a_6, Typeface.DEFAULT_BOLD);
            } else if (g_3.equalsIgnoreCase("System sans serif")) {
                h(bw.a_6, Typeface.SANS_SERIF);
            } else if (g_3.equalsIgnoreCase("System serif")) {
                h(bw.a_6, Typeface.SERIF);
            } else if (g_3.equalsIgnoreCase("System monospace")) {
                h(bw.a_6, Typeface.MONOSPACE);
            } else if (I_2 == 0) {
                String assetPath = gb0.j("fonts/").append(g_3).toString();
                try {
                    h(bw.a_6, Typeface.createFromAsset(context.getAssets(), assetPath));
                } catch (Exception fontError) {
                    Toast.makeText(context, gb0.j("Unexpected error font: ").append(g_3).toString(), 0).show();
                    h(bw.a_6, Typeface.DEFAULT_BOLD);
                    g_3 = f_4;
                    sharedPreferences.edit().putString("Font name", g_3).apply();
                    J_2 = 0;
                    sharedPreferences.edit().putInt("Current font index", J_2).apply();
                }
            } else if (I_2 == 1) {
                // Source 1 reads the file from the system fonts directory; on failure the source,
                // the system font index and the name are all reset and saved, so the next build
                // takes the asset path.
                try {
                    File fontDir = new File("/system/fonts");
                    File fontFile = new File(fontDir.getPath(), g_3);
                    h(bw.a_6, Typeface.createFromFile(fontFile));
                } catch (Exception fontError) {
                    Toast.makeText(context, gb0.j("error font: ").append(g_3).toString(), 0).show();
                    h(bw.a_6, Typeface.DEFAULT_BOLD);
                    I_2 = 0;
                    sharedPreferences.edit().putInt("Select font dir", I_2).apply();
                    L_2 = 0;
                    sharedPreferences.edit().putInt("Current system font index", L_2).apply();
                    g_3 = f_4;
                    sharedPreferences.edit().putString("Font name", g_3).apply();
                }
            } else if (I_2 == 2) {
                try {
                    // Source 2 first tries the fonts folder under the app's external files
                    // directory and falls back to a hidden fonts folder under the external storage
                    // root when the first is missing, unreadable or unlistable.
                    File fontDir = new File(context.getExternalFilesDir(null) + "/fonts");
                    if (!fontDir.exists() || !fontDir.canRead() || fontDir.list() == null) {
                        String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
                        fontDir = new File(storageRoot + "/.MegaClock/fonts");
                    }
                    File fontFile = new File(fontDir.getPath(), g_3);
                    h(bw.a_6, Typeface.createFromFile(fontFile));
                } catch (Exception fontError) {
                    Toast.makeText(context, gb0.j("error font: ").append(g_3).toString(), 0).show();
                    h(bw.a_6, Typeface.DEFAULT_BOLD);
                    I_2 = 0;
                    sharedPreferences.edit().putInt("Select font dir", I_2).apply();
                    K_2 = 0;
                    sharedPreferences.edit().putInt("Current external font index", K_2).apply();
                    g_3 = f_4;
                    sharedPreferences.edit().putString("Font name", g_3).apply();
                }
            }
        }
        // Each saved appearance value is replayed through i, the same path the settings use, so
        // colours, stroke, shadow and background come out as a live change would make them.
        i(context, O_2, "ChangeFontColor");
        i(context, T_2, "SeekBarFontStrokeWidth");
        i(context, S_2, "SeekBarFontStrokeColor");
        i(context, Q_2, "ChangeFontShadowColor");
        i(context, V, "SeekBarFontBacklightRadius");
        i(context, (int) h, "SeekBarFontBacklightOffset");
        i(context, W, "SeekBarBackGroundMargins");
        i(context, Z, "SeekBarBackGroundBorderWidth");
        i(context, X, "SeekBarBackGroundCornersRadius");
        i(context, Y_2, "SeekBarBackGroundBlurRadius");
        i(context, U_2, "ChangeBorderColor");
        i(context, R_2, "ChangeBackGroundColor");
        i(context, fontColorLow, "ChangeFontColorLow");
        // After i's passes the star label is given its shadow, warning colour and default
        // typeface, so it stays marked whatever the clock colours are.
        O_3.setShadowLayer(3.0F, 2.0F, 2.0F, context.getResources().getColor(org.telvinia.megaclock.R.color.clockTextShadow));
        O_3.setTextColor(context.getResources().getColor(org.telvinia.megaclock.R.color.warningMarker));
        O_3.setTypeface(Typeface.DEFAULT);
        // h set every text view to the clock font, so the indicator icon labels are given b_2
        // back.
        p_3.setTypeface(b_2);
        k_4.setTypeface(b_2);
        r_3.setTypeface(b_2);
        m_4.setTypeface(b_2);
        bw.x_3.setTypeface(b_2);
        bw.z_3.setTypeface(b_2);
        u_3.setTypeface(b_2);
        v_3.setTypeface(b_2);
        // Weather glyph views take the icon font c_2. Wind speed mode 1 and wind direction modes
        // other than 5 also use c_2, and the other modes use the clock font d_2.
        if (bw.a > 0) {
            I_3.setTypeface(bw.c_2);
            int windSpeedMode = bw.d;
            if (windSpeedMode > 0) {
                if (windSpeedMode == 1) {
                    J_3.setTypeface(bw.c_2);
                } else {
                    J_3.setTypeface(bw.d_2);
                }
                // The wind speed and direction glyphs are rebuilt from the current readings as
                // plain text after HTML decoding, replacing the strings b loaded.
                WeatherData.windSpeedIcon = Html.fromHtml(ps.e(SpeedFormatSettings.windSpeed)).toString();
            }
            if (e_2 > 0) {
                String windDirectionHtml = ps.d(context, SpeedFormatSettings.windDegree);
                if (e_2 == 5) {
                    K_3.setTypeface(bw.d_2);
                } else {
                    K_3.setTypeface(bw.c_2);
                }
                WeatherData.windDirectionIcon = Html.fromHtml(windDirectionHtml).toString();
            }
            // A d60 with code 14 is posted to the main looper, so it runs after a returns when a
            // is called on that thread.
            new Handler(Looper.getMainLooper()).post(new d60(context, 14));
        }
        MegaClockService.postAllTasks(context);
        i0 = true;
    }

    // Scales every clock, date and indicator view to the given base text size.
    public static void j(Context context, int textSize) {
        // Does nothing for size 0 or before c has created a_13, so callers may call it before the
        // first build.
        if (textSize != 0 && a_13 != null) {
            // Running animations are cancelled first, since every size below changes.
            AnimationHelper.cancelAnimations(false);
            float baseSize;
            // On the lockscreen overlay before API 26, the launcher views use the saved N_2 rather
            // than textSize unless smallFontMode is on.
            if (MegaClockService.lockscreenOverlay && Build.VERSION.SDK_INT < Build.VERSION_CODES.O && !MegaClockService.smallFontMode) {
                baseSize = N_2;
            } else {
                baseSize = textSize;
            }
            float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
            float density = context.getResources().getDisplayMetrics().density;
            int iconStyle = bw.s_2;
            if (iconStyle > 0) {
                if (iconStyle < 3) {
                    h7 glyphView = bw.a_5;
                    if (glyphView != null) {
                        // h7 takes a raw size, so dp are converted by hand: base 37 at
                        // scaledDensity 2.625 gives 37 * 2.625 * 1.5, about 145.7.
                        glyphView.setSize(scaledDensity * baseSize * 1.5F);
                        bw.a_5.requestLayout();
                    }
                }
                if (bw.s_2 == 3) {
                    z9 sizedView = bw.a_4;
                    if (sizedView != null) {
                        sizedView.setTextSize(bw.d0, baseSize * 0.5F);
                    }
                }
                if (bw.s_2 == 4) {
                    TextView previewView = bw.a_15;
                    if (previewView != null) {
                        previewView.setTextSize(bw.d0, baseSize * 1.5F);
                    }
                }
            } else {
                TextView previewView = bw.a_15;
                if (previewView != null) {
                    previewView.setTextSize(bw.d0, baseSize * 1.0F);
                }
            }
            // On the lockscreen overlay only the launcher views above are resized; every clock,
            // date and indicator size below is left as it is.
            if (MegaClockService.lockscreenOverlay) {
                return;
            }
            float size = textSize;
            float halfSize = size * 0.5F;
            bw.f = halfSize;
            // A stored factor of 0 is replaced by its default, so no view is ever given a text
            // size of zero.
            if (dateFontSizeCache == 0.0F) {
                dateFontSizeCache = 0.5F;
            }
            if (b_7 == 0.0F) {
                b_7 = 1.0F;
            }
            if (bw.c_5 == 0.0F) {
                bw.c_5 = 0.6F;
            }
            if (bw.e == 0.0F) {
                bw.e = 0.8F;
            }
            if (d_5 == 0.0F) {
                d_5 = 0.6F;
            }
            if (g == 0.0F) {
                g = 1.0F;
            }
            boolean singleRow = B;
            if (!singleRow) {
                bw.f = bw.c_5 * size * bw.e;
            }
            // In single-row mode the digits and separators take half the base size so the row
            // stays compact; in column mode they take the full size.
            a_13.setTextSize(bw.d0, (singleRow ? 0.5F : 1.0F) * size);
            b_9.setTextSize(bw.d0, (B ? 0.5F : 1.0F) * size);
            c_6.setTextSize(bw.d0, (B ? 0.5F : 1.0F) * size);
            e_5.setTextSize(bw.d0, (B ? 0.5F : 1.0F) * size);
            // Seconds in column mode use b_7 unless the date matches the clock size. Base 37 with
            // b_7 0.6 gives 22.2 dp, and 11.1 dp in single-row mode.
            d_6.setTextSize(bw.d0, (B ? b_7 * 0.5F : equalDateClockSize ? 1.0F : b_7) * size);
            f_5.setTextSize(bw.d0, (B ? b_7 * 0.5F : equalDateClockSize ? 1.0F : b_7) * size);
            if (j0) {
                // The seconds view gets a fixed width for "00." in the clock font at the seconds
                // size, so changing digits do not shift the row.
                int width = e(context, "00.", bw.d_2, (B ? 0.5F : equalDateClockSize ? 1.0F : b_7) * size);
                f_5.setWidth(width);
            }
            // The am/pm view takes 0.7 of the base in column mode, full size when sizes are equal,
            // and half in single-row mode.
            bw.g_5.setTextSize(bw.d0, (B ? 0.5F : equalDateClockSize ? 1.0F : 0.7F) * size);
            if (bw.datePosition > 0) {
                // The date follows equalDateClockSize only in column mode; otherwise it takes half
                // in single-row mode or dateFontSizeCache, 18.5 dp for base 37 at 0.5.
                bw.h_5.setTextSize(bw.d0, (equalDateClockSize && !B ? 1.0F : B ? 0.5F : dateFontSizeCache) * size);
            }
            // Indicator values take half the base size, 18.5 dp for base 37. A_3 is sized by
            // battery percentage, or by temperature only when percentage is off.
            if (g_4) {
                i_4.setTextSize(bw.d0, halfSize);
                if (W_2) {
                    A_3.setTextSize(bw.d0, halfSize);
                }
                if (j0) {
                    // Widths come from samples wrapped in o_4 and p_4, so the percentage sample is
                    // " ##0%," and e replaces the digit placeholders before measuring.
                    int width = e(context, o_4 + "##0%" + bw.p_4, bw.d_2, halfSize);
                    i_4.setWidth(width);
                }
            }
            if (h_3) {
                j_4.setTextSize(bw.d0, halfSize);
                if (W_2 && !g_4) {
                    A_3.setTextSize(bw.d0, halfSize);
                }
                if (j0) {
                    int width = e(context, o_4 + "#00\u00b0C" + bw.p_4, bw.d_2, halfSize);
                    j_4.setWidth(width);
                }
            }
            if (f_3) {
                if (W_2) {
                    C_3.setTextSize(bw.d0, halfSize);
                }
                l_4.setTextSize(bw.d0, halfSize);
                if (j0) {
                    int width = e(context, o_4 + "+0,000 A" + bw.p_4, bw.d_2, halfSize);
                    l_4.setWidth(width);
                }
            }
            if (j_2) {
                n_4.setTextSize(bw.d0, halfSize);
                if (W_2) {
                    B_3.setTextSize(bw.d0, halfSize);
                }
                if (j0) {
                    int width = e(context, o_4 + "##0%" + bw.p_4, bw.d_2, halfSize);
                    n_4.setWidth(width);
                }
            }
            if (k_2) {
                o_3.setTextSize(bw.d0, halfSize);
                if (W_2 && !j_2) {
                    B_3.setTextSize(bw.d0, halfSize);
                }
                if (j0) {
                    int width = e(context, o_4 + "#00\u00b0C" + bw.p_4, bw.d_2, halfSize);
                    o_3.setWidth(width);
                }
            }
            if (l_2) {
                q_3.setTextSize(bw.d0, halfSize);
                if (W_2) {
                    D_3.setTextSize(bw.d0, halfSize);
                }
                if (j0) {
                    int width = e(context, o_4 + "#0,00 GB" + bw.p_4, bw.d_2, halfSize);
                    q_3.setWidth(width);
                }
            }
            if (m_2) {
                s_3.setTextSize(bw.d0, halfSize);
                t_3.setTextSize(bw.d0, halfSize);
                if (W_2) {
                    E_3.setTextSize(bw.d0, halfSize);
                }
                if (j0) {
                    // With the default pattern the sample becomes " ##0,00 MBS,", every dot turned
                    // into a comma. Icon mode outside full speed and the overlay measures it as
                    // is; otherwise it goes through gb0.g with a down arrow.
                    String speedPattern = (o_4 + a_8 + " MBS" + bw.p_4).replaceAll("\\.", ",");
                    int width = e(context,
                            addParameterIcons && !MegaClockService.showFullSpeed && !MegaClockService.lockscreenOverlay
                                    ? speedPattern
                                    : gb0.g(speedPattern, "\u2193"),
                            bw.d_2, halfSize);
                    s_3.setWidth(width);
                    t_3.setWidth(width);
                }
            }
            if (showWifiLinkSpeed || q) {
                w_3.setTextSize(bw.d0, halfSize);
                if (W_2) {
                    F_3.setTextSize(bw.d0, halfSize);
                }
                if (j0) {
                    String linkSample;
                    if (showWifiLinkSpeed) {
                        // The link sample leaves room for the band suffix from NetworkMonitor;
                        // with only the band flag on, it holds just the leading space and the
                        // band.
                        linkSample = o_4 + "000 MBPS" + NetworkMonitor.networkBand + bw.p_4;
                        // Links above 3 (NetworkMonitor.linkSpeedLength) reserve room for a four-digit speed.
                        if (NetworkMonitor.linkSpeedLength > 3) {
                            linkSample = o_4 + "0000 MBPS" + NetworkMonitor.networkBand + bw.p_4;
                        }
                    } else {
                        linkSample = o_4 + NetworkMonitor.networkBand;
                    }
                    int width = e(context, linkSample, bw.d_2, halfSize);
                    w_3.setWidth(width);
                }
            }
            if (showWifiSignal || showWifiSsid) {
                y_3.setTextSize(bw.d0, halfSize);
                if (W_2) {
                    F_3.setTextSize(bw.d0, halfSize);
                }
                if (j0) {
                    String signalPrefix;
                    if (showWifiSignal) {
                        // The signal sample is the percentage pattern, when signal strength is
                        // shown, followed by the network name, so the SSID always fits.
                        signalPrefix = o_4 + "#00%" + bw.p_4;
                    } else {
                        signalPrefix = o_4;
                    }
                    int width = e(context, signalPrefix + NetworkMonitor.networkName, bw.d_2, halfSize);
                    y_3.setWidth(width);
                }
            }
            if (bw.a > 0) {
                // Weather parts use c_5 of the base in column mode and half in single-row mode;
                // wind speed mode 1 is skipped here because it is sized below as an icon.
                H_3.setTextSize(bw.d0, (B ? 0.5F : bw.c_5) * size);
                if (bw.d != 1) {
                    J_3.setTextSize(bw.d0, (B ? 0.5F : bw.c_5) * size);
                }
                if (showWeatherHumidity) {
                    L_3.setTextSize(bw.d0, (B ? 0.5F : bw.c_5) * size);
                }
                if (F_2) {
                    G_3.setTextSize(bw.d0, (B ? 0.5F : bw.c_5) * size);
                }
                if (f_2 > 0) {
                    M_3.setTextSize(bw.d0, (B ? 0.5F : bw.c_5) * size);
                }
            }
            if (k > 0 && exchangeSelect > 0) {
                // The exchange view takes d_5 of the base in column mode and half in single-row
                // mode.
                exchangeIndicatorView.setTextSize(bw.d0, (!B ? d_5 : 0.5F) * size);
                if (bw.b_3 != null && a_10.size() > 0 && MegaClockService.showNetworkIndicators
                        && MegaClockService.showSecondProgressBar) {
                    float progressSize = (!B ? d_5 : 0.6F) * size;
                    int progressWidth = (int) TypedValue.applyDimension(bw.d0, progressSize,
                            context.getResources().getDisplayMetrics());
                    int progressHeight = (int) TypedValue.applyDimension(bw.d0, progressSize,
                            context.getResources().getDisplayMetrics());
                    // The right margin is minus the bar width minus 2, so the following view is
                    // drawn over the bar rather than pushed right. Size 37 at d_5 0.6 gives a 22.2
                    // dp square.
                    bw.b_3.setMargins(0, 0, -progressWidth - 2, 0);
                    LinearLayout.LayoutParams progressParams = bw.b_3;
                    progressParams.width = progressWidth;
                    progressParams.height = progressHeight;
                }
            }
            // Derive the indicator icon height from the metrics of the current font.
            Typeface typeface = bw.d_2;
            // A sample of digits, capitals, percent and degree sign in the clock font at the
            // indicator size gives the font metrics and pixel bounds used to size the icons.
            TextView sampleView = new TextView(context);
            sampleView.setText("0123ABC%\u00b0");
            sampleView.setTypeface(typeface);
            sampleView.setTextSize(bw.d0, halfSize);
            // Flag 65 is anti-aliasing plus linear text; the paint gets halfSize directly, so its
            // bounds are in pixels at that raw size rather than in dp.
            Paint paint = new TextPaint(65);
            paint.setAntiAlias(true);
            paint.setSubpixelText(true);
            paint.setTextSize(halfSize);
            paint.setTypeface(typeface);
            paint.setTextAlign(Paint.Align.CENTER);
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getSize(new Point());
            Rect bounds = new Rect();
            paint.getTextBounds(sampleView.getText().toString(), 0, sampleView.getText().length(), bounds);
            int boundsHeight = bounds.height();
            Paint.FontMetrics fontMetrics = sampleView.getPaint().getFontMetrics();
            float fontSpacing = sampleView.getPaint().getFontSpacing();
            sampleView.getPaint().getTextSize();
            float ascent = fontMetrics.ascent;
            float fullHeight = -fontMetrics.top + fontMetrics.bottom;
            float metricsDensity = context.getResources().getDisplayMetrics().scaledDensity;
            float bottom = fontMetrics.bottom;
            int bottomInt = (int) bottom;
            float descent = fontMetrics.descent;
            int descentInt = (int) descent;
            float iconHeight;
            // The branches compare bottom and descent after truncation. With top -20, bottom 6 and
            // descent 5.3, bottom wins, and fullHeight 26 at density 2 gives 26 / 2 * 0.74, about
            // 9.62.
            if (bottomInt != descentInt) {
                if (bottomInt < descentInt) {
                    // When the full height is at least the font spacing, the height is the part
                    // above the descent plus either bottom minus leading, or 0 when leading is 0.
                    if (!(fullHeight < fontSpacing)) {
                        float topPart;
                        if (descentInt > 0) {
                            topPart = -fontMetrics.top - descent;
                            if (bottomInt < descentInt) {
                                float leading = fontMetrics.leading;
                                if (leading != 0.0F) {
                                    descent = bottom - leading;
                                } else {
                                    descent = 0.0F;
                                }
                            } else {
                                descent = 0.0F;
                            }
                        } else {
                            topPart = -fontMetrics.top;
                        }
                        iconHeight = (topPart + descent) / metricsDensity;
                    } else {
                        iconHeight = fullHeight / metricsDensity * 0.74F;
                    }
                } else if (!(bottom > descent)) {
                    iconHeight = 0.36F;
                } else {
                    iconHeight = fullHeight / metricsDensity * 0.74F;
                }
            } else if (bottomInt == descentInt) {
                iconHeight = fullHeight > fontSpacing ? fullHeight / metricsDensity * 0.7F
                        : (fontSpacing - fontMetrics.leading) / metricsDensity * 0.74F;
            } else {
                iconHeight = 0.36F;
            }
            // The smaller of the measured pixel bounds and the metric estimate sets min, so an
            // unusual font cannot make the icons larger than its real glyphs.
            float min = Math.min(boundsHeight, iconHeight);
            // Single-row mode caps the icon scale e at 1.0 and gives f = e * min. Column mode
            // doubles it and scales by c_5: e 0.8, c_5 0.6 and min 9.62 give about 9.24.
            if (B) {
                if (bw.e > 1.0F) {
                    bw.e = 1.0F;
                }
                bw.f = bw.e * min;
            } else {
                float scaledMin = bw.e * min;
                bw.f = bw.c_5 * 2.0F * scaledMin;
            }
            if (addParameterIcons) {
                if (g_4 || h_3) {
                    k_4.setTextSize(bw.d0, g * min);
                }
                if (f_3) {
                    m_4.setTextSize(bw.d0, g * min);
                }
                if (j_2 || k_2) {
                    p_3.setTextSize(bw.d0, g * min);
                }
                if (l_2) {
                    // Memory and link labels are one unit smaller and traffic arrows one unit
                    // larger than the other icon labels, all scaled by g.
                    r_3.setTextSize(bw.d0, (min - 1.0F) * g);
                }
                if (m_2) {
                    float trafficIconSize = min + 1.0F;
                    bw.u_3.setTextSize(bw.d0, g * trafficIconSize);
                    v_3.setTextSize(bw.d0, trafficIconSize * g);
                }
                if (showWifiLinkSpeed || q) {
                    x_3.setTextSize(bw.d0, (min - 1.0F) * g);
                }
                if (showWifiSignal || showWifiSsid) {
                    z_3.setTextSize(bw.d0, g * min);
                }
            } else {
                // Without parameter icons all eight icon labels are hidden here, after a has
                // attached them.
                k_4.setVisibility(View.GONE);
                m_4.setVisibility(View.GONE);
                p_3.setVisibility(View.GONE);
                r_3.setVisibility(View.GONE);
                x_3.setVisibility(View.GONE);
                z_3.setVisibility(View.GONE);
                bw.u_3.setVisibility(View.GONE);
                v_3.setVisibility(View.GONE);
            }
            float iconScale = bw.e;
            if (bw.a > 0) {
                // glyphSize is an integer twelfth of the base size; it only feeds an
                // applyDimension call whose result is dropped.
                int glyphSize = textSize / 12;
                TypedValue.applyDimension(bw.d0, glyphSize, context.getResources().getDisplayMetrics());
                I_3.setTextSize(bw.d0, bw.f);
                I_3.getTextSize();
                if (bw.d == 1) {
                    J_3.setTextSize(bw.d0, bw.f);
                }
                int windDirectionMode = bw.e_2;
                if (windDirectionMode > 0) {
                    // Wind direction mode 5 is sized in sp from the base: size 37 with e 0.8 gives
                    // 37 * 0.6 * 0.8, about 17.76. In single-row mode a scale of 0.82 or more is
                    // held at 0.82.
                    if (windDirectionMode == 5) {
                        float directionScale = B && iconScale >= 0.82F ? 0.82F : iconScale;
                        float directionSize = size * 0.6F * directionScale;
                        K_3.setTextSize(directionSize);
                    } else {
                        K_3.setTextSize(bw.d0, bw.f);
                    }
                }
            }
            // The star label follows the icon labels in single-row mode and takes 0.3 of the base,
            // 11.1 dp for 37, in column mode.
            O_3.setTextSize(bw.d0, B ? g * min : 0.3F * size);
            if (!B) {
                // In column mode the indicator column is indented by min dp when any clock part
                // sits to its left: shown digits, date positions 1, 2 or 4, weather positions 1, 3
                // or 4, or any exchange position.
                if (a_16.getVisibility() == 0) {
                    if (R && (showHours || showSeconds)) {
                        l0 = true;
                    }
                    int datePosition = bw.datePosition;
                    if (datePosition > 0 && (datePosition < 3 || datePosition == 4)) {
                        l0 = true;
                    }
                    int weatherPosition = bw.a;
                    if (weatherPosition > 2 || weatherPosition == 1) {
                        l0 = true;
                    }
                    if (k > 0) {
                        l0 = true;
                    }
                    if (l0) {
                        int indent = (int) TypedValue.applyDimension(bw.d0, min,
                                context.getResources().getDisplayMetrics());
                        a_16.setPadding(indent, 0, 0, 0);
                    }
                }
                // The content gets a quarter of min as side padding: start only, or both sides
                // when icon labels are shown. With min 9.62 that is about 2.4 dp.
                int sidePadding = (int) TypedValue.applyDimension(bw.d0, min / 4.0F,
                        context.getResources().getDisplayMetrics());
                if (addParameterIcons) {
                    a_7.setPadding(sidePadding, 0, sidePadding, 0);
                } else {
                    a_7.setPadding(sidePadding, 0, 0, 0);
                }
            }
            // The weather progress bar is sized like the exchange one, from c_5 of the base in
            // column mode or 0.6 in single-row mode.
            if (bw.a > 0 && MegaClockService.showFirstProgressBar && bw.a_3 != null) {
                float progressSize = (!B ? bw.c_5 : 0.6F) * size;
                int progressWidth = (int) TypedValue.applyDimension(bw.d0, progressSize,
                        context.getResources().getDisplayMetrics());
                int progressHeight = (int) TypedValue.applyDimension(bw.d0, progressSize,
                        context.getResources().getDisplayMetrics());
                bw.a_3.setMargins(0, 0, -progressWidth - 2, 0);
                LinearLayout.LayoutParams progressParams = bw.a_3;
                progressParams.width = progressWidth;
                progressParams.height = progressHeight;
            }
            TypedValue.applyDimension(1, N_2 / 13, context.getResources().getDisplayMetrics());
            TypedValue.applyDimension(1, 3.0F, context.getResources().getDisplayMetrics());
            TypedValue.applyDimension(1, 3.0F, context.getResources().getDisplayMetrics());
            TypedValue.applyDimension(1, 3.0F, context.getResources().getDisplayMetrics());
            // Paddings here are raw pixels: a few pixels at the start and t_2 on the right and
            // bottom, matching the background and the clock row.
            bw.g_5.setPadding(2, 0, t_2, t_2);
            if (bw.datePosition > 0) {
                if (B) {
                    bw.h_5.setPadding(10, 0, t_2, t_2);
                } else {
                    bw.h_5.setPadding(5, 0, t_2, t_2);
                }
            }
            if (bw.a > 0) {
                G_3.setPadding(5, 0, t_2, t_2);
                H_3.setPadding(5, 0, t_2, t_2);
                I_3.setPadding(7, 0, t_2, t_2);
                L_3.setPadding(5, 0, t_2, t_2);
                M_3.setPadding(5, 0, t_2, t_2);
                J_3.setPadding(5, 0, t_2, t_2);
                int windDirectionMode = bw.e_2;
                if (windDirectionMode > 0) {
                    if (windDirectionMode == 5) {
                        K_3.setPadding(5, 0, t_2, t_2);
                    } else {
                        // Wind direction modes other than 5 get 3 extra pixels at the bottom.
                        K_3.setPadding(5, 0, t_2, t_2 + 3);
                    }
                }
            }
            exchangeIndicatorView.setPadding(5, 0, t_2, t_2);
            int strokeWidth = T_2;
            // Stroke, shadow offset and radius scale with the base size against 37. A stroke of 5
            // at size 37 gives 0.5 dp, at size 74 gives 1.0 dp; a stroke of 1 at size 20 gives
            // 0.054, raised to 0.1.
            float sizeScale = size / 37.0F;
            float stroke = strokeWidth * sizeScale / 10.0F;
            float clampedStroke = strokeWidth > 0 ? Math.max(stroke, 0.1F) : stroke;
            // With the clock digits hidden by the date formats that clear R, the stroke width
            // becomes 0.
            float appliedStroke = !R ? 0.0F : clampedStroke;
            g(a_7, appliedStroke, S_2);
            float backlightOffset = bw.h;
            // A nonzero offset never shrinks below half a unit: h 1 at size 10 gives 0.27, raised
            // to 0.5, and h -1 gives at most -0.5.
            float offsetX = backlightOffset * sizeScale;
            if (backlightOffset > 0.0F) {
                offsetX = Math.max(offsetX, 0.5F);
            }
            if (bw.h < 0.0F) {
                offsetX = Math.min(offsetX, -0.5F);
            }
            float offsetY;
            // s mirrors the offset vertically: with s on, h 5 at size 37 gives dx 5 and dy -5.
            if (bw.s) {
                offsetY = -offsetX;
            } else {
                offsetY = offsetX;
            }
            // The shadow radius never drops below 0.01: V 5 at size 37 gives 5, and V 0 gives 0.01
            // times the scale, held at 0.01 or more.
            float radius = Math.max(Math.max(V, 0.01F) * sizeScale, 0.01F);
            f(a_7, radius, offsetX, offsetY, Q_2);
            TextView sizedView = bw.a_4;
            if (sizedView != null) {
                // a_4 gets the same shadow directly, with the radius and offsets just computed.
                sizedView.setShadowLayer(radius, offsetX, offsetY, Q_2);
            }
        }
    }

    // Loads all layout preferences into the static state.
    public static void b(Context context) {
        // The same "common_prefs" file that a writes to when a font fails to load, so those resets
        // are what the next call to b reads.
        SharedPreferences sharedPreferences = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE);
        I_2 = sharedPreferences.getInt("Select font dir", 0);
        g_3 = sharedPreferences.getString("Font name", f_4);
        J_2 = sharedPreferences.getInt("Current font index", 0);
        L_2 = sharedPreferences.getInt("Current system font index", 0);
        K_2 = sharedPreferences.getInt("Current external font index", 0);
        H_2 = sharedPreferences.getInt("Select gravity", 9);
        E = sharedPreferences.getInt("Horizontal offset", 0);
        F = sharedPreferences.getInt("Vertical offset", 0);
        // Radius and offset default to 5 and are clamped to at most 25 at the end of b.
        V = sharedPreferences.getInt("Font backlight radius", 5);
        h = sharedPreferences.getInt("Font backlight offset", 5);
        // Picks the sign of the vertical shadow offset that j applies.
        s = sharedPreferences.getBoolean("Font backlight offset direction", false);
        W = sharedPreferences.getInt("Background margins", 5);
        X = sharedPreferences.getInt("Background corners radius", 5);
        Y_2 = sharedPreferences.getInt("Background blur radius", 1);
        Z = sharedPreferences.getInt("Background border width", 2);
        O_2 = sharedPreferences.getInt("Font color", Color.argb(255, 183, 255, 255));
        fontColorLow = sharedPreferences.getInt("Font color low", Color.argb(255, 255, 0, 0));
        Q_2 = sharedPreferences.getInt("Font backlight color", Color.argb(254, 30, 30, 30));
        R_2 = sharedPreferences.getInt("Color background", Color.argb(60, 100, 100, 100));
        T_2 = sharedPreferences.getInt("Font stroke width", 5);
        S_2 = sharedPreferences.getInt("Font stroke color", Color.argb(240, 93, 0, 60));
        U_2 = sharedPreferences.getInt("Background border color", Color.argb(255, 245, 245, 245));
        b0_2 = sharedPreferences.getInt("Flash time", 0);
        a0_2 = sharedPreferences.getInt("Flash interval", 0);
        datePosition = sharedPreferences.getInt("Date position", 0);
        // Formats 8 to 11 hide the clock digits in a when a date is shown; the default format is
        // 18.
        dateFormat = sharedPreferences.getInt("Date format", 18);
        equalDateClockSize = sharedPreferences.getBoolean("Equal date clock size", false);
        M = sharedPreferences.getBoolean("Shortened year", false);
        r_2 = sharedPreferences.getInt("Date separator", 0);
        N = sharedPreferences.getBoolean("Date to upper case", false);
        c0_2 = sharedPreferences.getInt("Time zone", 0);
        timeZoneGmt = sharedPreferences.getString("Time zone GMT", h_4);
        T = sharedPreferences.getBoolean("Apply a warning color to the clock", true);
        MegaClockService.fullScreenEnabled = sharedPreferences.getBoolean("Use full screen", false);
        sharedPreferences.getInt("Animation accelerator", 0);
        m_2 = sharedPreferences.getBoolean("Show Internet traffic speed", false);
        n_2 = sharedPreferences.getBoolean("Show Internet traffic speed in bits", false);
        // Spaces are removed from the saved pattern, so "# #0.00" becomes "##0.00" before j uses
        // it.
        a_8 = sharedPreferences.getString("Show Internet traffic speed format pattern", "##0.00").replace(" ", "");
        showWifiLinkSpeed = sharedPreferences.getBoolean("Show Wi-Fi link speed", false);
        showWifiSignal = sharedPreferences.getBoolean("Show Wi-Fi signal strength", false);
        q = sharedPreferences.getBoolean("Show frequency Wi-Fi network range", false);
        showWifiSsid = sharedPreferences.getBoolean("Show SSID Wi-Fi network", false);
        showHours = sharedPreferences.getBoolean("Show hours", true);
        showSeconds = sharedPreferences.getBoolean("Show seconds", false);
        f0 = sharedPreferences.getBoolean("Show leading zero", false);
        timeFormat12h = sharedPreferences.getBoolean("Time format 12-hour", false);
        timeSeparatorIndex = sharedPreferences.getInt("Time separator", 0);
        // x_2 and w_2 pick the separator and digit animations; when both are 0, a may use the
        // combined clock view.
        x_2 = sharedPreferences.getInt("Clock Separator Animations", 0);
        w_2 = sharedPreferences.getInt("Clock Digits Animations", 0);
        A_2 = sharedPreferences.getInt("Widget appearance animation", 1);
        y_2 = sharedPreferences.getInt("Periodic widget animation", 0);
        // Stored in seconds and kept in milliseconds: the default 5 becomes 5000.
        z_2 = sharedPreferences.getInt("Interval between animations", 5) * 1000;
        g_4 = sharedPreferences.getBoolean("Show baterry percent", false);
        h_3 = sharedPreferences.getBoolean("Show temperature", false);
        f_3 = sharedPreferences.getBoolean("Show current", false);
        i_2 = sharedPreferences.getBoolean("Use Fahrenheit", false);
        j_2 = sharedPreferences.getBoolean("Show CPU usage", false);
        k_2 = sharedPreferences.getBoolean("Show CPU temperature", false);
        l_2 = sharedPreferences.getBoolean("Show free memory", false);
        W_2 = sharedPreferences.getBoolean("Add parameters names", false);
        addParameterIcons = sharedPreferences.getBoolean("Add parameters icons", true);
        j0 = sharedPreferences.getBoolean("Formatted digital indicators", true);
        k0 = sharedPreferences.getBoolean("Aligning indicators", true);
        MegaClockService.lockscreenVisible = sharedPreferences.getBoolean("Show on lockscreen", true);
        G_2 = sharedPreferences.getInt("HideClockOnOrientation position", 0);
        MegaClockService.showMenuKeyCode = sharedPreferences.getInt("ShowMenuRemoteMediaKeyCode", 88);
        MegaClockService.screenshotKeyCode = sharedPreferences.getInt("ScreenshotRemoteMediaKeyCode", 0);
        MegaClockService.upKeyCode = sharedPreferences.getInt("MoveWidgetRemoteMediaKeyCodeUp", 85);
        MegaClockService.downKeyCode = sharedPreferences.getInt("MoveWidgetRemoteMediaKeyCodeDown", 85);
        MegaClockService.leftKeyCode = sharedPreferences.getInt("MoveWidgetRemoteMediaKeyCodeLeft", 89);
        MegaClockService.rightKeyCode = sharedPreferences.getInt("MoveWidgetRemoteMediaKeyCodeRight", 90);
        // A screenshot key code of 0 means no key is assigned, so w is false.
        w = MegaClockService.screenshotKeyCode != 0;
        v = sharedPreferences.getBoolean("Add take screenshot to menu", false);
        x = sharedPreferences.getBoolean("Cancel edit screenshot", false);
        MegaClockService.remoteButtonRemap = sharedPreferences.getBoolean("Remote control button remap", false);
        MegaClockService.mediaButtonsEnabled = sharedPreferences.getBoolean("Setting media buttons", false);
        int sdkInt = Build.VERSION.SDK_INT;
        // Gaining audio focus on its own defaults to on from API 26, and the notification icon to
        // on up to API 30.
        MegaClockService.autoGainAudioFocus = sharedPreferences.getBoolean("Auto gains audio focus", sdkInt >= 26);
        MegaClockService.notifyAudioFocus = sharedPreferences.getBoolean("Notify gaining losing audio focus", false);
        t = sharedPreferences.getBoolean("Multi Launcher menu", false);
        s_2 = sharedPreferences.getInt("Multi Launcher menu icon style", 1);
        u = sharedPreferences.getBoolean("Add memory cleaning to menu", false);
        sharedPreferences.getBoolean("Show clock for selected apps", false);
        MegaClockService.showClockOnDream = sharedPreferences.getBoolean("Show clock on dream", true);
        B_2 = sharedPreferences.getInt("Select theme", 0);
        // applyTheme runs right after B_2 is loaded, so it sees the theme just read.
        MegaClockService.applyTheme(context);
        MegaClockService.showStatusBarNotification = sharedPreferences.getBoolean("Show notification in status bar", true);
        MegaClockService.clockOnlyNotification = sharedPreferences.getBoolean("Show clock only notification", false);
        // A clock-only notification needs the status bar notification, so it is forced off when
        // that is off.
        if (!MegaClockService.showStatusBarNotification) {
            MegaClockService.clockOnlyNotification = false;
        }
        // B, "All in one row", picks between the flex row and the nested column layout in a and
        // sets the halved sizes in j.
        B = sharedPreferences.getBoolean("All in one row", false);
        M_2 = sharedPreferences.getInt("Font size notification", 12);
        N_2 = sharedPreferences.getInt("Font size", 37);
        sharedPreferences.getBoolean("Show on fullscreen app", false);
        dialogUpdateDontAsk = sharedPreferences.getBoolean("DialogUpdateApp dont ask again", false);
        dialogUpdateDelay = sharedPreferences.getBoolean("DialogUpdateApp delay of day", false);
        A = sharedPreferences.getBoolean("Forced screen auto-rotation", false);
        C = sharedPreferences.getBoolean("Keep the screen on", false);
        // The warning is stored in Fahrenheit when that unit is selected.
        if (i_2) {
            // Stored in Fahrenheit when that unit is on: the default 122 gives (122 - 32) * 5 / 9
            // = 50, then 500 after the multiply below; in Celsius the default 60 gives 600.
            C_2 = ((C_2 = sharedPreferences.getInt("Battery temperature warning", 122)) - 32) * 5 / 9;
        } else {
            C_2 = sharedPreferences.getInt("Battery temperature warning", 60);
        }
        C_2 *= 10;
        D_2 = sharedPreferences.getInt("Battery limit discharge warning", 30);
        Y = sharedPreferences.getBoolean("Show notification icon", sdkInt <= 30);
        Z_2 = sharedPreferences.getBoolean("Icons instead Labels", true);
        // One preference sets both the big and expandable notification flags, and another sets
        // both button panel flags.
        MegaClockService.expandableNotification = MegaClockService.bigNotification = sharedPreferences.getBoolean("Big notification", false);
        MegaClockService.showNotificationActions = MegaClockService.notificationButtonPanel = sharedPreferences.getBoolean("Show notification button panel", false);
        a0 = sharedPreferences.getBoolean("Font style on notification Condensed", false);
        b0 = sharedPreferences.getBoolean("Font style on notification Bold", false);
        c0 = sharedPreferences.getBoolean("Font style on notification Italic", false);
        // The default weather location is a resource string passed through SC.b.
        WeatherData.locationWeather = sharedPreferences.getString("Location weather", SC.b(context.getResources().getString(2131952345)));
        WeatherData.lastZipCode = sharedPreferences.getString("Last postal zip code", "");
        MegaClockService.checkWeatherZipCode = sharedPreferences.getBoolean("Check weather zip code", false);
        // Weather and exchange positions follow the same scheme in a: 0 off, 1 after the clock, 2
        // in the indicator column, 3 at the top, 4 at the bottom.
        a = sharedPreferences.getInt("Show weather position", 0);
        b = sharedPreferences.getInt("Show weather provider", 0);
        forecastPosition = sharedPreferences.getInt("Forecast weather hours position", 0);
        d = sharedPreferences.getInt("Show weather wind speed", 0);
        e_2 = sharedPreferences.getInt("Show weather wind direction", 0);
        f_2 = sharedPreferences.getInt("Show weather pressure", 0);
        showWeatherHumidity = sharedPreferences.getBoolean("Show weather humidity", false);
        F_2 = sharedPreferences.getBoolean("Show weather location", false);
        WeatherData.latitude = sharedPreferences.getString("Location latitude", "");
        WeatherData.longitude = sharedPreferences.getString("Location longitude", "");
        WeatherData.temperature = sharedPreferences.getString("Current weather temp", "");
        WeatherData.weatherIcon = sharedPreferences.getString("Current weather icon", "");
        WeatherData.windSpeedIcon = sharedPreferences.getString("Current wind speed icon", "");
        WeatherData.windDirectionIcon = sharedPreferences.getString("Current wind direction icon", "");
        WeatherData.humidity = sharedPreferences.getString("Current weather humidity", "");
        WeatherData.pressure = sharedPreferences.getString("Current weather pressure", "");
        WeatherData.currentLocation = sharedPreferences.getString("Current weather location", "");
        batteryWarningType = sharedPreferences.getInt("Battery warning type", 0);
        batteryLowChargeWarning = sharedPreferences.getInt("Battery warning low charge", 0);
        bw.batteryChargingWarning = sharedPreferences.getInt("Battery warning charging connection", 1);
        batteryOverheatWarning = sharedPreferences.getInt("Battery warning overheat", 0);
        G = sharedPreferences.getBoolean("Battery warning soft detect night", true);
        k = sharedPreferences.getInt("Show exchange rates position", 0);
        bw.exchangeService = sharedPreferences.getInt("Exchange rates service", 0);
        m = sharedPreferences.getInt("Exchange rates base", 0);
        exchangeSelect = sharedPreferences.getInt("Exchange rates select", 0);
        H = sharedPreferences.getBoolean("Currency trend indicators", true);
        I = sharedPreferences.getBoolean("Currency trend indicators color", true);
        J = sharedPreferences.getBoolean("Show exchange rates service name", true);
        // Saved currency data and rates JSON are reloaded only when
        // ActivityMain.skipPreferenceSave is off; otherwise the values in memory are kept.
        if (!ActivityMain.skipPreferenceSave) {
            MegaClockService.currencyAll = sharedPreferences.getString("Currency aLL", "");
            exchangeRatesJson = sharedPreferences.getString("JSON exchange rates", "");
        }
        // The size factors are floats. A stored 0 survives here and is replaced with the default
        // only when j runs.
        dateFontSizeCache = sharedPreferences.getFloat("Date font size cache", 0.5F);
        b_7 = sharedPreferences.getFloat("Seconds font size cache", 1.0F);
        c_5 = sharedPreferences.getFloat("Weather font size cache", 0.6F);
        e = sharedPreferences.getFloat("Weather font icon size cache", 0.8F);
        d_5 = sharedPreferences.getFloat("Exchange rates font size cache", 0.6F);
        g = sharedPreferences.getFloat("Indicator icons size cache", 1.0F);
        // The list is cleared before refilling: "USD,EUR" gives two entries, while "," splits into
        // no elements and leaves the list empty.
        a_10.clear();
        String selectedRates = sharedPreferences.getString("Select exchange rates", "");
        if (!selectedRates.equals("")) {
            String[] rates = selectedRates.split(",");
            int length = rates.length;
            if (!Arrays.toString(rates).equals("[]")) {
                a_10.addAll(Arrays.asList(rates).subList(0, length));
            }
        }
        int exchangeService = bw.exchangeService;
        // Service 0 gets a fixed built-in address and service 1 the stored bidding address; any
        // other service value leaves b_4 as it was.
        if (exchangeService == 0) {
            b_4 = "https://www.cbr-xml-daily.ru/daily_json.js";
        }
        if (exchangeService == 1) {
            b_4 = sharedPreferences.getString("Exchange rates service moex bidding url", "");
        }
        // Both shadow inputs are held at 25: radius 40 is stored as 25, and the offset likewise.
        if (V > 25) {
            V = 25;
        }
        if (h > 25.0F) {
            h = 25.0F;
        }
    }

    // Creates the clock, date and indicator text views.
    public static void c(Context context) {
        (a_13 = new vn(context)).setId(org.telvinia.megaclock.R.id.clock_combined_text);
        // Every view c creates is new. Value views are limited to one line, and the icon labels
        // k_4, m_4, p_3 and r_3 take b_2 at creation.
        a_13.setMaxLines(1);
        new hc0(context);
        // The hours, separator and seconds-separator views get no line limit, unlike minutes,
        // seconds, am/pm and date.
        b_9 = new hc0(context);
        c_6 = new hc0(context);
        d_6 = new hc0(context);
        (e_5 = new hc0(context)).setMaxLines(1);
        (f_5 = new hc0(context)).setMaxLines(1);
        (g_5 = new hc0(context)).setMaxLines(1);
        (h_5 = new hc0(context)).setMaxLines(1);
        // A_3 to F_3 are created bare; a pads them and i colours them.
        A_3 = new hc0(context);
        (i_4 = new hc0(context)).setMaxLines(1);
        (j_4 = new hc0(context)).setMaxLines(1);
        (k_4 = new hc0(context)).setTypeface(b_2);
        C_3 = new hc0(context);
        (l_4 = new hc0(context)).setMaxLines(1);
        (m_4 = new hc0(context)).setTypeface(b_2);
        B_3 = new hc0(context);
        (n_4 = new hc0(context)).setMaxLines(1);
        (o_3 = new hc0(context)).setMaxLines(1);
        (p_3 = new hc0(context)).setTypeface(b_2);
        D_3 = new hc0(context);
        (q_3 = new hc0(context)).setMaxLines(1);
        (r_3 = new hc0(context)).setTypeface(b_2);
        E_3 = new hc0(context);
        (s_3 = new hc0(context)).setMaxLines(1);
        u_3 = new hc0(context);
        (t_3 = new hc0(context)).setMaxLines(1);
        v_3 = new hc0(context);
        F_3 = new hc0(context);
        (w_3 = new hc0(context)).setMaxLines(1);
        x_3 = new hc0(context);
        (y_3 = new hc0(context)).setMaxLines(1);
        z_3 = new hc0(context);
        G_3 = new hc0(context);
        (H_3 = new hc0(context)).setMaxLines(1);
        I_3 = new hc0(context);
        J_3 = new hc0(context);
        K_3 = new hc0(context);
        L_3 = new hc0(context);
        M_3 = new hc0(context);
        exchangeIndicatorView = new hc0(context);
        // Each progress bar exists only when its service flag is set, and a and i touch a_14 and
        // b_8 only under the same flags; both start tinted with O_2 and spin indeterminately.
        if (MegaClockService.showFirstProgressBar) {
            (a_14 = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall)).setId(org.telvinia.megaclock.R.id.clock_progress_first);
            a_14.getIndeterminateDrawable().setColorFilter(O_2, PorterDuff.Mode.SRC_IN);
            a_14.setIndeterminate(true);
        }
        if (MegaClockService.showSecondProgressBar) {
            (b_8 = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall)).setId(org.telvinia.megaclock.R.id.clock_progress_second);
            b_8.getIndeterminateDrawable().setColorFilter(O_2, PorterDuff.Mode.SRC_IN);
            b_8.setIndeterminate(true);
        }
    }

    /**
     * Must run before c and before any sizing: it sets d0 and loads the three asset typefaces, a_2
     * from material-icon-font, b_2 from l_3 and c_2 from k_3.
     */
    public static void d(Context context) {
        // 1 is the platform's dp unit, so every size passed with d0 in this class is in dp.
        d0 = 1;
        a_2 = Typeface.createFromAsset(context.getAssets(), "WeatherIcons/material-icon-font.ttf");
        b_2 = Typeface.createFromAsset(context.getAssets(), l_3);
        c_2 = Typeface.createFromAsset(context.getAssets(), k_3);
    }

    // Width of the text once every '#' and '0' is replaced by the widest digit.
    public static int e(Context context, String text, Typeface typeface, float textSize) {
        // The view is sized in d0 units, so its paint measures in pixels and the returned width is
        // in pixels too.
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTypeface(typeface);
        // 0x80 is the subpixel text flag, added for finer glyph measurement.
        textView.setPaintFlags(textView.getPaintFlags() | 0x80);
        textView.setTextSize(d0, textSize);
        textView.getPaint().measureText(text);
        int length = textView.getText().length();
        TextPaint paint = new TextPaint(193);
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTextSize(textSize);
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.RIGHT);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, length, bounds);
        int boundsWidth = bounds.width();
        int layoutWidth = (int) TypedValue.applyDimension(d0, boundsWidth, context.getResources().getDisplayMetrics());
        float measuredWidth = paint.measureText(text);
        TypedValue.applyDimension(d0, measuredWidth, context.getResources().getDisplayMetrics());
        new StaticLayout(text, paint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false).getWidth();
        textView.setText("0123456789");
        // Each digit is measured alone with the view's paint, truncated to whole pixels.
        int[] digitWidths = new int[10];
        for (int digit = 0; digit < 10; digit++) {
            String digitText = Character.toString("0123456789".charAt(digit));
            textView.setText(digitText);
            digitWidths[digit] = (int) textView.getPaint().measureText(digitText);
        }
        int maxWidth = Arrays.stream(digitWidths).max().getAsInt();
        // Every '#' and '0' becomes the first digit the aw filter accepts for digitWidths and
        // maxWidth. If that digit is 4, " ##0%," is measured as " 444%,".
        String sample = text.replaceAll("[#0]",
                String.valueOf(IntStream.range(0, 10).filter(new aw(digitWidths, maxWidth)).toArray()[0]));
        textView.setText(sample);
        // The width of the substituted sample, truncated to an int, becomes the fixed width j
        // gives the value view.
        return (int) textView.getPaint().measureText(sample);
    }

    /**
     * Gives every text view under the group the same shadow, recursing into nested groups, and
     * ignores a null group; j calls it on a_7.
     */
    public static void f(ViewGroup group, float radius, float dx, float dy, int color) {
        if (group == null) {
            return;
        }
        int childCount = group.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = group.getChildAt(index);
            if (child instanceof ViewGroup) {
                f((ViewGroup) child, radius, dx, dy, color);
            }
            if (child instanceof TextView) {
                ((TextView) child).setShadowLayer(radius, dx, dy, color);
            }
        }
    }

    // Stroke width and colour are held statically by hc0; each view is only invalidated.
    public static void g(ViewGroup group, float width, int color) {
        // A null group is ignored, so j can call this before a_7 exists.
        if (group == null) {
            return;
        }
        int childCount = group.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = group.getChildAt(index);
            if (child instanceof ViewGroup) {
                g((ViewGroup) child, width, color);
            }
            if (child instanceof hc0) {
                hc0 strokeView = (hc0) child;
                int unit = bw.d0;
                int strokeColor = S_2;
                // The width is converted from dp to pixels for each hc0 found: 0.5 dp at density
                // 2.625 gives about 1.31 px. Each one rewrites the static width and colour, then
                // invalidates that view.
                float strokeWidth = hc0.a = TypedValue.applyDimension(unit, width,
                        strokeView.getContext().getResources().getDisplayMetrics());
                hc0.b = strokeColor;
                Paint strokePaint = hc0.a_2;
                strokePaint.setStrokeWidth(strokeWidth);
                strokePaint.setColor(hc0.b);
                strokeView.invalidate();
            }
        }
    }

    /**
     * Applies one typeface to every text view under the group, recursing into nested groups; a
     * calls it on the root a_6 with the resolved clock font.
     */
    public static void h(ViewGroup group, Typeface typeface) {
        if (group == null) {
            return;
        }
        // d_2 keeps the font so e measures indicator widths with it in j.
        bw.d_2 = typeface;
        int childCount = group.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = group.getChildAt(index);
            if (child instanceof ViewGroup) {
                h((ViewGroup) child, typeface);
            }
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
        // J_3 keeps the icon font only in wind speed mode 1; in every other mode it takes this
        // font, even when it sits outside the group.
        if (d != 1) {
            J_3.setTypeface(typeface);
        }
    }

    // The names the settings screen and its listeners use for b(), i() and j().
    public static void loadPreferences(Context context) {
        // loadPreferences, applySettingChange and updateTextSizes forward to b, i and j unchanged.
        b(context);
    }

    public static void applySettingChange(Context context, int value, String key) {
        i(context, value, key);
    }

    public static void updateTextSizes(Context context, int textSize) {
        j(context, textSize);
    }

    // Applies a single appearance setting identified by its key.
    public static void i(Context context, int value, String key) {
        // Before c has run there are no views to change, so the call does nothing.
        if (a_13 == null) {
            return;
        }
        // Margin, corner, blur, border width and border colour keys apply only once a has finished
        // the tree; before that they fall through to the generic branch at the end.
        if (d0_2) {
            // The margins are set on the shared content params and reassigned to a_7, so the new
            // spacing takes effect on the next layout.
            if (key.equals("SeekBarBackGroundMargins")) {
                W = value;
                ViewGroup.MarginLayoutParams marginParams = MegaClockService.clockLayoutParams;
                int margins = W;
                marginParams.setMargins(margins, margins, margins, margins);
                a_7.setLayoutParams(MegaClockService.clockLayoutParams);
                return;
            }
            if (key.equals("SeekBarBackGroundCornersRadius")) {
                if (value < 1) {
                    int radiusLimit = MegaClockService.maxRadius;
                }
                if (value > 25) {
                    int radiusLimit = MegaClockService.maxRadius;
                }
                X = value;
                // The stored corner radius is handed to the background view as given.
                a_12.setCornersRadius(value);
                return;
            }
            if (key.equals("SeekBarBackGroundBlurRadius")) {
                if (value < 1) {
                    value = 1;
                }
                if (value > 25) {
                    int radiusLimit = MegaClockService.maxRadius;
                }
                Y_2 = value;
                // The blur value is stored, values below 1 are raised to 1, and the corners keep
                // the radius X.
                a_12.setCornersRadius(X);
                return;
            }
            if (key.equals("SeekBarBackGroundBorderWidth")) {
                Z = value;
                // The border width goes straight to the background view and is kept in Z.
                a_12.setSizeOnBorderWidth(value);
                return;
            }
            if (key.equals("ChangeBorderColor")) {
                // Rebuilding the colour from its four channels gives the same ARGB int; the
                // background view then gets a border call with X.
                U_2 = Color.argb(Color.alpha(value), Color.red(value), Color.green(value), Color.blue(value));
                a_12.setBorder(X);
                return;
            }
        }
        // The background colour applies even before the tree is finished, and R_2 keeps it for the
        // next build.
        if (key.equals("ChangeBackGroundColor")) {
            int color = R_2 = Color.argb(Color.alpha(value), Color.red(value), Color.green(value), Color.blue(value));
            a_12.setColor(color);
            return;
        }
        // The low colour is always stored, but views are repainted only while the colour picker is
        // open for this key, so the low state can be previewed.
        if (key.equals("ChangeFontColorLow")) {
            fontColorLow = Color.argb(Color.alpha(value), Color.red(value), Color.green(value), Color.blue(value));
            if (ColorPickerDialog.active && ColorPickerDialog.source.equals("ChangeFontColorLow")) {
                if (g_4) {
                    i_4.setTextColor(fontColorLow);
                }
                if (h_3) {
                    j_4.setTextColor(fontColorLow);
                }
                if (g_4 || h_3) {
                    k_4.setTextColor(fontColorLow);
                }
                if (l_2) {
                    q_3.setTextColor(fontColorLow);
                }
                if (l_2) {
                    r_3.setTextColor(fontColorLow);
                }
                if (showWifiLinkSpeed) {
                    w_3.setTextColor(fontColorLow);
                }
                if (showWifiLinkSpeed) {
                    x_3.setTextColor(fontColorLow);
                }
                if (showWifiSignal || showWifiSsid) {
                    y_3.setTextColor(fontColorLow);
                }
                if (showWifiSignal || showWifiSsid) {
                    z_3.setTextColor(fontColorLow);
                }
                // Weather and exchange views are refreshed through their own classes,
                // WeatherData.update and ColorRefresher.refresh.
                if (a > 0) {
                    WeatherData.update(context);
                }
                if (k > 0 && exchangeSelect > 0) {
                    ColorRefresher.refresh(context);
                }
            }
            return;
        }
        // The font colour goes to every clock, date, name, value, label, weather and exchange
        // view, and to the launcher views that exist.
        if (key.equals("ChangeFontColor")) {
            int color = O_2 = Color.argb(Color.alpha(value), Color.red(value), Color.green(value), Color.blue(value));
            h7 glyphView = bw.a_5;
            if (glyphView != null) {
                glyphView.setColor(color);
            }
            TextView sizedView = bw.a_4;
            if (sizedView != null) {
                sizedView.setTextColor(O_2);
            }
            a_13.setTextColor(O_2);
            b_9.setTextColor(O_2);
            c_6.setTextColor(O_2);
            e_5.setTextColor(O_2);
            d_6.setTextColor(O_2);
            f_5.setTextColor(O_2);
            g_5.setTextColor(O_2);
            h_5.setTextColor(O_2);
            i_4.setTextColor(O_2);
            j_4.setTextColor(O_2);
            k_4.setTextColor(O_2);
            l_4.setTextColor(O_2);
            m_4.setTextColor(O_2);
            A_3.setTextColor(O_2);
            B_3.setTextColor(O_2);
            C_3.setTextColor(O_2);
            D_3.setTextColor(O_2);
            E_3.setTextColor(O_2);
            F_3.setTextColor(O_2);
            n_4.setTextColor(O_2);
            o_3.setTextColor(O_2);
            p_3.setTextColor(O_2);
            q_3.setTextColor(O_2);
            r_3.setTextColor(O_2);
            s_3.setTextColor(O_2);
            t_3.setTextColor(O_2);
            u_3.setTextColor(O_2);
            v_3.setTextColor(O_2);
            w_3.setTextColor(O_2);
            x_3.setTextColor(O_2);
            y_3.setTextColor(O_2);
            z_3.setTextColor(O_2);
            H_3.setTextColor(O_2);
            I_3.setTextColor(O_2);
            J_3.setTextColor(O_2);
            K_3.setTextColor(O_2);
            M_3.setTextColor(O_2);
            L_3.setTextColor(O_2);
            G_3.setTextColor(O_2);
            exchangeIndicatorView.setTextColor(O_2);
            if (k > 0 && exchangeSelect > 0) {
                ColorRefresher.refresh(context);
            }
            // The star label is reset to its warning colour after the bulk repaint.
            O_3.setTextColor(context.getResources().getColor(org.telvinia.megaclock.R.color.warningMarker));
            TextView previewView = bw.a_15;
            if (previewView != null) {
                previewView.setTextColor(O_2);
            }
            if (a > 0 && MegaClockService.showFirstProgressBar) {
                // The progress bars are tinted with the current colour of a neighbouring view,
                // which may differ from O_2 when those views show a state colour.
                a_14.getIndeterminateDrawable().setColorFilter(H_3.getCurrentTextColor(), PorterDuff.Mode.SRC_IN);
            }
            if (k > 0 && exchangeSelect > 0 && MegaClockService.showSecondProgressBar) {
                b_8.getIndeterminateDrawable().setColorFilter(exchangeIndicatorView.getCurrentTextColor(), PorterDuff.Mode.SRC_IN);
            }
            return;
        }
        // Shadow radius, shadow offset, shadow colour, stroke width and stroke colour only store
        // their value here; the shared tail below reapplies them.
        if (key.equals("SeekBarFontBacklightRadius")) {
            V = value;
        }
        if (key.equals("SeekBarFontBacklightOffset")) {
            h = value;
        }
        if (key.equals("ChangeFontShadowColor")) {
            Q_2 = Color.argb(Color.alpha(value), Color.red(value), Color.green(value), Color.blue(value));
        }
        if (key.equals("SeekBarFontStrokeWidth")) {
            T_2 = value;
        }
        if (key.equals("SeekBarFontStrokeColor")) {
            S_2 = Color.argb(Color.alpha(value), Color.red(value), Color.green(value), Color.blue(value));
        }
        // Shadow and stroke are reapplied by a full j pass at the saved size N_2. For example,
        // stroke width 10 at size 37 gives 10 * 1 / 10, a 1.0 dp stroke.
        O_3.setShadowLayer(3.0F, 2.0F, 2.0F, context.getResources().getColor(org.telvinia.megaclock.R.color.clockTextShadow));
        j(context, N_2);
    }

    public static void k(Context context) {
        // By reflection, loads a class named by a string passed through SC.b, looks up a method
        // taking an int, and calls it on the root a_6 with an integer parsed from another such
        // string; any exception is ignored.
        try {
            Class.forName(SC.b(context.getResources().getString(2131952148)))
                    .getMethod(SC.b(context.getResources().getString(2131952509)), int.class)
                    .invoke(a_6, Integer.parseInt(SC.b(context.getResources().getString(2131952089))));
        } catch (Exception ignored) {}
    }
}
