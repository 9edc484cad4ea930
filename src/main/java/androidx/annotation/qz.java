/*
 * Abstract BroadcastReceiver base whose only member is the constant a, set to zero.
 */
package androidx.annotation;

import android.content.BroadcastReceiver;

public abstract class qz extends BroadcastReceiver {
   public static final int a;

   static {
      a = 0;
   }

   public qz() {
      super();
   }
}
