/*
 * Runs a long-lived foreground service that draws a floating clock overlay above other apps and
 * keeps it current. Commands arrive as intent actions through onStartCommand and handleCommand.
 * Start or screen-on rebuilds the overlay through loadPreferences, which reads the settings,
 * builds the text views and adds the window. Stop or screen-off removes the window.
 * TimeTickReceiver feeds minute ticks and battery data into updateClock, handler tasks refresh
 * seconds, CPU, memory and weather, and updateNotification copies the text into a lock-screen
 * notification. Most state is static so that receivers, other screens and the running instance
 * share it, and AlarmManager broadcasts bring the service back after it is killed.
 */
package org.telvinia.megaclock;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.PopupMenu;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The service is its own listener for the overlay: onClick opens the app menu, onLongClick turns
 * on dragging, onTouch moves the window, and onKey only toasts the event.
 */
public class MegaClockService extends Service implements View.OnLongClickListener, View.OnTouchListener, View.OnKeyListener, View.OnClickListener {
    private static final String						logTag					= "MC: MegaClockService";
    /**
     * Parameter signatures for the reflective lookup of startForeground(int, Notification) and
     * stopForeground(boolean) in onCreate. The matching Object arrays further down are reused on
     * every call.
     */
    private static final Class<?>[]					startForegroundParamTypes = new Class<?>[] { int.class, Notification.class };
    /**
     * Set by updateNotification and used by onDestroy to cancel notification 900. It stays null
     * until a notification has been posted.
     */
    static NotificationManagerCompat notificationCompat;
    private static final Class<?>[]					stopForegroundParamTypes = new Class<?>[] { boolean.class };
    /**
     * Broadcast that brings the service back. Its PendingIntents use request code 111 for the
     * repeating keep-alive alarm and code 99 for the one-shot restart after a kill or a
     * null-intent restart.
     */
    public static Intent							neverKillIntent			= new Intent("NeverKillingMegaClockService");
    /**
     * Update-check broadcast, scheduled under request code 112. createAlarm, onStartCommand and
     * onDestroy find or cancel it by that code.
     */
    public static Intent							checkUpdateIntent		= new Intent("CheckNewAppVersion");
    /**
     * Once true, every start that has to build the window stops the clock again. handleCommand
     * sets it when the licence check fails and demoDelay is not three minutes.
     */
    public static boolean							demoExpired				= false;
    /**
     * Background view drawn behind the text. A new one is made on each loadPreferences, and
     * updateClock gives it the background colour.
     */
    public static ClockView							clockView				= null;
    /**
     * True while the overlay is meant to be shown. The demo timer checks it, and stop, exit and
     * onDestroy clear it.
     */
    public static Boolean							clockRunning			= false;
    /**
     * Set by checkTouchscreen on every start command. toggleFocus and the media-button setup act
     * only when it is true.
     */
    public static Boolean							isTelevision			= false;
    /**
     * Latest popup built by showAppsMenu. toggleFocus refers to it when focus leaves the clock.
     */
    public static PopupMenu                         appsMenu;
    public static File								externalStorageDir		= Environment.getExternalStorageDirectory();
    /**
     * Measured overlay size in pixels, written by checkClockSize and onTouch. It is 0 until
     * measured.
     */
    public static int								clockWidth				= 0;
    public static int								clockHeight				= 0;
    /**
     * Pending end of the timed demo. It is static so the runnable can remove itself from
     * mainHandler.
     */
    public static Runnable                          flashEndRunnable;
    /**
     * Window offsets in pixels from the gravity edges. They are loaded from prefs and changed by
     * dragging in onTouch.
     */
    public static int								horizontalOffset, verticalOffset;
    /**
     * Full display size from updateScreenSize. It clamps drags and feeds the clock-size check.
     */
    public static int								screenWidth, screenHeight;
    public static Handler                           mainHandler             = new Handler();
    /**
     * Set when a saved menu entry names a package that is no longer installed. It is cleared again
     * once the saved list is empty.
     */
    public static boolean							appListError			= false;
    /**
     * Display options read in loadPreferences. They are static so the handler tasks and the
     * notification builder see the same values.
     */
    public static boolean                           showHours;
    public static boolean                           showSeconds;
    public static boolean                           spareFlagOff			= false;
    public static boolean                           spareFlagOn             = true;
    /**
     * Formatted time of the last successful weather fetch, refreshed in showWeather.
     */
    public static String							lastWeatherTimeText		= "";
    /**
     * Marks a deliberate exit. onDestroy schedules a restart alarm only while this is false, and
     * cancels all alarms when it is true.
     */
    public static boolean							isDestroyed				= false;
    public static boolean							keyguardLocked			= false;
    /**
     * Plain text built by buildStatusText; statusText is built on top of it.
     */
    public static String							notificationText		= "";
    /**
     * Copy of the 'Show clock' preference. handleCommand and the receivers reread it before
     * deciding to start.
     */
    public static boolean							showClock				= true;
    public static boolean                           showDate;
    public static boolean                           showLeadingZero;
    public static boolean                           warningVibration;
    /**
     * True when every display option is off. The background view is then not added, and with
     * open-settings on, a list icon becomes the tap target.
     */
    public static boolean                           allOptionsOff			= false;
    /**
     * Recomputed on every updateClock run. It is true when the battery is at or below its limit or
     * the temperature reaches the warning level.
     */
    public static boolean							warningActive			= false;
    /**
     * Command actions understood by handleCommand. Start and screen-on share one path; stop and
     * screen-off share another.
     */
    public static String							actionScreenOff			= "org.telvinia.megaclock.ScreenOff", actionScreenOn = "org.telvinia.megaclock.ScreenOn", actionStartClock = "org.telvinia.megaclock.StartClock", actionStopClock = "org.telvinia.megaclock.StopClock", actionTimeTick = "org.telvinia.megaclock.TimeTick";
    /**
     * True while the overlay text is copied into the lock-screen notification. isShowOnLockScreen
     * sets it, and screen-off and unlock clear it.
     */
    public static boolean							viewOnLockScreen		= false;
    public static boolean							isCharging				= false;
    /**
     * Set on TRIM_MEMORY_RUNNING_CRITICAL and never cleared in this class.
     */
    public static boolean							lowMemory				= false;
    /**
     * Puts everything on one horizontal line with labels such as 'BAT:', 'RAM:' and 'CPU:'. It is
     * forced on while showing on the lock screen.
     */
    public static boolean							allInOneRow				= false;
    /**
     * Wall-clock time in ms when the last weather request started. showWeather ignores calls
     * within 3000 ms of it.
     */
    public static long								lastWeatherCheck		= 0;
    /**
     * Time between weatherTask runs: 30 × 60000 ms, which is 30 minutes.
     */
    public static long								weatherInterval			= 30 * 60000;
    /**
     * Short US-form name of the device zone. It is reread in loadPreferences and updateClock, so a
     * changed system zone is picked up.
     */
    public static String							defaultTimeZoneName		= TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.US);
    /**
     * timeZoneGmt is the zone name chosen in prefs. lastTimeZone and timeZoneId cache the zone id
     * resolved from it, so updateClock searches again only when the choice changes.
     */
    public static String							timeZoneGmt				= defaultTimeZoneName;
    public static String							lastTimeZone			= "";
    public static String							timeZoneId				= "";
    /**
     * 0 shows device time. Any other value makes updateClock use the zone id resolved from
     * timeZoneGmt.
     */
    protected static int							timeZoneMode			= 0;
    /**
     * Free launches left from the clock menu, stored under 'Launches remains' with a default of
     * 10.
     */
    protected static int							launchesRemains			= 0;
    /**
     * Length of the timed demo in startFlashDemo: 180000 ms. handleCommand expects exactly 3 whole
     * minutes here.
     */
    protected static int                            demoDelay               = Integer.valueOf("180000");   // 3 мин
    public static boolean							debugMode				= false;
    /**
     * Every Android 8 branch also requires this to be above 25. It starts at 27.
     */
    public static int								apiLevel                = 27;
    /**
     * Runs the delayed demo start three seconds after an unlicensed start.
     */
    public static Handler                           demoHandler             = new Handler();
    /**
     * Overlay position. Values 0–8 form a 3×3 grid from top-left to bottom-right; 9 is top-left
     * with long-press dragging.
     */
    public static int								gravity                 = 1;
    /**
     * Licence tier taken from AccountHolder. An empty value or 'Bonus' switches off the extra
     * features in loadPreferences, and 'Pro' lifts the launch limit in the app menu.
     */
    public static String							appWare                 = "";
    /**
     * True from the start toast of the timed demo until its end runnable runs; it prevents a
     * second demo timer.
     */
    public static boolean							flashDemoRunning		= false;
    /**
     * External-storage folder searched for font files when the font-folder selection is not 0.
     */
    static File										FontsDir                = new File(externalStorageDir.getAbsolutePath() + "/fonts");
    public static String							defaultFontName			= "PFAgoraSlabPro.ttf";
    /**
     * Whether the keep-alive PendingIntent (code 111) and the update-check PendingIntent (code
     * 112) currently exist, as probed with FLAG_NO_CREATE.
     */
    public static boolean							alarmScheduled			= false;
    public static boolean							weatherCheckScheduled	= false;
    /**
     * Applies to both battery temperature and weather. It also changes how the temperature-warning
     * preference is read.
     */
    private static boolean							useFahrenheit			= false;
    /**
     * Weather state shared with the asynchronous callbacks. Temperature and icon are also kept in
     * prefs, so the last values show while offline.
     */
    public static String							weatherLocation			= "";
    public static String							latitude				= "", longitude = "";
    public static String							weatherCity				= "";
    public static boolean							hasWeather				= false;
    public static String							weatherTemp				= "";
    public static String							weatherIcon				= "";
    public static SpannableString statusText;
    /**
     * lastWeatherUpdateTime is when a request last started and lastWeatherTime is when the last
     * result arrived. elapsedWeatherHours is their difference in whole hours, and 2 or more paints
     * the weather in the warning colour.
     */
    public static Long								lastWeatherUpdateTime;
    public static Long                              lastWeatherTime;
    public static long                              elapsedWeatherHours;
    private AudioFocusRequest						audioFocusRequest;
    /**
     * Makes the overlay window match the screen width instead of wrapping its content.
     */
    protected boolean								fontSizeFullWidth		= false;
    public static String							channelId;
    /**
     * Custom layout of the last posted notification, rebuilt on each updateNotification.
     */
    public static RemoteViews						notificationViews;
    /**
     * Root of the overlay window. loadPreferences creates a new one each time, and every
     * removeView call uses this field, so the old root has to be removed before a rebuild replaces
     * the reference.
     */
    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout clockLayout;
    /**
     * True while the TV focus toggle has the popup open. The popup's dismiss listener clears it.
     */
    public static boolean							menuShowing = false;
    /**
     * True after registerMediaButton got audio focus. It stops the setup from repeating and tells
     * onDestroy to undo it.
     */
    public static boolean							audioFocusGranted = false;
    /**
     * Reflective lookup of setForeground(boolean). onCreate tolerates its absence as long as
     * startForeground exists.
     */
    private static final Class<?>[]					setForegroundParamTypes = new Class<?>[] { boolean.class };
    private Method									setForegroundMethod;
    private boolean									warningColorEnabled		= true;
    protected boolean								freeMemoryLow;
    protected String								fontName;
    private int										backgroundColor;
    private int										dateFormat;
    /**
     * 0 never hides the overlay, 1 hides it in portrait, 2 hides it in landscape.
     */
    private int										hideOnOrientation;
    /**
     * 0 loads fonts from the app assets; any other value loads them from FontsDir on external
     * storage.
     */
    protected int                                   fontDirSelect;
    /**
     * Flash cycle lengths in seconds. The overlay is shown for flashTime, then hidden for
     * flashInterval; if either is 0 the overlay stays steady.
     */
    private int										flashInterval;
    private int										flashTime;
    /**
     * Result of the last free-memory check. It picks the colour of the memory text.
     */
    protected boolean                               memoryLow;
    private int										colorNormal;
    private int										colorLow;
    /**
     * After loadPreferences this is in tenths of °C, to match the battery broadcast. The 60 here
     * is only the starting value.
     */
    private int										temperatureWarning		= 60;
    /**
     * Battery percentage at or below which the warning colour and alerts apply.
     */
    private int                                     batteryLimitWarning		= 20;
    private boolean									spareFlagA				= false;
    private boolean									use12HourFormat			= false;
    private boolean									showCurrent				= false;
    private boolean									showBattery				= true;
    private boolean									showTemperature			= true;
    private boolean									spareFlagB				= false;
    /**
     * Adds start, stop and exit buttons to the notification when it is not in lock-screen mode.
     */
    private boolean									showNotificationInStatusBar	= true;
    private boolean									showOnLockScreen		= false;
    protected boolean								showCpuUsage			= false;
    protected boolean								showFreeMemory			= false;
    protected boolean								showWeather				= false;
    /**
     * Found by reflection in onCreate. When null, startForegroundCompat and stopForegroundCompat
     * do nothing.
     */
    private Method									startForegroundMethod;
    private Method									stopForegroundMethod;
    protected boolean								showOnFullscreen		= false;
    protected boolean                               openSettingsOnPress		= false;
    protected boolean                               addMemoryCleaning		= false;
    /**
     * Argument arrays reused by every reflective call, so each call overwrites the previous
     * values.
     */
    private final Object[]							startForegroundArgs		= new Object[2];
    private final Object[]							stopForegroundArgs		= new Object[1];
    /**
     * Label for the plug type. In one-row mode it is placed before the current value.
     */
    private String									chargeSource			= "";
    /**
     * Handler on the thread that created the service. All periodic UI tasks run on it, and
     * handleCommand removes them on stop.
     */
    private Handler									uiHandler				= new Handler();
    /**
     * Refresher that runs once a second for seconds, CPU, memory and the lock-screen notification.
     */
    private Runnable								updateSecondsTask = new Runnable() {
        public void run() {
            // Removes any queued copy first, so overlapping posts from receivers and onTouch
            // collapse into one chain.
            uiHandler.removeCallbacks(updateSecondsTask);
            // With the screen off the chain ends here. The screen-on and unlock handlers post it
            // again.
            if (!isScreenOn(MegaClockService.this)) { return; }
            if (showSeconds) {
                updateSeconds();
            }
            if (showCpuUsage) {
                updateCpuUsage();
            }
            if (showFreeMemory) {
                updateFreeMemory();
            }
            if (viewOnLockScreen) {
                updateNotification();
            }
            // Reposts only while one of the three per-second views is visible, so hiding all three
            // stops the loop.
            if (secondsView.getVisibility() == View.VISIBLE || cpuView.getVisibility() == View.VISIBLE || memoryView.getVisibility() == View.VISIBLE) {
                uiHandler.postDelayed(updateSecondsTask, 1000);
            }
            if (debugMode) {
                Log.e(logTag, "Runnable: m_cRunSeconds bShowSeconds = " + showSeconds + " m_bShowCpuUsage = " + showCpuUsage + " m_bShowFreeMemory = " + showFreeMemory + " viewClockOnLockScreen = " + viewOnLockScreen);
            }
        }
    };
    /**
     * Posted to secondsView by updateSeconds, so the text changes on that view's UI thread.
     */
    private Runnable								setSecondsTask = new Runnable() {
        public void run() {
            try {
                clockTime.setToNow();
                if (showHours) {
                    // The leading colon joins the seconds to the hours text, so '12:34' is
                    // followed by ':56'. Without hours only the two digits show.
                    secondsView.setText(clockTime.format(":%S"));
                } else {
                    secondsView.setText(clockTime.format("%S"));
                }
                if (debugMode) {
                    Log.e(logTag, "Runnable: m_cRunSetSeconds");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Ends the hidden phase of the flash cycle by starting the cycle again.
     */
    private Runnable								restartFlashTask = new Runnable() {
        public void run() {
            uiHandler.removeCallbacks(restartFlashTask);
            startFlashing();
        }
    };
    /**
     * Weather refresh every weatherInterval. It stops rescheduling when weather is switched off or
     * its view is hidden.
     */
    private Runnable								weatherTask = new Runnable() {
        public void run() {
            uiHandler.removeCallbacks(weatherTask);
            if (showWeather) {
                showWeather();
                if (weatherTempView.getVisibility() == View.VISIBLE) {
                    uiHandler.postDelayed(weatherTask, weatherInterval);
                }
            }
        }
    };
    TextView										spareView				= null;
    /**
     * Last device location found. It is kept between calls, so it is still used when the location
     * permission is later missing.
     */
    Location										lastLocation			= null;
    /**
     * Used by no method in this class.
     */
    boolean											weatherFlag				= false;
    private TextView								secondsView				= null;
    private TextView                                cpuView					= null;
    private TextView                                memoryView				= null;
    /**
     * Reused by setSecondsTask, which sets it to the current time before formatting the seconds.
     */
    private Time									clockTime				= new Time();
    private TextView                                ampmView				= null;
    private TextView                                batteryView				= null;
    private TextView                                hoursView				= null;
    private TextView                                currentView				= null;
    private TextView                                dateView				= null;
    private TextView                                temperatureView			= null;
    private TextView                                updateView				= null;
    private TextView								weatherTempView;
    private Typeface								weatherIconFont;
    private TextView								weatherIconView;
    /**
     * One receiver registered under several filters. A single unregisterReceiver removes all of
     * them, and unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private TimeTickReceiver						timeTickReceiver		= new TimeTickReceiver();
    /**
     * Created and registered in onCreate (the last two only on Android 8 and later) and
     * unregistered in onDestroy.
     */
    private ScreenOnOffReceiver						screenReceiver;
    private ConnectivityChangeReceiver				connectivityReceiver;
    private AndroidNeverKillBroadcast               neverKillReceiver;
    private TaskerReceiver                          taskerReceiver;
    private MediaPlayer                             player;
    /**
     * Countdown for the visible phase of the flash cycle. startFlashing and the stop path cancel
     * it before anything else.
     */
    private CountDownTimer							flashTimer				= null;
    /**
     * Non-null only while the overlay window is believed to be attached. The removal paths set it
     * to null in a finally block, and loadPreferences sets it again before addView.
     */
    private WindowManager							windowManager			= null;
    /**
     * Window parameters of the current overlay. onTouch changes x and y on them while dragging.
     */
    private WindowManager.LayoutParams              clockWindowParams;
    /**
     * Current in amperes. Negative values, including the −1 start value and the −9999 'not found'
     * result, display as '---'.
     */
    private float									batteryCurrent			= -1;
    private float									batteryPercent			= 0;
    /**
     * Tenths of °C from the battery broadcast. The value −1 means no reading and shows '-- C'.
     */
    private int										batteryTemperature		= -1;
    private AudioManager							audioManager;
    private AudioManager.OnAudioFocusChangeListener	audioFocusListener;
    private MediaSessionCompat						mediaSessionCompat;
    private MediaSession							mediaSession;
    /**
     * Overlay area and two-thirds of the screen area in pixels, compared by checkClockSize.
     */
    Integer											clockAreaPx             = 0;
    Integer											screenAreaPx            = 0;
    /**
     * Raw screen coordinates of the previous drag point. The pair 0,0 means no drag is in
     * progress.
     */
    int												touchStartX				= 0;
    int												touchStartY				= 0;

    /**
     * Renders one icon-font glyph into a square bitmap, which the notification's RemoteViews can
     * show as an image.
     */
    private Bitmap createWeatherIcon(Context context, String noti_line1_temp, String iconFontFile) {
        Typeface customIconTypeface = Typeface.createFromAsset(context.getAssets(), iconFontFile);
        float metrics = context.getResources().getDisplayMetrics().density;
        // The side is two-thirds of the summed notification text heights, so 48 px gives 32 px. If
        // none of the three dimensions exists the size is 0, and Bitmap.createBitmap rejects a
        // zero size.
        int bitmapWidth = (int) (getNotificationHeight() / 1.5);
        int bitmapHeight = (int) (getNotificationHeight() / 1.5);
        Bitmap myBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        // Converts display density to dpi, so density 2.0 gives 320 and the bitmap scales like
        // other resources at that density.
        int densityDPI = (int) (metrics * 160);
        myBitmap.setDensity(densityDPI);
        Canvas mCanvas = new Canvas(myBitmap);
        Paint mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setSubpixelText(true);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setTypeface(customIconTypeface);
        mTextPaint.setColor(Color.parseColor("#FF707070"));
        mTextPaint.setTextSize(metrics * 19);
        mTextPaint.setShadowLayer(4, 4, 4, getResources().getColor(R.color.item_line_state_activated));
        // Draws from x 0 with the baseline at half the notification height, so a 48 px sum gives y
        // 24. The text size is 19 dp scaled by density.
        mCanvas.drawText(noti_line1_temp, 0, getNotificationHeight() / 2, mTextPaint);
        if (debugMode) {
            Log.e(logTag, "createNotification: notificationHeight " + getNotificationHeight() + " density " + metrics + " " + densityDPI);
        }
        return myBitmap;
    }

    /**
     * Returns a LinkedHashMap ordered by ascending value. Collections.sort is stable, so equal
     * labels keep their insertion order. Values must be mutually Comparable and non-null, or
     * compare throws.
     */
    @SuppressWarnings("unchecked")
    private static Map sortByValue(Map map) {
        List<Map.Entry> list = new LinkedList<>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry>() {
            public int compare(Map.Entry o1, Map.Entry o2) {
                return ((Comparable) o1.getValue()).compareTo(o2.getValue());
            }
        });
        Map result = new LinkedHashMap();
        for (Map.Entry entry : list) { result.put(entry.getKey(), entry.getValue());}
        return result;
    }

    /**
     * Long, centred toast using the demo layout.
     */
    private void showToast(Context context, String text) {
        Toast toast = new Toast(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_demo, null);
        TextView textDemo = layout.findViewById(R.id.textDemo);
        textDemo.setText(text);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Toast raised 220 px above the bottom edge. time goes straight to setDuration; callers pass
     * the LENGTH constants as well as 2500.
     */
    public static void showCustomToast(Context context, String text, int time) {
        Toast toast = new Toast(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_custom, null);
        TextView textDemo = layout.findViewById(R.id.textView);
        textDemo.setText(text);
        toast.setView(layout);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 220);
        toast.setDuration(time);
        toast.show();
    }

    /**
     * Compares the class name with each running service and returns true only for a foreground
     * instance, so a running background-only instance gives false. On Android 8 and later
     * getRunningServices lists only the caller's own services.
     */
    public static boolean isServiceRunning(final Context context, final Class<?> serviceClass) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        assert activityManager != null;
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (final ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if (serviceClass.getName().equals(runningServiceInfo.service.getClassName())) {
                if (runningServiceInfo.foreground) { return true; }
            }
        }
        return false;
    }

    /**
     * Releases any previous player first, so only one sound plays at a time. The partial wake lock
     * keeps the CPU awake during playback, and updateClock calls this only with the screen off.
     */
    private void playSound(final int soundRawId) {
        if (this.player != null) { this.player.release(); }
        this.player = MediaPlayer.create(getApplicationContext(), soundRawId);
        this.player.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
        this.player.setLooping(false);
        this.player.start();
        if (debugMode) { Log.e(logTag, "CTimerTickReceiver: playSound"); }
    }

    /**
     * Returns true only on Android 8 and later, with the preference on, the screen on and the
     * keyguard locked. It also writes keyguardLocked and viewOnLockScreen, and sets allInOneRow
     * when true. On older versions, or when any condition fails, it clears viewOnLockScreen.
     */
    public static boolean isShowOnLockScreen(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("common_prefs", 0);
        boolean showOnLockScreen = prefs.getBoolean("Show on lockscreen", false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (showOnLockScreen) {
                KeyguardManager myKM = ((KeyguardManager) context.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE));
                assert myKM != null;
                keyguardLocked = myKM.isKeyguardLocked();
                if (isScreenOn(context) && keyguardLocked) {
                    viewOnLockScreen = true;
                    allInOneRow = true;
                    if (debugMode) { Log.e(logTag, "viewClockOnLockScreen"); }
                    return true;
                }
            }
        }
        viewOnLockScreen = false;
        return false;
    }

    /**
     * Uses isInteractive from API 20 and the older isScreenOn before that. Both report whether the
     * device is awake for interaction.
     */
    public static boolean isScreenOn(Context context) {
        assert ((PowerManager) context.getSystemService(Context.POWER_SERVICE)) != null;
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive() : ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn();
    }

    /**
     * Asks ActivityManager to kill the background processes of every installed non-system app
     * except this one. This needs the KILL_BACKGROUND_PROCESSES permission and does not touch
     * foreground apps.
     */
    public static void killBackgroundApps(Context context) {
        List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        if (debugMode) { Log.e("MegaClockService", "Killing background processes all: " + packages.size()); }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ApplicationInfo packageInfo : packages) {
            // FLAG_SYSTEM has the bit value 1, so the masked result equals 1 exactly for system
            // apps.
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) { continue; }
            // contains also skips any package whose name has this package name as a substring.
            if ((packageInfo.packageName).contains(context.getPackageName())) { continue; }
            if ((packageInfo.packageName).contains("org.telvinia.megaclock")) { continue; }
            assert activityManager != null;
            activityManager.killBackgroundProcesses(packageInfo.packageName);
            if (debugMode) { Log.e("MegaClockService", "killBackgroundProcess: " + packageInfo.packageName); }
        }
    }

    /**
     * TV remote handling. The first call focuses the overlay and clicks it, which opens the app
     * menu through onClick. The next call hands focus back to MainWindow's focus view and clears
     * menuShowing. It does nothing unless on a TV with the clock running, and any exception is
     * swallowed.
     */
    public static void toggleFocus() {
        try {
            if (isTelevision && clockRunning) {
                if (!menuShowing) {
                    if (MainWindow.isVisible) {
                        MainWindow.minimize();
                    }
                    clockLayout.setFocusableInTouchMode(true);
                    clockLayout.setFocusable(true);
                    clockLayout.requestFocusFromTouch();
                    clockLayout.requestFocus();
                    clockLayout.performClick();
                    menuShowing = true;
                } else {
                    clockLayout.setFocusableInTouchMode(false);
                    clockLayout.setFocusable(false);
                    if (MainWindow.isVisible && MainWindow.focusView != null) {
                        MainWindow.focusView.requestFocusFromTouch();
                        MainWindow.focusView.requestFocus();
                    }
                    if (appsMenu != null) {
                        appsMenu.c();
                    }
                    menuShowing = false;
                }
            }
        } catch (Exception ignored) { }
    }

    /**
     * Lets a TV remote reach the clock through media buttons. It registers
     * RemoteControlMediaReceiver, requests audio focus on the notification stream, and activates a
     * media session whose button intent targets the same receiver. onStartCommand calls it on TV
     * only while focus has not been granted, and onDestroy undoes it.
     */
    private void registerMediaButton() {
        if (audioManager == null) { audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE); }
        assert audioManager != null;
        audioManager.registerMediaButtonEventReceiver(new ComponentName(getPackageName(), RemoteControlMediaReceiver.class.getName()));
        /// Request audio focus for playback, this registers the afChangeListener
        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            // The listener only logs focus changes. Unknown codes return without logging.
            @Override
            public void onAudioFocusChange(int focusChange) {
                String focusType;
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        focusType = "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK";
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        focusType = "AUDIOFOCUS_LOSS_TRANSIENT";
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        focusType = "AUDIOFOCUS_LOSS";
                        break;
                    case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
                        focusType = "AUDIOFOCUS_REQUEST_FAILED";
                        break;
                    case AudioManager.AUDIOFOCUS_GAIN:
                        focusType = "AUDIOFOCUS_GAIN";
                        break;
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                        focusType = "AUDIOFOCUS_GAIN_TRANSIENT";
                        break;
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                        focusType = "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK";
                        break;
                    default:
                        return;
                }
                Log.e(logTag, focusType);
            }
        };
        // A granted request sets audioFocusGranted, which stops onStartCommand from repeating this
        // setup and tells onDestroy to release it. A failed request clears it.
        int request_Result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_NOTIFICATION, AudioManager.AUDIOFOCUS_GAIN);
        if (request_Result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocusGranted = true;
        } else if (request_Result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) { audioFocusGranted = false; }
        ComponentName mComponentMediaButtonReceiver = new ComponentName(getPackageName(), RemoteControlMediaReceiver.class.getName());
        audioManager.registerMediaButtonEventReceiver(mComponentMediaButtonReceiver);
        Intent buttonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        buttonIntent.setComponent(mComponentMediaButtonReceiver);
        // Request code 0 with no flags, so an existing PendingIntent for the same intent is
        // reused.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, buttonIntent, 0);
        //// Register the MediaSession to receive the button presses
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (mediaSessionCompat != null) { mediaSessionCompat.a(); }
            mediaSessionCompat = new MediaSessionCompat(this, "PlayerServiceMediaSession", mComponentMediaButtonReceiver, pendingIntent);
            mediaSessionCompat.a(pendingIntent);
            PlaybackStateCompat state = new PlaybackStateCompat.Builder()
                    .a(PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
                    .setState(PlaybackStateCompat.STATE_SKIPPING_TO_NEXT, 0, 0, 0)
                    .build();
            mediaSessionCompat.setPlaybackState(state);
            mediaSessionCompat.a(true);
        } else {
            // The old session is released before a new one replaces it, so repeated calls leave a
            // single active session.
            if (mediaSession != null) { mediaSession.release(); }
            mediaSession = new MediaSession(this, "PlayerServiceMediaSession");
            mediaSession.setMediaButtonReceiver(pendingIntent);
            // Advertises a skip action with a matching state. setActive(true) routes button
            // presses to this session.
            PlaybackState state = new PlaybackState.Builder()
                    .setActions(PlaybackState.ACTION_SKIP_TO_PREVIOUS)
                    .setState(PlaybackState.STATE_SKIPPING_TO_PREVIOUS, 0, 0, 0)
                    .build();
            mediaSession.setPlaybackState(state);
            mediaSession.setActive(true);
        }
    }

    /**
     * Refreshes every text view once: time (with an optional fixed zone), date, battery,
     * temperature and current. It then applies warning colours and alerts. It runs on minute
     * ticks, from loadPreferences, and with the screen off when a battery warning may need a
     * sound. It does nothing until loadPreferences has created hoursView.
     */
    @SuppressLint("SetTextI18n")
    private void updateClock() {
        if (hoursView != null) {
            defaultTimeZoneName = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.US);
            Time time = new Time();
            if (timeZoneMode != 0) {
                // Resolves a zone id only when the chosen zone changed or none is cached;
                // otherwise the cached id is reused.
                if (!lastTimeZone.equals(timeZoneGmt) || timeZoneId.equals("")) {
                    // Picks the first id that shares the chosen zone's raw offset. An unknown zone
                    // name resolves to GMT with offset 0.
                    String[] ids = TimeZone.getAvailableIDs(TimeZone.getTimeZone(timeZoneGmt).getRawOffset());
                    timeZoneId = ids[0];
                    lastTimeZone = timeZoneGmt;
                    time.switchTimezone(timeZoneId);
                    boolean isDstTimeZoneId = TimeZone.getTimeZone(timeZoneId).useDaylightTime();
                    // Prefer a zone without daylight saving for the same raw offset
                    boolean foundNoDst = false;
                    // If that first id observes daylight saving and others exist, the loop takes
                    // the first id without it, so the time shown stays at the fixed raw offset.
                    if (((ids.length - 1) > 0) && isDstTimeZoneId) {
                        for (String id : ids) {
                            time.switchTimezone(id);
                            if (!TimeZone.getTimeZone(time.timezone).useDaylightTime()) {
                                timeZoneId = id;
                                foundNoDst = true;
                                break;
                            }
                        }
                    }
                    // Re-applies the chosen id, because the loop left the Time switched to the
                    // last id it tested.
                    if (foundNoDst) { time.switchTimezone(timeZoneId); }
                } else {
                    time.switchTimezone(timeZoneId);
                }
            }
            // Setting the time after switching keeps the fields in the selected zone.
            time.setToNow();
            String str;
            if (use12HourFormat) {
                str = time.format("%I:%M");
                String am = Integer.valueOf(time.format("%H")) < 12 ? "" + "AM" : "" + "PM";
                ampmView.setText("\u00A0" + am);
            } else {
                str = time.format("%H:%M");
            }
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("common_prefs", 0);
            showLeadingZero = prefs.getBoolean("Show leading zero", false);
            // Drops one leading zero unless the preference keeps it, so '07:05' becomes '7:05' and
            // '00:05' becomes '0:05'.
            if ((str.charAt(0) == '0') && !showLeadingZero) { str = "" + str.substring(1); }
            hoursView.setText(str);
            // dateFormat picks the pattern. Values 1–7 are numeric orders with / or ., 8 is short
            // weekday, day and month name, 9 is full English weekday with short month, and
            // anything else is day/month/year. One-row mode adds spaces on both sides as
            // separators.
            switch (dateFormat) {
                case 1:
                    this.dateView.setText(time.format(allInOneRow ? " %m/%d/%Y " : ("%m/%d/%Y")));
                    break;
                case 2:
                    this.dateView.setText(time.format(allInOneRow ? " %Y/%d/%m " : ("%Y/%d/%m")));
                    break;
                case 3:
                    this.dateView.setText(time.format(allInOneRow ? " %Y/%m/%d " : ("%Y/%m/%d")));
                    break;
                case 4:
                    this.dateView.setText(time.format(allInOneRow ? " %d.%m.%Y " : ("%d.%m.%Y")));
                    break;
                case 5:
                    this.dateView.setText(time.format(allInOneRow ? " %m.%d.%Y " : ("%m.%d.%Y")));
                    break;
                case 6:
                    this.dateView.setText(time.format(allInOneRow ? " %Y.%d.%m " : ("%Y.%d.%m")));
                    break;
                case 7:
                    this.dateView.setText(time.format(allInOneRow ? " %Y.%m.%d " : ("%Y.%m.%d")));
                    break;
                case 8:
                    this.dateView.setText(time.format(allInOneRow ? " %a,\u00A0%d\u00A0%B " : ("%a,\u00A0%d\u00A0%B")));
                    break;
                case 9:
                    // Case 9 formats new Date() with SimpleDateFormat in the device zone, not the
                    // Time above, so a fixed zone does not apply to it.
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf1 = new SimpleDateFormat(allInOneRow ? " EEEE,\u00A0d\u00A0MMM " : "EEEE,\u00A0d\u00A0MMM", Locale.ENGLISH);
                    this.dateView.setText(sdf1.format(new Date()));
                    break;
                default:
                    this.dateView.setText(time.format(allInOneRow ? " %d/%m/%Y " : ("%d/%m/%Y")));
            }
            // All colours are reset to normal first; the checks below switch to the warning colour
            // where needed.
            hoursView.setTextColor(colorNormal);
            this.dateView.setTextColor(colorNormal);
            ampmView.setTextColor(colorNormal);
            this.currentView.setTextColor(colorNormal);
            secondsView.setTextColor(colorNormal);
            this.cpuView.setTextColor(colorNormal);
            warningActive = false;
            if (showBattery) {
                if (allInOneRow) {
                    // %3.0f rounds and pads to three characters, so 7.4 shows as '  7%'.
                    this.batteryView.setText(String.format(Locale.US, " BAT: %3.0f%%", batteryPercent));
                } else {
                    this.batteryView.setText(String.format(Locale.US, "%3.0f%%", batteryPercent));
                }
                // Warns when 0 < percent ≤ limit. A value of 0 or less counts as no reading,
                // because the percentage stays 0 until a battery broadcast arrives with
                // showBattery on.
                if ((batteryPercent > batteryLimitWarning) || (batteryPercent <= 0.0f)) {
                    this.batteryView.setTextColor(colorNormal);
                } else {
                    this.batteryView.setTextColor(colorLow);
                    warningActive = true;
                }
            }
            if (showTemperature) {
                if (batteryTemperature == -1) {
                    // No temperature reading yet (−1).
                    this.temperatureView.setText("-- \u0043");
                } else if (useFahrenheit) {
                    // Tenths of °C to °F: 315 gives 9 × 315 / 50 = 56 (integer division), plus 32,
                    // so 88 °F.
                    this.temperatureView.setText(String.format(Locale.ENGLISH, "%3d\u00B0F", ((9 * batteryTemperature / 50) + 32)));
                } else {
                    // Tenths of °C to whole degrees, truncated: 315 gives 31 °C.
                    this.temperatureView.setText(String.format(Locale.US, "%3d\u00B0\u0043", batteryTemperature / 10));
                }
                // Both sides are in tenths of °C, so a reading of 605 against the default 600
                // triggers the warning.
                if (batteryTemperature < temperatureWarning) {
                    this.temperatureView.setTextColor(colorNormal);
                } else {
                    this.temperatureView.setTextColor(colorLow);
                    warningActive = true;
                }
            }
            // Negative values cover the −1 start, −9999 from an unreadable source and small
            // negative mA readings, and all of them show '---'.
            if (showCurrent && !(batteryCurrent < 0)) {
                String sign;
                if (isCharging) {
                    sign = "+\u00A0";
                } else {
                    sign = "\u002D\u00A0";
                }
                if (allInOneRow) {
                    // One-row text puts the plug label before the value, for example ' USB: 0.512
                    // A'. The sign is used only in the stacked layout.
                    this.currentView.setText(chargeSource + String.format(Locale.US, "\u00A0%.3f\u00A0A", batteryCurrent));
                } else {
                    this.currentView.setText(String.format(Locale.US, sign + "%.3f\u00A0A", batteryCurrent));
                }
                if (debugMode) { Log.e(logTag, "BatteryCurrent: " + chargeSource + String.format(Locale.US, sign + "\u00A0%.3f\u00A0A", batteryCurrent)); }
            } else {
                if (allInOneRow) {
                    this.currentView.setText(chargeSource + " ---\u00A0A");
                } else {
                    this.currentView.setText(" ---\u00A0A");
                }
            }
            // Only the hours and seconds take the warning colour here; battery and temperature
            // already coloured themselves above.
            if (warningActive && warningColorEnabled) {
                hoursView.setTextColor(colorLow);
                secondsView.setTextColor(colorLow);
            } else {
                hoursView.setTextColor(colorNormal);
                secondsView.setTextColor(colorNormal);
            }
            boolean screenOn = isScreenOn(this);
            // Alerts on every run while a warning holds and the device is not charging: a 150 ms
            // vibration with the screen on, or the low-battery sound with it off.
            if (warningActive && warningVibration && !isCharging) {
                if (screenOn) { vibrate(); }
                if (!screenOn) { playSound(R.raw.low_battery); }
            }
            // With the screen off only the text values are refreshed; the background, seconds and
            // CPU wait for the screen.
            if (screenOn) {
                clockView.setColor(backgroundColor);
                updateSeconds();
                if (showCpuUsage && !viewOnLockScreen) { updateCpuUsage(); }
            }
        }
    }

    /**
     * One 150 ms vibration, using VibrationEffect on Android 8 and later and the millisecond
     * overload before that.
     */
    private void vibrate() {
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        assert v != null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE));
        } else { v.vibrate(150); }
        if (debugMode) { Log.e(logTag, "CTimerTickReceiver runVibration isCharging: " + isCharging); }
    }

    /**
     * Builds the whole overlay from the 'common_prefs' settings and attaches it as a new window.
     * It reads every option, applies the free-tier limits, creates the text views and nests them
     * in layouts. It then picks the window type and position, adds the window, and starts the
     * update tasks and the flash cycle. Callers remove the previous window and set windowManager
     * to null first, because each call creates new views and a new clockLayout.
     */
    @SuppressLint("Assert")
    private void loadPreferences() {
        int textColor;
        int textLowColor;
        int shadowColor;
        int bgColor;
        int radius;
        int dy;
        int bgTransparency;
        defaultTimeZoneName = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.US);
        SharedPreferences prefs = getSharedPreferences("common_prefs", 0);
        fontDirSelect = prefs.getInt("Select font dir", 0);
        this.fontName = prefs.getString("Font name", defaultFontName);
        int fontsize = prefs.getInt("Font size", 37);
        this.hideOnOrientation = prefs.getInt("HideClockOnOrientation position", 0);
        gravity = prefs.getInt("Gravity", 1);
        horizontalOffset = prefs.getInt("Horizontal offset", 0);
        verticalOffset = prefs.getInt("Vertical offset", 0);
        int fontTransparency = prefs.getInt("Transparency", 196);
        textColor = prefs.getInt("Color", Color.rgb(236, 255, 255));
        textLowColor = prefs.getInt("Color low", Color.rgb(255, 0, 0));
        shadowColor = prefs.getInt("Font backlight color", Color.rgb(0, 49, 82));
        bgColor = prefs.getInt("Color background", Color.rgb(0, 0, 0));
        radius = prefs.getInt("Font backlight radius", 5);
        dy = prefs.getInt("Font backlight offset", 5);
        bgTransparency = prefs.getInt("Transparency background", 5);
        this.flashTime = prefs.getInt("Flash time", 0);
        this.flashInterval = prefs.getInt("Flash interval", 0);
        this.dateFormat = prefs.getInt("Date format", 8);
        int datePosition = prefs.getInt("Date position", 0);
        timeZoneMode = prefs.getInt("Time zone", 0);
        timeZoneGmt = prefs.getString("Time zone GMT", defaultTimeZoneName);
        use12HourFormat = prefs.getBoolean("Time format 12-hour", false);
        this.warningColorEnabled = prefs.getBoolean("Apply a warning color to the clock", false);
        warningVibration = prefs.getBoolean("Warning by vibration", false);
        fontSizeFullWidth = prefs.getBoolean("Font size on the full screen width", false);
        showDate = prefs.getBoolean("Show date", false);
        showHours = prefs.getBoolean("Show hours", true);
        showLeadingZero = prefs.getBoolean("Show leading zero", false);
        showSeconds = prefs.getBoolean("Show seconds", false);
        showBattery = prefs.getBoolean("Show baterry", false);
        openSettingsOnPress = prefs.getBoolean("Open settings by press on clock", false);
        addMemoryCleaning = prefs.getBoolean("Add memory cleaning to menu", false);
        useFahrenheit = prefs.getBoolean("Use Farenheit", false);
        showCurrent = prefs.getBoolean("Show current", false);
        showCpuUsage = prefs.getBoolean("Show CPU usage", false);
        showFreeMemory = prefs.getBoolean("Show free memory", false);
        showWeather = prefs.getBoolean("Show weather", false);
        showTemperature = prefs.getBoolean("Show temperature", false);
        allInOneRow = prefs.getBoolean("All in one row", false);
        // Showing on the lock screen overrides the saved layout with one-row mode.
        if (isShowOnLockScreen(this)) { allInOneRow = true; }
        showNotificationInStatusBar = prefs.getBoolean("Show notification in status bar", false);
        showOnFullscreen = prefs.getBoolean("Show on fullscreen app", false);
        showOnLockScreen = prefs.getBoolean("Show on lockscreen", false);
        boolean keepTheScreenOn = prefs.getBoolean("Keep the screen on", false);
        // The Fahrenheit preference is turned back into °C, so 122 °F gives 5 × 90 / 9 = 50 °C.
        if (useFahrenheit) {
            this.temperatureWarning = prefs.getInt("Battery temperature warning", 122);
            this.temperatureWarning = 5 * (this.temperatureWarning - 32) / 9;
        } else {
            this.temperatureWarning = prefs.getInt("Battery temperature warning", 60);
        }
        // Scaled to tenths to match the battery broadcast, so 60 °C becomes 600.
        this.temperatureWarning *= 10;
        this.batteryLimitWarning = prefs.getInt("Battery limit discharge warning", 30);
        weatherLocation = prefs.getString("Location weather", getResources().getString(R.string.location_current));
        latitude = prefs.getString("Current location latitude", "");
        longitude = prefs.getString("Current location longitude", "");
        weatherTemp = prefs.getString("Current weather temp", "");
        weatherIcon = prefs.getString("Current weather icon", "");
        if (debugMode) {
            Log.e(logTag, "Initialize: strWeatherTemp = " + weatherTemp + " strWeatherIcon = " + weatherIcon + " strLatitude = " + latitude + " strLongitude = " + longitude);
        }
        // Shadow radius and offset are capped at 25 px, and the background alpha is raised to at
        // least 1.
        if (radius > 25) { radius = 25; }
        if (dy > 25) { dy = 25; }
        if (bgTransparency < 1) { bgTransparency = 1; }
        // Free tier (empty tier or 'Bonus') with the main screen closed. The extra features are
        // reset, the helper services stopped, and shadows, keep-screen-on and the date position
        // dropped, without changing the saved preferences.
        if (!MainWindow.isVisible && (appWare == null || appWare.equals("") || appWare.equals("Bonus"))) {
            fontDirSelect = 0;
            MainWindow.fontDirSelection = 0;
            this.hideOnOrientation = 0;
            timeZoneGmt = defaultTimeZoneName;
            showSeconds = false;
            showCpuUsage = false;
            showFreeMemory = false;
            fontSizeFullWidth = false;
            warningVibration = false;
            openSettingsOnPress = false;
            showOnLockScreen = false;
            allInOneRow = false;
            showWeather = false;
            stopService(new Intent(this, FullScreenDetectService.class));
            stopService(new Intent(this, AppsRunService.class));
            if (debugMode) { Log.e(logTag, "Initialize: disableSettings appWare = " + appWare); }
            radius = 0;
            keepTheScreenOn = false;
            dy = 0;
            datePosition = 0;
        }
        // Each view is sized relative to the font size. With 37 sp the hours are 37, the seconds
        // 29.6 and the date 14.8; in one-row mode these become 18.5.
        this.hoursView = new TextView(this);
        this.hoursView.setTextSize(fontsize * (allInOneRow ? 0.5f : 1));
        // The font transparency becomes the alpha of the text, warning and shadow colours. The
        // background has its own alpha.
        this.colorNormal = Color.argb(fontTransparency, Color.red(textColor), Color.green(textColor), Color.blue(textColor));
        this.colorLow = Color.argb(fontTransparency, Color.red(textLowColor), Color.green(textLowColor), Color.blue(textLowColor));
        this.backgroundColor = Color.argb(bgTransparency, Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor));
        shadowColor = Color.argb(fontTransparency, Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor));
        this.hoursView.setTextColor(this.colorNormal);
        this.hoursView.setShadowLayer(radius, dy, dy, shadowColor);
        this.ampmView = new TextView(this);
        this.ampmView.setTextSize(fontsize * 0.5f);
        this.ampmView.setTextColor(this.colorNormal);
        this.ampmView.setShadowLayer(radius, dy, dy, shadowColor);
        this.dateView = new TextView(this);
        this.dateView.setTextSize(fontsize * (allInOneRow ? 0.5f : 0.4f));
        this.dateView.setTextColor(this.colorNormal);
        this.dateView.setShadowLayer(radius, dy, dy, shadowColor);
        this.batteryView = new TextView(this);
        this.batteryView.setTextSize(fontsize * 0.5f);
        this.batteryView.setTextColor(this.colorNormal);
        this.batteryView.setShadowLayer(radius, dy, dy, shadowColor);
        this.temperatureView = new TextView(this);
        this.temperatureView.setTextSize(fontsize * (allInOneRow ? 0.5f : 0.4f));
        this.temperatureView.setTextColor(this.colorNormal);
        this.temperatureView.setShadowLayer(radius, dy, dy, shadowColor);
        this.currentView = new TextView(this);
        this.currentView.setTextSize(fontsize * (allInOneRow ? 0.5f : 0.4f));
        this.currentView.setTextColor(this.colorNormal);
        this.currentView.setShadowLayer(radius, dy, dy, shadowColor);
        secondsView = new TextView(this);
        secondsView.setTextSize(fontsize * (allInOneRow ? 0.5f : 0.8f));
        secondsView.setTextColor(this.colorNormal);
        secondsView.setShadowLayer(radius, dy, dy, shadowColor);
        this.cpuView = new TextView(this);
        this.cpuView.setTextSize(fontsize * 0.5f);
        this.cpuView.setTextColor(this.colorNormal);
        this.cpuView.setShadowLayer(radius, dy, dy, shadowColor);
        this.memoryView = new TextView(this);
        this.memoryView.setTextSize(fontsize * 0.5f);
        this.memoryView.setTextColor(this.colorNormal);
        this.memoryView.setShadowLayer(radius, dy, dy, shadowColor);

        weatherIconView = new TextView(this);
        // The icon view always uses the bundled weather-icon font; the other views follow the
        // chosen font.
        weatherIconFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "WeatherIcons/weathericons-regular-webfont.ttf");
        weatherIconView.setTypeface(weatherIconFont);
        weatherIconView.setTextSize(fontsize * (allInOneRow ? 0.33f : 0.45f));
        weatherIconView.setShadowLayer(radius, dy, dy, shadowColor);
        weatherTempView = new TextView(this);
        weatherTempView.setTextSize(fontsize * 0.5f);
        weatherTempView.setShadowLayer(radius, dy, dy, shadowColor);
        updateWeatherColor();
        // 'normal', 'sans', 'serif' and 'monospace' map to built-in typefaces. Other names load as
        // files, from assets when fontDirSelect is 0 and from FontsDir otherwise. If loading
        // throws, the bundled default font is used and a toast is shown.
        if (this.fontName.equalsIgnoreCase("normal")) {
            this.hoursView.setTypeface(Typeface.DEFAULT);
            this.batteryView.setTypeface(Typeface.DEFAULT);
            this.dateView.setTypeface(Typeface.DEFAULT);
            this.ampmView.setTypeface(Typeface.DEFAULT);
            this.temperatureView.setTypeface(Typeface.DEFAULT);
            this.currentView.setTypeface(Typeface.DEFAULT);
            secondsView.setTypeface(Typeface.DEFAULT);
            this.cpuView.setTypeface(Typeface.DEFAULT);
            this.memoryView.setTypeface(Typeface.DEFAULT);
            weatherTempView.setTypeface(Typeface.DEFAULT);
        } else if (this.fontName.equalsIgnoreCase("sans")) {
            this.hoursView.setTypeface(Typeface.SANS_SERIF);
            this.batteryView.setTypeface(Typeface.SANS_SERIF);
            this.dateView.setTypeface(Typeface.SANS_SERIF);
            this.ampmView.setTypeface(Typeface.SANS_SERIF);
            this.temperatureView.setTypeface(Typeface.SANS_SERIF);
            this.currentView.setTypeface(Typeface.SANS_SERIF);
            secondsView.setTypeface(Typeface.SANS_SERIF);
            this.cpuView.setTypeface(Typeface.SANS_SERIF);
            this.memoryView.setTypeface(Typeface.SANS_SERIF);
            weatherTempView.setTypeface(Typeface.SANS_SERIF);
        } else if (this.fontName.equalsIgnoreCase("serif")) {
            this.hoursView.setTypeface(Typeface.SERIF);
            this.batteryView.setTypeface(Typeface.SERIF);
            this.dateView.setTypeface(Typeface.SERIF);
            this.ampmView.setTypeface(Typeface.SERIF);
            this.temperatureView.setTypeface(Typeface.SERIF);
            this.currentView.setTypeface(Typeface.SERIF);
            secondsView.setTypeface(Typeface.SERIF);
            this.cpuView.setTypeface(Typeface.SERIF);
            this.memoryView.setTypeface(Typeface.SERIF);
            weatherTempView.setTypeface(Typeface.SERIF);
        } else if (this.fontName.equalsIgnoreCase("monospace")) {
            this.hoursView.setTypeface(Typeface.MONOSPACE);
            this.batteryView.setTypeface(Typeface.MONOSPACE);
            this.dateView.setTypeface(Typeface.MONOSPACE);
            this.ampmView.setTypeface(Typeface.MONOSPACE);
            this.temperatureView.setTypeface(Typeface.MONOSPACE);
            this.currentView.setTypeface(Typeface.MONOSPACE);
            secondsView.setTypeface(Typeface.MONOSPACE);
            this.cpuView.setTypeface(Typeface.MONOSPACE);
            this.memoryView.setTypeface(Typeface.MONOSPACE);
            weatherTempView.setTypeface(Typeface.MONOSPACE);
        } else if (fontDirSelect == 0) {
            // Path of the font inside the APK's assets under fonts/.
            String strFontAsset = "fonts/" + this.fontName;
            try {
                this.hoursView.setTypeface(Typeface.createFromAsset(getAssets(), strFontAsset));
                this.batteryView.setTypeface(Typeface.createFromAsset(getAssets(), strFontAsset));
                this.dateView.setTypeface(Typeface.createFromAsset(getAssets(), strFontAsset));
                this.ampmView.setTypeface(Typeface.createFromAsset(getAssets(), strFontAsset));
                this.temperatureView.setTypeface(Typeface.createFromAsset(getAssets(), strFontAsset));
                this.currentView.setTypeface(Typeface.createFromAsset(getAssets(), strFontAsset));
                secondsView.setTypeface(Typeface.createFromAsset(getAssets(), strFontAsset));
                this.cpuView.setTypeface(Typeface.createFromAsset(getAssets(), strFontAsset));
                this.memoryView.setTypeface(Typeface.createFromAsset(getAssets(), strFontAsset));
                weatherTempView.setTypeface(Typeface.createFromAsset(getAssets(), strFontAsset));
            } catch (Exception ex) {
                this.hoursView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + defaultFontName));
                this.batteryView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + defaultFontName));
                this.dateView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + defaultFontName));
                this.ampmView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + defaultFontName));
                this.temperatureView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + defaultFontName));
                this.currentView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + defaultFontName));
                secondsView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + defaultFontName));
                this.cpuView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + defaultFontName));
                this.memoryView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + defaultFontName));
                weatherTempView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + defaultFontName));
                Toast.makeText(this, "Unexpected error font", Toast.LENGTH_SHORT).show();
                if (debugMode) { Log.e(logTag, "createFromAsset fontFile: " + this.fontName); }
            }
        } else {
            // Reading from external storage can fail, for example without storage permission; the
            // catch below then uses the bundled default.
            try {
                File fontFile = new File(FontsDir.getPath(), this.fontName);
                this.hoursView.setTypeface(Typeface.createFromFile(fontFile));
                this.batteryView.setTypeface(Typeface.createFromFile(fontFile));
                this.dateView.setTypeface(Typeface.createFromFile(fontFile));
                this.ampmView.setTypeface(Typeface.createFromFile(fontFile));
                this.temperatureView.setTypeface(Typeface.createFromFile(fontFile));
                this.currentView.setTypeface(Typeface.createFromFile(fontFile));
                secondsView.setTypeface(Typeface.createFromFile(fontFile));
                this.cpuView.setTypeface(Typeface.createFromFile(fontFile));
                this.memoryView.setTypeface(Typeface.createFromFile(fontFile));
                weatherTempView.setTypeface(Typeface.createFromFile(fontFile));
            } catch (Exception ex) {
                this.hoursView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + defaultFontName));
                this.batteryView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + defaultFontName));
                this.dateView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + defaultFontName));
                this.ampmView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + defaultFontName));
                this.temperatureView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + defaultFontName));
                this.currentView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + defaultFontName));
                secondsView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + defaultFontName));
                this.cpuView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + defaultFontName));
                this.memoryView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + defaultFontName));
                weatherTempView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + defaultFontName));
                Toast.makeText(this, "Error font: " + this.fontName + "\nor No storage permission", Toast.LENGTH_SHORT).show();
                if (debugMode) {
                    Log.e(logTag, "createFromFile fontFile: Error font or no storage permission");
                }
            }
        }
        if (showSeconds) { secondsView.setVisibility(View.VISIBLE); } else { secondsView.setVisibility(View.GONE); }
        allOptionsOff = false;
        // Counts ten display options. 12-hour format counts because it shows the AM/PM view.
        if (!showHours && !showSeconds && !showTemperature && !showBattery && !showCurrent && !showCpuUsage && !showFreeMemory && !showDate && !use12HourFormat && !showWeather) {
            allOptionsOff = true;
        }
        this.updateView = new TextView(this);
        this.updateView.setTextSize(fontsize * (allInOneRow ? 0.5f : 0.3f));
        this.updateView.setTextColor(getResources().getColor(R.color.color_green_light));
        int b;
        // b = 1 stacks the rows vertically. b = 0 lays them out horizontally for one-row mode or
        // the all-off case, and the update notice then becomes a single dot.
        if (allInOneRow || allOptionsOff) {
            this.updateView.setText("\u25CF");
            this.updateView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            this.updateView.setPadding(5, 0, 15, 0);
            b = 0;
        } else {
            this.updateView.setText(getResources().getString(R.string.isUpdateAppOverlay));
            this.updateView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            b = 1;
        }
        this.updateView.setShadowLayer(3, 2, 2, getResources().getColor(R.color.toolbar_bg_End));
        LinearLayout ll = new LinearLayout(this);
        // 1 is LinearLayout.VERTICAL and 0 is HORIZONTAL.
        ll.setOrientation((b != 0) ? 1 : 0);
        ll.addView(this.updateView, allInOneRow ? LinearLayout.LayoutParams.WRAP_CONTENT : LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The notice is visible only while AndroidNeverKillBroadcast reports an update in the
        // background.
        this.updateView.setVisibility(AndroidNeverKillBroadcast.isUpdateAppBackground ? View.VISIBLE : View.GONE);
        if (debugMode) { Log.e(logTag, "isCheckUpdateApp: isUpdateAppBackground = " + AndroidNeverKillBroadcast.isUpdateAppBackground); }
        LinearLayout llH = new LinearLayout(this);
        llH.setOrientation((b != 0) ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        this.dateView.setGravity(Gravity.CENTER_VERTICAL);
        // Date position 0 puts the date above the time row. Position 1 adds it after the time row
        // further down.
        if (datePosition == 0) { llH.addView(this.dateView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); }
        LinearLayout llH2 = new LinearLayout(this);
        llH2.setOrientation(LinearLayout.HORIZONTAL);
        llH2.addView(this.hoursView);
        this.hoursView.setGravity(Gravity.CENTER_VERTICAL);
        this.hoursView.setPadding(0, 0, dy, dy);
        llH2.addView(secondsView);
        llH2.addView(this.ampmView);
        ll.addView(llH);
        llH.addView(llH2);
        secondsView.setPadding(0, 0, dy, dy);
        // ll0 holds the time column and the value column side by side. Its id is what the
        // background's alignment rules refer to.
        LinearLayout ll0 = new LinearLayout(this);
        ll0.setId(R.id.LinearLayoutMain);
        ll0.setOrientation(LinearLayout.HORIZONTAL);
        ll0.addView(ll);
        LinearLayout llV = new LinearLayout(this);
        llV.setOrientation((b != 0) ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        if (showBattery) {
            this.batteryView.setGravity(Gravity.BOTTOM | Gravity.END);
            this.batteryView.setPadding(0, 0, dy, dy);
            llV.addView(this.batteryView);
        } else { this.batteryView.setVisibility(View.GONE); }
        if (showTemperature) {
            llV.addView(this.temperatureView);
            this.temperatureView.setPadding(0, 0, dy, dy);
            this.temperatureView.setGravity(Gravity.END);
        } else { this.temperatureView.setVisibility(View.GONE); }
        if (showHours) { this.hoursView.setVisibility(View.VISIBLE); } else { this.hoursView.setVisibility(View.GONE); }
        if (use12HourFormat) {
            this.ampmView.setPadding(0, 0, dy, dy);
            this.ampmView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        } else { this.ampmView.setVisibility(View.GONE); }
        if (showCpuUsage) {
            llV.addView(this.cpuView);
            this.cpuView.setPadding(0, 0, dy, dy);
            this.cpuView.setGravity(Gravity.BOTTOM | Gravity.END);
            this.cpuView.setVisibility(View.VISIBLE);
        } else { this.cpuView.setVisibility(View.GONE); }
        if (showFreeMemory) {
            llV.addView(this.memoryView);
            this.memoryView.setPadding(0, 0, dy, dy);
            this.memoryView.setGravity(Gravity.BOTTOM | Gravity.END);
            this.memoryView.setVisibility(View.VISIBLE);
            updateFreeMemory();
        } else {
            this.memoryView.setVisibility(View.GONE);
            if (debugMode) { updateFreeMemory(); }
        }
        if (debugMode) { Log.e(logTag, "m_bShowFreeMemory = " + showFreeMemory); }
        if (showCurrent) {
            llV.addView(this.currentView);
            this.currentView.setPadding(0, 0, dy, dy);
            this.currentView.setGravity(Gravity.CENTER);
        } else { this.currentView.setVisibility(View.GONE); }
        // The value column sits at the bottom of the row, centred horizontally.
        ll0.addView(llV, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams paramsVPar = (LinearLayout.LayoutParams) llV.getLayoutParams();
        paramsVPar.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        ll0.updateViewLayout(llV, paramsVPar);
        if (!showDate) {
            this.dateView.setVisibility(View.GONE);
        } else {
            if (datePosition == 1) { llH.addView(this.dateView, allInOneRow ? LinearLayout.LayoutParams.WRAP_CONTENT : LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); }
            this.dateView.setPadding(0, 0, dy, dy);
        }
        LinearLayout llHWeather = new LinearLayout(this);
        llHWeather.setOrientation(LinearLayout.HORIZONTAL);
        llHWeather.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        if (showWeather) {
            llHWeather.addView(this.weatherTempView);
            this.weatherTempView.setPadding(0, 0, dy, dy);
            this.weatherTempView.setVisibility(View.VISIBLE);
            llHWeather.addView(this.weatherIconView);
            this.weatherIconView.setPadding(0, 0, dy, dy);
            this.weatherIconView.setVisibility(View.VISIBLE);
            llV.addView(llHWeather);
            // Shows cached weather or starts a fetch as soon as the views exist.
            showWeather();
        } else {
            this.weatherTempView.setVisibility(View.GONE);
            this.weatherIconView.setVisibility(View.GONE);
        }
        // Stacked layouts get padding between the time and the value column.
        if (!allInOneRow) { llV.setPadding(10, 0, 5, 0); }
        clockView = new ClockView(this);
        // The background is stretched to ll0's bounds by the align rules on LinearLayoutMain, so
        // it follows the content size.
        RelativeLayout.LayoutParams lockClockLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lockClockLayout.addRule(RelativeLayout.ALIGN_LEFT, R.id.LinearLayoutMain);
        lockClockLayout.addRule(RelativeLayout.ALIGN_TOP, R.id.LinearLayoutMain);
        lockClockLayout.addRule(RelativeLayout.ALIGN_RIGHT, R.id.LinearLayoutMain);
        lockClockLayout.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.LinearLayoutMain);
        this.windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The screen size is read now because the drag limits and checkClockSize need it.
        updateScreenSize();
        // Not focusable and not touch-modal, so touches and keys outside the overlay reach the app
        // below.
        int layoutParamsFlags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Keep-screen-on turns flashing off, so the clock stays visible while it holds the screen
        // on.
        if (keepTheScreenOn) {
            this.flashTime = 0;
            this.flashInterval = 0;
            layoutParamsFlags = layoutParamsFlags | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        }
        // Window type is application overlay on Android 8 and later, system overlay before. The
        // width fills the screen in full-width mode.
        this.clockWindowParams =
                new WindowManager.LayoutParams(fontSizeFullWidth ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && apiLevel > 25) ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                        layoutParamsFlags,
                        PixelFormat.TRANSLUCENT);
        clockLayout = new RelativeLayout(this);

        // Tap-to-open menu. On older versions the window switches to the system-error type, and
        // taps go to onClick.
        if (openSettingsOnPress) {
            this.clockWindowParams.type =
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && apiLevel > 25) ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            clockLayout.setOnClickListener(this);
            if (allOptionsOff) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.ic_view_list_white);
                imageView.setColorFilter(this.colorNormal);
                imageView.setBackgroundColor(this.backgroundColor);
                clockLayout.addView(imageView);
                if (debugMode) { Log.e(logTag, "bShowSettings: All show options turn OFF !!!"); }
            }
        }
        // The background is added before ll0, so RelativeLayout draws it underneath the text.
        if (!allOptionsOff) { clockLayout.addView(clockView, lockClockLayout); }
        // With every option off and no tap action, the update notice is hidden as well.
        if (!openSettingsOnPress && allOptionsOff) { this.updateView.setVisibility(View.GONE); }
        clockLayout.addView(ll0);
        // Maps the saved position to window gravity. Values outside 0–9 leave the gravity of the
        // new params unset.
        switch (gravity) {
            case 0: {
                this.clockWindowParams.gravity = Gravity.TOP | Gravity.START;
                break;
            }
            case 1: {
                this.clockWindowParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            }
            case 2: {
                this.clockWindowParams.gravity = Gravity.TOP | Gravity.END;
                break;
            }
            case 3: {
                this.clockWindowParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                break;
            }
            case 4: {
                this.clockWindowParams.gravity = Gravity.CENTER;
                break;
            }
            case 5: {
                this.clockWindowParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                break;
            }
            case 6: {
                this.clockWindowParams.gravity = Gravity.BOTTOM | Gravity.START;
                break;
            }
            case 7: {
                this.clockWindowParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            }
            case 8: {
                this.clockWindowParams.gravity = Gravity.BOTTOM | Gravity.END;
                break;
            }
            // Position 9 is the draggable mode. It is fixed to top-left so the offsets are screen
            // coordinates, and a long press turns on touch dragging.
            case 9: {
                this.clockWindowParams.gravity = Gravity.TOP | Gravity.START;
                this.clockWindowParams.type =
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && apiLevel > 25) ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                clockLayout.setOnLongClickListener(this);
                break;
            }
        }
        // Offsets are measured from the gravity edges, so x = 40 with END gravity places the
        // window 40 px from the right.
        this.clockWindowParams.x = horizontalOffset;
        this.clockWindowParams.y = verticalOffset;
        this.clockWindowParams.windowAnimations = android.R.style.Animation_Toast;
        // The size check runs only when the window reacts to touch, that is in tap-menu or drag
        // mode.
        if (openSettingsOnPress || gravity == 9) { checkClockSize(this, clockLayout, fontsize); }
        if (debugMode) { Log.e(logTag, "addView layout type = " + this.clockWindowParams.type); }
        try {
            // If adding the window fails, for example without overlay permission, the service
            // stops itself. With isDestroyed false, onDestroy then schedules a restart 10 seconds
            // later.
            this.windowManager.addView(clockLayout, this.clockWindowParams);
        } catch (Exception e) {
            showCustomToast(getApplication(), "Error addView:\n" + e.getMessage(), Toast.LENGTH_LONG);
            e.printStackTrace();
            isDestroyed = false;
            stopService(new Intent(this, MegaClockService.class));
        }
        if (isScreenOn(this)) { updateClock(); }
        clockView.setColor(this.backgroundColor);
        uiHandler.removeCallbacks(updateSecondsTask);
        // The per-second chain starts only for options that need it. Any queued copy was removed
        // just before, so only one chain runs.
        if ((showSeconds || showCpuUsage) || showFreeMemory) {
            uiHandler.postDelayed(updateSecondsTask, 1000);
            if (debugMode) { Log.e(logTag, "Runnable bShowSeconds"); }
        }
        if (showWeather) { uiHandler.postDelayed(weatherTask, weatherInterval); }
        // Starting the flash cycle also marks the clock as running.
        startFlashing();
    }

    /**
     * Shows the overlay and, when both lengths are set, starts a cycle. A CountDownTimer hides the
     * overlay after flashTime seconds, and restartFlashTask shows it again flashInterval seconds
     * later, so 10 and 50 give 10 s visible and 50 s hidden. Any older timer and pending restart
     * are cancelled first, so only one cycle runs.
     */
    private void startFlashing() {
        clockRunning = true;
        uiHandler.removeCallbacks(restartFlashTask);
        clockLayout.setVisibility(View.VISIBLE);
        if (flashTimer != null) {
            try {
                flashTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.flashInterval != 0 && this.flashTime != 0) {
            flashTimer = new CountDownTimer(this.flashTime * 1000, 1000) {
                // onTick is empty; only the end of the countdown matters.
                public void onTick(long millisUntilFinished) { }

                public void onFinish() {
                    clockLayout.setVisibility(View.GONE);
                    uiHandler.postDelayed(restartFlashTask, flashInterval * 1000);
                }
            };
            flashTimer.start();
        }
        if (debugMode) { Log.e(logTag, "StartFlashing: " + this.flashInterval + " / " + this.flashTime); }
    }

    /**
     * Posts the text change to secondsView's queue instead of setting it directly.
     */
    private void updateSeconds() {
        try {
            secondsView.post(setSecondsTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the visible fields in a fixed order (hours, seconds, AM/PM, date, battery,
     * temperature, current, memory, CPU) into notificationText. It wraps the result in statusText
     * with size spans of 1.5× for hours and 1.3× for seconds. The span ranges assume the seconds
     * follow the hours directly, which the append order ensures.
     */
    private void buildStatusText() {
        int textColor = 0;
        notificationText = "";
        statusText = null;
        if (showHours) {
            notificationText += hoursView.getText().toString();
            // textColor stays 0, which is fully transparent, unless the warning colour applies;
            // the colour span is attached only in that case.
            if (warningActive && warningColorEnabled) { textColor = hoursView.getCurrentTextColor(); }
        }
        if (showSeconds) {
            notificationText += secondsView.getText().toString();
        }
        if (use12HourFormat) { notificationText += ampmView.getText().toString(); }
        if (showDate) {
            notificationText += dateView.getText().toString();
        }
        if (showBattery) {
            notificationText += batteryView.getText().toString();
        }
        if (showTemperature) {
            notificationText += temperatureView.getText().toString();
        }
        if (showCurrent) {
            notificationText += currentView.getText().toString();
        }
        if (showFreeMemory) {
            notificationText += memoryView.getText().toString();
        }
        if (showCpuUsage) {
            notificationText += cpuView.getText().toString();
        }
        statusText = new SpannableString(notificationText);
        // The same span object is set twice when both hours and seconds show. setSpan on an
        // attached span moves it, so it ends up covering both, for example 0–7 for '12:34' plus
        // ':56'.
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(textColor);
        if (showHours) {
            statusText.setSpan(new RelativeSizeSpan(1.5f), 0, hoursView.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            if (warningActive && warningColorEnabled) { statusText.setSpan(foregroundSpan, 0, hoursView.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); }
        }
        if (showSeconds) {
            if (showHours) {
                statusText.setSpan(new RelativeSizeSpan(1.3f), hoursView.getText().toString().length(), hoursView.getText().toString().length() + secondsView.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                if (warningActive && warningColorEnabled) {
                    statusText.setSpan(foregroundSpan, 0, hoursView.getText().toString().length() + secondsView.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                statusText.setSpan(new RelativeSizeSpan(1.3f), 0, secondsView.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                if (warningActive && warningColorEnabled) {
                    statusText.setSpan(foregroundSpan, 0, secondsView.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        if (debugMode) { Log.e(logTag, "createNotification: " + notificationText + " textColor " + textColor); }
    }

    /**
     * Builds and posts the ongoing notification 900 and makes the service foreground with it. In
     * lock-screen mode the layout carries the clock text and optional weather; otherwise it shows
     * the icon and, if enabled, start, stop and exit buttons. It runs on every start command,
     * every second on the lock screen, on ticks, and after weather colour updates.
     */
    private void updateNotification() {
        // CLEAR_TOP with SINGLE_TOP brings an open MainWindow to the front instead of stacking a
        // new one.
        final PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainWindow.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_CANCEL_CURRENT);
        SharedPreferences prefs = getSharedPreferences("common_prefs", 0);
        showNotificationInStatusBar = prefs.getBoolean("Show notification in status bar", false);
        // Evaluated again on each call, because the keyguard state can change between calls.
        viewOnLockScreen = isShowOnLockScreen(this);
        if (viewOnLockScreen && !allOptionsOff) {
            float dm = getResources().getDisplayMetrics().density;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                buildStatusText();
                if (showWeather) {
                    notificationViews = new RemoteViews(getPackageName(), R.layout.notification_layout_view_weather);
                    notificationViews.setTextViewText(R.id.TextView_Weather_temp, weatherTempView.getText().toString());
                    // At density 4.0 the text is 2 dp smaller, 17 instead of 19.
                    notificationViews.setTextViewTextSize(R.id.TextView_Weather_temp, TypedValue.COMPLEX_UNIT_DIP, (dm == 4.0f) ? 19 - 2 : 19);
                    notificationViews
                            .setImageViewBitmap(R.id.imageWeatherIcon, createWeatherIcon(this, weatherIconView.getText().toString(), "WeatherIcons/weathericons-regular-webfont.ttf"));
                } else {
                    notificationViews = new RemoteViews(getPackageName(), R.layout.notification_layout_view);
                }
                notificationViews.setTextViewText(R.id.notificationLockScreenView, statusText);
                notificationViews.setTextViewTextSize(R.id.notificationLockScreenView, TypedValue.COMPLEX_UNIT_DIP, (dm == 4.0f) ? 18 - 2 : 18);
            }
        } else {
            notificationViews = new RemoteViews(getPackageName(), R.layout.notification_layout);
        }
        notificationViews.setImageViewResource(R.id.imageNotiLeft, R.drawable.ic_launcher);
        notificationViews.setOnClickPendingIntent(R.id.imageNotiLeft, contentIntent);
        // The buttons are broadcasts to TaskerReceiver: start, stop with ExitClock false, and exit
        // with ExitClock true.
        if (showNotificationInStatusBar && !viewOnLockScreen) {
            final PendingIntent StartIntent = PendingIntent.getBroadcast(this, 0, new Intent().setAction(TaskerReceiver.actionStartClock).setClass(this, TaskerReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT);
            notificationViews.setTextViewText(R.id.BtnStartClock, getText(R.string.NotiStartClock));
            notificationViews.setOnClickPendingIntent(R.id.BtnStartClock, StartIntent);
            final PendingIntent StopIntent = PendingIntent.getBroadcast(this, 0, new Intent().setAction(TaskerReceiver.actionStopClock).putExtra("ExitClock", false).setClass(this, TaskerReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT);
            notificationViews.setTextViewText(R.id.BtnStopClock, getText(R.string.NotiStopClock));
            notificationViews.setOnClickPendingIntent(R.id.BtnStopClock, StopIntent);
            final PendingIntent ExitClockIntent = PendingIntent.getBroadcast(this, 0, new Intent().setAction(TaskerReceiver.actionStopClock).putExtra("ExitClock", true).setClass(this, TaskerReceiver.class), PendingIntent.FLAG_ONE_SHOT);
            notificationViews.setTextViewText(R.id.BtnExit, getText(R.string.MenuExit));
            notificationViews.setOnClickPendingIntent(R.id.BtnExit, ExitClockIntent);
        }
        // The left icon gets a green background while an update is flagged.
        if (AndroidNeverKillBroadcast.isUpdateAppBackground) {
            notificationViews.setInt(R.id.imageNotiLeft, "setBackgroundResource", R.color.color_green_light);
        } else {
            notificationViews.setInt(R.id.imageNotiLeft, "setBackgroundResource", android.R.color.transparent);
        }
        channelId = getResources().getString(R.string.default_notification_channel_id);
        NotificationCompat.Builder mBuilder;
        // Android 8 and later need a channel before posting, and createNotificationChannel creates
        // it only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && apiLevel > 25) {
            createNotificationChannel();
            mBuilder = new NotificationCompat.Builder(this, channelId);
        } else {
            mBuilder = new NotificationCompat.Builder(this);
        }
        mBuilder.a(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.ic_statusbar : R.mipmap.ic_launcher);
        mBuilder.a((CharSequence) getString(R.string.app_name));
        mBuilder.b(1);
        if (!showNotificationInStatusBar && !viewOnLockScreen) {
            mBuilder.a(contentIntent);
            mBuilder.b((CharSequence) getString(R.string.NotificationCallSettings));
        } else {
            mBuilder.a(notificationViews);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && apiLevel > 25) { mBuilder.b(channelId); }
        mBuilder.a(Notification.CATEGORY_SERVICE);
        mBuilder.c(false);
        mBuilder.b(true);
        mBuilder.a(true);
        notificationCompat = NotificationManagerCompat.from(this);
        // Uses the same id 900 that onDestroy cancels. startForeground reuses it, so only one
        // notification shows.
        notificationCompat.notify(900, mBuilder.a());
        startForegroundCompat(900, mBuilder.a());
        if (debugMode) { Log.e(logTag, "createNotification Service isForeground = " + (isServiceRunning(this, MegaClockService.class))); }
    }

    /**
     * Creates the high-importance channel once, with vibration off, badge on, public lock-screen
     * visibility and the default notification sound. An existing channel is left untouched,
     * because the platform keeps a channel's sound and importance after creation.
     */
    private void createNotificationChannel() {
        CharSequence name = getString(R.string.ChannelName);
        String description = getString(R.string.ChannelDescription);
        int importance = NotificationManager.IMPORTANCE_HIGH;
        @SuppressLint("InlinedApi") Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        channelId = getResources().getString(R.string.default_notification_channel_id);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            assert notificationManager != null;
            if (notificationManager.getNotificationChannel(channelId) == null) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
                NotificationChannel channel = new NotificationChannel(channelId, name, importance);
                channel.setDescription(description);
                channel.enableVibration(false);
                channel.setDescription(description);
                channel.canShowBadge();
                channel.setShowBadge(true);
                channel.setSound(soundUri, audioAttributes);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Treats the device as a TV when MainWindow reports a television or when no touchscreen
     * feature exists.
     */
    @SuppressLint("InlinedApi")
    private void checkTouchscreen() {
        boolean touchscreenAvailablity = getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
        isTelevision = MainWindow.getDeviceType(getApplicationContext()).equals("TELEVISION");
        if (!isTelevision && !touchscreenAvailablity) { isTelevision = true; }
    }

    /**
     * Shows available RAM in decimal units: bytes / 1,000,000 gives MB, and dividing by 1000 again
     * gives GB. So 1,536,000,000 bytes gives 1536 MB, shown as '1.54 GB', and 850,000,000 bytes
     * shows '850 MB'. Below 1 MB the text is left unchanged.
     */
    private void updateFreeMemory() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        assert activityManager != null;
        activityManager.getMemoryInfo(memoryInfo);
        long threshold = memoryInfo.threshold / 1000000;
        long mem = memoryInfo.availMem / 1000000;
        double memGigabyte = mem / 1000.0;
        if (memGigabyte >= 1) {
            memoryView.setText(String.format(Locale.US, "%.2f\u00A0GB", memGigabyte));
            if (allInOneRow) { memoryView.setText(String.format(Locale.US, " RAM:%.2f\u00A0GB", memGigabyte)); }
            if (debugMode) { Log.e(logTag, "getFreeMemory: " + String.format(Locale.US, " RAM:%.2f\u00A0GB", memGigabyte)); }
        } else if (mem >= 1) {
            if (allInOneRow) {
                memoryView.setText(String.format(Locale.US, " RAM:%s\u00A0MB", mem));
            } else {
                memoryView.setText(String.format(Locale.US, "%s\u00A0MB", mem));
            }
            if (debugMode) { Log.e(logTag, "getFreeMemory: " + String.format(Locale.US, " RAM:%s\u00A0MB", mem)); }
        }
        // Memory counts as low when free memory is within 10 MB of the system threshold and that
        // threshold plus 10 is under 220 MB. With a threshold of 150, 155 MB free is low and 161
        // MB is not.
        memoryLow = mem <= (threshold + 10) && (threshold + 10) < 220;
        if (memoryLow) {
            memoryView.setTextColor(this.colorLow);
        } else {
            memoryView.setTextColor(this.colorNormal);
        }
        if (debugMode) { Log.e(logTag, "Free memory: lowMemory: " + freeMemoryLow + "  thresholdMB = " + threshold); }
    }

    /**
     * Sends the start action to this service. On Android 8 and later this goes through
     * startForegroundService, which requires startForeground soon afterwards; onStartCommand
     * provides that through updateNotification.
     */
    private void showClock() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && apiLevel > 25) {
            startForegroundService(new Intent(this, MegaClockService.class).setAction(actionStartClock));
        } else { startService(new Intent(this, MegaClockService.class).setAction(actionStartClock)); }
        if (debugMode) { Log.e(logTag, "ShowClock: startService"); }
    }

    /**
     * Sends the stop action to this service the same way showClock sends the start action.
     */
    private void hideClock() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && apiLevel > 25) {
            startForegroundService(new Intent(this, MegaClockService.class).setAction(actionStopClock));
        } else { startService(new Intent(this, MegaClockService.class).setAction(actionStopClock)); }
        if (debugMode) { Log.e(logTag, "HideClock: stopService"); }
    }

    /**
     * Sums three framework text-size dimensions looked up by name; each missing one adds 0.
     */
    public int getNotificationHeight() {
        int id = getResources().getIdentifier("notification_text_size", "dimen", "android");
        int textHeight = 0;
        if (id > 0) { textHeight = getResources().getDimensionPixelSize(id); }
        id = getResources().getIdentifier("notification_title_text_size", "dimen", "android");
        int titleHeight = 0;
        if (id > 0) { titleHeight = getResources().getDimensionPixelSize(id); }
        id = getResources().getIdentifier("notification_subtext_size", "dimen", "android");
        int subTextHeight = 0;
        if (id > 0) { subTextHeight = getResources().getDimensionPixelSize(id); }
        return textHeight + titleHeight + subTextHeight;
    }

    /**
     * Reflective stopForeground(true), which also removes the notification. It does nothing if
     * onCreate found no such method.
     */
    void stopForegroundCompat(int id) {
        if (stopForegroundMethod != null) {
            stopForegroundArgs[0] = Boolean.TRUE;
            invokeMethod(stopForegroundMethod, stopForegroundArgs);
            if (debugMode) { Log.e(logTag, "stopForegroundCompat id = " + id); }
        }
    }

    /**
     * Reflective startForeground with the given id and notification. It is skipped when onCreate
     * found no such method.
     */
    void startForegroundCompat(int id, Notification notification) {
        if (startForegroundMethod != null) {
            startForegroundArgs[0] = id;
            startForegroundArgs[1] = notification;
            invokeMethod(startForegroundMethod, startForegroundArgs);
            if (debugMode) { Log.e(logTag, "startForegroundCompat id = " + id + " notification = " + notification); }
        }
    }

    /**
     * Keeps the service alive through alarms when battery optimisation is off for the app. It sets
     * a wake-up keep-alive broadcast every 15 minutes starting in 5 s, and an update-check
     * broadcast every 2 hours (1 minute in debug) starting in 15 s. It also registers a
     * connectivity receiver. When optimisation applies, both alarms and the receiver are removed
     * instead.
     */
    public void createAlarm(Context context) {
        @SuppressLint("InlinedApi") int INTENT_FLAGS;
        INTENT_FLAGS = PendingIntent.FLAG_CANCEL_CURRENT;
        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        assert mgr != null;
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with these codes, and the
        // FLAG_NO_CREATE probes elsewhere find these ones.
        PendingIntent pi = PendingIntent.getBroadcast(this, 111, neverKillIntent, INTENT_FLAGS);
        PendingIntent piCheck = PendingIntent.getBroadcast(this, 112, checkUpdateIntent, INTENT_FLAGS);
        // On Android 6 and later, with the request option on (its default), the real exemption
        // state from PowerManager overrides the saved flag.
        boolean isCancelBatteryOptimization = getSharedPreferences("common_prefs", 0).getBoolean("No battery optimized", false);
        boolean isIgnoringBattery = getSharedPreferences("common_prefs", 0).getBoolean("Request ignore battery optimizations", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isIgnoringBattery) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            assert pm != null;
            isCancelBatteryOptimization = pm.isIgnoringBatteryOptimizations(getPackageName());
        }
        if (isCancelBatteryOptimization) {
            long startTime = System.currentTimeMillis();
            long startTimeRTC = SystemClock.elapsedRealtime();
            final long ALARM_INTERVAL = 15 * 60000;
            long UPDATE_INTERVAL = debugMode ? 60 * 1000 : 120 * 60000;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, ALARM_INTERVAL, pi);
            }
            mgr.setRepeating(AlarmManager.RTC_WAKEUP, startTime + 5000, ALARM_INTERVAL, pi);
            mgr.setRepeating(AlarmManager.RTC, startTime + 15000, UPDATE_INTERVAL, piCheck);
            if (debugMode) {
                Log.e(logTag, "createAlarm: ConnectivityReceiver Begin = " + connectivityReceiver);
            }
            try {
                // Unregistering throws IllegalArgumentException when the receiver is not
                // registered; the field is then cleared so the block below registers a new
                // receiver.
                if (connectivityReceiver != null) { unregisterReceiver(connectivityReceiver); }
            } catch (IllegalArgumentException e) {
                connectivityReceiver = null;
                if (debugMode) { Log.e(logTag, "createAlarm: ConnectivityReceiver unregisterReceiver Exception: " + e); }
            }
            try {
                if (connectivityReceiver == null) {
                    connectivityReceiver = new ConnectivityChangeReceiver();
                    registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                }
            } catch (Exception e) {
                connectivityReceiver = null;
                if (debugMode) { Log.e(logTag, "createAlarm: ConnectivityReceiver registerReceiver Exception: " + e); }
            }
            if (debugMode) { Log.e(logTag, "createAlarm: ConnectivityReceiver End = " + connectivityReceiver); }
            if (debugMode) { Log.e(logTag, "createAlarm: setAlarm ALARM_INTERVAL = " + ALARM_INTERVAL + " checkUpdate_interval = " + UPDATE_INTERVAL); }
        } else {
            // Both the alarm entries and the PendingIntents themselves are cancelled, so later
            // FLAG_NO_CREATE probes report them as absent.
            mgr.cancel(pi);
            pi.cancel();
            mgr.cancel(piCheck);
            piCheck.cancel();
            try {
                if (connectivityReceiver != null) { unregisterReceiver(connectivityReceiver); }
            } catch (IllegalArgumentException e) {
                connectivityReceiver = null;
                if (debugMode) { Log.e(logTag, "createAlarm: ConnectivityReceiver unregisterReceiver else Exception: " + e); }
            }
            if (debugMode) { Log.e(logTag, "createAlarm: cancelAlarm"); }
        }
        if (debugMode) {
            // Debug only: probes again by request code to log whether the alarms now exist.
            alarmScheduled = (PendingIntent.getBroadcast(this, 111, neverKillIntent, PendingIntent.FLAG_NO_CREATE) != null);
            weatherCheckScheduled = (PendingIntent.getBroadcast(this, 112, checkUpdateIntent, PendingIntent.FLAG_NO_CREATE) != null);
            Log.e(logTag, "createAlarm: NeverKillingMegaClockService setAlarm = " + alarmScheduled + " isWorkingCheckUpdate = " + weatherCheckScheduled
                    + " noBatteryOptimized = " + isCancelBatteryOptimization + " ClockServiceRunning = " + clockRunning + " m_bDestroy = " + isDestroyed);
        }
    }

    /**
     * After 800 ms, when layout has run, compares the overlay area with two-thirds of the screen
     * area. If the overlay covers that much, tap-to-menu and drag mode are turned off in prefs
     * (and in MainWindow's controls if they exist), and a toast explains why. The change takes
     * effect on the next rebuild; the current window keeps its listeners.
     */
    public void checkClockSize(final Context context, final View view, final Integer fontSize) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                clockWidth = view.getWidth();
                clockHeight = view.getHeight();
                clockAreaPx = clockWidth * clockHeight;
                // Divides by 3 before doubling, so 1080×1920 gives 2,073,600 / 3 = 691,200,
                // doubled to 1,382,400 px.
                screenAreaPx = (screenWidth * screenHeight / 3) * 2;
                if (clockAreaPx >= screenAreaPx) {
                    SharedPreferences.Editor edit = context.getSharedPreferences("common_prefs", 0).edit();
                    if ((MainWindow.openSettingsCheckBox != null) && MainWindow.openSettingsCheckBox.isChecked()) {
                        MainWindow.openSettingsCheckBox.setChecked(false);
                        edit.putBoolean("Open settings by press on clock", false);
                    }
                    // Resets the position to top-centre in memory. It is saved only when the
                    // spinner still shows position 9.
                    gravity = 1;
                    if ((MainWindow.gravitySpinner != null) && (MainWindow.gravitySpinner.getSelectedItemPosition() == 9)) {
                        MainWindow.gravitySpinner.setSelection(gravity);
                        edit.putInt("Gravity", gravity);
                    }
                    edit.commit();
                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && (apiLevel > 25)) {
                        showCustomToast(getApplication(), getResources().getString(R.string.TapsListenersNotTurnedOff), Toast.LENGTH_SHORT);
                    } else {
                        showCustomToast(getApplication(), getResources().getString(R.string.TapsListenersTurnedOff), Toast.LENGTH_SHORT);
                    }
                }
            }
        }, 800);
        // Runs before the delayed task, so the logged sizes come from the previous measurement.
        if (debugMode) {
            Log.e(logTag, "getSizelayoutClock: Clock size WH = " + clockWidth + " x " + clockHeight + " Screen size WH = " + screenWidth + " x " + screenHeight + " warningClocSizePX = " + clockAreaPx + " >= warningScreenSizePX = " + screenAreaPx + " fontSize = " + fontSize);
        }
    }

    /**
     * Central handler for the service's command actions. Stop and screen-off tear the overlay
     * down, and with ExitClock they end the service. Start and screen-on rebuild the overlay if no
     * window is attached and register the tick receiver again. Time-tick refreshes the window and
     * the text.
     */
    public void handleCommand(final Intent intent) {
        SharedPreferences prefs = getSharedPreferences("common_prefs", 0);
        showClock = prefs.getBoolean("Show clock", true);
        // A null intent is the sticky restart after the system killed the process. When the clock
        // should show, a one-shot keep-alive broadcast is set 5 s ahead under code 99, and this
        // instance stops.
        if (intent == null) {
            if (showClock) {
                AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
                assert mgr != null;
                PendingIntent pi = PendingIntent.getBroadcast(this, 99, neverKillIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                mgr.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 5000, pi);
            }
            if (debugMode) { Log.e(logTag, "HandleCommand: intent = null: restart service after killed: ShowClock = " + showClock + " ClockServiceRunning = " + clockRunning); }
            clockRunning = false;
            stopSelf();
            return;
        }
        String strAction = intent.getAction();
        // An intent without an action, such as the one from onTaskRemoved, only marks the clock as
        // not running and leaves the service alive.
        if (strAction == null) {
            clockRunning = false;
            if (debugMode) { Log.e(logTag, "handleCommand: strAction = null: stopSelf() = no"); }
            return;
        } else if (debugMode) { Log.e(logTag, "handleCommand: strAction = " + strAction + " ShowClock = " + showClock); }
        if (strAction.equalsIgnoreCase(actionStopClock) || strAction.equalsIgnoreCase(actionScreenOff)) {
            // If unregistering throws because the receiver is not registered, the window removal
            // nested inside is skipped as well.
            try {
                unregisterReceiver(timeTickReceiver);
                try {
                    if (this.windowManager != null) { this.windowManager.removeView(clockLayout); }
                } catch (Exception e) { } finally {
                    this.windowManager = null;
                }
            } catch (Exception e) { }
            // Keeps battery broadcasts arriving while the overlay is off, so low-battery alerts
            // still fire with the screen off.
            if (warningVibration) {
                registerReceiver(timeTickReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                if (debugMode) { Log.e(logTag, "handleCommand ACTION_SCREENOFF: CTimerTickReceiver action.BATTERY_CHANGED"); }
            }
            clockRunning = false;
            // Reloaded here because orientation handling reads it while the overlay is down.
            this.hideOnOrientation = getSharedPreferences("common_prefs", 0).getInt("HideClockOnOrientation position", 0);
            boolean exitClock = intent.getBooleanExtra("ExitClock", false);
            if (debugMode) { Log.e(logTag, "handleCommand: strAction = " + strAction + " ExitClock = " + exitClock); }
            if (flashTimer != null) {
                try {
                    flashTimer.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            uiHandler.removeCallbacks(setSecondsTask);
            uiHandler.removeCallbacks(restartFlashTask);
            uiHandler.removeCallbacks(updateSecondsTask);
            uiHandler.removeCallbacks(weatherTask);
            uiHandler.removeCallbacks(null);
            if (debugMode) { Log.e(logTag, "handleCommand: strAction = " + strAction + " ACTION_STOPCLOCK"); }
            // Full exit: the screen receiver is unregistered, foreground state dropped and the
            // helper services stopped. isDestroyed is set so onDestroy cancels the alarms instead
            // of scheduling a restart.
            if (exitClock) {
                try {
                    unregisterReceiver(screenReceiver);
                } catch (Exception e) { }
                isDestroyed = true;
                stopForegroundCompat(900);
                stopForegroundCompat(1);
                stopService(new Intent(this, FakeService.class));
                stopService(new Intent(this, FullScreenDetectService.class));
                stopService(new Intent(this, AppsRunService.class));
                if (debugMode) {
                    Log.e(logTag, "handleCommand: strAction = " + strAction + " stopService on ExitClock !!!");
                }
                stopSelf();
                return;
            }
        }
        if (strAction.equalsIgnoreCase(actionStartClock) || strAction.equalsIgnoreCase(actionScreenOn)) {
            viewOnLockScreen = isShowOnLockScreen(this);
            if (debugMode) {
                alarmScheduled = (PendingIntent.getBroadcast(this, 111, neverKillIntent, PendingIntent.FLAG_NO_CREATE) != null);
                weatherCheckScheduled = (PendingIntent.getBroadcast(this, 112, checkUpdateIntent, PendingIntent.FLAG_NO_CREATE) != null);
                Log.e(logTag, "action_startClock_screenOn: setAlarm = " + alarmScheduled + " isWorkingCheckUpdate = " + weatherCheckScheduled);
            }
            // An explicit start always rebuilds, so the existing window is removed and the code
            // below sees no window. Screen-on keeps a window that is already attached.
            if (strAction.equalsIgnoreCase(actionStartClock)) {
                if (debugMode) { Log.e(logTag, "handleCommand: ACTION_STARTCLOCK 1 = " + (HelpActivity.activityRunning + " " + DonateActivity.activityAlive + " " + AppsActivity.isVisible)); }
                try {
                    if (this.windowManager != null) { this.windowManager.removeView(clockLayout); }
                } catch (Exception e) { } finally {
                    this.windowManager = null;
                }
            }
            if (this.windowManager == null) {
                if (debugMode) { Log.e(logTag, "handleCommand: ACTION_STARTCLOCK 2 = " + (viewOnLockScreen + " " + !MainWindow.isVisible + " " + !MainWindow.startBlocked + " " + !MainWindow.isEditing + " " + !MainWindow.demoDisabled)); }
                // Licence and demo checks run only while none of the app's own screens is showing.
                // loadPreferences below runs whenever no window exists, unless the demo branch
                // returned.
                if (!MainWindow.isVisible && !MainWindow.startBlocked && !HelpActivity.activityRunning && !DonateActivity.activityAlive && !AppsActivity.isVisible) {
                    clockRunning = true;
                    boolean ValidWare = false;
                    try {
                        ValidWare = AccountHolder.isValidWare(this);
                        appWare = AccountHolder.appWare;
                    } catch (Exception ignored) { }
                    if (debugMode) { Log.e(logTag, "ACTION_STARTCLOCK: appWare = " + appWare + " ValidWare = " + ValidWare); }
                    // Without a valid licence the timed demo starts 3 s later.
                    if (!ValidWare) {
                        // The check holds while demoDelay is 180000 ms (180000 / 60000 = 3); any
                        // other value marks the demo as expired.
                        if (demoDelay / 60000 != 3) { demoExpired = true; }
                        demoHandler.postDelayed(new Runnable() {
                            public void run() {
                                startFlashDemo(MegaClockService.this);
                            }
                        }, 3000);
                    }
                    // Demo or expired demo. The overlay is hidden, foreground dropped, the
                    // purchase toast shown and the stop action broadcast to TaskerReceiver.
                    // Everything is then stopped with isDestroyed set, so no restart alarm
                    // follows.
                    if (AccountHolder.isDemo || demoExpired) {
                        clockLayout.setVisibility(View.GONE);
                        stopForegroundCompat(900);
                        stopForegroundCompat(1);
                        showToast(this, getResources().getString(R.string.FakePurchase));
                        Intent intentPurchase = new Intent("org.telvinia.megaclock.StopClock")
                                .setClass(getApplicationContext(), TaskerReceiver.class);
                        PendingIntent stopIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentPurchase, PendingIntent.FLAG_CANCEL_CURRENT);
                        try {
                            stopIntent.send();
                        } catch (PendingIntent.CanceledException e) {
                        }
                        stopService(new Intent(this, FakeService.class));
                        stopService(new Intent(this, FullScreenDetectService.class));
                        stopService(new Intent(this, AppsRunService.class));
                        isDestroyed = true;
                        clockRunning = false;
                        stopService(new Intent(this, MegaClockService.class));
                        return;
                    }
                }
                loadPreferences();
            }
            // Unregisters first so the receiver is never registered twice. It then listens for
            // minute ticks, battery changes, zone changes and time changes.
            try {
                unregisterReceiver(timeTickReceiver);
            } catch (Exception e) { }
            registerReceiver(timeTickReceiver, new IntentFilter("android.intent.action.TIME_TICK"));
            registerReceiver(timeTickReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            registerReceiver(timeTickReceiver, new IntentFilter("android.intent.action.TIMEZONE_CHANGED"));
            registerReceiver(timeTickReceiver, new IntentFilter("android.intent.action.TIME_SET"));
        }
        // Time tick: applies the current layout params again and refreshes the text while the
        // screen is on. An exception, for example when the window is not attached, is only logged
        // in debug mode.
        if (strAction.equalsIgnoreCase(actionTimeTick)) {
            if (this.windowManager == null) { this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE); }
            try {
                this.windowManager.updateViewLayout(clockLayout, clockLayout.getLayoutParams());
                if (isScreenOn(this)) { updateClock(); }
                if (debugMode) { Log.e(logTag, "handleCommand ACTION_TIMETICK: SetTimeToNow"); }
            } catch (Exception e) {
                if (debugMode) { Log.e(logTag, "handleCommand ACTION_TIMETICK: SetTimeToNow Exception: " + e); }
            }
        }
    }

    /**
     * Builds and shows a popup anchored at the clock. It lists the apps saved in the
     * 'apps_menu_clock' preferences, where the package names are the keys, sorted by label, with
     * an optional memory-cleaning entry first. Item ids are positions in arrayPackageNames, which
     * the click handler uses to find the package.
     */
    public void showAppsMenu(View v) {
        SharedPreferences prefsMenu = getSharedPreferences("apps_menu_clock", 0);
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.AppTheme);
        appsMenu = new PopupMenu(contextThemeWrapper, v);
        Menu menu = appsMenu.a();
        final PackageManager pm = getPackageManager();
        assert pm != null;
        final List<String> arrayPackageName = new ArrayList<>();
        List<Map.Entry<String, ?>> list = new LinkedList<>(prefsMenu.getAll().entrySet());

        String name = "";
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, ?> stringStringEntry : list) {
            try {
                final ApplicationInfo applicationInformation = pm.getApplicationInfo(stringStringEntry.getKey(), 0);
                name = applicationInformation.loadLabel(pm).toString();
                // Labels longer than 28 characters are cut to 28 plus an ellipsis.
                if (name.length() > 28) { name = name.substring(0, 28) + "\u2026"; }
            } catch (final PackageManager.NameNotFoundException e) {
                // A saved package that is no longer installed clears the whole saved list. If the
                // list is then empty, the open-settings checkbox is unticked.
                appListError = true;
                e.printStackTrace();
                showCustomToast(getApplication(), "Error no app:\n" + e.getMessage() + "\n\nApplication list cleared..!", Toast.LENGTH_LONG);
                SharedPreferences.Editor edit = getSharedPreferences("apps_menu_clock", 0).edit();
                edit.clear();
                edit.commit();
                if (prefsMenu.getAll().isEmpty()) {
                    MainWindow.openSettingsCheckBox.setChecked(false);
                    appListError = false;
                }
            }
            map.put(stringStringEntry.getKey(), name);
        }
        Map<String, String> mapNames = sortByValue(map);
        // Ids start at 0 and rise by one per added item, matching the index in arrayPackageName.
        int idItemName = -1;
        if (addMemoryCleaning) {
            arrayPackageName.add("killBackgroundProcesses");
            menu.add(Menu.NONE, ++idItemName, Menu.NONE, getResources().getString(R.string.itemCleanMemory));
        }
        for (Map.Entry<String, String> stringStringEntry : mapNames.entrySet()) {
            arrayPackageName.add(stringStringEntry.getKey());
            name = stringStringEntry.getValue();
            menu.add(Menu.NONE, ++idItemName, Menu.NONE, name);
            if (debugMode) {
                Log.e(logTag, "allEntries: " + idItemName + " " + stringStringEntry.getKey() + " - " + name);
            }
        }
        final String[] arrayPackageNames = arrayPackageName.toArray(new String[arrayPackageName.size()]);
        if (debugMode) {
            Log.e(logTag, "allEntries arrayPackageName: " + Arrays.toString(arrayPackageNames));
        }
        appsMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            // Launches are limited when the main window is closed, the tier is not 'Pro' and the
            // item is not this app.
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String demoMessageOfRemaining = "";
                if (!MainWindow.isVisible && !appWare.equals("Pro") && !(arrayPackageNames[item.getItemId()].equals("org.telvinia.megaclock"))) {
                    launchesRemains = getApplicationContext().getSharedPreferences("common_prefs", 0).getInt("Launches remains", 10);
                    // The toast shows the count after this launch, so 10 stored gives '9'; it
                    // never goes below 0.
                    int remainsAfterLaunch = launchesRemains - 1;
                    if (remainsAfterLaunch < 0) { remainsAfterLaunch = 0; }
                    demoMessageOfRemaining = String.format(Locale.getDefault(), getApplicationContext().getString(R.string.DemoLaunchesRemains), remainsAfterLaunch);
                    // The count toast shows for app launches, and for memory cleaning only when no
                    // launches remain. Otherwise cleaning adds the count to its own toast.
                    if (!arrayPackageNames[item.getItemId()].equals("killBackgroundProcesses") || (arrayPackageNames[item.getItemId()].equals("killBackgroundProcesses") && launchesRemains < 1)) {
                        showCustomToast(getApplication(), demoMessageOfRemaining, 2500);
                    }
                    // Out of launches: nothing is started and the stored counter is not changed.
                    if (launchesRemains < 1) { return false; }
                }
                try {
                    if (arrayPackageNames[item.getItemId()].equals("killBackgroundProcesses")) {
                        killBackgroundApps(getApplicationContext());
                        if (demoMessageOfRemaining.equals("")) {
                            showCustomToast(getApplication(), getResources().getString(R.string.MemoryCleared), 2500);
                        } else { showCustomToast(getApplication(), getResources().getString(R.string.MemoryCleared) + "\n" + demoMessageOfRemaining, 2500); }
                    } else {
                        final Intent mainIntent = pm.getLaunchIntentForPackage(arrayPackageNames[item.getItemId()]);
                        if (mainIntent != null) { startActivity(mainIntent); }
                    }
                } catch (final Exception e) {
                    showCustomToast(getApplication(), "Launch failed: " + item.getTitle(), 2500);
                } finally {
                    // Every attempt that gets this far, successful or not, lowers the stored
                    // counter by one, down to 0.
                    launchesRemains--;
                    if (launchesRemains < 0) { launchesRemains = 0; }
                    SharedPreferences.Editor edit = getSharedPreferences("common_prefs", 0).edit();
                    edit.putInt("Launches remains", launchesRemains);
                    edit.commit();
                }
                if (debugMode) { Log.e(logTag, "onMenuItemClick: " + item.getItemId()); }
                // Returning false leaves further handling of the click to the menu.
                return false;
            }
        });
        appsMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            // Keeps the focus toggle's state in step when the popup closes by any route.
            @Override
            public void onDismiss(PopupMenu menu) {
                menuShowing = false;
            }
        });
        appsMenu.b();
    }

    /**
     * '%3s' pads the temperature to three characters, so '7' shows as '  7°'. The icon text is
     * decoded with Html.fromHtml for the icon font, then the colour is refreshed.
     */
    public void updateWeather(String temperature, String icon) {
        this.weatherTempView.setText(String.format(Locale.US, "%3s\u00B0", temperature));
        this.weatherIconView.setText(Html.fromHtml(icon));
        updateWeatherColor();
    }

    /**
     * Calls the reflected method on this service. Access and invocation failures are logged as
     * warnings and not rethrown.
     */
    void invokeMethod(Method method, Object[] args) {
        try {
            method.invoke(this, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            Log.w(logTag, "Unable to invoke method", e);
        }
    }

    /**
     * Updates the weather display and fetches new data when allowed. It needs a location feature,
     * skips requests within 3 s of the last one, and shows cached values while offline.
     * Coordinates come from the last known network or GPS position, or from an IP lookup when both
     * are missing; a fixed location uses the coordinates stored in prefs. The fetch is
     * asynchronous and ends in fetchWeather's callback.
     */
    @SuppressLint("MissingPermission")
    public void showWeather() {
        PackageManager pmW = getPackageManager();
        if (pmW.hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK) || pmW.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)) {
            long elapsedTime = System.currentTimeMillis() - lastWeatherCheck;
            if (debugMode) { Log.e(logTag, "showWeather: elapsedTime = " + elapsedTime); }
            // Calls within 3000 ms only redraw from the cache, so the several triggers at start-up
            // produce one request.
            if (elapsedTime < 3000) {
                if (!weatherTemp.equals("") && !weatherIcon.equals("")) { updateWeather(weatherTemp, weatherIcon); }
                if (debugMode) { Log.e(logTag, "showWeather: no elapsed time!"); }
                return;
            }
            lastWeatherCheck = System.currentTimeMillis();
            lastWeatherUpdateTime = lastWeatherCheck;
            SimpleDateFormat sdfDateTime = new SimpleDateFormat("dd.MM.yyyy hh:mm", Locale.US);
            String slastWeatherUpdateTime = sdfDateTime.format(new Date(lastWeatherUpdateTime));
            if (lastWeatherTime != null) { lastWeatherTimeText = sdfDateTime.format(new Date(lastWeatherTime)); }
            // Whole hours since the last successful fetch, truncated, so 3 h 20 min gives 3.
            if (lastWeatherTime != null && !lastWeatherTime.equals(lastWeatherUpdateTime)) {
                try {
                    elapsedWeatherHours = (lastWeatherUpdateTime - lastWeatherTime) / 1000 / 60 / 60;
                } catch (Exception ignore) { }
                if (debugMode) { Log.e(logTag, "showWeather: slastWeatherUpdateTime = " + slastWeatherUpdateTime + " slastWeatherTime = " + lastWeatherTimeText); }
                if (debugMode) { Log.e(logTag, "showWeather: elapsedWeatherUpdateTime = " + elapsedWeatherHours); }
            }
            // Offline: registers the connectivity receiver so the weather is tried again when the
            // network returns, and shows cached values meanwhile.
            if (!AccountHolder.isConnectedInternet(this)) {
                if (debugMode) { Log.e(logTag, "showWeather: " + getResources().getString(R.string.no_internet_connection)); }
                try {
                    if (connectivityReceiver == null) {
                        connectivityReceiver = new ConnectivityChangeReceiver();
                        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                    }
                } catch (Exception e) {
                    connectivityReceiver = null;
                    if (debugMode) { Log.e(logTag, "showWeather: ConnectivityReceiver registerReceiver Exception: " + e); }
                }
                if (debugMode) { Log.e(logTag, "showWeather: ConnectivityReceiver = " + connectivityReceiver); }
                if (debugMode) { Log.e(logTag, "showWeather: strWeatherTemp = " + weatherTemp + " strWeatherIcon = " + weatherIcon); }
                if (!weatherTemp.equals("") && !weatherIcon.equals("")) { updateWeather(weatherTemp, weatherIcon); }
                return;
            }
            if (debugMode) { Log.e(logTag, "showWeather: strWeatherTemp = " + weatherTemp + " strWeatherIcon = " + weatherIcon); }
            String currentLocation = getResources().getString(R.string.location_current);
            // Coordinates come from the device only when no city is set or the 'current location'
            // entry is chosen.
            if (weatherLocation.equals("") || weatherLocation.equals(currentLocation)) {
                boolean accessLocation = true;
                // Without fine or coarse permission the providers are not queried, and
                // lastLocation from an earlier call, if any, is used.
                if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                    if (!weatherTemp.equals("") && !weatherIcon.equals("")) { updateWeather(weatherTemp, weatherIcon); }
                    if (debugMode) { Log.e(logTag, "showWeather: No location permission!!!"); }
                    accessLocation = false;
                }
                LocationManager mgr = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                assert mgr != null;
                // Network position first, GPS second. Both are cached positions; no new fix is
                // requested.
                if (accessLocation) { lastLocation = mgr.getLastKnownLocation(LocationManager.NETWORK_PROVIDER); }
                if (lastLocation == null) {
                    if (debugMode) { Log.e(logTag, "showWeather: Network location == null"); }
                    if (accessLocation) { lastLocation = mgr.getLastKnownLocation(LocationManager.GPS_PROVIDER); }
                    if (lastLocation == null) {
                        if (debugMode) { Log.e(logTag, "showWeather: GPS location == null"); }
                        // The IP lookup runs asynchronously and starts its own weather fetch.
                        // latitude may still hold older coordinates for the check below.
                        checkLocationByIp();
                    } else {
                        latitude = String.valueOf(lastLocation.getLatitude());
                        longitude = String.valueOf(lastLocation.getLongitude());
                    }
                } else {
                    latitude = String.valueOf(lastLocation.getLatitude());
                    longitude = String.valueOf(lastLocation.getLongitude());
                }
            }
            if (!latitude.equals("")) {
                try {
                    fetchWeather(latitude, longitude);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (!weatherTemp.equals("") && !weatherIcon.equals("")) {
                    updateWeather(weatherTemp, weatherIcon);
                } else {
                    if (debugMode) { Log.e(logTag, "showWeather: 2 strLatitude == null"); }
                    // No coordinates and no cached values, so 'N/A' is shown.
                    this.weatherTempView.setText(String.format(Locale.US, "%s", "N/A"));
                    this.weatherIconView.setText("");
                }
                if (debugMode) { Log.e(logTag, "showWeather: 2 No location coordinates !!!"); }
            }
        } else {
            if (debugMode) { Log.e(logTag, "showWeather: Device does not support geolocation!"); }
        }
    }

    /**
     * Starts an asynchronous WeatherClient request. The callback stores city, temperature and icon
     * in static fields and prefs, then updates the views. Nothing is started for an empty
     * latitude.
     */
    public void fetchWeather(String latitude, String longitude) {
        hasWeather = false;
        final DateFormat dataTime = DateFormat.getDateTimeInstance();
        WeatherClient.WeatherTask weatherTask = new WeatherClient.WeatherTask(new WeatherClient.WeatherCallback() {
            @Override
            public void onWeatherLoaded(String city, String description, Integer temp, String humidity, String pressure, Long sunrise, String icon, String update) {
                weatherCity = city;
                weatherTemp = Integer.toString(temp);
                weatherIcon = Html.fromHtml(icon).toString();
                // °C to °F with integer division: 21 gives 189 / 5 = 37, plus 32, so 69.
                if (useFahrenheit) { weatherTemp = Integer.toString(temp * 9 / 5 + 32); }
                String slastWeatherTime = dataTime.format(new Date(sunrise));
                if (debugMode) { Log.e(logTag, "showWeather: CheckWeather: slastWeatherTime = " + slastWeatherTime + " updateWeatherTime = " + dataTime.format(new Date(lastWeatherCheck))); }
                if (!weatherTemp.equals("")) {
                    hasWeather = true;
                    // lastWeatherTime takes the request's start time, then lastWeatherCheck moves
                    // to now. The hour difference computed below therefore covers only the request
                    // itself, is normally 0, and resets the stale colour.
                    lastWeatherTime = lastWeatherCheck;
                    // Coordinates and results are saved, so the next start shows them before any
                    // new fetch.
                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("common_prefs", MODE_PRIVATE);
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("Current location latitude", MegaClockService.latitude);
                    edit.putString("Current location longitude", MegaClockService.longitude);
                    edit.putString("Current weather temp", weatherTemp);
                    edit.putString("Current weather icon", weatherIcon);
                    edit.apply();
                }
                if (debugMode) {
                    Log.e(logTag, "showWeather: CheckWeather: LastWeatherTime: " + slastWeatherTime + " strWeatherTemp = " + weatherTemp + " strWeatherIcon = " + weatherIcon + " Humidity: " + humidity + " Pressure: " +
                            pressure + " description: " + description);
                }
                if (!hasWeather) {
                    weatherTempView.setText(String.format(Locale.US, "%s", "N/A"));
                    weatherIconView.setText("");
                    if (debugMode) { Log.e(logTag, "showWeather: hasWeather == false"); }
                }
                if (hasWeather) {
                    lastWeatherCheck = System.currentTimeMillis();
                    lastWeatherUpdateTime = lastWeatherCheck;
                    SimpleDateFormat sdfDateTime = new SimpleDateFormat("dd.MM.yyyy hh:mm", Locale.US);
                    String slastWeatherUpdateTime = sdfDateTime.format(new Date(lastWeatherUpdateTime));
                    if (lastWeatherTime != null) { slastWeatherTime = sdfDateTime.format(new Date(lastWeatherTime)); }
                    if (lastWeatherTime != null && !lastWeatherTime.equals(lastWeatherUpdateTime)) {
                        try {
                            elapsedWeatherHours = (lastWeatherUpdateTime - lastWeatherTime) / 1000 / 60 / 60;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (debugMode) { Log.e(logTag, "showWeather: lastWeatherUpdateTime 2 = " + lastWeatherUpdateTime + " lastWeatherTime = " + lastWeatherTime); }
                        if (debugMode) { Log.e(logTag, "showWeather: elapsedWeatherUpdateTime 2 = " + elapsedWeatherHours); }
                        if (debugMode) { Log.e(logTag, "showWeather: slastWeatherUpdateTime 2 = " + slastWeatherUpdateTime + " slastWeatherTime = " + slastWeatherTime); }
                    }
                }
                updateWeather(weatherTemp, weatherIcon);
                if (debugMode) {
                    Log.e(logTag, "showWeather: CurrentLocation = " + MegaClockService.latitude + ", " + MegaClockService.longitude + " city = " + weatherCity + " strWeatherTemp = " + weatherTemp + " strWeatherIcon = " + weatherIcon + " hasWeather = " +
                            hasWeather);
                }
            }
        });
        if (!latitude.equals("")) { weatherTask.execute(latitude, longitude); }
    }

    /**
     * Besides recolouring, it posts the notification again when on the lock screen, so the weather
     * there follows the views.
     */
    public void updateWeatherColor() {
        // Weather older than two hours is shown in the warning color
        if (elapsedWeatherHours >= 2) {
            weatherTempView.setTextColor(colorLow);
            weatherIconView.setTextColor(colorLow);
            if (debugMode) { Log.e(logTag, "showWeather: TextViewWeather m_nColorLow"); }
        } else {
            weatherTempView.setTextColor(colorNormal);
            weatherIconView.setTextColor(colorNormal);
            if (debugMode) { Log.e(logTag, "showWeather: TextViewWeather m_nColorOK"); }
        }
        if (viewOnLockScreen) {
            updateNotification();
        }
    }

    /**
     * Looks up an approximate position asynchronously through LocationClient. On the result it
     * sets the city and coordinates and starts a weather fetch.
     */
    public void checkLocationByIp() {
        LocationClient.LocationTask locationTask = new LocationClient.LocationTask(new LocationClient.LocationCallback() {
            @Override
            public void onLocationLoaded(String city, Double Latitude, Double Longitude) {
                weatherCity = city;
                latitude = Double.toString(Latitude);
                longitude = Double.toString(Longitude);
                if (!latitude.equals("")) {
                    try {
                        fetchWeather(latitude, longitude);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (debugMode) { Log.e(logTag, "checkLocationIP: showWeather: city: " + city + " Latitude = " + Latitude + " Longitude = " + Longitude); }
            }
        });
        locationTask.execute();
    }

    /**
     * Runs the timed demo once per start: a start toast, then after demoDelay (3 minutes) an end
     * toast and the stop action sent to this service. It is skipped when the clock is not running,
     * a demo is already timing, the main window is open or the demo is disabled.
     */
    public void startFlashDemo(final Context context) {
        if (clockRunning && !flashDemoRunning && !MainWindow.isVisible && !MainWindow.demoDisabled) {
            flashEndRunnable = new Runnable() {
                // Sends stop, not exit, so the service keeps running without the overlay.
                @Override
                public void run() {
                    if (clockRunning) {
                        showToast(context, context.getResources().getString(R.string.FlashDemoEnd));
                    }
                    mainHandler.removeCallbacks(flashEndRunnable);
                    flashDemoRunning = false;
                    try {
                        Intent i = new Intent(context, MegaClockService.class);
                        i.setAction(actionStopClock);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && apiLevel > 25) {
                            startForegroundService(i);
                        } else {
                            startService(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            showToast(context, context.getResources().getString(R.string.FlashDemoStart));
            flashDemoRunning = true;
            mainHandler.postDelayed(flashEndRunnable, demoDelay);
        }
    }

    /**
     * getRealSize includes the system bars on API 17 and later; older versions report the app
     * area. windowManager must already be set.
     */
    public void updateScreenSize() {
        Point size = new Point();
        Display display = this.windowManager.getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
        screenWidth = size.x;
        screenHeight = size.y;
    }

    /**
     * Estimates CPU load from two reads of the aggregate line of /proc/stat taken 10 ms apart, as
     * the busy-tick change divided by the busy-plus-idle change. If the file cannot be opened, the
     * view keeps its text.
     */
    public void updateCpuUsage() {
        RandomAccessFile reader;
        try {
            reader = new RandomAccessFile("/proc/stat", "r");
        } catch (Exception ignored) {
            return;
        }
        try {
            String load = reader.readLine();
            // The aggregate line starts with 'cpu' and two spaces, so index 1 is empty and indexes
            // 2–8 are user, nice, system, idle, iowait, irq and softirq. Index 5 is idle, and the
            // other six are summed as busy.
            String[] toks = load.split(" ");
            long idle1 = Long.parseLong(toks[5]);
            long totalIdle1 = Long.parseLong(toks[2])
                    + Long.parseLong(toks[3]) + Long.parseLong(toks[4])
                    + Long.parseLong(toks[6]) + Long.parseLong(toks[7])
                    + Long.parseLong(toks[8]);
            try {
                Thread.sleep(10);
            } catch (Exception ignored) {
            }
            reader.seek(0);
            load = reader.readLine();
            reader.close();
            toks = load.split(" ");
            long idle2 = Long.parseLong(toks[5]);
            long totalIdle2 = Long.parseLong(toks[2])
                    + Long.parseLong(toks[3]) + Long.parseLong(toks[4])
                    + Long.parseLong(toks[6]) + Long.parseLong(toks[7])
                    + Long.parseLong(toks[8]);
            // If busy rises by 30 and idle by 70, the result is 30 / 100 = 30%. If no ticks pass,
            // 0/0 gives NaN, which the int cast turns into 0.
            float percentUsage = (totalIdle2 - totalIdle1) / (float)((totalIdle2 + idle2) - (totalIdle1 + idle1));
            int cpuUsage;
            // Negative ratios are turned positive before display.
            if (percentUsage < 0) {
                cpuUsage = (int) (100 * percentUsage * -1);
            } else {
                cpuUsage = (int) (100 * percentUsage);
            }
            String percent = Integer.toString(cpuUsage);
            try {
                if (allInOneRow) {
                    this.cpuView.setText(String.format(Locale.US, " CPU:%3s%%", percent));
                } else {
                    this.cpuView.setText(String.format(Locale.US, "%3s%%", percent));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the overlay in portrait when hideOnOrientation is 1 and in landscape when it is 2, and
     * otherwise shows it, by sending the stop or start action to this service. It is skipped while
     * the clock is off in prefs or the main window is visible.
     */
    void handleOrientation() {
        final int orientation = this.getResources().getConfiguration().orientation;
        if (showClock && !MainWindow.isVisible) {
            switch (orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    if (this.hideOnOrientation == 1) {
                        hideClock();
                        if (debugMode) {
                            Log.e(logTag, "onConfigurationChanged: HideClock");
                        }
                    } else {
                        showClock();
                        if (debugMode) {
                            Log.e(logTag, "onConfigurationChanged: ShowClock");
                        }
                    }
                    if (debugMode) {
                        Log.e(logTag, "onConfigurationChanged: ORIENTATION_PORTRAIT");
                    }
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    if (this.hideOnOrientation == 2) {
                        hideClock();
                        if (debugMode) {
                            Log.e(logTag, "onConfigurationChanged: HideClock");
                        }
                    } else {
                        showClock();
                        if (debugMode) {
                            Log.e(logTag, "onConfigurationChanged: ShowClock");
                        }
                    }
                    if (debugMode) {
                        Log.e(logTag, "onConfigurationChanged: ORIENTATION_LANDSCAPE");
                    }
                    break;
            }
            if (debugMode) {
                Log.e(logTag, "screenOrientationChanged: " + "StartClock");
            }
        }
    }

    /**
     * Started-only service: binding returns null.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Taps reach here only when open-settings-on-press is on, because only then is this listener
     * set.
     */
    public void onClick(final View v) {
        showAppsMenu(v);
    }

    /**
     * Reacts only when orientation hiding is enabled (1 or 2); other configuration changes are
     * ignored.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (debugMode) { Log.e(logTag, "onConfigurationChanged " + newConfig); }
        if (this.hideOnOrientation <= 0) {
            return;
        }
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                handleOrientation();
                if (debugMode) { Log.e(logTag, "onConfigurationChanged: ORIENTATION_PORTRAIT"); }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                handleOrientation();
                if (debugMode) { Log.e(logTag, "onConfigurationChanged: ORIENTATION_LANDSCAPE"); }
                break;
            default:
                break;
        }
    }

    /**
     * One-time setup per instance. It finds the foreground methods by reflection, resets
     * isDestroyed and the audio-focus flag, and registers the screen receiver. On Android 8 and
     * later it also registers the keep-alive and command receivers at runtime.
     * MainWindow.serviceDisabled skips all of it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (MainWindow.serviceDisabled) { return; }
        AppInit.init(this);
        try {                                           // *** Register Broadcast Receivers ***
            if (screenReceiver != null) { unregisterReceiver(screenReceiver); }
        } catch (IllegalArgumentException e) {
            if (debugMode) { Log.e(logTag, "onCreate: m_cScreenReceiver unregisterReceiver Exception: " + e); }
        }
        try {
            // getMethod finds the public Service methods. A missing setForeground is tolerated as
            // long as startForeground exists.
            startForegroundMethod = getClass().getMethod("startForeground", startForegroundParamTypes);
            stopForegroundMethod = getClass().getMethod("stopForeground", stopForegroundParamTypes);
            try {
                setForegroundMethod = getClass().getMethod("setForeground", setForegroundParamTypes);
            } catch (Exception e) {
                setForegroundMethod = null;
                if (startForegroundMethod == null) {
                    throw new IllegalStateException("OS doesn't have Service.startForeground or Service.setForeground!");
                }
            }
        } catch (Exception e) {
            startForegroundMethod = null;
        }
        isDestroyed = false;
        audioFocusGranted = false;
        try {
            if (screenReceiver == null) {
                screenReceiver = new ScreenOnOffReceiver();
                registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
                registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
                registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
            }
        } catch (Exception ignore) { }
        // On Android 8 and later these actions are registered at runtime, because manifest
        // receivers no longer get most implicit broadcasts there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && apiLevel > 25) {
            try {
                if (neverKillReceiver != null) { unregisterReceiver(neverKillReceiver); }
            } catch (IllegalArgumentException e) {
                neverKillReceiver = null;
                if (debugMode) { Log.e(logTag, "onCreate: AndroidNeverKillBroadcast unregisterReceiver Exception: " + e); }
            }
            try {
                if (neverKillReceiver == null) {
                    neverKillReceiver = new AndroidNeverKillBroadcast();
                    registerReceiver(neverKillReceiver, new IntentFilter("NeverKillingMegaClockService"));
                    registerReceiver(neverKillReceiver, new IntentFilter("CheckNewAppVersion"));
                }
            } catch (Exception e) {
                neverKillReceiver = null;
                if (debugMode) { Log.e(logTag, "onCreate: AndroidNeverKillBroadcast registerReceiver Exception: " + e); }
            }
            try {
                if (taskerReceiver != null) { unregisterReceiver(taskerReceiver); }
            } catch (IllegalArgumentException e) {
                taskerReceiver = null;
                if (debugMode) { Log.e(logTag, "onCreate: AndroidNeverKillBroadcast unregisterReceiver Exception: " + e); }
            }
            try {
                if (taskerReceiver == null) {
                    taskerReceiver = new TaskerReceiver();
                    registerReceiver(taskerReceiver, new IntentFilter("org.telvinia.megaclock.StartClock"));
                    registerReceiver(taskerReceiver, new IntentFilter("org.telvinia.megaclock.StopClock"));
                    registerReceiver(taskerReceiver, new IntentFilter("org.telvinia.megaclock.ImportSettings"));
                    registerReceiver(taskerReceiver, new IntentFilter("org.telvinia.megaclock.ExportSettings"));
                }
            } catch (Exception e) {
                taskerReceiver = null;
                if (debugMode) { Log.e(logTag, "onCreate: AndroidNeverKillBroadcast registerReceiver Exception: " + e); }
            }
        }
        if (debugMode) { Log.e(logTag, "onCreate"); }
    }

    /**
     * Tears down the notification, receivers, media session and overlay window. Unless the exit
     * was deliberate (isDestroyed), a one-shot keep-alive broadcast 10 s later brings the service
     * back. After a deliberate exit the keep-alive and update-check alarms are cancelled.
     */
    public void onDestroy() {
        super.onDestroy();
        if (debugMode) { Log.e(logTag, "onDestroy m_bDestroy = " + isDestroyed + " ClockServiceRunning = " + clockRunning); }
        clockRunning = false;
        if (this.player != null) { this.player.stop(); }
        if (notificationCompat != null) {
            notificationCompat.cancel(900);
            if (debugMode) { Log.e(logTag, "onDestroy: Notification cancel"); }
        }
        // All of these steps share one try block, so if unregistering the tick receiver throws,
        // the screen receiver and audio cleanup below are skipped.
        try {
            unregisterReceiver(timeTickReceiver);
            unregisterReceiver(screenReceiver);
            if (audioFocusGranted) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    if (mediaSessionCompat != null) { mediaSessionCompat.a(); }
                } else {
                    if (mediaSession != null) { mediaSession.release(); }
                }
                audioManager.abandonAudioFocus(audioFocusListener);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (audioFocusRequest != null) { audioManager.abandonAudioFocusRequest(audioFocusRequest); }
                }
                audioManager.unregisterMediaButtonEventReceiver(new ComponentName(getPackageName(), RemoteControlMediaReceiver.class.getName()));
                audioFocusGranted = false;
            }
        } catch (Exception ignored) { }
        try {
            if (connectivityReceiver != null) { unregisterReceiver(connectivityReceiver); }
        } catch (IllegalArgumentException e) {
            connectivityReceiver = null;
            if (debugMode) { Log.e(logTag, "onDestroy: ConnectivityReceiver unregisterReceiver Exception: " + e); }
        }
        try {
            if (this.windowManager != null) { this.windowManager.removeView(clockLayout); }
        } catch (Exception e) { } finally {
            this.windowManager = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && apiLevel > 25) {
            try {
                if (neverKillReceiver != null) { unregisterReceiver(neverKillReceiver); }
            } catch (IllegalArgumentException e) {
                neverKillReceiver = null;
                if (debugMode) { Log.e(logTag, "onDestroy: AndroidNeverKillBroadcast unregisterReceiver Exception: " + e); }
            }
            try {
                if (taskerReceiver != null) { unregisterReceiver(taskerReceiver); }
            } catch (IllegalArgumentException e) {
                taskerReceiver = null;
                if (debugMode) { Log.e(logTag, "onDestroy: AndroidNeverKillBroadcast unregisterReceiver Exception: " + e); }
            }
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        assert alarmManager != null;
        if (!isDestroyed) {
            PendingIntent pi = PendingIntent.getBroadcast(this, 99, neverKillIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 10000, pi);
            if (debugMode) { Log.e(logTag, "onDestroy: setAlarm restart on system killing service!"); }
        } else {
            if (notificationCompat != null) { notificationCompat.cancel(900); }

            PendingIntent pi = PendingIntent.getBroadcast(this, 111, neverKillIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            alarmManager.cancel(pi);
            pi.cancel();
            PendingIntent piCheck = PendingIntent.getBroadcast(this, 112, checkUpdateIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            alarmManager.cancel(piCheck);
            piCheck.cancel();
            if (debugMode) { Log.e(logTag, "onDestroy: alarmCancel"); }
        }
    }

    /**
     * Shows the key event as a toast and returns false, so the event goes on to other handlers.
     */
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        Toast.makeText(this, event + "", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Reached only in drag mode (position 9). It refreshes the screen size and attaches the drag
     * handler, and returning true consumes the press.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onLongClick(final View v) {
        updateScreenSize();
        clockLayout.setOnTouchListener(this);
        return true;
    }

    /**
     * Only logs; memory pressure is otherwise handled in onTrimMemory.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (debugMode) { Log.e(logTag, "onLowMemory: " + "stopService"); }
    }

    /**
     * Runs for every start intent. It matches the keep-alive alarms to the licence and
     * battery-optimisation state, hands the command to handleCommand, refreshes TV detection and
     * media buttons, and posts the foreground notification again unless exiting. START_STICKY
     * makes the system restart the service after a kill with a null intent, which handleCommand
     * turns into a delayed restart.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (debugMode) { Log.e(logTag, "onStartCommand: startId = " + startId + " intent = " + intent); }
        alarmScheduled = (PendingIntent.getBroadcast(this, 111, neverKillIntent, PendingIntent.FLAG_NO_CREATE) != null);
        weatherCheckScheduled = (PendingIntent.getBroadcast(this, 112, checkUpdateIntent, PendingIntent.FLAG_NO_CREATE) != null);
        boolean noBatteryOptimized = getSharedPreferences("common_prefs", 0).getBoolean("No battery optimized", false);
        if (debugMode) {
            Log.e(logTag, "onStartCommand Begin: setAlarm = " + alarmScheduled + " isWorkingCheckUpdate = " + weatherCheckScheduled + " noBatteryOptimized = " + noBatteryOptimized + " m_cConnectivityReceiver = "
                    + connectivityReceiver);
        }
        boolean ValidWare = false;
        try {
            ValidWare = AccountHolder.isValidWare(this);
            appWare = AccountHolder.appWare;
        } catch (Exception ignored) { }
        // Without a valid licence the alarms are treated as unwanted.
        if (!ValidWare) { noBatteryOptimized = false; }
        // Creates the alarms when they are wanted and any part is missing. Otherwise, if any part
        // exists but is not wanted, all of them are removed.
        if (ValidWare && noBatteryOptimized && (!alarmScheduled || !weatherCheckScheduled || connectivityReceiver == null)) {
            if (debugMode) { Log.e(logTag, "onStartCommand: createAlarm"); }
            createAlarm(this);
        } else if (alarmScheduled || weatherCheckScheduled || connectivityReceiver != null) {
            if (!ValidWare || !noBatteryOptimized) {
                AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
                assert mgr != null;
                PendingIntent pi = PendingIntent.getBroadcast(this, 111, neverKillIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                mgr.cancel(pi);
                pi.cancel();
                PendingIntent piCheck = PendingIntent.getBroadcast(this, 112, checkUpdateIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                mgr.cancel(piCheck);
                piCheck.cancel();
                try {
                    if (connectivityReceiver != null) { unregisterReceiver(connectivityReceiver); }
                } catch (IllegalArgumentException e) {
                    connectivityReceiver = null;
                    if (debugMode) { Log.e(logTag, "onStartCommand: ConnectivityReceiver unregisterReceiver Exception: " + e); }
                }
                if (debugMode) { Log.e(logTag, "onStartCommand: cancelAlarm"); }
            }
        }
        handleCommand(intent);
        checkTouchscreen();
        if (isTelevision) { if (!audioFocusGranted) { registerMediaButton(); }}
        boolean exitClock = false;
        try {
            // A null intent throws here, and the catch leaves exitClock false.
            exitClock = intent.getBooleanExtra("ExitClock", false);
        } catch (NullPointerException ignored) { }
        if (!exitClock) {
            // Posting the notification starts foreground, which a startForegroundService launch
            // requires.
            updateNotification();
            if (debugMode) { Log.e(logTag, "onStartCommand: createNotification"); }
        }
        return START_STICKY;
    }

    /**
     * When the app's task is swiped away, restarts this service with an intent that has no action.
     * handleCommand only marks the clock as stopped, and onStartCommand posts the notification
     * again.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        if (debugMode) { Log.e(logTag, "onTaskRemoved"); }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && apiLevel > 25) {
            startForegroundService(new Intent(this, getClass()));
        } else {
            startService(new Intent(this, getClass()));
        }
    }

    /**
     * Drag handler, active after a long press. Down records the start point and pauses updates,
     * move shifts the window, and up saves the offsets and rebuilds the overlay at the new place.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartX = (int) event.getRawX();
            touchStartY = (int) event.getRawY();
            uiHandler.removeCallbacks(updateSecondsTask);
            uiHandler.removeCallbacks(weatherTask);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            touchStartX = 0;
            touchStartY = 0;
            clockWidth = clockView.getWidth();
            SharedPreferences prefs2 = getSharedPreferences("common_prefs", 0);
            SharedPreferences.Editor prefsEditor = prefs2.edit();
            prefsEditor.putInt("Horizontal offset", horizontalOffset);
            prefsEditor.putInt("Vertical offset", verticalOffset);
            prefsEditor.apply();
            try {
                MainWindow.horizontalOffsetText.setText(String.format(Locale.US, "%d", horizontalOffset));
                MainWindow.verticalOffsetText.setText(String.format(Locale.US, "%d", verticalOffset));
            } catch (Exception ignored) {
            }
            try {
                if (this.windowManager != null) {
                    this.windowManager.removeView(clockLayout);
                }
            } catch (Exception e) {
            } finally {
                this.windowManager = null;
            }
            // The window was removed just above, so loadPreferences adds a fresh one at the saved
            // offsets.
            loadPreferences();
            uiHandler.postDelayed(updateSecondsTask, 1000);
            uiHandler.postDelayed(weatherTask, weatherInterval);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            uiHandler.removeCallbacks(updateSecondsTask);
            uiHandler.removeCallbacks(weatherTask);
            // The first move after a reset sets the start point, so its delta is 0.
            if (touchStartX == 0 && touchStartY == 0) {
                touchStartX = (int) event.getRawX();
                touchStartY = (int) event.getRawY();
            }
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            int dx = x - touchStartX;
            int dy = y - touchStartY;
            // Offsets grow by the finger's movement since the last event, then are clamped so the
            // window stays on screen. On a screen 1080 px wide with a view 400 px wide, x stays
            // between 0 and 680.
            horizontalOffset += dx;
            verticalOffset += dy;
            if (horizontalOffset > screenWidth - v.getWidth()) {
                horizontalOffset = screenWidth - v.getWidth();
            }
            if (horizontalOffset < 0) {
                horizontalOffset = 0;
            }
            if (verticalOffset > screenHeight - v.getHeight()) {
                verticalOffset = screenHeight - v.getHeight();
            }
            if (verticalOffset < 0) {
                verticalOffset = 0;
            }
            this.clockWindowParams.x = horizontalOffset;
            this.clockWindowParams.y = verticalOffset;
            this.windowManager.updateViewLayout(clockLayout, this.clockWindowParams);
            try {
                MainWindow.horizontalOffsetText.setText(String.format(Locale.US, "%d", horizontalOffset));
                MainWindow.verticalOffsetText.setText(String.format(Locale.US, "%d", verticalOffset));
            } catch (Exception ignored) {
            }
            v.invalidate();
            // The current point becomes the base for the next delta.
            touchStartX = x;
            touchStartY = y;
            v.invalidate();
            return true;
        }
        return false;
    }

    /**
     * Only logs the level. RUNNING_CRITICAL also sets lowMemory, which stays set.
     */
    @Override
    public void onTrimMemory(int level) {
        String memoryLevel;
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
                memoryLevel = "onTrimMemory: TRIM_MEMORY_RUNNING_MODERATE";
                break;
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
                memoryLevel = "onTrimMemory: TRIM_MEMORY_RUNNING_LOW";
                break;
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                lowMemory = true;
                memoryLevel = "onTrimMemory: TRIM_MEMORY_RUNNING_CRITICAL";
                break;
            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
                memoryLevel = "onTrimMemory: TRIM_MEMORY_UI_HIDDEN";
                break;
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
                memoryLevel = "onTrimMemory: TRIM_MEMORY_BACKGROUND";
                break;
            case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
                memoryLevel = "onTrimMemory: TRIM_MEMORY_MODERATE";
                break;
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                memoryLevel = "onTrimMemory: TRIM_MEMORY_COMPLETE";
                break;
            default:
                memoryLevel = "onTrimMemory: default";
                break;
        }
        if (debugMode) { Log.e("MC: MegaClockService", memoryLevel); }
    }

    /**
     * Reacts to network changes while the screen is on. It runs a pending update check through
     * AndroidNeverKillBroadcast and, with weather and the clock enabled, refreshes the weather and
     * rebuilds the overlay through a start command.
     */
    private class ConnectivityChangeReceiver extends BroadcastReceiver {
        public void onReceive(final Context context, final Intent intent) {
            String strAction = intent.getAction();
            assert strAction != null;
            if (strAction.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (isScreenOn(context)) {
                    if (AndroidNeverKillBroadcast.checkUpdatePending) {
                        if (AccountHolder.isConnectedInternet(getApplicationContext())) {
                            Intent i = new Intent("CheckNewAppVersion").setClass(getApplicationContext(), AndroidNeverKillBroadcast.class);
                            PendingIntent checkIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
                            try { checkIntent.send(); if (debugMode) { Toast.makeText(getApplicationContext(), "ConnectivityReceiver: CheckNewAppVersion", Toast.LENGTH_SHORT).show(); }} catch (PendingIntent.CanceledException ignored) { }
                            if (debugMode) { Log.e(logTag, "ConnectivityReceiver: sendBroadcast CheckNewAppVersion"); }
                        }
                    }
                    SharedPreferences prefsW = getApplicationContext().getSharedPreferences("common_prefs", 0);
                    showClock = prefsW.getBoolean("Show clock", true);
                    if (showWeather && showClock && !MainWindow.startBlocked) {
                        showWeather();
                        // The start action removes and rebuilds the window, so the new weather
                        // values are laid out again.
                        handleCommand(new Intent(context, MegaClockService.class).setAction(actionStartClock));
                        if (debugMode) { Log.e(logTag, "ConnectivityReceiver: updateWeather"); }
                    }
                }
            }
        }
    }

    /**
     * Turns screen and unlock events into service commands. Screen-off stops the overlay,
     * screen-on with lock-screen display restarts it in notification mode, and unlock (or no
     * keyguard) starts or stops it according to the 'Show clock' preference. Every event also
     * rereads debugMode from prefs.
     */
    private class ScreenOnOffReceiver extends BroadcastReceiver {
        public void onReceive(final Context context, final Intent intent) {
            String strAction = intent.getAction();
            assert strAction != null;
            SharedPreferences prefs = context.getSharedPreferences("common_prefs", 0);
            debugMode = prefs.getBoolean("Debug Mode", false);
            KeyguardManager myKM = ((KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE));
            assert myKM != null;
            // keyguardLocked is only set to true here; isShowOnLockScreen is where it can become
            // false again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (myKM.isKeyguardLocked()) { keyguardLocked = true; }
            } else { if (myKM.inKeyguardRestrictedInputMode()) { keyguardLocked = true; }}
            showOnLockScreen = context.getSharedPreferences("common_prefs", 0).getBoolean("Show on lockscreen", false);
            if (debugMode) {
                Log.e(logTag, "CScreenOnOffReceiver onReceive: strAction = " + strAction + " && m_bShowOnLock = " + showOnLockScreen + " || !isKeyguardLocked = " + !keyguardLocked);
            }
            if (strAction.equalsIgnoreCase(Intent.ACTION_SCREEN_OFF)) {
                if (debugMode) { Log.e(logTag, "CScreenOnOffReceiver: Screen is OFF"); }
                viewOnLockScreen = false;
                try {
                    Intent i = new Intent(context, MegaClockService.class);
                    i.setAction(actionScreenOff);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && apiLevel > 25) {
                        startForegroundService(i);
                    } else {
                        startService(i);
                    }
                    uiHandler.removeCallbacks(updateSecondsTask);
                    uiHandler.removeCallbacks(weatherTask);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (strAction.equalsIgnoreCase(Intent.ACTION_SCREEN_ON) && showOnLockScreen) {
                if (debugMode) { Log.e(logTag, "CScreenOnOffReceiver: Screen is ON && m_bShowOnLock"); }
                if (player != null) { player.stop(); }
                viewOnLockScreen = isShowOnLockScreen(context);
                try {
                    Intent i = new Intent(context, MegaClockService.class);
                    i.setAction(actionScreenOn);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && apiLevel > 25) {
                        startForegroundService(i);
                    } else {
                        startService(i);
                    }
                    uiHandler.removeCallbacks(updateSecondsTask);
                    uiHandler.postDelayed(updateSecondsTask, 1000);
                    uiHandler.removeCallbacks(weatherTask);
                    uiHandler.postDelayed(weatherTask, weatherInterval);
                    if (viewOnLockScreen) {
                        if (showSeconds) { updateSeconds(); }
                        if (showFreeMemory) { updateFreeMemory(); }
                        if (showCpuUsage) { updateCpuUsage(); }
                        if (showWeather) { showWeather(); }
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }
            // When the keyguard is not locked, this branch also runs for screen-on and screen-off
            // events, sending a second command after the ones above.
            if (strAction.equalsIgnoreCase(Intent.ACTION_USER_PRESENT) || !keyguardLocked) {
                viewOnLockScreen = false;
                if (debugMode) { Log.e(logTag, "CScreenOnOffReceiver: Screen is USER_PRESENT || !keyguardLocked"); }
                try {
                    Intent i = new Intent(context, MegaClockService.class);
                    i.setAction(showClock ? actionStartClock : actionStopClock);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && apiLevel > 25) {
                        startForegroundService(i);
                    } else {
                        startService(i);
                    }
                    uiHandler.removeCallbacks(updateSecondsTask);
                    uiHandler.postDelayed(updateSecondsTask, 1000);
                    uiHandler.removeCallbacks(weatherTask);
                    uiHandler.postDelayed(weatherTask, weatherInterval);
                } catch (Exception e) { e.printStackTrace(); }
            }
            if (strAction.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (AndroidNeverKillBroadcast.checkUpdatePending) {
                    if (isScreenOn(context)) {
                        if (AccountHolder.isConnectedInternet(context)) {
                            Intent i = new Intent("CheckNewAppVersion").setClass(getApplicationContext(), AndroidNeverKillBroadcast.class);
                            PendingIntent checkIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
                            try {
                                checkIntent.send();
                                if (debugMode) { Toast.makeText(getApplicationContext(), "ConnectivityReceiver: CheckNewAppVersion", Toast.LENGTH_SHORT).show(); }
                            } catch (PendingIntent.CanceledException ignored) { }
                            if (debugMode) { Log.e(logTag, "checkUpdateApp: sendBroadcast CheckNewAppVersion"); }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles minute ticks, time and zone changes and battery broadcasts. Battery events update
     * the cached level, temperature, charge state, current and plug source. While the screen is
     * on, every handled event then refreshes the overlay through the time-tick command.
     */
    private class TimeTickReceiver extends BroadcastReceiver {
        /**
         * Probes known sysfs battery-current files in a fixed order and reads the first that
         * exists. It returns −9999 when none exists.
         */
        private float readBatteryCurrent() {
            File file = new File("/sys/class/power_supply/battery/batt_current"); if (file.exists()) { return readCurrentFile(file, false); }
            file = new File("/sys/devices/platform/ds2784-battery/getcurrent"); if (file.exists()) { return readCurrentFile(file, true); }
            file = new File("/sys/devices/platform/i2c-adapter/i2c-0/0-0036/power_supply/ds2746-battery/current_now"); if (file.exists()) { return readCurrentFile(file, false); }
            file = new File("/sys/devices/platform/i2c-adapter/i2c-0/0-0036/power_supply/battery/current_now"); if (file.exists()) { return readCurrentFile(file, false); }
            file = new File("/sys/class/power_supply/battery/batt_attr_text"); if (file.exists()) { return readCurrentFile(file, false); }
            file = new File("/sys/class/power_supply/battery/current_now"); if (file.exists()) { return readCurrentFile(file, false); }
            file = new File("/sys/class/power_supply/battery/current_avg"); if (file.exists()) { return readCurrentFile(file, false); }
            file = new File("/sys/class/power_supply/battery/current_max"); if (file.exists()) { return readCurrentFile(file, false); }
            file = new File("/sys/class/power_supply/battery/batt_chg_current"); if (file.exists()) { return readCurrentFile(file, false); }
            file = new File("/sys/class/power_supply/battery/batt_current_adc"); if (file.exists()) { return readCurrentFile(file, false); }
            file = new File("/sys/class/power_supply/battery/charger_current"); if (file.exists()) { return readCurrentFile(file, false); }
            file = new File("/sys/class/power_supply/max17042-0/current_now"); if (file.exists()) { return readCurrentFile(file, false); }
            file = new File("/sys/class/power_supply/battery/BatteryAverageCurrent"); if (file.exists()) { return readCurrentFile(file, false); }
            file = new File("/sys/class/power_supply/battery/smem_text"); if (file.exists()) { return readCurrentFile(file, false); }
            file = new File("/sys/class/power_supply/bq27520/current_now"); if (file.exists()) { return readCurrentFile(file, false); }
            file = new File("/sys/devices/platform/cpcap_battery/power_supply/usb/current_now"); if (file.exists()) { return readCurrentFile(file, false); }
            file = new File("/sys/EcControl/BatCurrent"); if (file.exists()) { return readCurrentFile(file, false); }
            file = new File("/sys/class/power_supply/battery/batt_current_now"); if (file.exists()) { return readCurrentFile(file, false); }
            file = new File("/sys/class/power_supply/max170xx_battery/current_now"); if (file.exists()) { return readCurrentFile(file, false); }
            file = new File("/sys/class/power_supply/ab8500_fg/current_now"); if (file.exists()) { return readCurrentFile(file, false); }
            file = new File("/sys/class/power_supply/android-battery/current_now"); if (file.exists()) { return readCurrentFile(file, false); }
            file = new File("/sys/class/power_supply/ds2784-fuelgauge/current_now"); if (file.exists()) { return readCurrentFile(file, false); }
            file = new File("/sys/class/power_supply/Battery/current_now"); if (file.exists()) { return readCurrentFile(file, false); }
            return -9999;
        }

        // Scales a raw reading (micro- or milliamperes) to amperes
        private float convertCurrent(float current) {
            // Readings above 2000 are taken as µA, so 350000 gives 0.35 A. Readings below −1000
            // are negative µA and are flipped, so −450000 gives 0.45 A. The rest are mA, so 500
            // gives 0.5 A and −800 gives −0.8 A.
            double checkRange = current * 0.001;
            return current * (checkRange > 2 ? 1E-6F : checkRange < -1 ? -1E-6F : 0.001F);
        }

        /**
         * Reads the first line and scales it the same way as convertCurrent. An empty, missing or
         * unparsable line gives −9999.
         */
        private float readCurrentFile(File file, boolean divide4x) {
            String inString = "";
            try {
                FileInputStream fs = new FileInputStream(file);
                InputStreamReader inStream = new InputStreamReader(fs);
                BufferedReader reader = new BufferedReader(inStream);
                inString = reader.readLine();
                reader.close();
                fs.close();
                inStream.close();
            } catch (Exception ex) { ex.printStackTrace(); }
            if (inString == null || inString.length() <= 0) { return -9999; }
            float inFloat;
            try {
                inFloat = Float.parseFloat(inString);
            } catch (Exception ex) { ex.printStackTrace(); return -9999; }
            double checkRange = inFloat * 0.001;
            return inFloat * (checkRange > 2 ? 1E-6F : checkRange < -1 ? -1E-6F : 0.001F);
        }

        public void onReceive(Context context, Intent intent) {
            String strAction = intent.getAction();
            assert strAction != null;
            if (debugMode) { Log.e(logTag, "CTimerTickReceiver onReceive: " + strAction); }
            if (strAction.equalsIgnoreCase("android.intent.action.TIME_TICK")
                    || strAction.equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)
                    || strAction.equalsIgnoreCase(Intent.ACTION_TIMEZONE_CHANGED)
                    || strAction.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)
                    || strAction.equalsIgnoreCase(Intent.ACTION_TIME_CHANGED)) {
                if (strAction.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    if (AndroidNeverKillBroadcast.checkUpdatePending) {
                        if (AccountHolder.isConnectedInternet(context)) {
                            Intent i = new Intent("CheckNewAppVersion").setClass(getApplicationContext(), AndroidNeverKillBroadcast.class);
                            PendingIntent checkIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
                            try {
                                checkIntent.send();
                                if (debugMode) { Toast.makeText(getApplicationContext(), "ConnectivityReceiver: CheckNewAppVersion", Toast.LENGTH_SHORT).show(); }
                            } catch (PendingIntent.CanceledException ignored) { }
                            if (debugMode) { Log.e(logTag, "CTimerTickReceiver onReceive InternetConnection: sendBroadcast CheckNewAppVersion"); }
                        }
                    }
                }
                if (strAction.equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)) {
                    int status;
                    if (showBattery) {
                        // Level over scale as a percentage, so level 114 of scale 200 gives 57.0.
                        batteryPercent = intent.getIntExtra("level", 0) * 100 / (float) intent.getIntExtra("scale", 100);
                        if (debugMode) { Log.e(logTag, "CTimerTickReceiver onReceive m_fBatteryPercent: " + batteryPercent); }
                    }
                    if (showTemperature) {
                        batteryTemperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
                        if (debugMode) { Log.e(logTag, "CTimerTickReceiver onReceive m_nBatteryTemperature: " + batteryTemperature); }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        BatteryManager mBatteryManager = (BatteryManager) getSystemService(BATTERY_SERVICE);
                        assert mBatteryManager != null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) isCharging = mBatteryManager.isCharging();
                        if (showCurrent) {
                            // CURRENT_NOW is in microamperes. A value of 0 means the property is
                            // not supported, and the sysfs files are tried instead.
                            batteryCurrent = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
                            if (batteryCurrent != 0) {
                                batteryCurrent = convertCurrent(batteryCurrent);
                            } else { batteryCurrent = readBatteryCurrent(); }
                        } else { batteryCurrent = readBatteryCurrent(); }
                        if (debugMode) { Log.e(logTag, "CTimerTickReceiver onReceive: m_fBatteryCurrent = " + String.format(Locale.US, "%.3f\u00A0A1", batteryCurrent)); }
                        // Plug codes are 1 for AC, 2 for USB and 4 for wireless; any other code
                        // keeps the previous label.
                        status = intent.getIntExtra("plugged", 0);
                        switch (status) {
                            case 0: chargeSource = ""; break;
                            case 1: chargeSource = " AC:"; break;
                            case 2: chargeSource = " USB:"; break;
                            case 4: chargeSource = " Qi:"; break;
                        }
                    }
                    status = intent.getIntExtra("status", -1);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        isCharging = status == BatteryManager.BATTERY_STATUS_FULL || status == BatteryManager.BATTERY_STATUS_CHARGING;
                    }
                    // Runs after the checks above, so DISCHARGING, NOT_CHARGING and FULL end as
                    // not charging and CHARGING as charging on every version. Unknown statuses
                    // keep the earlier value.
                    switch (status) {
                        case BatteryManager.BATTERY_STATUS_DISCHARGING: isCharging = false; break;
                        case BatteryManager.BATTERY_STATUS_CHARGING: isCharging = true; break;
                        case BatteryManager.BATTERY_STATUS_NOT_CHARGING: isCharging = false; break;
                        case BatteryManager.BATTERY_STATUS_FULL: isCharging = false; break;
                    }
                    if (debugMode) { Log.e(logTag, "CTimerTickReceiver ACTION_BATTERY_CHANGED isCharging: " + isCharging + " bWarningVibration = " + warningVibration); }
                    boolean screenOn = isScreenOn(context);
                    // With the screen off only a possible warning alert is processed, and
                    // updateClock plays the sound.
                    if (warningVibration && !screenOn && !isCharging) { updateClock(); }
                    if (!screenOn) { return; }
                }
                // Every handled action, including battery changes with the screen on, ends in the
                // time-tick command.
                handleCommand(new Intent(context, MegaClockService.class).setAction(actionTimeTick));
                if (viewOnLockScreen) { updateNotification(); }
                if (debugMode) { Log.e(logTag, "CTimerTickReceiver onReceive startService MegaClockService.ACTION_TIMETICK"); }
            }
        }
    }
}
