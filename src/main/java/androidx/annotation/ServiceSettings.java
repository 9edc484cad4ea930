/*
 * Static holder that init fills with a context and an enabled flag. When enabled and
 * StringUtils2.disabled is false, it posts updateTask on the main thread after 2000 ms; otherwise
 * it cancels any pending run.
 */
package androidx.annotation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class ServiceSettings {
  public static String lastTag;
  public static boolean ready = false;
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());
  public static Context appContext = null;
  public static boolean enabledFlag = false;
  public static DelayedTask updateTask = new DelayedTask(11);

  public static void init(Context ctx, boolean enabled) {
    appContext = ctx;
    lastTag = "";
    enabledFlag = enabled;
    boolean value = StringUtils2.disabled ? false : enabledFlag;
    if (value) mainHandler.postDelayed(updateTask, 2000);
    else mainHandler.removeCallbacks(updateTask);
  }
}
