/*
 * Refreshes the status-bar notification and foreground state of a MegaClockService passed in as
 * target. It first reads the "Show notification in status bar" preference and a keep-notification
 * setting, then starts the notification service and rebuilds the notification if needed, but only
 * while no exit has been requested. It then asks ActivityManager whether the service is running in
 * the foreground. With the preference off it leaves foreground and cancels the notification. With
 * it on it re-enters foreground by reflectively calling the method named by arg1 and arg2 on the
 * service's self reference, and it swallows every exception thrown by those calls.
 */
package androidx.annotation;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.os.Build;

import com.stringcare.library.SC;

import java.lang.reflect.Method;
import java.util.Iterator;

import org.telvinia.megaclock.service.MegaClockService;

/**
 * Runnable that refreshes the service's notification state (posted by z0 with kind 6). arg1 is the
 * class name and arg2 the method name of the foreground call, both looked up by reflection.
 */
public final class MultiTask implements Runnable {
   /**
    * Stored, but the switch has only a default branch, so every kind value runs the same code.
    */
   public final int kind;

   public Object arg1;
   public Object arg2;
   public Object target;

   public MultiTask(Object target, Object arg1, Object arg2, int kind) {
      this.kind = kind;
      this.target = target;
      this.arg1 = arg1;
      this.arg2 = arg2;
   }

   @Override
   public final void run() {
      switch (kind) {
        default: {
            // ko is true when the user wants the notification; a key that was never written counts
            // as true.
            boolean ko = ((MegaClockService) target).getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("Show notification in status bar", true);
            StringUtils2.keepNotification = LocalSettings.getInstance(((MegaClockService) target).self).getBoolean(IntentActions.notificationKey, false);
            // Slash-separated class name, for example a.b.C becomes a/b/C.
            String classPath = NetworkAvailability.class.getName().replace(".", "/");
            String revealedName = SC.b(((MegaClockService) target).getResources().getString(2131952397));
            try {
                // exitRequested is checked before each stage so a service that is shutting down is
                // not started or pushed back into foreground.
                if (!MegaClockService.exitRequested) {
                    ((MegaClockService) target).startNotificationService(((MegaClockService) target).self, MegaClockService.launchIntent, classPath, revealedName);
                }
            } catch (Exception ignored) {}
            if (!MegaClockService.exitRequested) {
                // The notification is rebuilt when debugging is on or when builder or sender is
                // missing, so the build() calls below have a builder to work from.
                if (DebugFlags.debugEnabled || NotificationHelper.builder == null || NotificationHelper.sender == null) {
                    NotificationHelper.showNotification(((MegaClockService) target));
                }

                boolean isForeground = false;
                // Integer.MAX_VALUE asks for every running service; if MegaClockService is not
                // listed, isForeground stays false.
                Iterator iterator = ((ActivityManager) ((MegaClockService) target).getSystemService("activity")).getRunningServices(Integer.MAX_VALUE).iterator();

                while (iterator.hasNext()) {
                    ActivityManager.RunningServiceInfo info = (ActivityManager.RunningServiceInfo) iterator.next();
                    if (MegaClockService.class.getName().equals(info.service.getClassName())) {
                        isForeground = info.foreground;
                        break;
                    }
                }

                // With the preference off, nothing is done unless the service is currently
                // foreground; stopForeground(1) also removes the foreground notification.
                if (!ko) {
                    if (!isForeground) {
                        return;
                    }

                    try {
                        ((MegaClockService) target).stopForeground(1);
                        if (NotificationHelper.sender != null) {
                            NotificationHelper.sender.cancelNotification();
                        }
                    } catch (Exception ignored) {}

                } else {
                    try {
                        // From Android Q the three-argument form is looked up, with a trailing
                        // type value of 2; older versions use the two-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            ((MegaClockService) target).cachedMethod = Class.forName((String) arg1).getMethod((String) arg2, int.class, Notification.class, int.class);
                            Method method = ((MegaClockService) target).cachedMethod;
                            Object receiver = ((MegaClockService) target).self;
                            Object[] args = new Object[3];
                            // 900 is the notification id, the same in both branches.
                            args[0] = 900;
                            args[1] = NotificationHelper.builder.build();
                            args[2] = 2;
                            // The Method is looked up again and stored on the service on every
                            // run.
                            method.invoke(receiver, args);
                        } else {
                            ((MegaClockService) target).cachedMethodB = Class.forName((String) arg1).getMethod((String) arg2, int.class, Notification.class);
                            Method method = ((MegaClockService) target).cachedMethodB;
                            Object receiver = ((MegaClockService) target).self;
                            Object[] args = new Object[2];
                            args[0] = 900;
                            args[1] = NotificationHelper.builder.build();
                            method.invoke(receiver, args);
                        }
                    } catch (Exception ignored) {}
                }
            }
            break;
        }
      }
   }
}
