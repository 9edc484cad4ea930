/*
 * Static pass-throughs that forward each call unchanged to AppOpsManager or to the given Context
 * and return its result. None of them adds checks, defaults or error handling of its own.
 */
package androidx.annotation;

import android.app.AppOpsManager;
import android.content.Context;

public abstract class AppOpsHelper {

public static String permissionToOp(String s)
{
    return AppOpsManager.permissionToOp(s);
}

public static int noteProxyOp(AppOpsManager appopsmanager, String s, String s1) {
    return appopsmanager.noteProxyOp(s, s1);
}
public static int noteProxyOpNoThrow(AppOpsManager appopsmanager, String s, String s1)
{
    return appopsmanager.noteProxyOpNoThrow(s, s1);
}
public static <T> T getSystemService(Context context, Class<T> class1)
{
    return context.getSystemService(class1);
}
}
