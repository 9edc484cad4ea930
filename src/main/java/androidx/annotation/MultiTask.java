package androidx.annotation;

import android.app.ActivityManager;
import android.app.Notification;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.stringcare.library.SC;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import org.telvinia.megaclock.service.MegaClockService;

/**
 * A single Runnable whose behaviour is chosen by kind. What arg1, arg2 and target hold depends on
 * the case.
 */
public final class MultiTask implements Runnable {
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
         case 0:
            TypefaceHolder holder = (TypefaceHolder) this.arg1;
            Typeface typeface = (Typeface) this.arg2;

            ViewDragCallback callback = (ViewDragCallback) holder.mCallback;
            if (callback != null) {
               callback.onTypefaceReady(typeface);
            }
            break;
        // arg1 must be a RateSentinel, otherwise the cast throws ClassCastException.
        case 1:
            ResultConsumer consumer = (ResultConsumer) this.arg1;
            Object locObj = this.arg2;
            ((RateSentinel) consumer).accept(locObj);
            break;
         // Runs the Callable on the current thread, then posts its result through the Handler as a
         // kind-1 task. If the call throws, null is still delivered.
         case 2:
            Object locObj1 = null;
            try {
               locObj1 = ((Callable<?>)arg1).call();
            }
            catch (Exception ignored) {}
            ResultConsumer resultConsumer = (ResultConsumer) arg2;
            ((Handler)target).post(new MultiTask(this, resultConsumer, locObj1, 1));
            break;
         // Removing only an entry that is present means the state is applied at most once, even if
         // this task runs twice.
         case 3:
            if (((List<PendingView>)arg1).contains((PendingView)arg2)) {
               ((List<PendingView>)arg1).remove((PendingView)arg2);
               AnimationHelper2 helper = (AnimationHelper2)this.target;
               PendingView pendingView = (PendingView)arg2;
               Objects.requireNonNull(helper);
               View ownerView = pendingView.owner.view;
               pendingView.state.apply(ownerView);
            }
            break;
         case 4:
            ((TaskScheduler)arg1).execute();
            if (RequestManager.isEnabled(2)) {
               Objects.toString((PendingView)arg2);
            }
            break;
         // Only the first element of the array is run.
         case 5:
            ((CleanupAction[]) arg1)[0].run();
            ArrowKeyMovement.cleanupDone = true;
            break;
        // Refreshes the notification state of the MegaClockService in target. arg1 is the class
        // name and arg2 the method name, both looked up by reflection.
        default: {
            boolean ko = ((MegaClockService) target).getSharedPreferences("common_prefs", 0).getBoolean("Show notification in status bar", true);
            StringUtils2.keepNotification = wa0.b(((MegaClockService) target).self).a(IntentActions.notificationKey, false);
            String classPath = NetworkAvailability.class.getName().replace(".", "/");
            String revealedName = SC.b(((MegaClockService) target).getResources().getString(2131952397));
            try {
                if (!MegaClockService.exitRequested) {
                    ((MegaClockService) target).startNotificationService(((MegaClockService) target).self, MegaClockService.launchIntent, classPath, revealedName);
                }
            } catch (Exception ignored) {}
            if (!MegaClockService.exitRequested) {
                if (DebugFlags.debugEnabled || NotificationHelper.notificationBuilder == null || NotificationHelper.activeSender == null) {
                    NotificationHelper.initialize(((MegaClockService) target));
                }

                boolean isForeground = false;
                // Integer.MAX_VALUE keeps the service list from being cut short before this
                // service is found.
                Iterator iterator = ((ActivityManager) ((MegaClockService) target).getSystemService("activity")).getRunningServices(Integer.MAX_VALUE).iterator();

                while (iterator.hasNext()) {
                    ActivityManager.RunningServiceInfo info = (ActivityManager.RunningServiceInfo) iterator.next();
                    if (MegaClockService.class.getName().equals(info.service.getClassName())) {
                        isForeground = info.foreground;
                        break;
                    }
                }

                // With the preference off, only a service that is currently in the foreground is
                // demoted, and its notification is cancelled.
                if (!ko) {
                    if (!isForeground) {
                        return;
                    }

                    try {
                        ((MegaClockService) target).stopForeground(1);
                        if (NotificationHelper.activeSender != null) {
                            NotificationHelper.activeSender.cancelNotification();
                        }
                    } catch (Exception ignored) {}

                } else {
                    try {
                        // Q and later use the three-argument overload, older releases the
                        // two-argument one. Both post with id 900, and failures are swallowed,
                        // which leaves the previous state in place.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            ((MegaClockService) target).cachedMethod = Class.forName((String) arg1).getMethod((String) arg2, int.class, Notification.class, int.class);
                            Method method = ((MegaClockService) target).cachedMethod;
                            Object receiver = ((MegaClockService) target).self;
                            Object[] args = new Object[3];
                            args[0] = 900;
                            args[1] = NotificationHelper.notificationBuilder.b();
                            args[2] = 2;
                            method.invoke(receiver, args);
                        } else {
                            ((MegaClockService) target).cachedMethodB = Class.forName((String) arg1).getMethod((String) arg2, int.class, Notification.class);
                            Method method = ((MegaClockService) target).cachedMethodB;
                            Object receiver = ((MegaClockService) target).self;
                            Object[] args = new Object[2];
                            args[0] = 900;
                            args[1] = NotificationHelper.notificationBuilder.b();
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
