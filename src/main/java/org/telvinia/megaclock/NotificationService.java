/*
 * Keeps a persistent control panel in the notification area while the screen is on, rebuilding and
 * re-posting it on every start command. The panel opens MainWindow from its image and sends start,
 * stop and exit broadcasts to TaskerReceiver from its three buttons. The static
 * notificationManagerCompat is set when the panel is posted and read in onDestroy to cancel it,
 * and both use notification id 900. The public static targetSdkVersion decides two things
 * together: whether a channel is created and whether the service restarts itself through
 * startForegroundService.
 */
package org.telvinia.megaclock;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.widget.RemoteViews;

public class NotificationService extends Service {
    private final String logTag = "MC: NotificationService";
    static NotificationManagerCompat notificationManagerCompat;
    public static boolean debugMode = false;
    /**
     * Compared against 25 in both showNotification and onTaskRemoved, so changing it switches
     * channel creation and the foreground restart path at the same time.
     */
    public static int targetSdkVersion = 25;
    public static boolean active = false;
    private Handler handler = new Handler();

    /**
     * Only has effect on Android O and later, and creates the "MegaClockPanel" channel once,
     * skipping it when the system already has a channel with that id. Vibration is turned off, so
     * the high importance does not make the panel buzz each time it is re-posted.
     */
    private void createNotificationChannel() {
        CharSequence name = getString(R.string.ChannelName);
        String description = getString(R.string.ChannelDescription);
        int importance = NotificationManager.IMPORTANCE_HIGH;
        RingtoneManager.getDefaultUri(
                RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            assert notificationManager != null;
            if (notificationManager.getNotificationChannel("MegaClockPanel") == null) {
                NotificationChannel channel = new NotificationChannel(
                        "MegaClockPanel",
                        name,
                        importance);
                channel.setDescription(description);
                channel.enableVibration(false);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding returns no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceInitializer.initialize(this);

        // debugMode is static and is read here from "common_prefs". Every later debug log in this
        // class, including those in onStartCommand, depends on this read.
        SharedPreferences sharedPref = getSharedPreferences("common_prefs", MODE_PRIVATE);
        debugMode = sharedPref.getBoolean("Debug Mode", false);
        if (debugMode)
            Log.e(logTag, "targetSdkVersion = " + targetSdkVersion);
        if (debugMode)
            Log.e(logTag, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when showNotification never ran, for example when every start happened with the
        // screen off; the check avoids a crash on destroy.
        if (notificationManagerCompat != null)
            notificationManagerCompat.cancel(900);
        if (debugMode)
            Log.e(logTag, "onDestroy");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (debugMode)
            Log.e(logTag, "onLowMemory: stopService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (debugMode)
            Log.e(logTag, "onStartCommand");
        boolean isScreenOn;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        assert powerManager != null;
        // isInteractive exists from KITKAT_WATCH (API 20) on, and older releases fall back to
        // isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
            isScreenOn = powerManager.isInteractive();
        else
            isScreenOn = powerManager.isScreenOn();
        // With the screen off nothing is posted, so a start in that state leaves any panel already
        // shown untouched.
        if (isScreenOn)
            showNotification();
        if (debugMode)
            Log.e(logTag, "onStartCommand: isScreenOn = " + isScreenOn);
        // START_STICKY asks the system to recreate the service after killing it, which calls
        // onStartCommand again and re-posts the panel if the screen is on.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        if (debugMode)
            Log.e(logTag, "onTaskRemoved");
        // Restarts this same service when the app's task is swiped away. On O and later with
        // targetSdkVersion above 25 the foreground start is used, and otherwise a plain
        // startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O  && targetSdkVersion > 25)
            startForegroundService(new Intent(this, getClass()));
        else
            startService(new Intent(this, getClass()));
    }

    @Override
    public void onTrimMemory(int level) {
        // Each branch only logs the trim level when debugMode is on, and no memory is released
        // here.
        switch (level) {
            case android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
                if (debugMode) Log.e(logTag, "onTrimMemory: TRIM_MEMORY_BACKGROUND");
                break;
            case android.content.ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                if (debugMode) Log.e(logTag, "onTrimMemory: TRIM_MEMORY_COMPLETE");
                break;
            case android.content.ComponentCallbacks2.TRIM_MEMORY_MODERATE:
                if (debugMode) Log.e(logTag, "onTrimMemory: TRIM_MEMORY_MODERATE");
                break;
            case android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                if (debugMode) Log.e(logTag, "onTrimMemory: TRIM_MEMORY_RUNNING_CRITICAL");
                break;
            case android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
                if (debugMode) Log.e(logTag, "onTrimMemory: TRIM_MEMORY_RUNNING_LOW");
                break;
            case android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
                if (debugMode) Log.e(logTag, "onTrimMemory: TRIM_MEMORY_RUNNING_MODERATE");
                break;
            case android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
                if (debugMode) Log.e(logTag, "onTrimMemory: TRIM_MEMORY_UI_HIDDEN");
                break;
            default:
                if (debugMode) Log.e(logTag, "onTrimMemory: default");
        }
    }

    void showNotification() {
        Context context = getApplicationContext();
        // CLEAR_TOP with SINGLE_TOP brings an existing MainWindow to the front instead of stacking
        // a new copy.
        Intent notificationIntent = new Intent(context, MainWindow.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(
                context, 0, notificationIntent, 0);
        // Start and stop use different actions, so the system treats their broadcast
        // PendingIntents as distinct even though both use request code 0.
        Intent startIntent = new Intent()
                .setAction(TaskerReceiver.startClockAction)
                .setClass(this, TaskerReceiver.class);
        PendingIntent pStartClock = PendingIntent
                .getBroadcast(context, 0, startIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        Intent stopIntent = new Intent()
                .setAction(TaskerReceiver.stopClockAction)
                .putExtra("ExitClock", false)
                .setClass(context, TaskerReceiver.class);
        PendingIntent pStopClock = PendingIntent
                .getBroadcast(context, 0, stopIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        Intent exitIntent = new Intent()
                .setAction(TaskerReceiver.stopClockAction)
                .putExtra("ExitClock", true)
                .setClass(context, TaskerReceiver.class);
        PendingIntent pExitClock = PendingIntent
                .getBroadcast(context, 0, exitIntent, PendingIntent.FLAG_ONE_SHOT);
        final RemoteViews notificationLayout = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
        notificationLayout.setImageViewResource(R.id.imageNotiLeft, R.drawable.ic_launcher);
        notificationLayout.setOnClickPendingIntent(R.id.imageNotiLeft, contentIntent);
        notificationLayout.setTextViewText(R.id.BtnStartClock, context.getText(R.string.NotiStartClock));
        notificationLayout.setOnClickPendingIntent(R.id.BtnStartClock, pStartClock);
        notificationLayout.setTextViewText(R.id.BtnStopClock, context.getText(R.string.NotiStopClock));
        notificationLayout.setOnClickPendingIntent(R.id.BtnStopClock, pStopClock);
        notificationLayout.setTextViewText(R.id.BtnExit, context.getText(R.string.MenuExit));
        notificationLayout.setOnClickPendingIntent(R.id.BtnExit, pExitClock);
        // Same condition as onTaskRemoved, so a channel exists whenever the foreground restart
        // path is in use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O  && targetSdkVersion > 25)
            createNotificationChannel();
        // From Lollipop on, the status bar icon drawable is used in place of the launcher mipmap.
        int notifyIcon = R.mipmap.ic_launcher;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            notifyIcon = R.drawable.ic_statusbar;
        // The custom RemoteViews layout and the chosen icon are passed into the builder.
        Notification notification = new NotificationCompat.Builder(context)
                .b(false)
                .a(notifyIcon)
                .b(1)
                .a(notificationLayout)
                .a(true)
                .build();
        // Plain assignment replaces any flags the builder set with just FLAG_ONGOING_EVENT, which
        // keeps the panel from being swiped away.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notificationManagerCompat = NotificationManagerCompat.from(context);
        // The fixed id 900 replaces the previous panel on each call rather than adding another,
        // and onDestroy cancels the panel by the same id.
        notificationManagerCompat.notify(900, notification);
    }
}
