/*
 * Holds static licence and connectivity state shared across the app and runs its checks. runChecks
 * stores and combines a connection-type probe with the value held in checkResult.
 * verifyEnvironment accepts at once if a reflectively read field matches a reference. Otherwise it
 * checks a stored user name and licence code against a value derived reflectively from the name,
 * taking the code from a licence file, local settings or shared preferences. On failure it wipes
 * the stored credentials and may schedule auto start. isReachable tests whether a TCP connection
 * to a host on dnsPort succeeds.
 */
package androidx.annotation;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.stringcare.library.SC;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

import org.telvinia.megaclock.service.MegaClockService;

public abstract class NetworkAvailability {

    /**
     * Set by verifyEnvironment to a resource-named file in the external files dir when storage is
     * mounted, else in the internal files dir.
     */
    public static File licenseFile;
    /**
     * Compared with defaultValue to tell whether a name is loaded; reset to defaultValue whenever
     * validation fails.
     */
    public static String userName = "";
    public static List cachedItems;
    /**
     * Set once runChecks passes for a stored name and code, even though the code comparison that
     * follows can still fail.
     */
    public static boolean verified;
    public static String[] storedValues;
    /**
     * Holds IntentActions.statusOk or statusFailed after verifyEnvironment gets past the early
     * field match.
     */
    public static String status;
    public static List cachedResults;
    public static boolean started;
    /**
     * Loaded from a resource at the start of verifyEnvironment; serves as the marker for "no name"
     * and "no code".
     */
    public static String defaultValue;
    public static boolean checked;
    public static String alternateValue;
    /**
     * When set during a passing check, verifyEnvironment executes a zd with a u8 listener and then
     * clears this flag.
     */
    public static boolean taskPending;
    public static boolean confirmed;
    public static boolean updated;
    public static boolean notified;
    /**
     * Whether the first two reflected fields equal IntentActions' first and second references.
     */
    public static boolean referencesMatch;
    /**
     * Returned by isBlocked, which unboxes it, so it must never be set to null.
     */
    public static Boolean checkResult = Boolean.FALSE;
    /**
     * Last connection-type result stored by runChecks.
     */
    public static boolean networkAvailable = false;
    // Licence, purchase and device state that the other classes read and write here.
    public static boolean licensed;
    public static boolean checkRequired;
    public static boolean lastCheckTime;
    public static boolean shutdownMode;
    public static boolean i;
    public static String currentSku;
    public static List skuList;
    public static String versionName = "";
    public static String placeholderKey = "";
    public static String deviceId = "";
    public static String storedId = "";
    // The port isReachable asks a DNS server on (a test points it at its local server).
    public static int dnsPort = 53;

    // The connectivity check under the names the other classes call it by.
    public static boolean isAvailable(Context context, boolean flag) {
        return runChecks(context, flag);
    }

    public static boolean isConnected(Context context, boolean flag) {
        return runChecks(context, flag);
    }

    /**
     * Builds a PingTask but returns checkResult as it stands at that moment, without waiting for
     * anything.
     */
    public static boolean isBlocked() {
        new PingTask();
        return checkResult;
    }

    /**
     * Stores both results statically. When flag is set, a NetworkNotice is also posted to the main
     * thread. Returns true only if both checks pass.
     */
    public static boolean runChecks(Context context, boolean flag) {
        networkAvailable = NetworkMonitor.updateConnectionType(context);
        // Both probes always run; a failed connection-type probe does not skip this one.
        MegaClockService.connectionChecked = isBlocked();
        if (flag) {
            // Posting through the main looper puts the notice on the main thread whatever thread
            // called this.
            new Handler(Looper.getMainLooper()).post(new NetworkNotice(context));
        }
        return networkAvailable && MegaClockService.connectionChecked;
    }

    /**
     * Returns true at once on a match of the third reflected field. Otherwise the result depends
     * on the stored name and code, and every exception along the way counts as a mismatch.
     */
    public static boolean verifyEnvironment(Context context) {
        defaultValue = StringUtils.getString(context, 2131952520);
        alternateValue = StringUtils.getString(context, 2131952521);
        boolean matched = true;
        boolean signatureMatched;
        try {
            // Class and field names come from resource strings passed through SC.b. Field.get
            // ignores its argument for static fields, and any lookup failure falls into the catch
            // as no match.
            Class<?> cls = Class.forName(SC.b(context.getResources().getString(2131951673)));
            String firstValue = (String) cls.getDeclaredField(SC.b(context.getResources().getString(2131951858))).get(String.class);
            String secondValue = (String) cls.getDeclaredField(SC.b(context.getResources().getString(2131951860))).get(String.class);
            String thirdValue = (String) cls.getDeclaredField(SC.b(context.getResources().getString(2131951972))).get(String.class);
            referencesMatch = StringUtils2.matches(IntentActions.firstReference, firstValue) && StringUtils2.matches(IntentActions.secondReference, secondValue);
            signatureMatched = StringUtils2.matches(IntentActions.thirdReference, thirdValue) || StringUtils2.matches(IntentActions.alternateReference, thirdValue);
        } catch (Exception ignored) {
            signatureMatched = StringUtils2.defaultFalse();
        }
        // This early return skips the name and code checks and leaves status and the stored
        // credentials untouched.
        if (signatureMatched) {
            return StringUtils2.defaultTrue();
        }
        LocalSettings localSettings = LocalSettings.getInstance(context);
        // The stored name is loaded only while userName still equals defaultValue. The same guard
        // appears before each later use, so a name already held is never replaced.
        if (StringUtils2.isSame(userName, defaultValue)) {
            userName = localSettings.getString(IntentActions.keyUserName, defaultValue);
        }
        // Example: with external storage mounted, the licence file sits in the app's external
        // files dir; otherwise it sits in the internal one.
        File filesDir = "mounted".equals(Environment.getExternalStorageState()) ? context.getExternalFilesDir(null) : context.getFilesDir();
        licenseFile = new File(filesDir, StringUtils.getString(context, 2131952151));
        File file = null;
        if (licenseFile.exists()) {
            file = licenseFile;
        }
        LocalSettings localSettings2 = LocalSettings.getInstance(context);
        if (StringUtils2.isSame(userName, defaultValue)) {
            userName = localSettings2.getString(IntentActions.keyUserName, defaultValue);
        }
        boolean valid;
        // With no stored name, validation fails at once and the failure path below wipes the
        // credentials.
        if (StringUtils2.isSame(userName, defaultValue)) {
            valid = StringUtils2.defaultFalse();
        } else {
            String name = userName;
            String expectedCode = "";
            try {
                // Builds expectedCode as follows. A static method, invoked reflectively with a
                // resource-decoded string, returns an instance, which is fed the name's bytes. The
                // bytes it returns are each formatted with a resource-supplied format. A two-int
                // method resolved by name is called on the builder with index pairs (i2, i3) and
                // (i4, i5), and the two results are joined and lowercased. On any exception
                // expectedCode stays empty.
                Class<?> hashClass = Class.forName(SC.b(context.getResources().getString(2131951897)));
                Method declaredMethod = hashClass.getDeclaredMethod(SC.b(context.getResources().getString(2131952266)), String.class);
                Object instance = declaredMethod.invoke(declaredMethod, SC.b(context.getResources().getString(2131952386)));
                hashClass.getDeclaredMethod(SC.b(context.getResources().getString(2131952549)), byte[].class).invoke(instance, name.getBytes());
                byte[] hashBytes = (byte[]) hashClass.getDeclaredMethod(SC.b(context.getResources().getString(2131952222))).invoke(instance);
                String byteFormat = SC.b(context.getResources().getString(2131952248));
                StringBuilder sb = new StringBuilder();
                for (byte value : hashBytes) {
                    sb.append(String.format(byteFormat, Byte.valueOf(value)));
                }
                int i2 = Integer.parseInt(SC.b(context.getResources().getString(2131952524)));
                int i3 = Integer.parseInt(SC.b(context.getResources().getString(2131952522)));
                int i4 = Integer.parseInt(SC.b(context.getResources().getString(2131952525)));
                int i5 = Integer.parseInt(SC.b(context.getResources().getString(2131952523)));
                Method method = Class.forName(SC.b(context.getResources().getString(2131952322))).getMethod(SC.b(context.getResources().getString(2131952526)), Integer.TYPE, Integer.TYPE);
                expectedCode = (((String) method.invoke(sb, Integer.valueOf(i2), Integer.valueOf(i3))) + ((String) method.invoke(sb, Integer.valueOf(i4), Integer.valueOf(i5)))).toLowerCase();
            } catch (Exception ignored) {
            }
            // The code is sought in order: the file's second line, then local settings (only when
            // a name is stored), then the shared preferences named by a resource string.
            String code = defaultValue;
            try {
                if (file != null) {
                    // the code is on the second line of the file
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                    bufferedReader.readLine();
                    code = bufferedReader.readLine();
                    bufferedReader.close();
                    // The file is deleted once read, so afterwards the code survives only through
                    // the copy saved to local settings below.
                    file.delete();
                }
                LocalSettings localSettings3 = LocalSettings.getInstance(context);
                if (StringUtils2.isSame(userName, defaultValue)) {
                    userName = localSettings3.getString(IntentActions.keyUserName, defaultValue);
                }
                if (StringUtils2.isSame(code, defaultValue)) {
                    if (!StringUtils2.isSame(userName, defaultValue)) {
                        code = localSettings3.getString(IntentActions.keyLicenseCode, defaultValue);
                    }
                    if (StringUtils2.isSame(code, defaultValue)) {
                        code = context.getSharedPreferences(SC.b(context.getResources().getString(2131952202)), 0).getString(IntentActions.keyLicenseCode, defaultValue);
                    }
                } else if (!StringUtils2.isSame(userName, defaultValue)) {
                    // A code read from the file is persisted to local settings only when a name is
                    // stored.
                    localSettings3.putString(IntentActions.keyLicenseCode, code);
                }
                if (!StringUtils2.isSame(userName, defaultValue) && !StringUtils2.isSame(code, defaultValue)) {
                    // Only the first name and code pair is recorded; later runs keep the existing
                    // message.
                    if (PurchaseVerifier.lastMessage == null) {
                        PurchaseVerifier.lastMessage = userName + " - " + code;
                    }
                    boolean cleared = false;
                    // A passing connectivity check marks the pair verified and drops the cached
                    // lists. A failing one wipes the stored credentials only when the name matches
                    // one of two resource values, and that wipe alone forces failure.
                    if (runChecks(context, false)) {
                        verified = true;
                        if (taskPending) {
                            zd downloadTask = new zd(context);
                            // The u8 receives the licence file reference, which is null when no
                            // licence file existed before this call.
                            u8 mediaBundleUtils = new u8(file, localSettings3, context, 12, null);
                            downloadTask.listener = mediaBundleUtils;
                            downloadTask.execute(new Void[0]);
                        }
                        cachedItems = null;
                        cachedResults = null;
                        taskPending = StringUtils2.defaultFalse();
                    } else if (StringUtils2.matches(userName, SC.b(context.getResources().getString(2131952231))) || StringUtils2.matches(userName, SC.b(context.getResources().getString(2131952227)))) {
                        userName = defaultValue;
                        try {
                            localSettings3.putString(IntentActions.keyAccount, userName);
                            localSettings3.putString(IntentActions.keyUserName, defaultValue);
                            localSettings3.putString(IntentActions.keyLicenseCode, defaultValue);
                        } catch (Exception ignored) {
                        }
                        cleared = true;
                    }
                    if (cleared) {
                        matched = StringUtils2.defaultFalse();
                    } else if (expectedCode != null) {
                        try {
                            // The code is accepted only when IntentActions.reflectMethod, invoked
                            // on code with expectedCode, returns 0. A nonzero result or an
                            // exception rejects it.
                            if (((Integer) IntentActions.reflectMethod.invoke(code, expectedCode)).intValue() != 0) {
                                matched = false;
                            }
                        } catch (Exception ignored) {
                            matched = StringUtils2.defaultFalse();
                        }
                    } else {
                        matched = StringUtils2.defaultFalse();
                    }
                } else {
                    matched = StringUtils2.defaultFalse();
                }
            } catch (Exception ignored) {
                matched = StringUtils2.defaultFalse();
            }
            if (matched) {
                valid = StringUtils2.defaultTrue();
            } else {
                valid = StringUtils2.defaultFalse();
            }
        }
        if (valid) {
            PurchaseVerifier.enabled = StringUtils2.defaultTrue();
            status = IntentActions.statusOk;
            return StringUtils2.defaultTrue();
        }
        // On failure the name is reset and the account, name and code keys are overwritten with
        // defaultValue. MegaClockService.scheduleAutoStart is then called unless debugBuild is
        // set.
        status = IntentActions.statusFailed;
        userName = defaultValue;
        try {
            localSettings.putString(IntentActions.keyAccount, userName);
            localSettings.putString(IntentActions.keyUserName, defaultValue);
            localSettings.putString(IntentActions.keyLicenseCode, defaultValue);
        } catch (Exception ignored) {
        }
        if (!MegaClockService.debugBuild) {
            MegaClockService.scheduleAutoStart(context);
        }
        return StringUtils2.defaultFalse();
    }

    /**
     * Counts only a completed TCP connect within 1500 ms on dnsPort; no DNS query is sent. A host
     * name that cannot be resolved makes connect throw an IOException, so the method returns
     * false.
     */
    public static boolean isReachable(String address) {
        Socket socket = new Socket();
        InetSocketAddress socketAddress = new InetSocketAddress(address, dnsPort);
        try {
            socket.connect(socketAddress, 1500);
            socket.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
