/*
 * Static helpers used alongside MegaClockService: they read system memory figures, probe whether
 * tracing is enabled, kill other apps' background processes, suppress layout on a view group and
 * queue a root screenshot command. updateMemoryInfo formats free memory for display, stores the
 * low-memory threshold text in memoryString and picks a text color from how near free memory is to
 * that threshold. killBackgroundProcesses records free memory and a flag in static fields before
 * its work and clears MegaClockService.isLowMemory afterwards. takeScreenshot only fills the
 * static commands field and hands a DelayedTask to a new single-thread executor.
 */
package androidx.annotation;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.view.ViewGroup;

import java.io.DataOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

import org.telvinia.megaclock.service.MegaClockService;

public abstract class ServiceUtils {
    public static void updateMemoryInfo(Context context) {
        String valueSuffix;
        boolean isLow = true;
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        activityManager.getMemoryClass();
        // Sizes are divided by 1,000,000 (decimal megabytes), and the GB figures derive from the
        // truncated MB counts. For example, availMem of 1,500,000,000 gives 1500 MB and 1.5 GB,
        // shown as "1,50".
        long thresholdMb = memoryInfo.threshold / 1000000;
        long availMem = memoryInfo.availMem;
        long availMemMb = availMem / 1000000;
        double availMemGb = (availMem / 1000000) / 1000.0d;
        boolean lowMemory = memoryInfo.lowMemory;
        double thresholdGb = thresholdMb / 1000.0d;
        // The text after a value is a plain space when any of these conditions holds, and
        // ClockSettings.nbspString otherwise.
        if (bw.B || !ClockSettings.addParameterIcons || MegaClockService.textOnlyMode || MegaClockService.lockscreenMode) {
            valueSuffix = " ";
        } else {
            valueSuffix = ClockSettings.nbspString;
        }
        String nameSeparator = (bw.j0 && bw.k0 && !MegaClockService.textOnlyMode && !MegaClockService.lockscreenMode) ? "" : bw.m_3;
        String emptyText = "";
        String paramName = (bw.W_2 || MegaClockService.textOnlyMode || MegaClockService.lockscreenMode) ? StringUtils.concat("RAM:", nameSeparator) : emptyText;
        // The name text is set only when paramName is non-empty; otherwise the existing text is
        // left in place.
        if (!paramName.equals(emptyText)) {
            bw.D_3.setText(paramName);
        }
        // From 1 GB up, free memory is shown in GB with a comma as the decimal separator. Below
        // that it is shown in whole MB, and below 1 MB nothing is written.
        if (availMemGb >= 1) {
            bw.q_3.setText(String.format(Locale.US, StringUtils.newBuilder("%.2f").append(ClockSettings.nbspString).append("GB").append(valueSuffix).toString(), Double.valueOf(availMemGb)).replace(".", ","));
        } else if (availMemMb >= 1) {
            bw.q_3.setText(String.format(Locale.US, StringUtils.newBuilder("%s").append(ClockSettings.nbspString).append("MB").append(valueSuffix).toString(), Long.valueOf(availMemMb)));
        }
        // The threshold text goes only into memoryString, with no comma replacement. Below 1 MB,
        // memoryString keeps its previous value.
        if (thresholdGb >= 1.0d) {
            memoryString = String.format(Locale.US, StringUtils.appendAndBuild(StringUtils.newBuilder("%.2f"), ClockSettings.nbspString, "GB"), Double.valueOf(thresholdGb));
        } else if (thresholdMb >= 1) {
            memoryString = String.format(Locale.US, StringUtils.appendAndBuild(StringUtils.newBuilder("%s"), ClockSettings.nbspString, "MB"), Long.valueOf(thresholdMb));
        }
        // Free memory close to the low-memory threshold is highlighted
        if (availMemMb > 1 + thresholdMb) {
            // isLow stays true when free memory is at most 1 MB above the threshold, e.g. 501 MB
            // against a 500 MB threshold.
            isLow = false;
        }
        int textColor = bw.O_2;
        // The low color is used only when some low condition holds, MegaClockService.trimEnabled
        // is off and bw.T is set; otherwise bw.O_2 is used.
        if ((isLow || lowMemory || MegaClockService.isLowMemory) && !MegaClockService.trimEnabled && bw.T) {
            textColor = ClockSettings.fontColorLow;
        }
        bw.q_3.setTextColor(textColor);
        bw.r_3.setTextColor(textColor);
        Runtime runtime = Runtime.getRuntime();
        runtime.maxMemory();
        runtime.totalMemory();
        runtime.freeMemory();
    }
    public static Method isTagEnabledMethod = null;
    public static long traceTagApp;
    public static String memoryString = "";
    public static boolean suppressLayoutSupported = true;

    /**
     * While no reflective method is cached, Trace.isEnabled is used. If that call is missing on
     * the platform, TRACE_TAG_APP and isTagEnabled are looked up once by reflection, cached in the
     * static fields and invoked. A RuntimeException from inside isTagEnabled is rethrown as is and
     * other causes are wrapped; any other reflection failure yields false.
     */
    public static boolean isTraceEnabled() {
        try {
            Method method = isTagEnabledMethod;
            if (method == null) {
                return Trace.isEnabled();
            }
        } catch (NoSuchMethodError | NoClassDefFoundError unused) {
        }

        boolean isTagEnabled = false;
        try {
            if (isTagEnabledMethod == null) {
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", new Class[]{Long.TYPE});
            }
            isTagEnabled = (Boolean)isTagEnabledMethod.invoke(null, new Object[]{traceTagApp});
        } catch (Exception e) {
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw ((RuntimeException) cause);
                }
                throw new RuntimeException(cause);
            }
        }
        return isTagEnabled;
    }



    /**
     * Returns free memory in decimal megabytes; for example, 750,000,000 bytes gives 750.
     */
    public static long getAvailableMemoryMb(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService("activity")).getMemoryInfo(memoryInfo);
        return memoryInfo.availMem / 1000000;
    }
    public static boolean hasCallbacks(Handler handler, Runnable runnable) {
        return handler.hasCallbacks(runnable);
    }
    public static boolean processesKilled;
    public static long freeMemoryBefore;
    /**
     * Works through three sources of names in turn: running processes other than
     * org.telvinia.megaclock, installed packages whose name does not contain this app's package
     * name, and base activity class names of running tasks outside the service package. Each
     * failed kill is swallowed, so one refusal does not stop the rest.
     */
    public static void killBackgroundProcesses(Context context) {
        freeMemoryBefore = getAvailableMemoryMb(context);
        processesKilled = true;
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        List<ApplicationInfo> installedApplications = context.getPackageManager().getInstalledApplications(128);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which skips only this first pass.
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                int importance = processInfo.importance;
                String processName = processInfo.processName;
                if (!processName.equals("org.telvinia.megaclock")) {
                    try {
                        activityManager.killBackgroundProcesses(processName);
                    } catch (Exception unused) {
                    }
                }
            }
        }
        for (ApplicationInfo appInfo : installedApplications) {
            if (!appInfo.packageName.contains(context.getPackageName())) {
                try {
                    activityManager.killBackgroundProcesses(appInfo.packageName);
                } catch (Exception unused2) {
                }
            }
        }
        for (ActivityManager.RunningTaskInfo taskInfo : activityManager.getRunningTasks(Integer.MAX_VALUE)) {
            if (!taskInfo.baseActivity.getClassName().contains("org.telvinia.megaclock.service")) {
                try {
                    activityManager.killBackgroundProcesses(taskInfo.baseActivity.getClassName());
                } catch (Exception unused3) {
                }
            }
        }
        MegaClockService.isLowMemory = false;
    }

    /**
     * From Android Q, suppressLayout is called directly. On older versions it is tried, and a
     * NoSuchMethodError clears suppressLayoutSupported so that later calls skip it.
     */
    public static void setSuppressLayout(ViewGroup layout, boolean suppress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            layout.suppressLayout(suppress);
        } else {
            if (suppressLayoutSupported) {
                try {
                    layout.suppressLayout(suppress);
                } catch (NoSuchMethodError e) {
                    suppressLayoutSupported = false;
                }
            }
        }
    }
    public static String[] commands;
    public static DataOutputStream outputStream = null;

    // Key code 120 is SysRq (screenshot), 4 is Back
    public static void takeScreenshot() {
        // When bw.x is set, Back follows the screenshot key, either as sequential keyevent
        // commands with a 1.5 second sleep or as one keycombination given 1500. Otherwise only the
        // screenshot key is sent. Every variant runs through su -c.
        if (bw.x) {
            if (ClockSettings.useSequentialKeys) {
                commands = new String[]{"su", "-c", "input keyevent 120 && sleep 1.5 && input keyevent 4"};
            } else {
                commands = new String[]{"su", "-c", "input keycombination -t 1500 120 4"};
            }
        } else {
            commands = new String[]{"su", "-c", "input keyevent 120"};
        }
        // Each call creates a new single-thread executor for the task.
        Executors.newSingleThreadExecutor().execute(new DelayedTask(14));
    }


}
