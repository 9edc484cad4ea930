/*
 * Keeps a clock display's network readouts current: it classifies the active connection, gathers
 * Wi-Fi, cellular or Ethernet details, writes link speed, band, signal, network name and traffic
 * rates into text views, and schedules broadcasts through AlarmManager. All state lives in static
 * fields shared across calls. updateConnectionType sets the connection type and VPN status that
 * refreshNetworkInfo and updateNetworkTypeView read, so it should run first. lastRxBytes and
 * lastTxBytes carry traffic counters from one updateTrafficSpeed call to the next. scheduleAlarms
 * must run before startAlarms or cancelAlarms, because it fills in alarmManager and the
 * PendingIntents they use.
 */
package androidx.annotation;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.Toast;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Locale;

import org.telvinia.megaclock.R;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * Has only static members, so it works as a holder of shared state; nothing here creates an
 * instance.
 */
public abstract class NetworkMonitor {
    /**
     * Total transmitted byte count seen at the previous updateTrafficSpeed call. It starts at 0,
     * so the first call counts every byte since boot as a single interval.
     */
    public static long lastTxBytes;
    /**
     * Recomputed on every updateNetworkTypeView call. When false, no label text is built and the
     * label views keep their old text.
     */
    public static boolean showNetworkInfo;
    /**
     * Digit count of the last link-speed string; for example, 144 gives 3.
     */
    public static int linkSpeedLength;
    /**
     * Kept so unregisterPhoneListeners can detach the listener later. It is assigned only in the
     * mobile signal branch of refreshNetworkInfo.
     */
    public static TelephonyManager telephonyManager;
    /**
     * Once formatted it carries a leading space, or it is empty, so it can be appended straight
     * after the signal percentage.
     */
    public static String networkName;
    /**
     * Either "Mbps" or "Kbps", matching the scale of linkSpeed.
     */
    public static String speedUnit;
    /**
     * Read as a bucket from 1 to 4 and turned into 25, 50, 75 or 100 percent; any other value
     * shows as 0.
     */
    public static int signalLevel;
    public static String networkBand;
    /**
     * Keeps its last value when neither the active NetworkInfo nor TelephonyManager supplies a new
     * one.
     */
    public static int dataNetworkType;
    public static long lastRxBytes;
    /**
     * Null until scheduleAlarms runs; cancelAlarms sets it back to null, so canScheduleAlarms then
     * returns false.
     */
    public static AlarmManager alarmManager;
    public static PendingIntent primaryAlarmIntent;
    public static PendingIntent secondaryAlarmIntent;
    public static PendingIntent extraAlarmIntent;
    /**
     * Non-null means this listener is registered; refreshNetworkInfo checks it so the listener is
     * registered only once before Android S.
     */
    public static PhoneStateCallback phoneStateListener;
    /**
     * Same role as phoneStateListener, but used on Android S and later.
     */
    public static TelephonyNetworkCallback telephonyCallback;
    /**
     * Wi-Fi link speed in Mbps, or a bandwidth estimate in Mbps or Kbps for other connections. It
     * is not cleared between refreshes.
     */
    public static int linkSpeed;
    /**
     * cancelAlarms returns early when this is false, and startAlarms sets it only after every call
     * succeeds.
     */
    public static boolean alarmsScheduled;
    public static boolean connected;

    static {
        // Starting the strings as empty rather than null lets the later equals calls and
        // concatenations run safely before the first refresh.
        networkName = "";
        signalLevel = 0;
        networkBand = "";
        dataNetworkType = 0;
        speedUnit = "";
        linkSpeed = 0;
        alarmsScheduled = false;
    }

    /**
     * Sets the connection label ("CELL:", "WIFI:", "LAN:", with " VPN" added under a VPN) plus a
     * spacer into one of two views, chosen by display flags.
     */
    public static void updateNetworkTypeView() {
        String label;
        // Any type that is not "Mobile" or "Ethernet", including "<unplug>" and "<unknown>", falls
        // through to the WIFI label. "Ethernet" first receives "WIFI:" here, and the next check
        // replaces it.
        if (MegaClockService.connectionType.equals("Mobile")) {
            label = "CELL:";
        } else label = "WIFI:";
        if (MegaClockService.connectionType.equals("Ethernet")) {
            label = "LAN:";
        }
        // Checks the same type tests again so the VPN variant keeps the same priority; for
        // example, "Mobile" with vpnStatus "VPN" gives "CELL VPN:".
        if (MegaClockService.vpnStatus.equals("VPN")) {
            if (MegaClockService.connectionType.equals("Mobile")) {
                label = "CELL VPN:";
            } else label = "WIFI VPN:";
            if (MegaClockService.connectionType.equals("Ethernet")) {
                label = "LAN VPN:";
            }
        }
        showNetworkInfo = bw.W_2
                || MegaClockService.plainLayout || MegaClockService.compactLayout;
        String spcStr = "", netStr = "";
        // The spacer from bw.m_3 is added unless bw.j0 and bw.k0 are both set in a non-plain,
        // non-compact layout; in that case the label has no trailing spacer.
        if (!bw.j0
                || !bw.k0
                || MegaClockService.plainLayout || MegaClockService.compactLayout) spcStr = bw.m_3;
        if (bw.m_2) {
            if (bw.B || MegaClockService.compactLayout) {
                netStr = ClockDisplay.nbspString;
            } else netStr = " ";
            // Only the showNetworkInfo test decides netStr. When it is false, netStr is empty and
            // the method returns before touching the view.
            if (showNetworkInfo) {
                netStr = StringUtils.concat(label, spcStr);
            } else netStr = "";
            if (netStr.equals("")) return;
            bw.E_3.setText(netStr);
        } else if (ClockDisplay.showWifiLinkSpeed
                || bw.q
                || ClockDisplay.showWifiSignal
                || ClockDisplay.showWifiSsid) {
            if (showNetworkInfo) {
                netStr = StringUtils.concat(label, spcStr);
            } else netStr = "";
            if (netStr.equals("")) return;
            bw.F_3.setText(netStr);
        }
    }

    /**
     * Rebuilds the link speed, band, signal and name texts and their colours. It depends on
     * MegaClockService.connectionType already being current. If there is no WifiManager it returns
     * before changing anything, so all views keep their old values.
     */
    public static void refreshNetworkInfo(final Context context) {
        @SuppressLint("WifiManagerLeak") final WifiManager wifiManager =
                (WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) return;
        String netStr = "";
        // Band and name are cleared on each call so values from an earlier connection do not
        // linger. signalType starts at 0 and stays 0 unless a branch below sets it.
        networkBand = "";
        networkName = "";
        int signalType = 0;
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // Wi-Fi details are read only once the supplicant has finished associating; in any
            // other state the name stays empty.
            if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                @SuppressWarnings("deprecation")
                String ipAddress = Formatter
                        .formatIpAddress(wifiInfo.getIpAddress());
                if (ClockDisplay.showWifiLinkSpeed) {
                    linkSpeed = wifiInfo.getLinkSpeed();
                }
                if (ClockDisplay.showWifiSignal) {
                    int level = wifiInfo.getRssi();
                    signalType = WifiManager
                            .calculateSignalLevel(level, 5);
                    // Maps RSSI onto 0..100 so it can print as a percentage and be compared with
                    // the 40 threshold used for the low colour.
                    signalType = WifiManager
                            .calculateSignalLevel(level, 101);
                }
                if (ClockDisplay.showWifiSsid) {
                    String bssid = wifiInfo.getSSID();
                    String wmac = wifiInfo.getBSSID();
                    // An empty SSID, the platform's placeholder, or a missing BSSID all become
                    // "<unknown>".
                    if (TextUtils.isEmpty(bssid)
                            || bssid.equals("<unknown ssid>")
                            || TextUtils.isEmpty(wmac)) bssid = "<unknown>";
                    networkName = bssid;
                }
            }
        }
        // The band is worked out only when bw.q is set; otherwise networkBand stays empty from the
        // reset above.
        if (bw.q) {
            if (MegaClockService.connectionType.equals("Mobile")) {
                ConnectivityManager connectivity = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null) {
                    // The legacy subtype is only a fallback; a granted basic phone state check
                    // (result 0) replaces it with TelephonyManager's data network type.
                    dataNetworkType = info.getSubtype();
                }
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null && PermissionUtils.checkPermission(context,
                        "android.permission.READ_BASIC_PHONE_STATE") == 0) {
                    dataNetworkType = telephonyManager.getDataNetworkType();
                }
                // Groups radio technologies into generation labels; an unlisted type, including 0,
                // leaves the band empty.
                switch (dataNetworkType) {
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netStr = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        netStr = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                    case 19:
                        netStr = "4G";
                        break;
                    case 20:
                        netStr = "5G";
                        break;
                    default:
                        netStr = "";
                }
                networkBand = netStr;
            } else if (MegaClockService.connectionType.equals("WiFi")) {
                ConnectivityManager connectivity = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null
                        && info.getType() == ConnectivityManager.TYPE_WIFI) {
                    WifiManager wifi = (WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                    int freqInfo = wifi.getConnectionInfo().getFrequency();
                    // Frequencies are in MHz; for example, 2437 gives "2.4GHz", 5180 gives "5GHz"
                    // and 6115 gives "6GHz". A value outside all three ranges, such as 0, gives an
                    // empty band.
                    if (freqInfo > 2400 && freqInfo < 2500) {
                        netStr = "2.4GHz";
                    } else if (freqInfo > 4900 && freqInfo < 5900) {
                        netStr = "5GHz";
                    } else if (freqInfo > 5950 && freqInfo < 7200) {
                        netStr = "6GHz";
                    } else netStr = "";
                } else netStr = "";
                networkBand = netStr;
            } else if (MegaClockService.connectionType.equals("Ethernet")) {
                try {
                    // The last interface whose name contains "eth" sets the band. Any exception
                    // while listing interfaces keeps whatever band was found so far.
                    Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
                    while (enumeration.hasMoreElements()) {
                        NetworkInterface name = enumeration.nextElement();
                        if (name.getName().toLowerCase().contains("eth")) {
                            networkBand = name.getName();
                        }
                        Enumeration<InetAddress> ip = name.getInetAddresses();
                        while (ip.hasMoreElements()) {
                            InetAddress inetAddress = ip.nextElement();
                            if (!inetAddress.isLoopbackAddress()
                                    && !inetAddress.isLinkLocalAddress()) {
                                inetAddress.isSiteLocalAddress();
                            }
                        }
                    }
                } catch (Exception ignored) {}
            }
            // A non-empty band gets a leading space, so "5GHz" becomes " 5GHz", which keeps it
            // apart from the speed unit in the final text.
            networkBand = networkBand.equals("")
                    ? ""
                    : StringUtils.builder(" ").append(networkBand).toString();
        }
        if (ClockDisplay.showWifiSsid) {
            // The platform reports SSIDs in quotes, so a reported "Home" in quotes becomes "
            // Home".
            networkName = networkName.equals("") ? ""
                    : StringUtils.builder(" ").append(networkName.replaceAll("\"", "")).toString();
            // Losing the connection replaces the name with " <lost>" and zeroes the signal; later
            // steps for Mobile, airplane mode or Ethernet can still override it.
            if (!NetworkAvailability.isConnected(context,false)) {
                networkName = " <lost>";
                signalType = 0;
            }
        }
        // Cellular signal comes from a listener rather than being polled. In every other case,
        // including when the signal readout is off, the listeners are removed.
        if (ClockDisplay.showWifiSignal && MegaClockService.connectionType.equals("Mobile")) {
            telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // TelephonyCallback replaces PhoneStateListener from Android S onward. The null checks
            // make sure each is registered only once until unregisterPhoneListeners clears it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (telephonyCallback == null) {
                    telephonyCallback = new TelephonyNetworkCallback();
                    telephonyManager.registerTelephonyCallback(
                            context.getMainExecutor(), telephonyCallback);
                }
            } else {
                if (phoneStateListener == null) {
                    phoneStateListener = new PhoneStateCallback();
                    telephonyManager.listen(phoneStateListener,
                            PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                }
            }
            // Turns the bucket into a percentage; for example, level 3 gives 75, which is above
            // the low threshold of 40.
            switch (signalLevel) {
                case 1:
                    signalType = 25;
                    break;
                case 2:
                    signalType = 50;
                    break;
                case 3:
                    signalType = 75;
                    break;
                case 4:
                    signalType = 100;
                    break;
                default:
                    signalType = 0;
            }
        } else unregisterPhoneListeners();
        // On mobile the name slot shows the operator, preferring the SIM operator over the network
        // operator. A non-empty operator name also replaces an earlier " <lost>".
        if (ClockDisplay.showWifiSsid
                && MegaClockService.connectionType.equals("Mobile")) {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String networkOperatorName = telephonyManager.getNetworkOperatorName();
                String simOperatorName = telephonyManager.getSimOperatorName();
                if (!TextUtils.isEmpty(simOperatorName)) {
                    networkName = StringUtils.concat(" ", simOperatorName);
                } else if (!TextUtils.isEmpty(networkOperatorName)) {
                    networkName = StringUtils.concat(" ", networkOperatorName);
                }
            }
        }
        // Airplane mode takes priority over the operator name unless the active transport is
        // Wi-Fi, which can stay on in airplane mode.
        if (!MegaClockService.connectionType.equals("WiFi")
                && isAirplaneModeOn(context)) {
            networkName = " <Airplane>";
        }
        // Ethernet has no signal strength, so it always shows full strength and the name "
        // Ethernet".
        if (MegaClockService.connectionType.contains("Ethernet")) {
            networkName = StringUtils.builder(" ")
                    .append(MegaClockService.connectionType)
                    .toString();
            signalType = 100;
        }
        // Uses a plain space when icons are hidden or the layout is plain or compact; otherwise it
        // uses the non-breaking spacer so the text stays on one line beside its icon.
        String whiteSpace = (bw.B
                || !ClockDisplay.addParameterIcons
                || MegaClockService.plainLayout
                || MegaClockService.compactLayout)
                ? " " : ClockDisplay.nbspString;
        String wifiSignalStr = Integer.toString(signalType);
        // Adds a leading space to the percentage only when bw.j0 and bw.W_2 are both unset.
        if (!bw.j0
                && !bw.W_2)
            wifiSignalStr = StringUtils.concatInt(" ", signalType);
        updateNetworkTypeView();
        int minNormalSpeed = 0;
        // The default low threshold is 10 Mbps. For non-Wi-Fi links the platform bandwidth
        // estimate in kbps is used instead of the Wi-Fi link speed.
        if (ClockDisplay.showWifiLinkSpeed
                || bw.q) {
            speedUnit = "Mbps";
            minNormalSpeed = 10;
            if (!MegaClockService.connectionType.contains("WiFi")) {
                ConnectivityManager connectivity = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkCapabilities nc = connectivity
                        .getNetworkCapabilities(connectivity.getActiveNetwork());
                if (nc != null) {
                    int down = nc.getLinkDownstreamBandwidthKbps();
                    int up = nc.getLinkUpstreamBandwidthKbps();
                    // For example, 850 kbps downstream shows "850 Kbps" with a threshold of 1000,
                    // so it gets the low colour, while 25000 kbps shows as 25 Mbps.
                    if (down < 1000) {
                        speedUnit = "Kbps";
                        linkSpeed = down;
                        minNormalSpeed = 1000;
                    }
                    if (down > 1000) {
                        speedUnit = "Mbps";
                        linkSpeed = down / 1000;
                    }
                }
            }
            // A negative speed, no connectivity, or airplane mode on a non-Wi-Fi link shows 0.
            if (linkSpeed < 0 || !NetworkAvailability.isConnected(context,false) || (
                    !MegaClockService.connectionType.equals("WiFi") && isAirplaneModeOn(context))) {
                linkSpeed = 0;
            }
            @SuppressLint("DefaultLocale")
            String wifiLinkSpeedStr = Integer.toString(linkSpeed);
            linkSpeedLength = wifiLinkSpeedStr.length();
            if (ClockDisplay.showWifiLinkSpeed) {
                // The template is "%s" plus spacer, unit, band and trailing space, so 72 Mbps on 5
                // GHz reads "72 Mbps 5GHz" followed by the spacer. When the speed readout is off,
                // only the band is shown.
                bw.w_3.setText(
                        String.format(Locale.US,
                                StringUtils.appendAll(
                                        StringUtils.builder("%s")
                                        .append(ClockDisplay.nbspString)
                                        .append(speedUnit),
                                        networkBand, whiteSpace),
                                wifiLinkSpeedStr));
            } else
                bw.w_3.setText(networkBand + whiteSpace);
        }
        if (ClockDisplay.showWifiSignal
                || ClockDisplay.showWifiSsid)
            if (ClockDisplay.showWifiSignal) {
                // "%%" prints a literal percent sign, so signal 75 with the name " Home" reads
                // "75% Home".
                bw.y_3.setText(
                        String.format(Locale.US,
                                StringUtils.appendAll(StringUtils.builder("%s%%"),
                                        networkName, whiteSpace), wifiSignalStr));
            } else {
                bw.y_3.setText(networkName + whiteSpace);
            }
        if (ClockDisplay.showWifiLinkSpeed) {
            int fontColor = bw.O_2;
            // The low colour applies only when bw.T is set and the speed is below the threshold
            // chosen above (10 Mbps, or 1000 Kbps).
            if ((linkSpeed < minNormalSpeed)
                    && bw.T) {
                fontColor = ClockDisplay.fontColorLow;
            }
            bw.w_3.setTextColor(fontColor);
            bw.x_3.setTextColor(fontColor);
        }
        if (ClockDisplay.showWifiSignal
                || ClockDisplay.showWifiSsid) {
            int fontColor = bw.O_2;
            // The second line turns low-coloured for a signal below 40 or for a name or connection
            // state that signals a problem, but only when bw.T is set.
            if (((ClockDisplay.showWifiSignal && signalType < 40)
                    || (ClockDisplay.showWifiSsid && (
                            networkName.contains("<lost>")
                            || (!MegaClockService.connectionType.equals("WiFi") && isAirplaneModeOn(context))
                            || MegaClockService.connectionType.contains("<unknown>")
                            || MegaClockService.connectionType.contains("<unplug>"))))
                    && bw.T) {
                fontColor = ClockDisplay.fontColorLow;
            }
            bw.y_3.setTextColor(fontColor);
            bw.z_3.setTextColor(fontColor);
        }
    }

    /**
     * Returns false whenever scheduleAlarms has not run or cancelAlarms has cleared the manager.
     * The manager call it makes exists from Android S, and this file calls it only under that
     * check.
     */
    public static boolean canScheduleAlarms() {
        if (alarmManager != null) {
            return alarmManager.canScheduleExactAlarms();
        } else return false;
    }

    /**
     * FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code before
     * creating a new one. Repeated calls therefore replace the intents rather than stacking them.
     */
    public static void scheduleAlarms(Context context) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        primaryAlarmIntent = PendingIntent.getBroadcast(context,
                MegaClockService.primaryAlarmRequestCode,
                new Intent(MegaClockService.restoreIntent).setPackage(context.getPackageName()),
                PendingIntent.FLAG_CANCEL_CURRENT
                | PendingIntent.FLAG_IMMUTABLE);
        secondaryAlarmIntent = PendingIntent.getBroadcast(context,
                112,
                MegaClockService.checkVersionIntent,
                PendingIntent.FLAG_CANCEL_CURRENT
                | PendingIntent.FLAG_IMMUTABLE);
        // The extra intent is created only under a battery warning; otherwise the field keeps
        // whatever it held before, which may be null.
        if (ClockDisplay.batteryWarningType > 0
                && (db0.isLowBattery || db0.isHighTemperature)) {
            extraAlarmIntent = PendingIntent.getBroadcast(context,
                    115,
                    MegaClockService.batteryWarningIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT
                    | PendingIntent.FLAG_IMMUTABLE);
        }
        // The stored preference is only a fallback. On Android M and later, unless requesting is
        // turned off, the live PowerManager answer replaces it.
        boolean noBatteryOptimizations = context.getSharedPreferences(
                "common_prefs", Context.MODE_PRIVATE).getBoolean("No battery optimized", false);
        boolean requestIgnoreBatteryOptimizations = context.getSharedPreferences(
                "common_prefs", Context.MODE_PRIVATE).getBoolean("Request ignore battery optimizations",
                true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && requestIgnoreBatteryOptimizations) {
            PowerManager powerManager = (PowerManager) context.getSystemService(
                    Context.POWER_SERVICE);
            noBatteryOptimizations = powerManager
                    .isIgnoringBatteryOptimizations(context.getPackageName());
        }
        // Alarms run only when the app is exempt from battery optimization; otherwise any
        // scheduled alarms are cancelled. On S and later, a toast points the user to the
        // background settings when exact alarms are not allowed.
        if (noBatteryOptimizations) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (canScheduleAlarms()) {
                    startAlarms();
                } else {
                    startAlarms();
                    Toast.makeText(context,
                            context.getResources().getString(R.string.check_bg_work_settings),
                            Toast.LENGTH_LONG).show();
                }} else startAlarms();
        } else {
            cancelAlarms();
            alarmsScheduled = false;
        }
    }

    /**
     * Resets the type to "<unplug>" and connected to false, then classifies the active network in
     * this order: Wi-Fi, Ethernet, cellular. VPN is recorded separately, so cellular under a VPN
     * gives "Mobile" with vpnStatus "VPN". Null capabilities keep "<unplug>", and any other
     * transport gives "<unknown>".
     */
    public static boolean updateConnectionType(Context context) {
        MegaClockService.vpnStatus = "";
        ConnectivityManager connectivity = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities nc = connectivity
                .getNetworkCapabilities(connectivity.getActiveNetwork());
        MegaClockService.connectionType = "<unplug>";
        connected = false;
        if (nc != null) {
            if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                MegaClockService.connectionType = "WiFi";
                connected = true;
            } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                MegaClockService.connectionType = "Ethernet";
                connected =true;
            } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                MegaClockService.connectionType = "Mobile";
                connected =true;
            } else {
                MegaClockService.connectionType = "<unknown>";
                connected = false;
                }
            if (nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) MegaClockService.vpnStatus = "VPN";
        }
        return connected;
    }

    /**
     * Each rate is the byte difference since the previous call, which the formatter labels as per
     * second. The figure is bytes per second only when calls come one second apart.
     */
    public static void updateTrafficSpeed(Context context) {
        double rxTrafficSpeed = TrafficStats.getTotalRxBytes() - lastRxBytes;
        double txTrafficSpeed = TrafficStats.getTotalTxBytes() - lastTxBytes;
        // The current totals are stored for the next call even when disconnected, so reconnecting
        // does not show the offline bytes as one burst.
        lastRxBytes = TrafficStats.getTotalRxBytes();
        lastTxBytes = TrafficStats.getTotalTxBytes();
        boolean isConnected = NetworkAvailability.isConnected(context,false);
        // Offline, both rates show as zero and every traffic view uses the low colour.
        if (!isConnected) {
            rxTrafficSpeed = 0;
            txTrafficSpeed = 0;
        }
        updateNetworkTypeView();
        // Arrow characters are added only when parameter icons are off or the layout is plain or
        // compact.
        boolean showArrows = !ClockDisplay.addParameterIcons
                || MegaClockService.plainLayout || MegaClockService.compactLayout;
        String downArrow = "", upArrow = "";
        if (showArrows) {
            downArrow = "↑";
            upArrow = "↓";
        }
        String whiteSpace = (bw.B
                || !ClockDisplay.addParameterIcons
                || MegaClockService.plainLayout
                || MegaClockService.compactLayout)
                ? " " : ClockDisplay.nbspString;
        String rxString = formatBytesPerSecond(txTrafficSpeed)
                + downArrow + whiteSpace;
        String txString = formatBytesPerSecond(rxTrafficSpeed)
                + upArrow + whiteSpace;
        bw.s_3.setText(rxString);
        bw.t_3.setText(txString);
        int fontColor = ClockDisplay.fontColorLow;
        if (isConnected) fontColor = bw.O_2;
        bw.s_3.setTextColor(fontColor);
        bw.t_3.setTextColor(fontColor);
        bw.u_3.setTextColor(fontColor);
        bw.v_3.setTextColor(fontColor);
    }

    /**
     * Reads the global setting and treats a missing value as 0, which means off.
     */
    public static boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Needs alarmManager and the PendingIntents from scheduleAlarms. A SecurityException from any
     * call stops the remaining calls and leaves alarmsScheduled unchanged.
     */
    public static void startAlarms() {
        long current = SystemClock.elapsedRealtime();
        // 30 minutes when frequent updates are needed, 12 hours otherwise
        long minAlarmIntervalMs = 1800000L;
        if (!ClockMode.enabled && !FeatureFlags.frequentUpdates) {
            minAlarmIntervalMs = 43200000L;
        }
        try {
            // The restore alarm: ReceiverAppRestory starts the clock again if it is gone.
            alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.ELAPSED_REALTIME, current + minAlarmIntervalMs,
                    primaryAlarmIntent);
            if (ClockDisplay.batteryWarningType > 0
                    && (db0.isLowBattery || db0.isHighTemperature)
            ) alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    120000L, extraAlarmIntent);
            // The repeating broadcast first fires 15 s from now and then once every interval.
            // ELAPSED_REALTIME does not wake the device, so a broadcast due while it sleeps is
            // held until it wakes.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                    current + 15000L,
                    minAlarmIntervalMs, secondaryAlarmIntent);
            // Under a battery warning, a wakeup alarm fires 5 s from now and then every 2 minutes.
            if (ClockDisplay.batteryWarningType > 0
                    && (db0.isLowBattery || db0.isHighTemperature)
            ) alarmManager.setRepeating(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    current + 5000L,
                    120000L, extraAlarmIntent);
            alarmsScheduled = true;
        } catch (SecurityException ignored) {}
    }

    /**
     * Picks the largest unit the value reaches, using binary multiples of bytes by default. When
     * bw.n_2 is set it converts to bits and uses decimal multiples. For example, 1,572,864 bytes
     * gives mSpeed 1.5 with the unit "MBs"; in bit mode, 250,000 bytes becomes 2,000,000 bits,
     * which is 2 with "Mbs". Digits follow the pattern in bw.a_8.
     */
    public static String formatBytesPerSecond(final double bytes) {
        DecimalFormat decimalFormat =
                new DecimalFormat(bw.a_8);
        double bytesDouble = bytes;
        double k = 1024;
        double m = 1024 * 1024;
        double g = 1024 * 1024 * 1024;
        String units = "KBs";
        if (bw.n_2) {
            bytesDouble *= 8;
            k = 1000;
            m = 1000 * 1000;
            g = 1000 * 1000 * 1000.0;
            units = "Kbs";
        }
        String whiteSpace = ClockDisplay.nbspString;
        String result;
        double gSpeed = bytesDouble / g;
        // The gSpeed > 0 check keeps zero and negative values out of the larger units, so they
        // fall through to the K units; for example, 512 bytes shows as 0.5 KBs.
        if (gSpeed > 0 && bytesDouble >= g) {
            result = decimalFormat.format(gSpeed) + whiteSpace
                    + (bw.n_2 ? "Gbs" : "GBs");
        }
        else {
            double mSpeed = bytesDouble / m;
            if (mSpeed > 0 && bytesDouble >= m) {
                result = decimalFormat.format(mSpeed) + whiteSpace
                        + (bw.n_2 ? "Mbs" : "MBs");
            }
            else result = decimalFormat.format(bytesDouble / k)
                    + whiteSpace + units;
        }
        return result;
    }

    /**
     * Does nothing when there is no manager or nothing was scheduled. Each PendingIntent is
     * cancelled and its alarm removed. The manager is cleared even if a call throws, so
     * scheduleAlarms must run again before startAlarms.
     */
    public static void cancelAlarms() {
        if (alarmManager != null) {
            if (!alarmsScheduled) return;
            try {
                if (primaryAlarmIntent != null) {
                    primaryAlarmIntent.cancel();
                    alarmManager.cancel(primaryAlarmIntent);
                }
                if (secondaryAlarmIntent != null) {
                    secondaryAlarmIntent.cancel();
                    alarmManager.cancel(secondaryAlarmIntent);
                }
                if (extraAlarmIntent != null) {
                    extraAlarmIntent.cancel();
                    alarmManager.cancel(extraAlarmIntent);
                }
                alarmsScheduled = false;
            } catch (Exception ignored) {}
            alarmManager = null;
        }
    }

    /**
     * Removes whichever listener type matches the API level used at registration. Clearing the
     * field lets refreshNetworkInfo register a fresh one later.
     */
    public static void unregisterPhoneListeners() {
        if (telephonyManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (telephonyCallback != null) {
                    telephonyManager.unregisterTelephonyCallback(telephonyCallback);
                    telephonyCallback = null;
                }
            } else {
                if (phoneStateListener != null) {
                    telephonyManager.listen(phoneStateListener,
                            PhoneStateListener.LISTEN_NONE);
                    phoneStateListener = null;
                }
            }
        }
    }
}
