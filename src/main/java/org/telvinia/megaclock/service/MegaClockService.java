/*
 * Runs the floating clock as an Android Service: onCreate registers broadcast receivers and resets
 * flags, addClockView puts the view hy.a_6 into the WindowManager with computed LayoutParams, and
 * taps, drags, pinches and key presses show, hide, move or resize it. Much of the state sits in
 * public static fields that the activity, receivers and helper runnables read and write directly;
 * the instance keeps the receivers, the fade timer and its posted runnables. Showing and hiding
 * are requested by starting this service with showAction or hideAction, so those requests pass
 * through onStartCommand, which hands the intent to a main-looper task. Position changes write
 * hy.E and hy.F, clamp them to the display, then call updateViewLayout. onDestroy unregisters
 * everything and, unless the user stopped the clock, arms a broadcast alarm 3 seconds later.
 */
package org.telvinia.megaclock.service;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.UiModeManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ConnectivityReceiver;
import androidx.annotation.IntentActions;
import androidx.annotation.MegaClockReceiver;
import androidx.annotation.NetworkAvailability;
import androidx.annotation.NetworkMonitor;
import androidx.annotation.NotificationHelper;
import androidx.annotation.PlaybackController;
import androidx.annotation.PurchaseCallback;
import androidx.annotation.PurchaseVerifier;
import androidx.annotation.ServiceTask;
import androidx.annotation.SoundSpeaker;
import androidx.annotation.ba0;
import androidx.annotation.bd;
import androidx.annotation.bg0;
import androidx.annotation.c40;
import androidx.annotation.cj;
import androidx.annotation.db0;
import androidx.annotation.e40;
import androidx.annotation.es0;
import androidx.annotation.fs0;
import androidx.annotation.hy;
import androidx.annotation.i40;
import androidx.annotation.j40;
import androidx.annotation.k40;
import androidx.annotation.m6;
import androidx.annotation.nu0;
import androidx.annotation.o40;
import androidx.annotation.ou0;
import androidx.annotation.pn;
import androidx.annotation.rh0;
import androidx.annotation.ue0;
import androidx.annotation.x90;
import androidx.annotation.y90;
import androidx.annotation.z0;
import androidx.annotation.ClockTimer;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;

import com.android.billingclient.api.Purchase;

import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.utils.ButtonRemapService;
import org.telvinia.megaclock.broadcast.ReceiverAppRestory;
import org.telvinia.megaclock.broadcast.ReceiverBootComplete;
import org.telvinia.megaclock.broadcast.ReceiverTasker;
import org.telvinia.megaclock.R;

// statics joined
@SuppressWarnings({"unused", "ResultOfMethodCallIgnored", "ImplicitArrayToString"})
public class MegaClockService extends Service implements PurchaseCallback, View.OnClickListener, View.OnTouchListener, View.OnLongClickListener, View.OnKeyListener, ScaleGestureDetector.OnScaleGestureListener {
    // Full physical screen height in pixels, taken from getRealMetrics by updateDisplayMetrics; it
    // includes any navigation bar area.
    public static int realScreenHeight;
    public static int displayWidth;
    public static int displayHeight;
    // Largest font size a pinch may reach in onScale; updateMaxFontSize derives it from the
    // display width in dp.
    public static int maxFontSize;
    // Created at the end of onCreate; onTouch feeds it multi-pointer events, and this service is
    // its listener.
    public static ScaleGestureDetector scaleDetector;
    public static View blankView;
    // Built fresh by each addClockView call; handleMoveKey and onTouch overwrite x and y when
    // moving, and showAppsMenu shifts x left to make room for the menu.
    public static WindowManager.LayoutParams overlayParams;
    public static RelativeLayout.LayoutParams relativeParams;
    // Unregistered in onCreate and onDestroy; a failed unregister nulls it so the next pass does
    // not try again.
    public static ConnectivityReceiver receiverAlarm;
    public static long savedTimeMillis;
    // Only one move-mode countdown exists at a time: startMoveModeTimer cancels the old one before
    // storing a new one, and exitMoveMode cancels it.
    public static CountDownTimer moveModeTimer;
    public static String localeName;
    public static Runnable hideRunnable;
    public static String extraInfo;
    public static String statusMessage;
    public static String lastMessage;
    public static String pendingMessage;
    // Upper bounds for hy.E and hy.F in handleMoveKey; the lower bound of 0 is applied after them,
    // so a negative bound still leaves the offset at 0.
    public static int maxOffsetX;
    public static int maxOffsetY;
    public static int realScreenWidth;
    public static int themeResId;
    public static String cachedValue;
    public static boolean initialized;
    public static boolean firstStart;
    public static boolean restartPending;
    public static boolean settingsChanged;
    public static boolean widgetHidden;
    // Counts addClockView calls that found no usable view; only the first four of them send
    // another show intent.
    public static int addViewFailures;
    public static boolean useRealMetrics;
    public static boolean hasNavigationBar;
    public static boolean autoHideActive;
    // Volatile so that a write from the billing callback is seen at once by other threads;
    // onCreate, onTaskRemoved and onPurchasesUpdated clear it.
    public static volatile boolean purchaseChecking;
    public static boolean needsRefresh;
    public static boolean showOnStart;
    public static boolean foregroundMode;
    public static boolean pinnedMode;
    public static boolean lockscreenMode;
    public static String language;
    public static boolean hasPendingHide;
    public static boolean tickPending;
    public static boolean updatePending;
    public static boolean alarmActive;
    public static boolean timerActive;
    public static boolean soundEnabled;
    public static boolean vibrating;
    public static boolean touchLocked;
    public static boolean dimmed;
    public static boolean fullscreenActive;
    public static boolean autoStart;
    public static boolean isServiceMode;
    public static boolean restartBlocked;
    public static boolean settingsOpen;
    public static boolean hasPurchase;
    public static boolean editMode;
    public static boolean usePopupToast;
    public static boolean layoutNoLimits;
    // Key codes 88 and 87 are the standard KEYCODE_MEDIA_PREVIOUS and KEYCODE_MEDIA_NEXT; when the
    // up and down codes (or left and right) are the same, handleMoveKey treats that one key as a
    // direction toggle.
    public static int defaultVerticalKeyCode;
    public static int defaultHorizontalKeyCode;
    public static int upKeyCode;
    public static int downKeyCode;
    public static int leftKeyCode;
    public static int rightKeyCode;
    // The popup built by showAppsMenu; toggleMenu, handleMoveKey and onClick dismiss it through
    // this field, so it has to point at the menu on screen.
    public static PopupMenu appsMenu;
    // Holds the single popup from showPopup; a new popup first dismisses and clears the old one.
    public static PopupWindow toastPopup;
    public static boolean menuShown;
    public static boolean noActiveWidgets;
    public static boolean showRequested;
    public static boolean restartOnRotate;
    public static boolean overlayLocked;
    public static int retryCount;
    public static boolean keepForeground;
    public static String showAction;
    public static String hideAction;
    public static String altAction;
    public static String auxAction;
    public static String spareAction;
    public static String openMenuAction;
    public static Intent restoreIntent;
    public static Intent checkVersionIntent;
    public static Intent batteryWarningIntent;
    public static boolean stateChanged;
    public static boolean layoutChanged;
    public static boolean configChanged;
    public static boolean refreshRequested;
    public static boolean darkMode;
    public static boolean lockscreenOverlay;
    public static boolean legacyNoOverlay;
    public static boolean lowMemoryTrim;
    public static boolean isLowMemory;
    public static boolean suppressLowMemory;
    public static boolean notificationsEnabled;
    public static boolean notificationShown;
    public static boolean dialogShown;
    // 1800000 ms is 30 minutes.
    public static long checkIntervalMillis;
    public static long updateIntervalMillis;
    public static boolean dataLoaded;
    public static boolean versionChecked;
    public static boolean updateAvailable;
    public static long touchDelayMillis;
    public static boolean hasLicense;
    public static boolean firstRun;
    public static long lastUpdateMillis;
    public static int retryLimit;
    public static long lastCheckMillis;
    public static String currentPackage;
    public static String previousPackage;
    public static boolean animationsEnabled;
    // Passed to postDelayed as a millisecond delay for autoHideTask; the default of 1000 means one
    // second.
    public static int autoHideSeconds;
    public static boolean keepAliveFlag;
    public static boolean customInterval;
    public static int restartCount;
    public static int shortIntervalMillis;
    public static int intervalMillis;
    public static int orientation;
    public static boolean useShowAnimation;
    // A boxed Boolean that is unboxed in several conditions; isServiceRunning, showWithTimer,
    // stopClockService, onDestroy and onTaskRemoved write it, and toggleClock reads it to pick
    // hide or show.
    public static Boolean clockVisible;
    public static Boolean hasOverlayPermission;
    public static Boolean canHideClock;
    public static Boolean userToggle;
    public static boolean widgetShown;
    public static boolean moveMode;
    public static boolean isUserStop;
    public static boolean restartScheduled;
    public static boolean suspended;
    public static boolean overlayPaused;
    public static boolean menuPending;
    public static boolean clockEnabled;
    // Each of these handlers is created in the static initializer with the no-argument
    // constructor, so it binds to the looper of the thread that first loads this class.
    public static Handler MainHandler;
    public static Handler restartHandler;
    public static Handler clockHandler;
    public static Handler moveHandler;
    public static Handler uiHandler;
    public static WindowManager windowManager;
    public static WindowManager blankWindowManager;
    public static int widgetWidth;
    public static int widgetHeight;
    public static Boolean isSdkAbove23;
    public static Boolean purchaseLoaded;
    public static Boolean syncDone;
    public static Boolean sdkAboveFlag;
    public static Boolean cacheReady;
    public static Boolean premiumChecked;
    public static Boolean trialChecked;
    public static boolean receiversReady;
    public static boolean viewsReady;
    public static boolean promptShown;
    public static final String productId;
    // Single-element list holding productId, passed to PurchaseVerifier by initBilling.
    public static final List productIds;
    public static boolean exitClock;
    public static boolean hiddenStart;
    public static PowerManager.WakeLock wakeLock;
    public static boolean mediaButtonsEnabled;
    public static boolean autoGainAudioFocus;
    public static boolean notifyAudioFocus;
    public static boolean blankShown;
    // A single shared instance, so exitMoveMode can remove it from moveHandler by identity.
    public static final Runnable moveModeRunnable;
    public static boolean reverseMove;
    // Set by onTouch to the number of fingers when more than one is down; onClick ignores single
    // taps while it is 2 or more.
    public static int pointerCount;
    // Members that the other files use (statics joined).
    public static boolean accessibilityRequested;
    public static boolean active;
    public static int activeAppCount;
    public static int activeClockCount;
    public static boolean allowBackground;
    public static boolean animationStopped;
    public static boolean autoFocus;
    public static boolean autoStartEnabled;
    public static boolean batteryWarningsPaused;
    public static boolean bigNotification;
    public static boolean blocked;
    public static int brightnessLevel;
    public static int brightnessThreshold;
    public static boolean checkWeatherZipCode;
    public static int clockDelay;
    public static RelativeLayout.LayoutParams clockLayoutParams;
    public static boolean clockOnlyNotification;
    public static boolean clockRunning;
    public static boolean clockShown;
    public static boolean colorPickerActive;
    public static boolean colorWarningPaused;
    public static boolean colorWarningReady;
    public static boolean compactLayout;
    public static boolean connectionChecked;
    public static String connectionType = "";
    public static boolean controlsUnlocked;
    public static String currencyAll = "";
    public static String currentRate = "";
    public static String customText = "";
    public static boolean dataActive;
    public static boolean debugBuild;
    public static boolean dialogOpen;
    public static Boolean dialogSuppressed = Boolean.FALSE;
    public static boolean donateRequested;
    public static boolean dozing;
    public static boolean exchangeActive;
    public static boolean exchangeRatesLoaded;
    public static boolean exchangeRatesRequested;
    public static boolean exchangeRefresh;
    public static boolean exitRequested;
    public static boolean exitService;
    public static boolean exiting;
    public static boolean expandableNotification;
    public static boolean externalActivityLaunched;
    public static boolean externalActivityStarted;
    public static boolean fadeDelayEnabled;
    public static boolean fadeEnabled;
    public static boolean fetchInProgress;
    public static boolean fetchPending;
    public static boolean firstLaunch;
    public static boolean firstProgressForced;
    public static boolean firstProgressVisible;
    public static boolean flagB;
    public static boolean flagC;
    public static boolean forceLabels;
    public static boolean forceUpdate;
    public static long frameDelay = 1000L;
    public static boolean fullScreenEnabled;
    public static boolean hasDisplayCutout;
    public static boolean hasFeatures;
    public static boolean hasFocus;
    public static boolean hasLockscreenWidget;
    public static boolean hasMediaSession;
    public static boolean helpActive;
    public static boolean helpAutoFlag;
    public static boolean helpEnabled;
    public static PopupWindow helpPopup;
    public static boolean helpVisible;
    public static boolean hidden;
    public static boolean hideOnPlain;
    public static boolean initDone;
    public static boolean inputSessionActive;
    public static boolean internalAction;
    public static boolean isActive;
    public static boolean isInteractive;
    public static boolean isRunning;
    public static boolean isUpdating;
    public static boolean keepLayout;
    public static boolean keepRunning;
    public static int keyCodeCloseApp;
    public static boolean keyDownName;
    public static boolean keyEventsActive;
    public static boolean keyEventsEnabled;
    public static int keyIconState;
    public static boolean languageHintPending;
    public static long lastUpdateTime;
    public static Intent launchIntent;
    public static boolean leavingForExternalScreen;
    public static boolean lifecycleStarted;
    public static boolean loadingDone;
    public static boolean lockscreenVisible;
    public static boolean longPressMode;
    public static boolean lowFontColorPending;
    public static boolean mainActivityActive;
    public static boolean manualOverride;
    public static boolean mapLoaded;
    public static int maxRadius;
    public static boolean mediaActive;
    public static boolean mediaKeyMode;
    public static boolean mediaKeysEnabled;
    public static boolean mediaSessionActive;
    public static boolean menuVisible;
    public static boolean networkChanged;
    public static boolean notificationButtonPanel;
    public static boolean notificationEnabled;
    public static boolean notificationsDisabled;
    public static boolean notifyFocus;
    public static View notifyView;
    public static boolean ongoingNotification;
    public static boolean optionsChanged;
    public static boolean overlayActive;
    public static boolean overlayAttached;
    public static boolean overlayEnabled;
    public static boolean overlayPermissionPending;
    public static boolean overlayPermissionRequested;
    public static boolean overlayReady;
    public static boolean overlayVisible;
    public static Boolean overlayWanted = Boolean.FALSE;
    public static boolean pauseOnFocus;
    public static boolean paused;
    public static String pendingAction = "";
    public static List pendingList;
    public static boolean pendingLifecycle;
    public static boolean pendingSelection;
    public static boolean pendingServiceStart;
    public static boolean pendingStart;
    public static boolean pendingUpdate;
    public static boolean permissionPending;
    public static int permissionRequestCode;
    public static boolean plainLayout;
    public static int primaryAlarmRequestCode = 111;
    public static boolean progressVisible;
    public static boolean providerHintShown;
    public static boolean rateAvailable;
    public static String rateDetail = "";
    public static String rateText = "";
    public static boolean ratesAvailable;
    public static boolean ratesForceUpdate;
    public static boolean ratesRefreshAllowed;
    public static boolean ratesUpdateNeeded;
    public static boolean refreshBlocked;
    public static boolean refreshPending;
    public static boolean refreshRunning;
    public static boolean refreshWeather;
    public static boolean remoteButtonRemap;
    public static boolean remoteOnly;
    public static boolean restartOnRemove;
    public static boolean restartSuppressed;
    public static boolean restorePending;
    public static boolean running;
    public static boolean safeMode;
    public static boolean screenLocked;
    public static int screenshotKeyCode;
    public static boolean secondProgressForced;
    public static boolean secondProgressVisible;
    public static boolean secureLoaded;
    public static String selectedCurrency = "";
    public static boolean selectionChanged;
    public static boolean serviceActive;
    public static boolean serviceBusy;
    public static boolean serviceEnabled;
    public static String serviceInfo = "";
    public static boolean serviceLocked;
    public static boolean serviceRestarting;
    public static boolean serviceRunning;
    public static boolean serviceStarted;
    public static boolean serviceStarting;
    public static boolean settingsOpened;
    public static boolean settingsPending;
    public static boolean shouldRunClock;
    public static boolean showClockOnDream = true;
    public static boolean showExchange;
    public static boolean showFirstProgressBar;
    public static boolean showFullSpeed;
    public static int showMenuKeyCode = 88;
    public static boolean showNetworkIndicators;
    public static boolean showNotificationActions;
    public static boolean showSecondProgressBar;
    public static boolean showSecondary;
    public static boolean showStatusBarNotification = true;
    public static boolean simpleMode;
    public static boolean smallFontMode;
    public static boolean speaking;
    public static boolean startInProgress;
    public static long startTime;
    public static int statusCode;
    public static boolean stopRequested;
    public static boolean stopped;
    public static boolean suppressDialog;
    public static boolean textOnlyMode;
    public static boolean themeApplied;
    public static boolean throttled;
    public static CountDownTimer ticker;
    public static boolean toastOnFocus;
    public static boolean trimEnabled;
    public static boolean ttsSettingsRequested;
    public static boolean unlicensed;
    public static boolean upToDate;
    public static boolean updateRequested;
    public static boolean updatesPaused;
    public static boolean usageStatsPermissionPending;
    public static boolean userDisabled;
    public static String vpnStatus = "";
    public static long wakeLockTimeout;
    public static boolean warningActive;
    public static boolean warningShown;
    public static boolean warningSkipped;
    public static boolean weatherEnabled;
    public static boolean widgetPending;
    public static String widgetText = "";
    // Product of the detector's scale factors since onScaleBegin; onScale changes the font by one
    // step per callback rather than by this value.
    public float scaleFactor;
    public ba0 screenOnReceiver;
    public MegaClockReceiver timeTickReceiver;
    public PurchaseVerifier billingHelper;
    public MegaClockReceiver batteryReceiver;
    public x90 dreamReceiver;
    public y90 hdmiReceiver;
    public ReceiverAppRestory appRestoreReceiver;
    public ReceiverBootComplete bootReceiver;
    public ReceiverTasker taskerReceiver;
    // The service itself as a Context, used where a lambda or inner object needs the service
    // context.
    public final Context self = this;
    // The fade countdown; showWithTimer cancels the previous one before starting a new one, and
    // showClockView(true) cancels it without replacing it.
    public CountDownTimer hideTimer;
    public int hideOrientation;
    public final Runnable autoHideTask;
    // The same object as autoHideTask, so removing either field's runnable from uiHandler removes
    // both.
    public final Runnable clockRunnable;
    public final Runnable showTask;
    public final Runnable restoreTask;
    public final Runnable resetTask;
    public String lastPackage;
    // Time of the last single tap; onClick compares against it to detect a second tap within 500
    // ms.
    public long lastClickMillis;
    // Last raw touch position used for drag deltas; onTouch treats 0,0 as not set and takes the
    // first move event as the anchor.
    public int touchDownX;
    public int touchDownY;
    public final Runnable refreshTask = new ServiceTask(this, 6);
    public final Runnable periodicRunnable = new ServiceTask(this, 10);
    public final Runnable idleRunnable = new ServiceTask(this, 16);
    public View helpView;
    public Method cachedMethod;
    public Method cachedMethodB;

    static {
        android.os.Process.myPid();
        android.os.Process.myUid();
        themeResId = R.style.AppTheme;
        cachedValue = "";
        initialized = false;
        firstStart = true;
        restartPending = false;
        settingsChanged = false;
        widgetHidden = false;
        addViewFailures = 0;
        useRealMetrics = false;
        hasNavigationBar = false;
        autoHideActive = true;
        purchaseChecking = false;
        needsRefresh = false;
        showOnStart = true;
        foregroundMode = true;
        pinnedMode = false;
        lockscreenMode = false;
        language = "";
        hasPendingHide = false;
        tickPending = false;
        updatePending = false;
        alarmActive = false;
        timerActive = false;
        soundEnabled = true;
        vibrating = false;
        touchLocked = false;
        dimmed = false;
        fullscreenActive = false;
        autoStart = true;
        isServiceMode = false;
        restartBlocked = false;
        settingsOpen = false;
        hasPurchase = false;
        editMode = false;
        usePopupToast = false;
        layoutNoLimits = false;
        defaultVerticalKeyCode = 88;
        defaultHorizontalKeyCode = 87;
        upKeyCode = 88;
        downKeyCode = 88;
        leftKeyCode = 87;
        rightKeyCode = 87;
        appsMenu = null;
        toastPopup = null;
        menuShown = false;
        noActiveWidgets = false;
        showRequested = false;
        restartOnRotate = true;
        overlayLocked = false;
        retryCount = 0;
        keepForeground = true;
        // showAction and hideAction are the intent actions used by sendShowIntent, sendHideIntent,
        // toggleClock, closeApp and exitMoveMode; they are used exactly as written here.
        showAction = "b3JnLmdyYW5kLm1lZ2FjbG9jay5TZXJ2aWNlLlN0YXJ0Q2xvY2s=";
        hideAction = "b3JnLmdyYW5kLm1lZ2FjbG9jay5TZXJ2aWNlLlN0b3BDbG9jaw==";
        altAction = "b3JnLmdyYW5kLm1lZ2FjbG9jay5TZXJ2aWNlLlNjcmVlbk9mZg==";
        auxAction = "b3JnLmdyYW5kLm1lZ2FjbG9jay5TZXJ2aWNlLlNjcmVlbk9u";
        spareAction = "b3JnLmdyYW5kLm1lZ2FjbG9jay5TZXJ2aWNlLlVzZXJQcmVzZW50";
        // Unlike the four actions above, this one is plain text, and the tasker receiver's filter
        // in onCreate lists the same string.
        openMenuAction = "org.telvinia.megaclock.Service.OpenMenu";
        // Template for the restart alarm in onDestroy; its action matches one of the two actions
        // the app-restore receiver is registered for in onCreate.
        restoreIntent = new Intent("ReceiverAppRestory");
        new Intent("CheckWeather");
        checkVersionIntent = new Intent("CheckNewAppVersion");
        batteryWarningIntent = new Intent("ReceiverBatteryWarning");
        stateChanged = false;
        layoutChanged = false;
        configChanged = false;
        refreshRequested = false;
        darkMode = false;
        lockscreenOverlay = false;
        legacyNoOverlay = false;
        lowMemoryTrim = false;
        isLowMemory = false;
        suppressLowMemory = true;
        notificationsEnabled = true;
        notificationShown = false;
        dialogShown = false;
        checkIntervalMillis = 1800000L;
        updateIntervalMillis = 1800000L;
        dataLoaded = false;
        versionChecked = false;
        updateAvailable = false;
        // onCreate resets it to the same 2000 ms, so a changed value does not survive a service
        // restart.
        touchDelayMillis = 2000L;
        hasLicense = false;
        firstRun = true;
        lastUpdateMillis = 0L;
        retryLimit = 2;
        lastCheckMillis = 0L;
        currentPackage = "";
        previousPackage = "";
        animationsEnabled = true;
        autoHideSeconds = 1000;
        keepAliveFlag = false;
        customInterval = false;
        restartCount = 0;
        // Both intervals parse the same decoded text, and integer division drops any remainder, so
        // a parsed 100007 would give 5000 here; text that is not a number makes parseInt throw
        // during class initialisation.
        shortIntervalMillis = Integer.parseInt(ou0.e("MTgwMDAw")) / 20;
        intervalMillis = Integer.parseInt(ou0.e("MTgwMDAw"));
        orientation = 0;
        useShowAnimation = true;
        Boolean falseValue = Boolean.FALSE;
        clockVisible = falseValue;
        hasOverlayPermission = falseValue;
        canHideClock = falseValue;
        userToggle = Boolean.TRUE;
        widgetShown = true;
        moveMode = false;
        isUserStop = false;
        restartScheduled = false;
        suspended = false;
        overlayPaused = false;
        menuPending = false;
        clockEnabled = true;
        MainHandler = new Handler();
        restartHandler = new Handler();
        clockHandler = new Handler();
        moveHandler = new Handler();
        uiHandler = new Handler();
        windowManager = null;
        blankWindowManager = null;
        widgetWidth = 0;
        widgetHeight = 0;
        isSdkAbove23 = falseValue;
        purchaseLoaded = falseValue;
        syncDone = falseValue;
        sdkAboveFlag = falseValue;
        cacheReady = falseValue;
        premiumChecked = falseValue;
        trialChecked = falseValue;
        receiversReady = false;
        viewsReady = false;
        promptShown = false;
        // The product id is decoded from a fixed string at class load, and productIds wraps it for
        // the billing helper.
        productId = ou0.e("bWVnYV9jbG9ja19wcm9fMQ==");
        productIds = Collections.singletonList(productId);
        exitClock = false;
        hiddenStart = false;
        wakeLock = null;
        mediaButtonsEnabled = false;
        autoGainAudioFocus = false;
        notifyAudioFocus = false;
        blankShown = false;
        moveModeRunnable = new nu0(7);
        reverseMove = false;
        pointerCount = 0;
    }

    // Only sets up per-instance state; window and receiver work waits for onCreate, since no
    // Context services are ready during construction.
    public MegaClockService() {
        new Handler();
        hideTimer = null;
        hideOrientation = 0;
        autoHideTask = new j40(this, 9);
        // The same instance as autoHideTask, so either field may be used to post or remove it.
        clockRunnable = autoHideTask;
        showTask = new j40(this, 11);
        restoreTask = new j40(this, 12);
        resetTask = new j40(this, 18);
        new HashMap<>();
        lastPackage = "";
        lastClickMillis = 0L;
        touchDownX = 0;
        touchDownY = 0;
    }

    // Moves the clock overlay with the D-pad or the configured keys while move mode is on.
    public static void handleMoveKey(Context context, KeyEvent event) {
        // Up and down may be the same key, and so may left and right; then that key becomes a
        // toggle. With the defaults 88/88, the first press (repeat 0) flips reverseMove and a held
        // key (repeat > 0) moves the clock 2 px per repeat, up while reverseMove is false and down
        // while it is true.
        int upKey = MegaClockService.upKeyCode;
        int downKey = MegaClockService.downKeyCode;
        int leftKey = MegaClockService.leftKeyCode;
        int rightKey = MegaClockService.rightKeyCode;
        int verticalToggleKey;
        if (upKey == downKey) {
            verticalToggleKey = upKey;
        } else {
            verticalToggleKey = 0;
        }
        int horizontalToggleKey;
        if (leftKey == rightKey) {
            horizontalToggleKey = leftKey;
        } else {
            horizontalToggleKey = 0;
        }
        // Codes 19 to 22 are the standard D-pad up, down, left and right, so the D-pad moves the
        // clock as well as any configured key.
        boolean upPressed = event.getKeyCode() == 19 || event.getKeyCode() == upKey;
        boolean downPressed = event.getKeyCode() == 20 || event.getKeyCode() == downKey;
        boolean leftPressed = event.getKeyCode() == 21 || event.getKeyCode() == leftKey;
        boolean rightPressed = event.getKeyCode() == 22 || event.getKeyCode() == rightKey;
        try {
            if (hasOverlayPermission && clockVisible) {
                // An open apps menu is closed and the view is made non-focusable before the key is
                // applied to the position.
                if (menuShown) {
                    hy.a_6.setFocusableInTouchMode(false);
                    hy.a_6.setFocusable(false);
                    PopupMenu menu = MegaClockService.appsMenu;
                    if (menu != null) {
                        menu.dismiss();
                    }
                    menuShown = false;
                }
                int keyCode = event.getKeyCode();
                int repeatCount = event.getRepeatCount();
                // Only the first matching branch runs. With toggle key 88 and a D-pad up press
                // (19), upPressed is true but the first branch is skipped because the toggle key
                // is non-zero, the toggle branches need code 88, and the fourth matches through
                // keyCode == 19, so hy.F drops by 2.
                if (moveMode) {
                    if (upPressed && verticalToggleKey == 0) {
                        hy.F -= 2;
                    } else if (downPressed && verticalToggleKey == 0) {
                        hy.F += 2;
                    } else if (keyCode == verticalToggleKey && !reverseMove && repeatCount == 0) {
                        reverseMove = true;
                    } else if (keyCode == verticalToggleKey && reverseMove && repeatCount == 0) {
                        reverseMove = false;
                    } else if (keyCode == verticalToggleKey && !reverseMove && repeatCount > 0 || keyCode == 19) {
                        hy.F -= 2;
                    } else if (keyCode == verticalToggleKey && reverseMove && repeatCount > 0 || keyCode == 20) {
                        hy.F += 2;
                    } else if (leftPressed && horizontalToggleKey == 0) {
                        hy.E -= 2;
                    } else if (rightPressed && horizontalToggleKey == 0) {
                        hy.E += 2;
                    } else if (keyCode == horizontalToggleKey && !reverseMove && repeatCount == 0) {
                        reverseMove = true;
                    } else if (keyCode == horizontalToggleKey && reverseMove && repeatCount == 0) {
                        reverseMove = false;
                    } else if (keyCode == horizontalToggleKey && !reverseMove && repeatCount > 0 || keyCode == 21) {
                        hy.E -= 2;
                    } else if (keyCode == horizontalToggleKey && reverseMove && repeatCount > 0 || keyCode == 22) {
                        hy.E += 2;
                    }
                    // Clamp hy.E into [0, maxOffsetX] and hy.F into [0, maxOffsetY]; the lower
                    // bound is applied last, so it wins when a maximum is negative.
                    if (hy.E > maxOffsetX) {
                        hy.E = maxOffsetX;
                    }
                    if (hy.E < 0) {
                        hy.E = 0;
                    }
                    if (hy.F > maxOffsetY) {
                        hy.F = maxOffsetY;
                    }
                    if (hy.F < 0) {
                        hy.F = 0;
                    }
                    // The window only moves once the new offsets are copied into overlayParams and
                    // passed to updateViewLayout.
                    overlayParams.x = hy.E;
                    overlayParams.y = hy.F;
                    windowManager.updateViewLayout(hy.a_6, overlayParams);
                    // Each accepted key restarts a 10-second ClockTimer, so the countdown runs
                    // from the last key press.
                    startMoveModeTimer(context, 10);
                    if (isServiceMode) {
                        new Handler(Looper.getMainLooper()).post(new nu0(9));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static void applyFontSize(Context context, int size) {
        // The overlay's text size goes into hy.N_2, except on pre-O devices without overlay
        // permission showing on the lockscreen, where the new size goes into hy.M_2 and only the
        // notification is refreshed.
        m6.a(false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && !hasOverlayPermission) {
            if (lockscreenOverlay) {
                hy.M_2 = size;
                NotificationHelper.updateNotification(context);
            } else {
                hy.N_2 = size;
            }
            // On that legacy path hy.j receives the stored hy.N_2, not the argument: with size 40,
            // N_2 30 and lockscreenOverlay true, M_2 becomes 40 and hy.j is called with 30.
            size = hy.N_2;
        } else {
            hy.N_2 = size;
        }
        hy.j(context, size);
    }

    public static void updateMaxFontSize(Context context) {
        // Converts the pixel width to dp and divides by 2.5: 1080 px at density 2.625 is about
        // 411.4 dp, giving (int) 164.5 = 164; before the display width is known (0) the ceiling is
        // 235.
        float density = context.getResources().getDisplayMetrics().density;
        int width = displayWidth;
        int maxSize;
        if (width != 0) {
            double widthDp = width / density;
            maxSize = (int) (widthDp / 2.5);
        } else {
            maxSize = 235;
        }
        maxFontSize = maxSize;
    }

    // Works out the clock's theme from "Select theme" and returns the night mode that goes with it.
    public static int applyTheme(Context context) {
        // The UiModeManager night mode is only the starting value; it is replaced when the system
        // is dark or a theme is selected below.
        int nightMode = ((UiModeManager) context.getSystemService("uimode")).getNightMode();
        int defaultMode = AppCompatDelegate.getDefaultNightMode();
        // 0x30 is the UI_MODE_NIGHT_MASK; 16 is night-no and 32 is night-yes, and an undefined
        // value leaves darkMode as it was.
        int uiMode = context.getResources().getConfiguration().uiMode & 0x30;
        if (uiMode != 16) {
            if (uiMode == 32) {
                darkMode = true;
            }
        } else {
            darkMode = false;
        }
        // The theme preference is reread only while AppCompat's default night mode is -100
        // (unspecified); otherwise the earlier hy.B_2 is used.
        if (defaultMode == -100) {
            hy.B_2 = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getInt("Select theme", 0);
        }
        if (darkMode) {
            nightMode = 2;
        }
        int selectedTheme = hy.B_2;
        // Theme 0 follows the system (-1) with AppTheme.
        if (selectedTheme == 0) {
            themeResId = R.style.AppTheme;
            nightMode = -1;
        }
        // Themes 1 and 2 force night mode off (1) and on (2). style0124 is used when the forced
        // mode differs from the system: system dark with theme 1 gives style0124 and 1, system
        // light with theme 2 gives style0124 and 2. Any other theme number returns nightMode and
        // keeps the previous themeResId.
        int mode = nightMode;
        if (darkMode) {
            if (selectedTheme == 1) {
                themeResId = R.style.style0124;
                mode = 1;
            }
            if (selectedTheme == 2) {
                themeResId = R.style.AppTheme;
                mode = 2;
            }
        } else {
            if (selectedTheme == 1) {
                themeResId = R.style.AppTheme;
                mode = 1;
            }
            if (selectedTheme == 2) {
                themeResId = R.style.style0124;
                mode = 2;
            }
        }
        return mode;
    }

    public static void toggleMenu(Context context) {
        try {
            // Only acts while the system reports this service running; isServiceRunning also
            // refreshes clockVisible as a side effect.
            if (isServiceRunning(context)) {
                boolean shown;
                if (!menuShown) {
                    // performClick goes through onClick, which opens the menu only when hy.t is
                    // set and after a 250 ms post, yet menuShown is set to true here at once.
                    hy.a_6.performClick();
                    shown = true;
                } else {
                    PopupMenu menu = MegaClockService.appsMenu;
                    if (menu != null) {
                        menu.dismiss();
                    }
                    shown = false;
                }
                menuShown = shown;
            }
        } catch (Exception e) {
        }
    }

    public static boolean updateLockscreenFlags(Context context) {
        // Decides whether the widget row and the lockscreen overlay are shown, writing
        // widgetShown, lockscreenOverlay, noActiveWidgets and hy.B, and returns lockscreenOverlay.
        boolean showWidget = false;
        boolean showOnLockscreen = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("Show on lockscreen", true);
        boolean allInOneRow = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("All in one row", false);
        boolean screenStateKnown = ba0.a;
        // Chained assignment: noActiveWidgets gets hasNoActiveWidgets(), and widgetShown and
        // lockscreenOverlay both get its negation before the branches adjust them.
        lockscreenOverlay = widgetShown = !(noActiveWidgets = hasNoActiveWidgets());
        // When ba0.a is false, widgetShown is cleared but lockscreenOverlay keeps that negation,
        // so the method returns true whenever any widget is active.
        if (screenStateKnown) {
            if (ba0.b) {
                if (showOnLockscreen) {
                    // On the legacy no-overlay path the lockscreen overlay is dropped and the row
                    // layout follows "All in one row"; otherwise hy.B is forced true and the
                    // separate widget is hidden.
                    if (legacyNoOverlay) {
                        lockscreenOverlay = false;
                        hy.B = allInOneRow;
                    } else {
                        hy.B = true;
                        widgetShown = false;
                    }
                } else {
                    lockscreenOverlay = false;
                    widgetShown = false;
                    hy.B = allInOneRow;
                }
            } else {
                // Pinned mode returns early with lockscreenOverlay still equal to "some widget is
                // active".
                if (pinnedMode) {
                    hy.B = true;
                    widgetShown = false;
                    return lockscreenOverlay;
                }
                lockscreenOverlay = false;
                // userToggle is a Boolean that the double tap in onClick flips; it is unboxed
                // here.
                if (!noActiveWidgets && userToggle) {
                    showWidget = true;
                }
                widgetShown = showWidget;
                hy.B = allInOneRow;
            }
        } else {
            widgetShown = showWidget;
            hy.B = allInOneRow;
        }
        return lockscreenOverlay;
    }

    // Standard key codes: 126 play gives "media_playback", 127 pause gives "media_pause", 86 to 90
    // map to stop, next, previous, rewind and fast-forward; any other code, play/pause (85)
    // included, falls to "media_play_pause".
    public static String mediaKeyName(int keyCode) {
        if (keyCode != 126) {
            if (keyCode != 127) {
                switch (keyCode) {
                    case 86:
                        return "media_stop";
                    case 87:
                        return "media_next_track";
                    case 88:
                        return "media_previous_track";
                    case 89:
                        return "media_rewind_backward";
                    case 90:
                        return "media_rewind_forward";
                    default:
                        return "media_play_pause";
                }
            }
            return "media_pause";
        }
        return "media_playback";
    }

    public static void updateMediaSettings(Context context) {
        // Without overlay permission nothing is reread, so the media flags keep their previous
        // values.
        if (!hasOverlayPermission) {
            return;
        }
        hy.t = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("Multi Launcher menu", false);
        mediaButtonsEnabled = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("Setting media buttons", false);
        // The audio-focus default depends on the platform: true from Android O, false before it.
        autoGainAudioFocus = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE)
                .getBoolean("Auto gains audio focus", Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
        notifyAudioFocus = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("Notify gaining losing audio focus", false);
        hy.x = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("Cancel edit screenshot", false);
        // Enabled and not suspended: an active session is released and rebuilt only when a
        // media-button receiver exists, the service is in service mode and focus is not paused;
        // the rebuild runs only if release left no active session. An inactive or missing session
        // is simply initialised.
        if (mediaButtonsEnabled && !suspended) {
            MediaSession session = PlaybackController.mediaSession;
            if (session != null && session.isActive()) {
                if (PlaybackController.mediaButtonReceiver != null && isServiceMode && !PlaybackController.focusPaused) {
                    PlaybackController.release();
                    MediaSession restartedSession = PlaybackController.mediaSession;
                    if (restartedSession == null || !restartedSession.isActive()) {
                        PlaybackController.initialize(context);
                    }
                }
            } else {
                PlaybackController.initialize(context);
            }
        } else {
            // Disabled or suspended: an active session is released so it stops taking media keys.
            MediaSession session = PlaybackController.mediaSession;
            if (session != null && session.isActive()) {
                PlaybackController.release();
            }
        }
    }

    public static void startMoveModeTimer(Context context, int seconds) {
        // seconds is converted to milliseconds with one-second ticks, so 10 gives a 10000 ms
        // ClockTimer.
        CountDownTimer timer = MegaClockService.moveModeTimer;
        if (timer != null) {
            timer.cancel();
        }
        (MegaClockService.moveModeTimer = new ClockTimer(seconds * 1000, 1000L, context)).start();
    }

    public static void showPopup(Context context, CharSequence text, int delay, boolean atBottom) {
        try {
            // Only one popup is kept, so an earlier one is dismissed and the field cleared first;
            // the catch covers the field being cleared between the check and the dismiss.
            PopupWindow popup = MegaClockService.toastPopup;
            if (popup != null) {
                popup.setFocusable(false);
                MegaClockService.toastPopup.dismiss();
                MegaClockService.toastPopup = null;
            }
        } catch (NullPointerException e) {
        }
        // atBottom picks the layout and the position: bottom-centre 100 px up, or screen centre.
        View view = ((LayoutInflater) context.getSystemService("layout_inflater"))
                .inflate(atBottom ? R.layout.layout009a : R.layout.layout009b, null);
        ((TextView) view.findViewById(R.id.id03ef)).setText(text);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.id0387);
        (MegaClockService.toastPopup = new PopupWindow(view, -2, -2, true)).setContentView(view);
        MegaClockService.toastPopup.setOutsideTouchable(true);
        MegaClockService.toastPopup.setFocusable(true);
        MegaClockService.toastPopup.setTouchable(true);
        layout.setOnClickListener(new e40());
        if (MegaClockService.toastPopup == null) {
            return;
        }
        // The overlay window type is set through reflection.
        Method[] methods = PopupWindow.class.getMethods();
        // getMethods lists only public methods, so where setWindowLayoutType is not public the
        // loop ends without changing the window type; 2038 is the application-overlay type from
        // Android O and 2005 the older toast type.
        for (Method method : methods) {
            if (!method.getName().equals("setWindowLayoutType")) {
                continue;
            }
            try {
                method.invoke(MegaClockService.toastPopup, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 2038 : 2005);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
        try {
            if (atBottom) {
                // Gravity 81 is bottom with horizontal centre and 17 is centre.
                MegaClockService.toastPopup.showAtLocation(view, 81, 0, 100);
            } else {
                MegaClockService.toastPopup.showAtLocation(view, 17, 0, 0);
            }
        } catch (Exception e) {
            // If the window cannot be shown, the same text falls back to a long Toast and no
            // dismiss task is posted.
            Toast.makeText(context, text, 1).show();
            return;
        }
        MegaClockService.toastPopup.setAnimationStyle(android.R.style.Animation_Toast);
        MegaClockService.toastPopup.setOutsideTouchable(true);
        // delay is in milliseconds; zero or less posts nothing and leaves the popup open until
        // touched outside.
        if (delay > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new nu0(8), delay);
        }
    }

    public static void scheduleAutoStart(Context context) {
        // Every condition must hold: not service mode, restart not blocked, app not in the
        // foreground, ba0.a(context) true, overlay permission granted, and the service still
        // started.
        if (!isServiceMode && !restartBlocked && !isAppOnForeground(context) && ba0.a(context) && canDrawOverlays(context) && isServiceStarted(context)) {
            Handler handler;
            c40 task;
            long delay;
            if (1 == 0) {
                customInterval = intervalMillis / 60000 != 3;
                if (restartScheduled) {
                    return;
                }
                handler = MegaClockService.restartHandler;
                task = new c40(context, 6);
                delay = 2000L;
            } else {
                // On the path that runs, nothing is scheduled unless keepAliveFlag or o40.g is
                // set; any pending hideRunnable is removed before c40 task 7 is posted on
                // restartHandler for 3 seconds later.
                if (!keepAliveFlag && !o40.g) {
                    return;
                }
                MainHandler.removeCallbacks(hideRunnable);
                handler = MegaClockService.restartHandler;
                task = new c40(context, 7);
                delay = 3000L;
            }
            handler.postDelayed(task, delay);
        }
    }

    public static void postAllTasks(Context context) {
        // The main looper runs posted messages in order, so these eight tasks run one after
        // another after the current message, in the order written.
        new Handler(Looper.getMainLooper()).post(new c40(context, 0));
        new Handler(Looper.getMainLooper()).post(new nu0(5));
        new Handler(Looper.getMainLooper()).post(new nu0(6));
        new Handler(Looper.getMainLooper()).post(new c40(context, 1));
        new Handler(Looper.getMainLooper()).post(new c40(context, 2));
        new Handler(Looper.getMainLooper()).post(new c40(context, 3));
        new Handler(Looper.getMainLooper()).post(new c40(context, 4));
        new Handler(Looper.getMainLooper()).post(new c40(context, 5));
        // CPU usage reads /proc/stat, through su where only root may read it, so off the main thread.
        if (hy.j_2) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(db0::readCpuStats);
        }
    }

    public static Boolean hasNoActiveWidgets() {
        // True only when every listed show flag is off and datePosition, hy.a and hy.k are all 0;
        // any single enabled item makes the result false.
        return !hy.showHours && !hy.showSeconds && hy.datePosition == 0 && !hy.g_4 && !hy.h_3 && !hy.f_3 && !hy.j_2 && !hy.k_2 && !hy.l_2
                && !hy.m_2 && !hy.showWifiLinkSpeed && !hy.showWifiSignal && !hy.q && !hy.showWifiSsid && hy.a == 0 && hy.k == 0;
    }

    public static boolean canDrawOverlays(Context context) {
        int sdk = Build.VERSION.SDK_INT;
        boolean allowed = true;
        // Above API 23 a positive Settings answer ends the check at once; on API 23, or when
        // Settings says no, the AppOps mode for system_alert_window decides.
        if (sdk > 23 && Settings.canDrawOverlays(context)) {
            return true;
        }
        if (sdk >= 23) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
            if (appOpsManager != null) {
                try {
                    // Binder.getCallingUid outside an incoming binder call returns this process's
                    // uid. Any mode other than 0 (allowed) denies, while an exception or a missing
                    // AppOpsManager leaves the result true; below API 23 it is always true.
                    if (appOpsManager.checkOp("android:system_alert_window", Binder.getCallingUid(),
                            context.getPackageName()) != 0) {
                        allowed = false;
                    }
                } catch (Exception e) {
                }
            }
        }
        return allowed;
    }

    public static void exitMoveMode(Context context) {
        // Does nothing outside move mode, so a repeated call does not save offsets or resend the
        // show intent.
        if (!moveMode)
            return;
        if (moveModeTimer != null) {
            moveModeTimer.cancel();
        }
        moveMode = false;
        if (toastPopup != null) {
            toastPopup.setFocusable(false);
            toastPopup.dismiss();
        }
        if (moveHandler != null) {
            moveHandler.removeCallbacks(moveModeRunnable);
        }
        // Stops any running animation on the view and restores full opacity.
        hy.a_6.animate().cancel();
        hy.a_6.setAlpha(1.0F);
        // The offsets are saved before re-showing, so the show intent rebuilds the overlay at the
        // new position.
        context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).edit()
                .putInt("Horizontal offset", hy.E).putInt("Vertical offset", hy.F).apply();
        // Cleared so the re-show skips the window animation; the intent is delivered to this
        // service's own onStartCommand through the PendingIntent.
        useShowAnimation = false;
        PendingIntent pintent = PendingIntent.getService(context, 0,
                new Intent().setAction(showAction).setClass(context, MegaClockService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            pintent.send();
        } catch (PendingIntent.CanceledException e) {
        }
    }

    public static void updateDisplayMetrics() {
        // Returns before addClockView has fetched the WindowManager, leaving all dimensions
        // unchanged.
        WindowManager manager = MegaClockService.windowManager;
        if (manager == null) {
            return;
        }
        Display defaultDisplay = manager.getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        defaultDisplay.getRealMetrics(realMetrics);
        realScreenHeight = realMetrics.heightPixels;
        realScreenWidth = realMetrics.widthPixels;
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        int height = displayHeight = metrics.heightPixels;
        displayWidth = metrics.widthPixels;
        int realHeight = realScreenHeight;
        // A real height that differs from the usable height means system bars take space: 2400
        // real against 2274 usable sets hasNavigationBar.
        hasNavigationBar = realHeight != height;
        // From Android M, or when useRealMetrics is set, the full physical size replaces the
        // usable size for the later clamps and menu placement.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || useRealMetrics) {
            displayHeight = realHeight;
            displayWidth = realScreenWidth;
        }
    }

    public static void acquireWakeLock(Context context) {
        (wakeLock = ((PowerManager) context.getSystemService("power")).newWakeLock(1, context.getClass().getName()))
                .setReferenceCounted(false);
    }

    public static boolean isAppOnForeground(Context context) {
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService("activity"))
                .getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            // Importance 100 is IMPORTANCE_FOREGROUND, and the name must equal the package
            // exactly, so a process named with a ":suffix" does not count.
            if (info.importance == 100 && info.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isServiceRunning(Context context) {
        // Scans the running services for this class, then stores started-or-foreground in
        // clockVisible as well as returning it; with no match it returns false and leaves
        // clockVisible alone.
        Iterator<ActivityManager.RunningServiceInfo> iterator = ((ActivityManager) context.getSystemService("activity"))
                .getRunningServices(Integer.MAX_VALUE).iterator();
        ActivityManager.RunningServiceInfo info;
        do {
            if (!iterator.hasNext()) {
                return false;
            }
            info = iterator.next();
        } while (!MegaClockService.class.getName().equals(info.service.getClassName()));
        return clockVisible = info.started || info.foreground;
    }

    public static boolean isServiceForeground(Context context) {
        // Returns the foreground flag of the first entry for this class, or false when none is
        // running.
        for (ActivityManager.RunningServiceInfo info : ((ActivityManager) context.getSystemService("activity"))
                .getRunningServices(Integer.MAX_VALUE)) {
            if (MegaClockService.class.getName().equals(info.service.getClassName())) {
                return info.foreground;
            }
        }
        return false;
    }

    public static boolean isServiceStarted(Context context) {
        // Same test as isServiceRunning without writing clockVisible.
        Iterator<ActivityManager.RunningServiceInfo> iterator = ((ActivityManager) context.getSystemService("activity"))
                .getRunningServices(Integer.MAX_VALUE).iterator();
        boolean started;
        ActivityManager.RunningServiceInfo info;
        do {
            started = false;
            if (!iterator.hasNext()) {
                return started;
            }
            info = iterator.next();
        } while (!MegaClockService.class.getName().equals(info.service.getClassName()));
        if (info.started || info.foreground) {
            started = true;
        }
        return started;
    }

    public void stopClockService() {
        // isUserStop is set first so that onDestroy and onTaskRemoved, which this stop triggers,
        // skip their restart scheduling.
        isUserStop = true;
        ue0.i();
        clockVisible = Boolean.FALSE;
        stopService(new Intent(this, FakeService.class));
        stopService(new Intent(this, FullScreenDetectService.class));
        stopService(new Intent(this, AppsRunService.class));
        if (foregroundMode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Flag 1 is STOP_FOREGROUND_REMOVE, which also removes the foreground
                // notification; before API 24 the boolean form does the same.
                stopForeground(1);
            } else {
                stopForeground(true);
            }
        }
        stopSelf();
    }

    public void handleOrientationChange() {
        // Portrait (1) uses the displayWidth from before the metrics refresh below: an offset
        // beyond it is pulled back to width minus widgetWidth and mirrored into the activity's
        // offset field.
        if ((MegaClockService.orientation = getResources().getConfiguration().orientation) == 1) {
            int width = displayWidth;
            if (hy.E > width) {
                hy.E = width - widgetWidth;
                EditText offsetEdit = ActivityMain.offsetXEdit;
                if (offsetEdit != null) {
                    offsetEdit.setText(String.format(Locale.US, "%d", Integer.valueOf(hy.E)));
                }
            }
        }
        updateDisplayMetrics();
        updateMaxFontSize(this);
        menuShown = false;
        int currentOrientation = MegaClockService.orientation;
        // hy.G_2 hides the clock in one orientation: 1 hides it in portrait and 2 in landscape.
        // Any other value re-shows it, and an orientation that is neither portrait nor landscape
        // returns without a show or hide.
        if (currentOrientation != 1) {
            if (currentOrientation != 2) {
                return;
            }
            if (hy.G_2 == 2) {
                sendHideIntent();
                return;
            }
        } else if (hy.G_2 == 1) {
            sendHideIntent();
            return;
        }
        sendShowIntent();
    }

    public void showAppsMenu(View view) {
        // Each key in this preference file is an app package to list in the menu; only the keys
        // are used here.
        SharedPreferences sharedPreferences = getSharedPreferences("apps_menu_clock", 0);
        ContextThemeWrapper themedContext = new ContextThemeWrapper(self, themeResId);
        MegaClockService.appsMenu = new PopupMenu(themedContext, view);
        PackageManager packageManager = getPackageManager();
        ArrayList actions = new ArrayList<>();
        ArrayList appNames = new ArrayList<>();
        Map all = sharedPreferences.getAll();
        int color = getResources().getColor(R.color.color0000);
        List savedApps = new LinkedList<>(all.entrySet());
        LinkedHashMap appLabels = new LinkedHashMap<>();
        // In multi-launcher mode each saved package becomes a label cut to 23 characters plus an
        // ellipsis; packages no longer installed throw NameNotFoundException and are left out.
        if (hy.t) {
            for (Map.Entry entry : (List<Map.Entry>) savedApps) {
                try {
                    String label = packageManager.getApplicationInfo((String) entry.getKey(), 0).loadLabel(packageManager)
                            .toString();
                    if (label.length() > 23) {
                        label = label.substring(0, 23) + "\u2026";
                    }
                    appLabels.put(entry.getKey(), label);
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }
        MenuBuilder menu = (MenuBuilder) MegaClockService.appsMenu.getMenu();
        // Item ids run from 0 in step with the actions list, so each item's id equals its position
        // in actionKeys.
        int itemId;
        if (canHideClock && !hy.t) {
            actions.add("hideClock");
            menu.add(0, 0, 0, getResources().getString(R.string.str01d4));
            MenuItem item = menu.findItem(0);
            SpannableString title = new SpannableString(item.toString());
            title.setSpan(new ForegroundColorSpan(color), 0, title.length(), 0);
            item.setTitle(title);
            itemId = 1;
        } else {
            itemId = 0;
        }
        if (hy.t && !pinnedMode && !noActiveWidgets) {
            String text;
            if (widgetShown) {
                actions.add("itemHideWidget");
                text = getResources().getString(R.string.str01d4);
            } else {
                actions.add("itemShowWidget");
                text = getResources().getString(R.string.str01d7);
            }
            menu.add(0, itemId, 0, text);
            MenuItem item = menu.findItem(itemId);
            SpannableString title = new SpannableString(item.toString());
            title.setSpan(new ForegroundColorSpan(color), 0, title.length(), 0);
            item.setTitle(title);
            itemId++;
        }
        if (hasOverlayPermission) {
            actions.add("moveWidget");
            menu.add(0, itemId, 0, getResources().getString(R.string.str01d5));
            MenuItem item = menu.findItem(itemId);
            SpannableString title = new SpannableString(item.toString());
            title.setSpan(new ForegroundColorSpan(color), 0, title.length(), 0);
            item.setTitle(title);
            itemId++;
        }
        if (ButtonRemapService.instance != null && hy.v) {
            actions.add("itemScreenshot");
            menu.add(0, itemId, 0, getResources().getString(R.string.str01d6));
            MenuItem item = menu.findItem(itemId);
            SpannableString title = new SpannableString(item.toString());
            title.setSpan(new ForegroundColorSpan(color), 0, title.length(), 0);
            item.setTitle(title);
            itemId++;
        }
        // The kill item takes the current id without moving on; otherwise the id is stepped back
        // so the apps below continue the sequence. With hide at 0 and move at 1, itemId is 2,
        // becomes 1, and the first app gets 2.
        if (hy.u) {
            actions.add("killBackgroundProcesses");
            menu.add(0, itemId, 0, getResources().getString(R.string.str01d3));
            MenuItem item = menu.findItem(itemId);
            SpannableString title = new SpannableString(item.toString());
            title.setSpan(new ForegroundColorSpan(color), 0, title.length(), 0);
            item.setTitle(title);
        } else {
            itemId--;
        }
        List sortedEntries = new LinkedList<>(appLabels.entrySet());
        // The cj(3) comparator sets the app order, and the LinkedHashMap keeps it for the loop
        // below.
        Collections.sort(sortedEntries, new cj(3));
        LinkedHashMap sortedLabels = new LinkedHashMap<>();
        for (Map.Entry entry : (List<Map.Entry>) sortedEntries) {
            sortedLabels.put(entry.getKey(), entry.getValue());
        }
        if (hy.t) {
            for (Map.Entry entry : (Set<Map.Entry>) sortedLabels.entrySet()) {
                itemId++;
                actions.add((String) entry.getKey());
                appNames.add((String) entry.getValue());
                menu.add(0, itemId, 0, (String) entry.getValue());
            }
        }
        String[] names = (String[]) appNames.toArray(new String[appNames.size()]);
        ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        // Measures each app label as a simple list row with unspecified size; only app labels are
        // measured, not the fixed items.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int count = adapter.getCount();
        int menuWidth = 0;
        int lastViewType = 0;
        FrameLayout parent = null;
        View itemView = null;
        for (int position = 0; position < count; position++) {
            int itemViewType = adapter.getItemViewType(position);
            if (itemViewType != lastViewType) {
                lastViewType = itemViewType;
                itemView = null;
            }
            if (parent == null) {
                parent = new FrameLayout(this);
            }
            itemView = adapter.getView(position, itemView, parent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            int measuredWidth = itemView.getMeasuredWidth();
            if (measuredWidth > menuWidth) {
                menuWidth = measuredWidth;
            }
        }
        // 42 px of padding goes on the widest label, and the result is at least the width of a
        // fixed sample text at 26 dp.
        menuWidth += 42;
        Paint paint = new Paint();
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize((int) TypedValue.applyDimension(1, 26.0F, getResources().getDisplayMetrics()));
        int textWidth = Float.valueOf(paint.measureText("\u041f\u0435\u0440\u0435\u043c\u0435\u0441\u0442\u0438\u0442\u044c\u0432\u0438\u0434\u0436\u0435\u0442"))
                .intValue();
        if (menuWidth < textWidth) {
            menuWidth = textWidth;
        }
        int width = displayWidth;
        int offsetX = hy.E;
        int shift;
        // When the room to the right of the clock, less 42 px, cannot fit the menu, the overlay
        // shifts left by menuWidth - (displayWidth - E). With width 1080, E 900 and menu 400, 138
        // <= 400, so the shift is 220.
        if (width - offsetX - 42 <= menuWidth) {
            int clockWidth = MegaClockService.widgetWidth;
            shift = menuWidth - clockWidth - (displayWidth - offsetX - clockWidth);
        } else {
            shift = 0;
        }
        String[] actionKeys = (String[]) actions.toArray(new String[actions.size()]);
        // Only overlayParams.x changes here; no updateViewLayout is called in this method.
        overlayParams.x -= shift;
        PopupMenu menuPopup = MegaClockService.appsMenu;
        menuPopup.setOnMenuItemClickListener(new rh0(this, actionKeys, view, packageManager));
        menuPopup.setOnDismissListener(new i40(this));
        try {
            menuPopup.show();
            menuShown = true;
            // While the menu is open, the fade timer is cancelled and the clock is held visible.
            if (hasPendingHide) {
                showClockView(true);
            }
        } catch (Exception e) {
            PopupMenu currentMenu = MegaClockService.appsMenu;
            if (currentMenu != null) {
                currentMenu.dismiss();
            }
            menuShown = false;
        }
    }

    public final void addClockView() {
        View clockView = hy.a_6;
        boolean fadeEnabled = true;
        // The view is added only when it exists and hy.i0 is set; otherwise the fallback at the
        // end reports the failure and retries.
        if (clockView != null && hy.i0) {
            windowManager = (WindowManager) getSystemService("window");
            updateDisplayMetrics();
            updateMaxFontSize(this);
            // 0x508 is FLAG_FULLSCREEN | FLAG_LAYOUT_IN_SCREEN | FLAG_NOT_FOCUSABLE, 0x20 is
            // FLAG_NOT_TOUCH_MODAL so touches outside pass to other apps, and 512 adds
            // FLAG_LAYOUT_NO_LIMITS.
            int flags = (layoutNoLimits ? 512 : 0) | 0x508 | 0x20;
            int overlayType = 2038;
            int sdk = Build.VERSION.SDK_INT;
            // From API 26 only the application-overlay type 2038 is allowed; older versions use
            // 2006 (system overlay), or 2010 (system error) in multi-launcher mode. -3 is a
            // translucent format.
            MegaClockService.overlayParams = new WindowManager.LayoutParams(-2, -2, sdk >= 26 ? 2038 : 2006, flags, -3);
            if (hy.t) {
                MegaClockService.overlayParams.type = sdk >= 26 ? 2038 : 2010;
            }
            hy.a_6.setOnClickListener(this);
            // Positions 0 to 8 map to top-start, top-centre, top-end, centre-start, centre,
            // centre-end, bottom-start, bottom-centre and bottom-end.
            switch (hy.H_2) {
                case 0:
                    MegaClockService.overlayParams.gravity = 8388659;
                    break;
                case 1:
                    MegaClockService.overlayParams.gravity = 49;
                    break;
                case 2:
                    MegaClockService.overlayParams.gravity = 8388661;
                    break;
                case 3:
                    MegaClockService.overlayParams.gravity = 8388627;
                    break;
                case 4:
                    MegaClockService.overlayParams.gravity = 17;
                    break;
                case 5:
                    MegaClockService.overlayParams.gravity = 8388629;
                    break;
                case 6:
                    MegaClockService.overlayParams.gravity = 8388691;
                    break;
                case 7:
                    MegaClockService.overlayParams.gravity = 81;
                    break;
                case 8:
                    MegaClockService.overlayParams.gravity = 8388693;
                    break;
                // Position 9 is top-start with the higher window type and a long-click listener,
                // which onLongClick uses to enable dragging.
                case 9: {
                    WindowManager.LayoutParams params = MegaClockService.overlayParams;
                    params.gravity = 8388659;
                    params.type = sdk < 26 ? 2010 : overlayType;
                    hy.a_6.setOnLongClickListener(this);
                    break;
                }
                default:
                    break;
            }
            // hy.E and hy.F count from the gravity corner, so the same offsets land differently
            // for each position.
            MegaClockService.overlayParams.x = hy.E;
            MegaClockService.overlayParams.y = hy.F;
            WindowManager.LayoutParams params = MegaClockService.overlayParams;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Window animations apply only when the show did not come from sendShowIntent or
            // exitMoveMode, which clear useShowAnimation; values 2 to 5 pick one of four platform
            // animations.
            if (useShowAnimation) {
                int animation = hy.A_2;
                if (animation > 0) {
                    if (animation == 2) {
                        MegaClockService.overlayParams.windowAnimations = android.R.style.Animation_Toast;
                    }
                    if (animation == 3) {
                        MegaClockService.overlayParams.windowAnimations = android.R.style.Animation_Dialog;
                    }
                    if (animation == 4) {
                        MegaClockService.overlayParams.windowAnimations = android.R.style.Animation_InputMethod;
                    }
                    if (animation == 5) {
                        MegaClockService.overlayParams.windowAnimations = android.R.style.Animation_Translucent;
                    }
                }
            }
            new Handler(Looper.getMainLooper()).postDelayed(new j40(this, 10), 2000L);
            // The exchange-rate refresh loop (ServiceTask 16), started once like the weather one.
            uiHandler.removeCallbacks(idleRunnable);
            uiHandler.postDelayed(idleRunnable, 2000L);
            try {
                hy.j(this, hy.N_2);
                // Skips addView when the view is already on screen, so a repeated show does not
                // add it twice.
                if (!hy.a_6.isShown()) {
                    windowManager.addView(hy.a_6, MegaClockService.overlayParams);
                }
                // After a failed add the method returns before the auto-hide and fade setup below,
                // and overlayAttached stays as it was.
                overlayAttached = true;
            } catch (Exception e) {
                if (usePopupToast) {
                    showPopup(this, getResources().getString(R.string.str014a), 1, true);
                } else {
                    Toast.makeText(this, Html.fromHtml(getString(R.string.str00dc)), 1).show();
                }
                return;
            }
            if (hy.y_2 > 0 || hy.w_2 > 0 || hy.x_2 > 0) {
                // Animations are forced to run at normal speed when the system scale differs.
                if (Settings.Global.getFloat(getContentResolver(), "animator_duration_scale", 0.0F) != 1.0F) {
                    try {
                        // setDurationScale is a hidden static method, so it is invoked on null; if
                        // the platform blocks it, the Throwable is swallowed and animations keep
                        // the system scale.
                        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 1.0F);
                    } catch (Throwable e) {
                    }
                }
            }
            boolean autoHide;
            // Auto-hide is armed when the lockscreen overlay is active on the lockscreen, the
            // widget is shown and toggled on, or pinned mode is on; suspension cancels all three.
            if ((lockscreenMode && ba0.b || widgetShown && userToggle || pinnedMode) && !suspended) {
                autoHide = true;
            } else {
                autoHide = false;
            }
            MegaClockService.autoHideActive = autoHide;
            overlayVisible = autoHide;
            // autoHideTask is posted only when a live item such as seconds or the network
            // indicators is on.
            if (autoHide && (hy.showSeconds || hy.f_3 || hy.j_2 || hy.k_2 || hy.l_2 || hy.m_2 || hy.showWifiLinkSpeed || hy.q || hy.showWifiSignal || hy.showWifiSsid)) {
                uiHandler.postDelayed(autoHideTask, autoHideSeconds);
            }
            // Fading needs both hy.b0_2 and hy.a0_2 to be non-zero; hasPendingHide records the
            // result, and the touch, scale and menu handlers check it.
            if (hy.b0_2 == 0 || hy.a0_2 == 0) {
                fadeEnabled = false;
            }
            hasPendingHide = fadeEnabled;
            if (fadeEnabled) {
                showWithTimer();
            }
            if (hy.y_2 > 0 && !moveMode) {
                uiHandler.postDelayed(m6.a_3, hy.z_2);
            }
            return;
        }
        // Fallback when the view or hy.i0 is missing: a popup if the view exists, otherwise a
        // Toast.
        if (hy.a_6 != null) {
            showPopup(getApplicationContext(), getResources().getString(R.string.str014a), 1, true);
        } else {
            Toast.makeText(this, getResources().getString(R.string.str014a), 1).show();
        }
        // Counts 0 to 3 each send one more show intent; from the fifth failure on, only the
        // message is shown.
        if (addViewFailures < 4) {
            sendShowIntent();
        }
        addViewFailures++;
    }

    public final void sendHideIntent() {
        // Goes through onStartCommand like any outside request; a failure to start is printed and
        // otherwise ignored.
        try {
            Intent intent = new Intent(this, MegaClockService.class);
            intent.setAction(hideAction);
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isServiceMode) {
            showRequested = false;
        }
    }

    @Override
    public void onPurchasesUpdated(List purchases) {
        // A null list clears PurchaseVerifier.enabled; every call, null or not, clears
        // purchaseChecking and releases the current billing helper.
        if (purchases == null) {
            PurchaseVerifier.enabled = false;
        } else if (1 == 0 && (PurchaseVerifier.enabled = !purchases.isEmpty())) {
            NetworkAvailability.currentSku = ((Purchase) purchases.get(0)).getSkus().get(0);
        }
        if (1 == 0) {
            Context context = MegaClockService.this.self;
            try {
                o40.d = !isServiceMode;
                PurchaseVerifier.enabled = o40.b(context);
            } catch (Exception e) {
            }
        }
        purchaseChecking = false;

        if (billingHelper != null)
            billingHelper.release();
    }

    public final void sendShowIntent() {
        // Cleared before starting so the resulting addClockView shows the window without an
        // animation.
        useShowAnimation = false;
        try {
            Intent intent = new Intent(this, MegaClockService.class);
            intent.setAction(showAction);
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isServiceMode) {
            showRequested = true;
        }
    }

    public final void showWithTimer() {
        // Fades the view in over 400 ms (or sets it visible up to API 20), replaces any running
        // fade countdown with one of hy.a0_2 seconds, e.g. 5 gives 5000 ms with 1 s ticks, then
        // runs showClockView(false).
        clockVisible = Boolean.TRUE;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            hy.a_6.setVisibility(View.VISIBLE);
        } else {
            hy.a_6.animate().alphaBy(0).alpha(1).setDuration(400).start();
        }
        if (hideTimer != null) {
            try {
                hideTimer.cancel();
            } catch (Exception e) {
            }
        }
        hideTimer = new ClockTimer(this, 1000L * hy.a0_2, 1000L, 0).start();
        showClockView(false);
    }

    // Starts the fade timer (hideTimer) again, while fading is on (ServiceTask 9).
    public final void startFadeTimer() {
        if (hasPendingHide) {
            showWithTimer();
        }
    }

    @Override
    public void onSkuDetails(HashMap purchaseHashMap) {

    }

    @Override
    public void onBillingReady() {

    }

    public final void initBilling(final Context context, boolean fin) {
        // In service mode no billing helper is made. An old helper is released only when fin is
        // true; otherwise the field is simply overwritten.
        if (isServiceMode) {
            return;
        }
        if (billingHelper != null && fin) {
            billingHelper.release();
        }
        billingHelper = new PurchaseVerifier(context, this, productIds);
    }

    public final void showClockView(boolean cancelTimer) {
        // true also stops the fade countdown so the clock stays fully visible; false leaves it
        // running.
        if (cancelTimer) {
            if (hideTimer != null) {
                try {
                    hideTimer.cancel();
                } catch (Exception e) {
                }
            }
        }
        // A pending showTask is dropped before the view is made opaque, so it cannot run later on
        // top of this change.
        uiHandler.removeCallbacks(showTask);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            hy.a_6.setVisibility(View.VISIBLE);
        } else {
            hy.a_6.animate().alphaBy(0).alpha(1).setDuration(400).start();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a started-only service that cannot be bound.
        return null;
    }

    @Override
    public void onClick(View v) {
        final Context clickContext = self;
        long currentTime = System.currentTimeMillis();
        // Two taps within 500 ms flip userToggle, ask for a re-show and close the menu.
        // lastClickMillis is not updated on this path, so with taps at 0, 300 and 450 ms both
        // later taps toggle.
        if (currentTime - lastClickMillis < 500L) {
            userToggle = !userToggle.booleanValue();
            sendShowIntent();
            if (menuShown) {
                if (appsMenu != null) {
                    appsMenu.dismiss();
                }
                menuShown = false;
            }
            return;
        }
        lastClickMillis = currentTime;
        // Single taps do nothing unless multi-launcher mode (hy.t) is on.
        if (!hy.t) return;
        if (moveMode) {
            exitMoveMode(clickContext);
            try {
                if (toastPopup != null) {
                    toastPopup.setFocusable(false);
                    toastPopup.dismiss();
                }
            } catch (NullPointerException e) {
            }
        } else {
            if (appsMenu != null)
                appsMenu.dismiss();

            // Ignores the tap while the menu is still marked shown or while a multi-finger gesture
            // is in progress; otherwise z0 task 14 runs 250 ms later with the tapped view.
            if (menuShown || pointerCount >= 2)
                return;
            if (hy.y_2 > 0) m6.a(true);
            View view = v;
            view.postDelayed(new z0(MegaClockService.this, v, 14), 250);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The language is "ru" only for a Russian system locale and "en" for everything else; the
        // service resources are then forced to the system locale.
        language = "en";
        if (Resources.getSystem().getConfiguration().locale.getLanguage().equalsIgnoreCase("ru")) {
            language = "ru";
        }
        localeName = Resources.getSystem().getConfiguration().locale.toString();
        Locale locale = Resources.getSystem().getConfiguration().locale;
        Locale.setDefault(locale);
        Configuration localeConfig = new Configuration();
        localeConfig.locale = locale;
        getResources().updateConfiguration(localeConfig, null);
        // Orientation and theme are updated only when ba0.a is set.
        if (!ba0.a) {
            return;
        }
        int newOrientation = newConfig.orientation;
        if (newOrientation == Configuration.ORIENTATION_PORTRAIT
                || newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            handleOrientationChange();
        }
        // An undefined night mode returns before the default night mode is reapplied.
        int uiMode = getResources().getConfiguration().uiMode & 0x30;
        if (uiMode != 16) {
            if (uiMode != 32) {
                return;
            }
            darkMode = true;
        } else {
            darkMode = false;
        }
        AppCompatDelegate.setDefaultNightMode(applyTheme(self));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // When hasPurchase is already set, creation stops right after super.onCreate, so no
        // receivers, handlers or scale detector are set up.
        if (hasPurchase) {
            return;
        }
        // Strictly above M means API 24 and later.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            sdkAboveFlag = isSdkAbove23 = true;
        }
        Thread.setDefaultUncaughtExceptionHandler(new pn(this));
        if (ba0.a) {
            bg0.u(this, 0, new Handler(Looper.getMainLooper()));
        }
        long checkPurchaseCookie = 0;
        String checkPurchaseString = getResources().getString(R.string.str01ae);
        String checkPurchaseStr = null;
        try {
            checkPurchaseStr = ou0.d(MegaClockService.this, checkPurchaseString);
        } catch (GeneralSecurityException | PackageManager.NameNotFoundException e) {
        }
        if (checkPurchaseStr != null) {
            try {
                Signature[] signatures = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
                int signatureCount = signatures.length;
                for (int i = 0; i < signatureCount; i++) {
                    checkPurchaseCookie = Long.parseLong(checkPurchaseStr);
                    o40.g = (-1801075236 != checkPurchaseCookie);
                }
            } catch (Exception e) {
            }
        }
        IntentActions.init(MegaClockService.this);
        isUserStop = false;
        NetworkMonitor.scheduleAlarms(this);
        MegaClockReceiver.scheduled = false;
        o40.d = !isServiceMode;
        bg0.u(this, 21, new Handler(Looper.getMainLooper()));
        // Computed from the previous hasOverlayPermission value, before the next line refreshes
        // it.
        legacyNoOverlay = (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) && !hasOverlayPermission;
        hasOverlayPermission = bd.d(MegaClockService.this);
        // Each receiver follows the same pattern: try to unregister an existing one, null the
        // field if it was not registered, then register a new one only while the field is null,
        // and null it again if registration throws.
        if (dreamReceiver != null) {
            try {
                unregisterReceiver(dreamReceiver);
            } catch (IllegalArgumentException e) {
                dreamReceiver = null;
            }
        }
        try {
            if (dreamReceiver == null) {
                dreamReceiver = new x90();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_DREAMING_STARTED);
                intentFilter.addAction(Intent.ACTION_DREAMING_STOPPED);
                registerReceiver(dreamReceiver, intentFilter);
            }
        } catch (Exception ex) {
            dreamReceiver = null;
        }
        // From Android O these receivers are registered at run time, and the boot and restore
        // receiver components are enabled so the system can deliver to them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (bootReceiver != null) {
                try {
                    unregisterReceiver(bootReceiver);
                } catch (IllegalArgumentException e) {
                    bootReceiver = null;
                }
            }
            try {
                if (bootReceiver == null) {
                    bootReceiver = new ReceiverBootComplete();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
                    intentFilter.addAction("android.intent.action.QUICKBOOT_POWERON");
                    intentFilter.addAction("com.htc.intent.action.QUICKBOOT_POWERON");
                    MegaClockService.this.registerReceiver(bootReceiver, intentFilter);
                    ComponentName receiverBootComplete = new ComponentName(getPackageName(), ReceiverBootComplete.class.getName());
                    getPackageManager().setComponentEnabledSetting(receiverBootComplete, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                }
            } catch (Exception e) {
                bootReceiver = null;
            }
            if (appRestoreReceiver != null) {
                try {
                    unregisterReceiver(appRestoreReceiver);
                } catch (IllegalArgumentException e) {
                    appRestoreReceiver = null;
                }
            }
            try {
                if (appRestoreReceiver == null) {
                    appRestoreReceiver = new ReceiverAppRestory();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("ReceiverAppRestory");
                    intentFilter.addAction("CheckNewAppVersion");
                    // The restore receiver is registered as not exported, so only this app's
                    // broadcasts, such as the restart alarm from onDestroy, reach it.
                    registerReceiverCompat(MegaClockService.this, appRestoreReceiver, intentFilter, false);
                    ComponentName receiverApp = new ComponentName(getPackageName(), ReceiverAppRestory.class.getName());
                    getPackageManager().setComponentEnabledSetting(receiverApp, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                }
            } catch (Exception ex) {
                appRestoreReceiver = null;
            }
            if (taskerReceiver != null) {
                try {
                    unregisterReceiver(taskerReceiver);
                } catch (IllegalArgumentException e) {
                    taskerReceiver = null;
                }
            }
            try {
                if (taskerReceiver == null) {
                    taskerReceiver = new ReceiverTasker();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("org.telvinia.megaclock.Service.StartClock");
                    intentFilter.addAction("org.telvinia.megaclock.Service.StopClock");
                    intentFilter.addAction("org.telvinia.megaclock.Service.ImportSettings");
                    intentFilter.addAction("org.telvinia.megaclock.Service.ExportSettings");
                    intentFilter.addAction("org.telvinia.megaclock.Service.OpenMenu");
                    // The tasker receiver is registered as exported so other apps can send the
                    // start, stop, import, export and open-menu actions.
                    registerReceiverCompat(this, taskerReceiver, intentFilter, true);
                }
            } catch (Exception e) {
                taskerReceiver = null;
            }
        }
        if (screenOnReceiver != null) {
            try {
                unregisterReceiver(screenOnReceiver);
            } catch (IllegalArgumentException e) {
                screenOnReceiver = null;
            }
        }
        try {
            if (screenOnReceiver == null) {
                screenOnReceiver = new ba0();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_SCREEN_ON);
                intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
                intentFilter.addAction(Intent.ACTION_USER_PRESENT);
                MegaClockService.this.registerReceiver(screenOnReceiver, intentFilter);
            }
        } catch (Exception ex) {
            screenOnReceiver = null;
        }
        if (timeTickReceiver != null) {
            try {
                unregisterReceiver(timeTickReceiver);
            } catch (IllegalArgumentException e) {
                timeTickReceiver = null;
            }
        }
        try {
            if (timeTickReceiver == null) {
                timeTickReceiver = new MegaClockReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_TIME_TICK);
                intentFilter.addAction("android.intent.action.TIME_SET");
                intentFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
                intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
                intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
                intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
                intentFilter.addAction("intent.action.ALARM_BATTERY_CHANGED");
                registerReceiver(timeTickReceiver, intentFilter);
            }
        } catch (Exception e) {
            timeTickReceiver = null;
        }
        if (receiverAlarm != null) {
            try {
                unregisterReceiver(receiverAlarm);
            } catch (IllegalArgumentException e) {
                receiverAlarm = null;
            }
        }
        // k40 runs once on a separate Timer thread 3000 ms after creation.
        Timer receiverTimer = new Timer();
        TimerTask task = new k40(this);
        receiverTimer.schedule(task, 3000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The HDMI audio receiver is registered only with overlay permission, and onDestroy
            // unregisters it under the same condition.
            if (hasOverlayPermission) {
                if (hdmiReceiver != null) {
                    try {
                        unregisterReceiver(hdmiReceiver);
                    } catch (IllegalArgumentException e) {
                        hdmiReceiver = null;
                    }
                }
                try {
                    if (hdmiReceiver == null) {
                        hdmiReceiver = new y90();
                        IntentFilter filter = new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG);
                        MegaClockService.this.registerReceiver(hdmiReceiver, filter);
                    }
                } catch (Exception ex) {
                    hdmiReceiver = null;
                }
            }
        }
        // Records whether the system already runs this service in the foreground before the flags
        // below are reset.
        keepForeground = isServiceForeground(this);
        purchaseChecking = false;
        purchaseLoaded = Boolean.FALSE;
        touchDelayMillis = 2000L;
        fs0.a_4 = 2L;
        hasLicense = false;
        touchLocked = false;
        versionChecked = false;
        ComponentName component = new ComponentName(getPackageName(), MegaClockService.class.getName());
        // Re-enables this service's component in case it was disabled, without killing the app.
        MegaClockService.this.getPackageManager().setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        new Handler(Looper.getMainLooper()).post(new j40(this, 22));
        // Created last, after the receivers; onTouch passes multi-touch events to it.
        scaleDetector = new ScaleGestureDetector(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Visibility flags are cleared first so code that reads them during teardown treats the
        // clock as gone.
        clockVisible = false;
        overlayAttached = overlayVisible = false;
        if (es0.a != null) {
            es0.a.stop();
        }
        if (billingHelper != null) {
            billingHelper.release();
        }
        if (wakeLock != null) {
            wakeLock.release();
        }
        try {
            if (SoundSpeaker.tts != null) {
                SoundSpeaker.tts.stop();
                SoundSpeaker.tts.shutdown();
            }
            MegaClockReceiver.scheduled = false;
            MegaClockReceiver.pendingAlarm = false;
        } catch (Exception e) {
        }
        if (NotificationHelper.sender != null) {
            NotificationHelper.sender.cancelNotification();
        }
        NotificationHelper.builder = null;
        NotificationHelper.sender = null;
        try {
            if (PlaybackController.mediaSession != null) {
                PlaybackController.release();
                PlaybackController.mediaSession = null;
            }
        } catch (Exception e) {
        }
        // Each unregister sits in its own try, so one failure does not skip the rest; a failure
        // also nulls that field.
        try {
            if (dreamReceiver != null) {
                unregisterReceiver(dreamReceiver);
            }
        } catch (Exception e) {
            dreamReceiver = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (hasOverlayPermission) {
                try {
                    if (hdmiReceiver != null) {
                        unregisterReceiver(hdmiReceiver);
                    }
                } catch (Exception e) {
                    hdmiReceiver = null;
                }
            }
        }
        try {
            if (bootReceiver != null) {
                unregisterReceiver(bootReceiver);
            }
        } catch (Exception e) {
            bootReceiver = null;
        }
        try {
            if (batteryReceiver != null) {
                unregisterReceiver(batteryReceiver);
            }
        } catch (Exception e) {
            batteryReceiver = null;
        }
        try {
            // No null check here; the catch covers an unregistered or null receiver.
            unregisterReceiver(screenOnReceiver);
        } catch (Exception e) {
            screenOnReceiver = null;
        }
        try {
            if (timeTickReceiver != null) {
                unregisterReceiver(timeTickReceiver);
            }
        } catch (Exception e) {
            timeTickReceiver = null;
        }
        try {
            if (receiverAlarm != null) {
                unregisterReceiver(receiverAlarm);
            }
        } catch (Exception e) {
            receiverAlarm = null;
        }
        try {
            // Removes the overlay view; if it is not attached, the exception is ignored.
            if (windowManager != null) {
                windowManager.removeView(hy.a_6);
            }
        } catch (Exception e) {
        }
        // The 1x1 window has its own try, so a clock view that is already gone does not keep it.
        try {
            if (MegaClockService.blankWindowManager != null) {
                MegaClockService.blankWindowManager.removeView(MegaClockService.blankView);
                blankShown = false;
            }
        } catch (Exception e) {
        } finally {
            windowManager = null;
            MegaClockService.blankWindowManager = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                if (appRestoreReceiver != null) {
                    unregisterReceiver(appRestoreReceiver);
                }
            } catch (Exception e) {
                appRestoreReceiver = null;
            }
            try {
                if (taskerReceiver != null) {
                    unregisterReceiver(taskerReceiver);
                }
            } catch (Exception e) {
                taskerReceiver = null;
            }
        }
        // Posted runnables are removed so none of them touch the view after the service is gone.
        m6.a(true);
        MegaClockReceiver.handler.removeCallbacks(MegaClockReceiver.updateTask);
        uiHandler.removeCallbacks(autoHideTask);
        uiHandler.removeCallbacks(restoreTask);
        uiHandler.removeCallbacks(resetTask);
        MainHandler.removeCallbacks(MegaClockService.hideRunnable);
        // With fading on, the countdown is cancelled and the view left opaque.
        if (hasPendingHide) {
            showClockView(true);
        }
        // No restart when the user stopped the clock or when keepAliveFlag and o40.g are both set;
        // there, the NetworkMonitor alarms are cancelled instead.
        if (isUserStop || (keepAliveFlag && o40.g)) {
            NetworkMonitor.cancelAlarms();
            System.gc();
        } else {
            if (NetworkMonitor.alarmManager == null) {
                NetworkMonitor.alarmManager = (AlarmManager) MegaClockService.this.getSystemService(Service.ALARM_SERVICE);
            }
            // Request code 99 with FLAG_CANCEL_CURRENT replaces any earlier restart alarm, and
            // setPackage keeps the broadcast inside this app.
            PendingIntent restoreIntent = PendingIntent.getBroadcast(this, 99, new Intent(MegaClockService.restoreIntent).setPackage(getPackageName()),
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // ELAPSED_REALTIME does not wake the device; from M the exact-while-idle call lets
                // it fire during Doze, 3 seconds after destruction.
                NetworkMonitor.alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 3000L, restoreIntent);
            } else
                NetworkMonitor.alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 3000L, restoreIntent);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves every key to the view's default handling.
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        // A long click attaches this service as touch listener so the next drag moves the clock;
        // ACTION_UP removes it again. Returning true stops the click that would follow.
        m6.a(false);
        hy.a_6.setOnTouchListener(MegaClockService.this);
        return true;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only flags the state; onTrimMemory turns it into lowMemoryTrim.
        isLowMemory = true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        m6.a(false);
        // The font changes by one step per callback, in the direction of the change in finger
        // span, no matter how far the fingers moved.
        scaleFactor *= detector.getScaleFactor();
        int s = hy.N_2;
        if (detector.getCurrentSpan() < detector.getPreviousSpan()) {
            s = s - 1;
            hy.N_2 = s;
        } else if (detector.getCurrentSpan() > detector.getPreviousSpan()) {
            s = s + 1;
            hy.N_2 = s;
        }
        // Clamp to [20, maxFontSize]: above the maximum gives the maximum, otherwise at least 20.
        // If maxFontSize were 15, a size of 18 gives 15 but 10 gives 20.
        hy.N_2 = (s <= MegaClockService.maxFontSize) ? Math.max(s, 20) : MegaClockService.maxFontSize;
        // Keeps the activity's slider in step with the pinch when the activity is open.
        if (ActivityMain.fontSizeSeekBar != null) {
            ActivityMain.fontSizeSeekBar.setProgress(hy.N_2);
        }
        hy.j(self, hy.N_2);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Pinching cancels the fade countdown so the clock stays visible during the gesture.
        scaleFactor = detector.getScaleFactor();
        if (hasPendingHide) {
            showClockView(true);
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // The size is saved unless both lockscreenOverlay and legacyNoOverlay are set; there,
        // applyFontSize keeps a separate lockscreen size.
        if (!lockscreenOverlay || !legacyNoOverlay) {
            getSharedPreferences("common_prefs", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("Font size", hy.N_2)
                    .apply();
        }
        // j40 task 17 runs 300 ms after the pinch, and the fade countdown starts again.
        new Handler(Looper.getMainLooper()).postDelayed(new j40(this, 17), 300);
        if (hasPendingHide) {
            showWithTimer();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        bg0.u(this, 1, new Handler(Looper.getMainLooper()));
        // A sticky restart delivers a null intent, so each intent access is guarded.
        if (intent != null) {
            intent.getAction();
        }
        bg0.u(this, 3, new Handler(Looper.getMainLooper()));
        if (intent != null) {
            // The extras are copied into static flags before the posted task runs, so that task
            // sees the values of this start.
            exitClock = intent.getBooleanExtra("ExitClock", false);
            hiddenStart = intent.getBooleanExtra("HiddenStart", false);
        }
        // The intent processing runs as a separate main-looper message after this call returns.
        new Handler(Looper.getMainLooper()).post(new z0(this, intent, 13));
        // 2 is START_NOT_STICKY with keepAliveFlag; otherwise 1 (START_STICKY) asks the system to
        // recreate the service after it is killed.
        if (keepAliveFlag)
            return 2;
        return 1;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        clockVisible = false;
        purchaseChecking = false;
        // A user stop skips all restart handling.
        if (isUserStop) {
            return;
        }
        // With neither keepAliveFlag nor o40.g, a one-shot alarm starts FakeService with the show
        // action 1 second later; with either set, the task swipe stops the service.
        if (!keepAliveFlag && !o40.g) {
            useShowAnimation = false;
            Intent startFakeService = new Intent().setAction(showAction).setClass(this, FakeService.class);
            PendingIntent restartfake = PendingIntent.getService(this, 0, startFakeService,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager as = (AlarmManager) getSystemService(ALARM_SERVICE);
            as.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartfake);
            super.onTaskRemoved(new Intent(this, getClass()));
            return;
        }
        stopClockService();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        m6.a(false);
        // Any running indicator fade is stopped and the three views restored to full opacity so
        // the touched clock is fully visible.
        if (hy.x_2 > 0 || hy.w_2 > 0) {
            hy.c_6.clearAnimation();
            hy.d_6.clearAnimation();
            hy.f_5.clearAnimation();
            hy.c_6.setAlpha(1);
            hy.d_6.setAlpha(1);
            hy.f_5.setAlpha(1);
        }
        hy.d_3 = false;
        // Two or more fingers go to the scale detector and are not treated as a drag.
        if (event.getPointerCount() > 1) {
            pointerCount = event.getPointerCount();
            scaleDetector.onTouchEvent(event);
            return true;
        }
        // A press cancels the hide, restore and reset runnables and stops the fade, so the clock
        // stays while the finger is down.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = (int) event.getRawX();
            touchDownY = (int) event.getRawY();
            uiHandler.removeCallbacks(autoHideTask);
            uiHandler.removeCallbacks(restoreTask);
            uiHandler.removeCallbacks(resetTask);
            if (hasPendingHide) showClockView(true);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Lifting resets the drag anchor to the 0,0 "not set" value.
            touchDownX = 0;
            touchDownY = 0;
            bg0.u(this, 11, new Handler(Looper.getMainLooper()));
            if (isServiceMode) {
                bg0.u(this, 12, new Handler(Looper.getMainLooper()));
            }
            new Handler(Looper.getMainLooper()).postDelayed(new j40(this, 15), 300L);
            // Clearing and re-setting the click listener makes this service the listener again,
            // and removing the touch listener ends drag mode until the next long click.
            hy.a_6.setOnClickListener(null);
            if (!hy.a_6.hasOnClickListeners()) {
                hy.a_6.setOnClickListener(this);
            }
            hy.a_6.setOnTouchListener(null);
            // The hide delay restarts from the lift, and fading restarts if enabled. Returning
            // false lets the view handle the up event.
            uiHandler.removeCallbacks(autoHideTask);
            uiHandler.postDelayed(autoHideTask, autoHideSeconds);
            if (hasPendingHide) showWithTimer();
            return false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            uiHandler.removeCallbacks(autoHideTask);
            uiHandler.removeCallbacks(restoreTask);
            uiHandler.removeCallbacks(resetTask);
            if (hasPendingHide) showClockView(true);
            // If the press was missed, the first move becomes the anchor, so the clock does not
            // jump by the whole distance from 0,0.
            if ((touchDownX == 0) && (touchDownY == 0)) {
                touchDownX = (int) event.getRawX();
                touchDownY = (int) event.getRawY();
            }
            int touchX = (int) event.getRawX();
            int touchY = (int) event.getRawY();
            int offsetX = touchX - touchDownX;
            int offsetY = touchY - touchDownY;
            // Each move adds the change since the last event, and the anchor is then moved to the
            // current point. With width 1080, a 300 px view, E 700 and a move of +150, E becomes
            // 850 and is clamped to 780.
            hy.E = hy.E + offsetX;
            hy.F = hy.F + offsetY;
            if (hy.E > MegaClockService.displayWidth - v.getWidth()) {
                hy.E = MegaClockService.displayWidth - v.getWidth();
            }
            if (hy.E < 0) {
                hy.E = 0;
            }
            if (hy.F > MegaClockService.displayHeight - v.getHeight()) {
                hy.F = MegaClockService.displayHeight - v.getHeight();
            }
            if (hy.F < 0) {
                hy.F = 0;
            }
            // The clamped offsets are applied to the window at once.
            overlayParams.x = hy.E;
            overlayParams.y = hy.F;
            if (windowManager != null && hy.a_6 != null) {
                windowManager.updateViewLayout(hy.a_6, overlayParams);
            }
            if (isServiceMode) {
                bg0.u(this, 14, new Handler(Looper.getMainLooper()));
            }
            v.invalidate();
            touchDownX = touchX;
            touchDownY = touchY;
            v.invalidate();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
            // Extra fingers are passed to the scale detector; returning false here does not
            // consume the event.
            if (event.getPointerCount() > 1) {
                scaleDetector.onTouchEvent(event);
                return false;
            } else return true;
        } else {
            return false;
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // Each listed level asks for a collection; only RUNNING_CRITICAL also marks low memory,
        // and other levels do nothing but the last line.
        switch (level) {
            case TRIM_MEMORY_UI_HIDDEN:
                System.gc();
                break;
            case TRIM_MEMORY_RUNNING_MODERATE:
            case TRIM_MEMORY_RUNNING_LOW:
                System.gc();
                break;
            case TRIM_MEMORY_RUNNING_CRITICAL:
                isLowMemory = true;
                System.gc();
                break;
            case TRIM_MEMORY_BACKGROUND:
                System.gc();
                break;
            case TRIM_MEMORY_COMPLETE:
                java.lang.Runtime.getRuntime().gc();
                System.gc();
                break;
        }
        // lowMemoryTrim stays false while suppressLowMemory is set, whatever the memory level.
        lowMemoryTrim = (isLowMemory && !suppressLowMemory);
    }

    // Adds a 1x1 overlay window used to keep the screen orientation and screen-on flags.
    public final void addBlankView() {
        // The WindowManager is fetched once and kept in the static field until onDestroy clears
        // it.
        if (MegaClockService.blankWindowManager == null) {
            MegaClockService.blankWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        }
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Same window type rule as the clock overlay: 2038 from O, 2006 before.
        params.type = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? 2038 : 2006;
        // 8 is FLAG_NOT_FOCUSABLE; 136 also carries FLAG_KEEP_SCREEN_ON (0x80) when hy.C is set.
        params.flags = (hy.C ? 136 : 8);
        // A 1x1 px transparent window (-2) in the top-end corner.
        params.gravity = 8388661;
        params.width = 1;
        params.height = 1;
        params.format = -2;
        if (hy.A) {
            // With hy.A set, orientation 10 (full sensor) lets the screen rotate to any of the
            // four orientations.
            params.screenOrientation = 10;
        }
        if (hy.C) {
            params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        }
        View view = MegaClockService.blankView = new View(this);
        if (MegaClockService.blankWindowManager != null) {
            try {
                // blankShown becomes true only on success; a failed add is ignored and blankShown
                // keeps its value.
                MegaClockService.blankWindowManager.addView(view, params);
                blankShown = true;
            } catch (RuntimeException ignored) {
            }
        }
    }

    // Shows the clock when it is hidden and hides it when it is shown.
    public static void toggleClock(Context context) {
        Intent intent = new Intent(context, MegaClockService.class);
        // The choice rests on clockVisible, which reflects the last value stored by the show,
        // query and stop paths.
        intent.setAction(clockVisible ? hideAction : showAction);
        context.startService(intent);
    }

    // Closes the clock, as the exit button of the notification does.
    public static void closeApp(Context context) {
        Intent intent = new Intent(context, MegaClockService.class);
        intent.setAction(hideAction);
        // onStartCommand copies the ExitClock extra into exitClock before posting its task.
        intent.putExtra("ExitClock", true);
        context.startService(intent);
    }

    public static void dismissHelp(Object owner) {
        // The popup is dismissed and cleared, so repeat calls only reset helpVisible.
        if (helpPopup != null) {
            helpPopup.setFocusable(false);
            helpPopup.dismiss();
            helpPopup = null;
        }
        helpVisible = false;
    }

    public static boolean isLocationOn(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // From Android P LocationManager answers directly; a missing manager counts as off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return locationManager != null && locationManager.isLocationEnabled();
        }
        // Before P the secure LOCATION_MODE setting is read, where 0 means off and a missing value
        // defaults to off.
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, 0) != 0;
    }

    // Plain mode shows the clock alone, without the indicators.
    public static boolean isPlainMode() {
        // Returns pinnedMode as it stands.
        return pinnedMode;
    }

    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter, boolean exported) {
        // From API 33 the export flag is passed: RECEIVER_EXPORTED lets other apps' broadcasts in,
        // RECEIVER_NOT_EXPORTED does not. The return value is the current sticky intent matching
        // the filter, or null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return context.registerReceiver(receiver, filter, exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
        }
        return context.registerReceiver(receiver, filter);
    }

    public void removeCallbacksReflective(Handler handler, Runnable runnable) {
        try {
            // Looks up and calls the public removeCallbacks through reflection; any failure is
            // swallowed and the runnable stays queued.
            Handler.class.getMethod("removeCallbacks", Runnable.class).invoke(handler, runnable);
        } catch (Exception e) {
        }
    }

    public void postDelayedReflective(Handler handler, Runnable runnable, long delay) {
        try {
            // Same pattern for postDelayed; postDelayed's boolean result is discarded, so a failed
            // post is not reported.
            Handler.class.getMethod("postDelayed", Runnable.class, long.class).invoke(handler, runnable, delay);
        } catch (Exception e) {
        }
    }

    // Starts the service that launchIntent names, if one is set, telling it the class that asks
    // and the name it asks under.
    public void startNotificationService(Context context, Intent intent, String classPath, String name) {
        // Uses the intent passed in, not launchIntent: a null intent returns at once, otherwise
        // classPath is added under the key name and the intent is started as given.
        if (intent == null) {
            return;
        }
        intent.putExtra(name, classPath);
        context.startService(intent);
    }

    // Runs the class check of task 7 after a refresh.
    public void verifyClasses() {
        // ServiceTask 7 runs as a later message on uiHandler, after the current one.
        uiHandler.post(new ServiceTask(this, 7));
    }

    public Locale getSystemLocale() {
        // Reads the system resources, not the service's, so it returns the device's primary locale
        // even after onConfigurationChanged has forced a locale into the service resources.
        return Resources.getSystem().getConfiguration().locale;
    }
}
