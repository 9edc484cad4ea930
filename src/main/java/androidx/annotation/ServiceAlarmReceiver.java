/*
 * Abstract broadcast-receiver base holding static press-tracking state (a last press time, press
 * and repeat counters, and two handlers) and two helpers. One helper tests whether a key code is
 * in a fixed set of media keys. The other asks MegaClockService to stop, both through an intent
 * and through its static flags.
 */
package androidx.annotation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import org.telvinia.megaclock.service.MegaClockService;

public abstract class ServiceAlarmReceiver extends BroadcastReceiver {
   /**
    * A one-element array, so the stored time can change in place behind a final reference.
    */
   public static final long[] lastPressTime = {0L};
   public static Handler handler;
   public static Handler delayedHandler;
   public static int pressCount;
   public static int repeatCount;

   static {
      // new Handler() binds to the looper of the thread that initialises this class, so that
      // thread must have a looper.
      handler = new Handler();
      delayedHandler = null;
      pressCount = 0;
      repeatCount = 0;
   }

   // Whether the key code is one of the handled media keys.
   public static boolean isMediaKey(int keyCode) {
      // Accepts 126, 127, 130 and 85 through 90; every other code falls to the default branch and
      // returns false.
      if (keyCode != 126 && keyCode != 127 && keyCode != 130) {
         switch (keyCode) {
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
               break;
            default:
               return false;
         }
      }

      return true;
   }

   public static void stopService(Context context) {
      // keepRunning is cleared first, so it is false even if sending the stop intent fails.
      MegaClockService.keepRunning = false;

      try {
         Intent intent = new Intent(context, MegaClockService.class);
         intent.setAction(IntentActions.stopAction);
         IntentActions.startService(context, intent);
      } catch (Exception e) {
      }

      // If the service still reports running, stopRequested is set as well.
      if (MegaClockService.running) {
         MegaClockService.stopRequested = true;
      }
   }
}
