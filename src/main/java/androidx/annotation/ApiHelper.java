package androidx.annotation;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Locale;

import org.telvinia.megaclock.service.MegaClockService;

/**
 * Root access and the CPU indicators (usage in bw.n_4, temperature in bw.o_3).
 */
public abstract class ApiHelper {
    // members declared (bw, ServiceTask, d60, DialogButtonListener, StartupCheckTask, RemapTask,
    // EnableSwitchTask)
    public static boolean useRootAccess;
    public static boolean enabled;
    public static boolean legacyApi;
    public static boolean accessibilityEnabled;
    public static boolean retryPending;
    // The CPU temperature sensor, found on first use (bw.a() and ServiceTask case 6).
    public static File temperatureSource;
    // The root shell that runRootCommand() writes to, started on first use.
    public static Process rootShell;

    // True when an su binary is on the PATH.
    public static boolean isAvailable() {
        // A null PATH means su cannot be found, which counts as no root.
        String path = System.getenv("PATH");
        if (path == null) {
            return false;
        }
        // Only the presence of su is checked, not whether it runs. checkPermissions() tests that.
        for (String dir : path.split(":")) {
            if (new File(dir, "su").exists()) {
                return true;
            }
        }
        return false;
    }

    // Finds the thermal zone of the CPU, or the first readable one.
    public static void prepareRoot(Context context) {
        // listFiles() returns null when the directory is missing or unreadable, and then no source
        // is set.
        File[] zones = new File("/sys/class/thermal").listFiles();
        if (zones == null) {
            return;
        }
        File fallback = null;
        for (File zone : zones) {
            File temp = new File(zone, "temp");
            // Zones whose temp file is unreadable are skipped, so a CPU zone without read access
            // is never chosen.
            if (!zone.getName().startsWith("thermal_zone") || !temp.canRead()) {
                continue;
            }
            String type = readLine(new File(zone, "type"));
            // Locale.US keeps the lowercasing independent of the device locale.
            if (type != null && type.toLowerCase(Locale.US).contains("cpu")) {
                temperatureSource = temp;
                return;
            }
            if (fallback == null) {
                fallback = temp;
            }
        }
        // This is null when no zone is readable, so the next updateCpuTemperature call searches
        // again.
        temperatureSource = fallback;
    }

    // Shows the CPU temperature in bw.o_3, in the battery temperature's style and units.
    public static void updateCpuTemperature(Context context) {
        if (bw.o_3 == null) {
            return;
        }
        if (temperatureSource == null) {
            prepareRoot(context);
        }
        // A null line makes trim() throw inside the try, so tenths stays -1.
        String line = temperatureSource == null ? null : readLine(temperatureSource);
        int tenths = -1;
        try {
            // Sensors report millidegrees or whole degrees.
            int raw = Integer.parseInt(line.trim());
            // 45000 millidegrees gives 450 tenths, and 45 whole degrees also gives 450. A reading
            // of exactly 1000 is taken as whole degrees.
            tenths = raw > 1000 ? raw / 100 : raw * 10;
        } catch (Exception ignored) {
        }
        String separator = !bw.B && bw.addParameterIcons && !MegaClockService.forceLabels && !MegaClockService.lockscreenMode ? bw.nbspString : " ";
        String text;
        if (tenths == -1) {
            // An unreadable sensor gets no degree sign and no separator.
            text = "-- C";
        } else if (bw.i_2) {
            // Integer math is used. 450 tenths gives 4050 / 50 = 81, plus 32, which shows 113°F.
            text = String.format(Locale.US, "%d\u00b0F%s", tenths * 9 / 50 + 32, separator);
        } else {
            // Division truncates, so 455 tenths shows 45°C.
            text = String.format(Locale.US, "%d\u00b0C%s", tenths / 10, separator);
        }
        bw.o_3.setText(text);
        // bw.C_2 is compared with tenths, so it has to be in tenths of a degree.
        bw.o_3.setTextColor(tenths >= bw.C_2 && bw.T ? bw.fontColorLow : bw.O_2);
    }

    // Starts the root shell once; the superuser prompt, if any, comes up here. Without su nothing
    // starts.
    public static void openRootShell() {
        // An existing shell is reused. A failed start leaves null, so the next command tries
        // again.
        if (rootShell != null || !isAvailable()) {
            return;
        }
        try {
            rootShell = Runtime.getRuntime().exec("su");
        } catch (Exception e) {
            rootShell = null;
        }
    }

    // Runs a command in the root shell; without root access nothing runs.
    public static void runRootCommand(String command) {
        if (!useRootAccess) {
            return;
        }
        openRootShell();
        if (rootShell == null) {
            return;
        }
        try {
            OutputStreamWriter writer = new OutputStreamWriter(rootShell.getOutputStream());
            // The newline ends the command for the shell. Its output is never read.
            writer.write(command + "\n");
            writer.flush();
        } catch (Exception e) {
            // Dropping the shell makes the next command start a new one.
            rootShell = null;
        }
    }

    // True when su runs a command as root; the superuser prompt may make this wait for the user, so
    // it is called off the main thread.
    public static boolean checkPermissions() {
        try {
            // su -c runs the single command id and exits, unlike the long-lived rootShell.
            Process process = Runtime.getRuntime().exec(new String[]{"su", "-c", "id"});
            String output;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                output = reader.readLine();
            }
            // The exit code is awaited after the first line is read. Both exit code 0 and uid=0
            // are required.
            return process.waitFor() == 0 && output != null && output.contains("uid=0");
        } catch (Exception e) {
            return false;
        }
    }

    // The screenshot is taken through root (ServiceUtils.takeScreenshot()).
    public static boolean isScreenshotEnabled() {
        // Each call starts a new su process, which may prompt again.
        return checkPermissions();
    }

    private static String readLine(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            return reader.readLine();
        } catch (Exception e) {
            // Any read error gives null, which callers treat as no reading.
            return null;
        }
    }
}
