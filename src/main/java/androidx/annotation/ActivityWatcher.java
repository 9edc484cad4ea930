/*
 * Lifecycle callback that watches one activity instance and acts on a later pause event if that
 * activity was destroyed without ever being seen started. It then reads the paused activity's
 * token and main-thread object through the reflective fields in ActivityReflection. If the token
 * matches savedObject and the hash matches the one captured at construction, it posts a
 * MainThreadRunnable at the front of the main handler's queue. The destroyed, started and
 * stopQueued flags limit this to at most one successful post.
 */
package androidx.annotation;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityWatcher implements Application.ActivityLifecycleCallbacks {
   public Activity activity;
   /**
    * Captured at construction so the identity check in onActivityPaused still works after the
    * activity reference has been set to null on destroy.
    */
   public final int activityHash;
   public boolean destroyed = false;
   public boolean started = false;
   public boolean stopQueued = false;
   public Object savedObject;

   public ActivityWatcher(Activity activity) {
      this.activity = activity;
      this.activityHash = activity.hashCode();
   }

   @Override
   public final void onActivityCreated(Activity activity, Bundle bundle) {
   }

   @Override
   public final void onActivityDestroyed(Activity activity) {
      // Only the watched instance counts, and dropping the reference stops the watcher from
      // keeping the destroyed activity reachable.
      if (this.activity == activity) {
         this.activity = null;
         this.destroyed = true;
      }
   }

   @Override
   public final void onActivityPaused(Activity activity) {
      // The paused activity can be any activity, and this.activity is already null here, so the
      // match below uses token and hash instead of a reference.
      if (this.destroyed && !this.stopQueued && !this.started) {
         Object token = this.savedObject;
         int hash = this.activityHash;
         int queued = 0;

         // Any reflection or posting failure leaves queued at 0, so no flag changes and a later
         // pause can try again.
         try {
            Object currentToken = ActivityReflection.tokenField.get(activity);
            if (currentToken == token && activity.hashCode() == hash) {
               Object mainThread = ActivityReflection.mainThreadField.get(activity);
               // The runnable carries the main-thread object, the token and the code 3, and
               // posting at the front makes it run ahead of messages already pending.
               ActivityReflection.mainHandler.postAtFrontOfQueue(new MainThreadRunnable(mainThread, currentToken, 3, null));
               queued = 1;
            }
         } catch (Throwable e) {
            // reflection failures are ignored
         }

         if (queued != 0) {
            this.stopQueued = true;
            this.savedObject = null;
         }
      }
   }

   @Override
   public final void onActivityResumed(Activity activity) {
   }

   @Override
   public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
   }

   @Override
   public final void onActivityStarted(Activity activity) {
      // Once the watched instance is seen started, the pause handling is disabled permanently.
      if (this.activity == activity) {
         this.started = true;
      }
   }

   @Override
   public final void onActivityStopped(Activity activity) {
   }
}
