/*
 * Gathers battery and CPU readings into shared static fields and writes them as text and colours
 * into the views held by bw, next to small helpers for argument checks, Java system properties,
 * string handling and colour math. updateBatteryLevel and updateTemperature each store a reading
 * from a battery intent and then format it into a view. handleBatteryChanged and
 * updateChargingState keep the plug text and the charging state. updateTextColors runs after those
 * views are coloured, because it reads their colours back. Charge current comes from
 * BatteryManager or from the first usable sysfs file and is scaled by scaleMilliamps, while
 * /proc/stat lines are parsed into bi records kept across calls. The null-check helpers throw
 * exceptions whose traces are cut by sanitizeStackTrace.
 */
package androidx.annotation

import org.telvinia.megaclock.R
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import com.google.android.gms.internal.play_billing.zzb
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException
import java.net.MalformedURLException
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.Objects
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import java.util.zip.ZipException
import org.telvinia.megaclock.activity.ActivityMain
import org.telvinia.megaclock.service.MegaClockService

// members declared
abstract class db0 {
    abstract fun onError(error: Throwable)

    /**
     * All readings live in these companion fields, shared by every caller in the process and
     * written without locking; each update method overwrites them, and the next view update reads
     * whatever was stored last.
     */
    companion object {
        // Marks "no current reading": readCurrentFromSysfs returns it when no path yields a value,
        // a BatteryManager reading equal to it is treated as missing, and handleBatteryChanged
        // prints " --- A" when currentMicroamps holds it.
        private const val NO_SENSOR_DATA = -9.223372E18f

        @JvmField
        var currentMicroamps: Float = -9.223372E18f

        @JvmField
        var batteryLevel = 0

        @JvmField
        var cpuStatSnapshot: bi? = null

        @JvmField
        var procStatFile: RandomAccessFile? = null

        @JvmField
        var plugPrefix: String = ""

        @JvmField
        var cpuStatList: ArrayList<bi>? = null

        @JvmField
        var isCharging = false

        @JvmField
        var temperatureTenths = -1

        @JvmField
        var isLowBattery = false

        @JvmField
        var isHighTemperature = false

        @JvmField
        var isFull = false

        @JvmField
        var isInitialized = false

        // Set once entered settings are found valid (ActivityTask case 4).
        @JvmField
        var settingsValidated = false

        // Update checks every 30 minutes instead of every 12 hours (NetworkMonitor.startAlarms), and
        // on each restore broadcast (ReceiverAppRestory); nothing in this tree turns it on.
        @JvmField
        var frequentUpdates = false

        @JvmField
        val xyzToCam16Rgb = arrayOf(
            floatArrayOf(0.401288f, 0.650173f, -0.051461f),
            floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
            floatArrayOf(-0.002079f, 0.048952f, 0.953127f)
        )

        @JvmField
        val cam16RgbToXyz = arrayOf(
            floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
            floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
            floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f)
        )

        // Its Y of 100 matches the 0..100 scale of channelToLinear; srgbToXyz applied to linear
        // white (100, 100, 100) gives exactly these three values.
        @JvmField
        val whitePointD65 = floatArrayOf(95.047f, 100.0f, 108.883f)

        // Each row sums to the matching white-point entry divided by 100 (the middle row gives
        // 0.2126 + 0.7152 + 0.0722 = 1.0), so full white maps to whitePointD65.
        @JvmField
        val srgbToXyz = arrayOf(
            floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
            floatArrayOf(0.2126f, 0.7152f, 0.0722f),
            floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f)
        )

        // readCurrentFromSysfs tries these in this order and opens only the files the app can
        // read; the first readable one usually ends the search.
        @JvmField
        val batteryCurrentPaths = arrayOf(
            "/sys/devices/platform/samsung-battery/power_supply/battery/current_now",
            "/sys/devices/platform/samsung-battery/power_supply/battery/current_avg",
            "/sys/devices/platform/i2c-gpio.17/i2c-17/17-0066/max77693-charger/power_supply/max77693-charger/current_now",
            "/sys/devices/platform/i2c-adapter/i2c-0/0-0036/power_supply/ds2746-battery/current_now",
            "/sys/devices/platform/i2c-adapter/i2c-0/0-0036/power_supply/battery/current_now",
            "/sys/devices/platform/cpcap_battery/power_supply/usb/current_now",
            "/sys/devices/platform/ds2784-battery/getcurrent",
            "/sys/class/power_supply/battery/batt_current",
            "/sys/class/power_supply/battery/batt_attr_text",
            "/sys/class/power_supply/battery/current_now",
            "/sys/class/power_supply/battery/current_avg",
            "/sys/class/power_supply/battery/current_max",
            "/sys/class/power_supply/battery/batt_chg_current",
            "/sys/class/power_supply/battery/batt_current_adc",
            "/sys/class/power_supply/battery/charger_current",
            "/sys/class/power_supply/max17042-0/current_now",
            "/sys/class/power_supply/battery/BatteryAverageCurrent",
            "/sys/class/power_supply/battery/smem_text",
            "/sys/class/power_supply/bq27520/current_now",
            "/sys/class/power_supply/battery/batt_current_now",
            "/sys/class/power_supply/max170xx_battery/current_now",
            "/sys/class/power_supply/ab8500_fg/current_now",
            "/sys/class/power_supply/android-battery/current_now",
            "/sys/class/power_supply/ds2784-fuelgauge/current_now",
            "/sys/class/power_supply/Battery/current_now",
            "/sys/EcControl/BatCurrent"
        )

        // Last positive temperature seen by updateTemperature; it is reused when a later intent
        // reports -1.
        @JvmField
        var cachedTemperature = -1

        @JvmField
        val fragmentAttrs = intArrayOf(android.R.attr.name, android.R.attr.id, android.R.attr.tag)

        @JvmField
        val fragmentContainerViewAttrs = intArrayOf(android.R.attr.name, android.R.attr.tag)

        @JvmField
        val attrIdsLong = intArrayOf(
            2130968621, 2130968622, 2130968971, 2130968972, 2130968973, 2130969070, 2130969071,
            2130969213, 2130969389, 2130969614, 2130969615, 2130969616
        )

        @JvmField
        val attrIdsMedium = intArrayOf(
            2130969228, 2130969283, 2130969284, 2130969285, 2130969296, 2130969297, 2130969298,
            2130969299, 2130969301, 2130969306
        )

        @JvmField
        val attrIdsShort = intArrayOf(2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607)

        // Reads every /proc/stat line through parseCpuStatLine, returns field a of the aggregate
        // record and passes that value to showCpuUsage. If the file can't be opened, it retries
        // through "su -c /system/bin/cat /proc/stat". Errors there are swallowed, so the result
        // then comes from the record of an earlier read, or is 0 if none exists.
        @JvmStatic
        fun readCpuStats(): Int {
            var lineIndex = -1
            var cpuLoad = 0

            try {
                val file = RandomAccessFile("/proc/stat", "r")
                procStatFile = file
                try {
                    file.seek(0L)
                    // The first line holds the aggregate of all CPUs and is stored under index -1
                    var count = -1
                    var line: String?
                    do {
                        // The last pass hands the null end-of-file line to parseCpuStatLine, which
                        // ignores it, and then the loop stops.
                        line = procStatFile!!.readLine()
                        parseCpuStatLine(count, line)
                        count++
                    } while (line != null)
                } catch (e: IOException) {
                }
                procStatFile?.close()
            } catch (e: Exception) {
                procStatFile = null

                // Fallback to shell command if file reading failed
                val command = arrayOf("su", "-c", "/system/bin/cat", "/proc/stat")
                val processBuilder = ProcessBuilder(*command)

                try {
                    val inputStream = processBuilder.start().inputStream
                    val builder = StringBuilder()
                    val reader = BufferedReader(InputStreamReader(inputStream))
                    while (true) {
                        val line = reader.readLine() ?: break
                        builder.append(line)
                        builder.append("\n")
                    }
                    reader.close()
                    inputStream.close()

                    // The trailing newline leaves an empty last element after the split, which
                    // parseCpuStatLine skips.
                    val lines = builder.toString().split("\n")
                    for (lineContent in lines) {
                        parseCpuStatLine(lineIndex, lineContent)
                        lineIndex++
                    }
                } catch (e1: Exception) {
                }
            }
            // Because the record is shared, a call that parsed nothing still reports the load
            // stored by an earlier call.
            val snapshot = cpuStatSnapshot
            if (snapshot != null) {
                cpuLoad = snapshot.a
            }
            showCpuUsage(cpuLoad.toString())

            return cpuLoad
        }

        // Decides whether a battery should be shown and stores the answer in
        // ActivityMain.batteryPresent and in common_prefs under "Battery present". A battery
        // counts only if the battery intent says present, the intent carries readings, and the
        // device is neither a television nor of type "CAR".
        @JvmStatic
        fun updateBatteryPresent(context: Context): Boolean {
            val batteryStatus: Intent = MegaClockService.registerReceiverCompat(
                context, null, IntentFilter(Intent.ACTION_BATTERY_CHANGED), false
            )!!
            var present = batteryStatus.getBooleanExtra("present", false)
            try {
                // If extras is null, the !! throws and the catch keeps the reported flag; a
                // missing "technology" string is null, which differs from "", so that battery
                // stays present.
                val extras = batteryStatus.extras
                // A battery reported as present but without any readings is treated as missing
                if (present && extras!!.getString("technology") == "" && extras.getInt("max_charging_voltage") == 0
                    && extras.getInt("max_charging_current") == 0 && extras.getInt("seq") == 0
                    && extras.getInt("charge_counter") == 0 && extras.getInt("voltage") == 0
                ) {
                    present = false
                }
            } catch (e: Exception) {
            }

            // Written here as a side effect; handleBatteryChanged reads it later to take the
            // charging state from f60.a instead of the intent.
            MegaClockService.hasFeatures = DeviceInfo.isTelevision(context)
            val isCarMode = DeviceInfo.getDeviceType(context) == "CAR"
            ActivityMain.batteryPresent = present && !MegaClockService.hasFeatures && !isCarMode

            // apply() writes the preference in the background, so the returned value is the one to
            // rely on right away.
            context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("Battery present", ActivityMain.batteryPresent).apply()
            isInitialized = true
            return ActivityMain.batteryPresent
        }

        // Order-sensitive: the same arrays listed in a different order don't match, and arrays are
        // compared by byte content, not by identity.
        private fun signaturesMatch(
            signatures0: List<ByteArray>,
            signatures1: List<ByteArray>
        ): Boolean {
            if (signatures0.size != signatures1.size) {
                return false
            }
            for (i in signatures0.indices) {
                if (!Arrays.equals(signatures0[i], signatures1[i])) {
                    return false
                }
            }
            return true
        }

        // Throws a NullPointerException that names the expression, with db0's frames removed from
        // its trace by sanitizeStackTrace.
        @JvmStatic
        fun checkExpressionNotNull(value: Any?, expression: String?) {
            if (value == null) {
                val e = NullPointerException(expression + " must not be null")
                sanitizeStackTrace(e)
                throw e
            }
        }

        // Builds a message naming the calling method and parameter, found by walking the current
        // thread's stack trace past db0's own frames.
        @JvmStatic
        fun checkParameterNotNull(value: Any?, paramName: String?) {
            if (value == null) {
                val stackTrace = Thread.currentThread().stackTrace
                val name = db0::class.java.name
                // Skip to the first frame of this class, then past all of its frames, to reach the caller
                var i = 0
                while (stackTrace[i].className != name) {
                    i++
                }
                while (stackTrace[i].className == name) {
                    i++
                }
                val element = stackTrace[i]
                // e.g. a null "context" passed from Foo.bar gives "Parameter specified as non-null
                // is null: method Foo.bar, parameter context".
                val message = "Parameter specified as non-null is null: method " + element.className + "." +
                        element.methodName + ", parameter " + paramName
                val e = NullPointerException(message)
                sanitizeStackTrace(e)
                throw e
            }
        }

        // Writes batteryLevel as e.g. "45%" plus a suffix into bw.i_4, may set the "BAT:" label,
        // and colours the text by the low-battery threshold; it does nothing while bw.i_4 is null.
        @JvmStatic
        fun updateBatteryLevelView(context: Context) {
            if (bw.i_4 == null) {
                return
            }
            if (batteryLevel == 0) {
                val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            }
            // The suffix after "%" is bw.nbspString only when bw.B is false, bw.addParameterIcons
            // is true and neither forceLabels nor lockscreenMode is set; otherwise it is a plain
            // space.
            val percentSign = if (!bw.B && bw.addParameterIcons && !MegaClockService.forceLabels && !MegaClockService.lockscreenMode) {
                bw.nbspString
            } else {
                " "
            }
            batteryLevel.toString().length
            val alignSpace = if (bw.j0 && bw.k0 && !MegaClockService.forceLabels && !MegaClockService.lockscreenMode) {
                ""
            } else {
                bw.m_3
            }
            // The label is written only when bw.W_2, forceLabels or lockscreenMode is set, and
            // otherwise bw.A_3 keeps its old text; bw.m_3 follows "BAT:" unless both bw.j0 and
            // bw.k0 are set without forced labels.
            val batteryParamText = if (!bw.W_2 && !MegaClockService.forceLabels && !MegaClockService.lockscreenMode) {
                ""
            } else {
                "BAT:$alignSpace"
            }
            if (batteryParamText != "") {
                bw.A_3.setText(batteryParamText)
            }
            bw.i_4.setText(String.format(Locale.US, "%s%%$percentSign", batteryLevel))
            var textColor = bw.O_2
            // With bw.D_2 = 15, a level of 15 is low and 16 is not; isLowBattery is set either
            // way, but the colour changes to bw.fontColorLow only while bw.T is set.
            if (batteryLevel > bw.D_2 && !(batteryLevel <= 0.0f)) {
                isLowBattery = false
            } else {
                isLowBattery = true
                if (bw.T) {
                    textColor = bw.fontColorLow
                }
            }
            // The ue override forces bw.fontColorLow regardless of the level.
            val finalColor = if (ColorPickerDialog.active && ColorPickerDialog.source.equals("ChangeFontColorLow")) bw.fontColorLow else textColor
            bw.i_4.setTextColor(finalColor)
            updateTextColors()
        }

        // Shows the CPU load in percent (readCpuStats) in bw.n_4, in the battery percent's style.
        // readCpuStats may run off the main thread, so the view is set on the main thread.
        @JvmStatic
        fun showCpuUsage(load: String) {
            Handler(Looper.getMainLooper()).post {
                // The null check runs on the main thread when the message is handled, not when it
                // is posted.
                if (bw.n_4 != null) {
                    val percentSign = if (!bw.B && bw.addParameterIcons && !MegaClockService.forceLabels && !MegaClockService.lockscreenMode) {
                        bw.nbspString
                    } else {
                        " "
                    }
                    bw.n_4.setText(String.format(Locale.US, "%s%%$percentSign", load))
                }
            }
        }

        // Formats temperatureTenths into bw.j_4 and colours it by the bw.C_2 threshold; unlike the
        // battery-level view, the "BAT:" label is also left alone whenever bw.g_4 is set.
        @JvmStatic
        fun updateTemperatureView() {
            val temperatureText = (temperatureTenths / 10).toString()
            val separator = if (!bw.B && bw.addParameterIcons && !MegaClockService.forceLabels && !MegaClockService.lockscreenMode) {
                bw.nbspString
            } else {
                " "
            }
            val alignSpace = if (bw.j0 && bw.k0 && !MegaClockService.forceLabels && !MegaClockService.lockscreenMode) {
                ""
            } else {
                bw.m_3
            }
            val batteryParamText =
                if (!bw.W_2 && !MegaClockService.forceLabels && !MegaClockService.lockscreenMode || bw.g_4) {
                    ""
                } else {
                    "BAT:$alignSpace"
                }

            if (batteryParamText != "") {
                bw.A_3.setText(batteryParamText)
            }

            val newParamText: String
            // -1 shows "-- C". For example, 315 shows "31°C", or with bw.i_2 set 315*9/50+32 =
            // 56+32 = "88°F"; integer division drops the fraction, since 31.5°C is really 88.7°F.
            if (temperatureTenths == -1) {
                newParamText = "-- C"
            } else if (bw.i_2) {
                // Tenths of a degree Celsius to Fahrenheit
                newParamText = String.format(Locale.US, "%d\u00b0F$separator", temperatureTenths * 9 / 50 + 32)
            } else {
                newParamText = String.format(Locale.US, "%d\u00b0C$separator", temperatureTenths / 10)
            }
            bw.j_4.setText(newParamText)

            var textColor = bw.O_2
            // The threshold is compared in tenths, so bw.C_2 = 450 means 45.0°C.
            if (temperatureTenths >= bw.C_2) {
                isHighTemperature = true
                if (bw.T) {
                    textColor = bw.fontColorLow
                }
            } else {
                isHighTemperature = false
            }

            val finalColor = if (ColorPickerDialog.active && ColorPickerDialog.source.equals("ChangeFontColorLow")) bw.fontColorLow else textColor
            bw.j_4.setTextColor(finalColor)
            updateTextColors()
        }

        // Reads a Java system property through getSystemProperty. An absent property returns
        // defaultValue without any range check. Text that is not a whole number, or that falls
        // outside minValue..maxValue inclusive, throws IllegalStateException; e.g. "0" with range
        // 1..Long.MAX_VALUE throws.
        @JvmStatic
        fun getSystemPropertyLong(
            key: String,
            defaultValue: Long,
            minValue: Long,
            maxValue: Long
        ): Long {
            var result = defaultValue
            val value = getSystemProperty(key)
            if (value != null) {
                val parsed = value.toLongOrNull()
                    ?: throw IllegalStateException("System property '$key' has unrecognized value '$value'")
                result = parsed
                if (!(minValue <= result && result <= maxValue)) {
                    throw IllegalStateException(
                        "System property '$key' should be in range $minValue..$maxValue, but is '$result'"
                    )
                }
            }
            return result
        }

        // Maps the "plugged" extra (0 battery, 1 AC, 2 USB, 4 wireless, as in BatteryManager) to
        // plugPrefix and to a localized status text in g60.a_2, with a leading space when bw.B is
        // set. Any other value, e.g. 8, returns early: plugPrefix stays "AC:" from the line above
        // and g60.a_2 keeps its old text.
        @JvmStatic
        fun updatePlugStatus(context: Context, intent: Intent) {
            val extendedStatusPrefix = if (bw.B) " " else ""
            plugPrefix = "AC:"

            val plugged = intent.getIntExtra("plugged", 0)

            val statusResId: Int
            when (plugged) {
                0 -> {
                    plugPrefix = "BAT:"
                    statusResId = R.string.plug_status_battery
                }
                1 -> {
                    plugPrefix = "AC:"
                    statusResId = R.string.plug_status_ac
                }
                2 -> {
                    plugPrefix = "USB:"
                    statusResId = R.string.plug_status_usb
                }
                4 -> {
                    plugPrefix = "Qi:"
                    statusResId = R.string.plug_status_wireless
                }
                else -> return
            }
            g60.a_2 = extendedStatusPrefix + context.getString(statusResId)
        }

        // With an intent, it refreshes the plug text in bw.m_4 and, unless
        // MegaClockService.hasFeatures is set, the charging state. Without one, it refreshes
        // currentMicroamps from BatteryManager or sysfs. In both cases it then prints the stored
        // current into bw.l_4.
        @JvmStatic
        fun handleBatteryChanged(context: Context, intent: Intent?) {
            if (intent != null) {
                updatePlugStatus(context, intent)
                val extendedStatusSuffix = if (bw.B) bw.nbspString else ""
                bw.m_4.setText(g60.a_2 + extendedStatusSuffix)
                if (!MegaClockService.hasFeatures) {
                    updateChargingState(context, intent)
                } else if (f60.a) {
                    isCharging = true
                }
            } else {
                val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                val rawCurrent = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW).toFloat()
                currentMicroamps = rawCurrent
                // Int.MIN_VALUE and the sentinel both count as no reading and send the lookup to
                // the sysfs files; any other value goes through scaleMilliamps, e.g. -350000
                // becomes 0.35.
                currentMicroamps = if (rawCurrent != NO_SENSOR_DATA && rawCurrent != Int.MIN_VALUE.toFloat()) {
                    scaleMilliamps(rawCurrent)
                } else {
                    readCurrentFromSysfs()
                }
            }

            // This runs after the intent branch, so on these devices f60.a decides both flags and
            // the battery status from the intent is overridden.
            if (MegaClockService.hasFeatures) {
                if (f60.a) {
                    isCharging = true
                    isFull = true
                } else {
                    isCharging = false
                    isFull = false
                }
            }

            // Stop any playing sound while charging or full
            if (isFull || isCharging) {
                val mediaPlayer = es0.a
                mediaPlayer?.stop()
            }

            val currentValue = currentMicroamps
            if (bw.l_4 != null) {
                val separator = if (!bw.B && bw.addParameterIcons && !MegaClockService.forceLabels && !MegaClockService.lockscreenMode) {
                    bw.nbspString
                } else {
                    " "
                }

                if (plugPrefix != "") {
                    bw.C_3.setText(plugPrefix)
                }

                if (currentValue == NO_SENSOR_DATA) {
                    if (!bw.W_2 && !MegaClockService.forceLabels) {
                        MegaClockService.lockscreenMode
                    }
                    bw.l_4.setText(" ---\u00a0A")
                } else {
                    val sign = if (isCharging) {
                        if (currentValue > 0.0f) "\u00a0+" else "\u00a0"
                    } else if (currentValue > 0.0f) {
                        "\u00a0-"
                    } else {
                        "\u00a0"
                    }
                    val text: String
                    if (!bw.W_2 && !MegaClockService.forceLabels && !MegaClockService.lockscreenMode) {
                        text = String.format(Locale.US, sign + "%.3f\u00a0A" + separator, currentValue)
                    } else {
                        text = String.format(Locale.US, sign + "%.3f\u00a0A" + separator, currentValue)
                    }
                    bw.l_4.setText(text)
                }
            }
        }

        // Uses packageName + "_preferences", the same file name that androidx PreferenceManager
        // uses for default preferences, so values written through either one are shared.
        @JvmStatic
        fun getPreferences(context: Context): SharedPreferences {
            val preferenceName = context.packageName + "_preferences"
            return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
        }

        @JvmStatic
        fun identityHashHex(obj: Any?): String {
            val hashCode = System.identityHashCode(obj)
            return Integer.toHexString(hashCode)
        }

        @JvmStatic
        fun isNullOrEmpty(sequence: CharSequence?): Boolean {
            return sequence == null || sequence.length == 0
        }

        @JvmStatic
        fun checkFalse(value: Boolean) {
            if (value) {
                throw IllegalArgumentException("Must be false")
            }
        }

        @JvmStatic
        fun checkFalseWithMessage(value: Boolean, message: String?) {
            if (value) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun checkTrue(value: Boolean) {
            if (value.not()) {
                throw IllegalArgumentException("Must be true")
            }
        }

        @JvmStatic
        fun checkTrueWithMessage(value: Boolean, message: String?) {
            if (value.not()) {
                throw IllegalArgumentException(message)
            }
        }

        // Turns an sRGB channel 0..255 into linear light on a 0..100 scale, using the linear
        // segment at or below 0.04045 and the 2.4 power curve above it; e.g. 255 gives 100 and 10
        // gives 10/255/12.92*100 ≈ 0.30.
        @JvmStatic
        fun channelToLinear(channel: Int): Float {
            val normalized = channel / 255.0f
            val linear = if (normalized <= 0.04045f) {
                normalized / 12.92f
            } else {
                Math.pow(((normalized + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
            }
            return linear * 100.0f
        }

        @JvmStatic
        fun singletonListOf(obj: Any?): List<Any?> {
            return Collections.singletonList(obj)
        }

        @JvmStatic
        fun toLowerOrEmpty(s: String?): String {
            return s?.lowercase(Locale.ENGLISH) ?: ""
        }

        // Sizes a hash table so that capacity entries fit under a 0.75 load factor; e.g. 12 gives
        // 12/0.75+1 = 17, 2 gives 3, negatives come back unchanged, and 2^30 or more gives
        // Int.MAX_VALUE.
        @JvmStatic
        fun growCapacity(capacity: Int): Int {
            return when {
                capacity >= 0 -> {
                    when {
                        capacity < 3 -> capacity + 1
                        capacity < 1073741824 -> ((capacity / 0.75f) + 1.0f).toInt() // Load factor growth
                        else -> Int.MAX_VALUE
                    }
                }
                else -> capacity
            }
        }

        // null becomes ""; otherwise the text is lowercased with English rules and then trimmed,
        // e.g. " Foo " becomes "foo".
        @JvmStatic
        fun normalizeString(s: String?): String {
            val normalizedString = toLowerOrEmpty(s)
            return normalizedString.trim()
        }

        @JvmStatic
        fun checkNotEmpty(value: String?) {
            if (value == null || value.length == 0) {
                throw IllegalArgumentException("String must not be empty")
            }
        }

        @JvmStatic
        fun checkNotEmptyWithMessage(value: String?, message: String?) {
            if (value == null || value.length == 0) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun checkObjectNotNull(value: Any?) {
            if (value == null) {
                throw IllegalArgumentException("Object must not be null")
            }
        }

        @JvmStatic
        fun checkObjectNotNullWithMessage(value: Any?, message: String?) {
            if (value == null) {
                throw IllegalArgumentException(message)
            }
        }

        // Sizes 0 and 1 become new immutable lists; for two or more elements the same list object
        // is returned.
        @JvmStatic
        fun singletonOrEmptyList(list: List<Any?>): List<Any?> {
            return when (list.size) {
                0 -> emptyList()
                1 -> singletonListOf(list[0])
                else -> list
            }
        }

        // Input above 2000 or below -1000 is multiplied by -1e-6, which flips its sign; input from
        // -1000 to 2000 is multiplied by 1e-3. e.g. 1500 gives 1.5, 350000 gives -0.35, -350000
        // gives 0.35, and -1000 gives -1.0.
        @JvmStatic
        fun scaleMilliamps(currentMa: Float): Float {
            val currentDouble = currentMa * 0.001
            return when {
                currentDouble > 2.0 -> currentMa * -1.0E-6f
                currentDouble < -1.0 -> currentMa * -1.0E-6f
                else -> currentMa * 1.0E-3f
            }
        }

        // Splits a /proc/stat line on runs of spaces and passes the tokens to bi.a, only for lines
        // whose first token contains "cpu". Index -1 goes to cpuStatSnapshot, and indexes from 0
        // go to cpuStatList. Null or empty lines are ignored.
        @JvmStatic
        fun parseCpuStatLine(i: Int, str: String?) {
            if (str != null && str.length > 0) {
                val split = Pattern.compile("[ ]+").split(str)
                if (split[0].indexOf("cpu") != -1) {
                    val stat: bi
                    if (i == -1) {
                        if (cpuStatSnapshot == null) {
                            cpuStatSnapshot = bi()
                        }
                        stat = cpuStatSnapshot!!
                    } else {
                        if (cpuStatList == null) {
                            cpuStatList = ArrayList()
                        }
                        // e.g. on the first read the list is empty, so the "cpu0" line at index 0
                        // creates a record, fills it and appends it; the next read finds index 0
                        // and updates that same record.
                        if (i >= cpuStatList!!.size) {
                            val currentLineData = bi()
                            currentLineData.a(split)
                            cpuStatList!!.add(currentLineData)
                            return
                        }
                        stat = cpuStatList!![i]
                    }
                    stat.a(split)
                }
            }
        }

        @JvmStatic
        fun objectsEqual(a: Any?, b: Any?): Boolean {
            return if (a == null) b == null else a == b
        }

        @JvmStatic
        fun requireNonNullTrace(obj: Any?) {
            if (obj == null) {
                val e = NullPointerException()
                sanitizeStackTrace(e)
                throw e
            }
        }

        // Walks batteryCurrentPaths and reads the first line of each readable file through
        // scaleMilliamps, returning the first result that is not 0; e.g. a file with "-350000"
        // gives 0.35. The sentinel is returned when no path is readable.
        @JvmStatic
        fun readCurrentFromSysfs(): Float {
            for (path in batteryCurrentPaths) {
                var current = NO_SENSOR_DATA
                val sensorFile = File(path)
                if (sensorFile.canRead()) {
                    var data: String? = ""
                    try {
                        val fstream = FileInputStream(sensorFile)
                        val sreader = InputStreamReader(fstream)
                        val buffreader = BufferedReader(sreader)
                        data = buffreader.readLine()
                        buffreader.close()
                        fstream.close()
                        sreader.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (data!!.length > 0) {
                        try {
                            current = scaleMilliamps(data.toFloat())
                        } catch (e: Exception) {
                        }
                    }
                    // A readable file whose text is empty or not a number leaves current at the
                    // sentinel, which is not 0, so that file also ends the search; only a reading
                    // of exactly 0 moves on to the next path.
                    if (current != 0.0f) {
                        return current
                    }
                }
            }
            return NO_SENSOR_DATA
        }

        @JvmStatic
        fun requireNonNullWithMessage(obj: Any?, message: String?) {
            if (obj == null) {
                val e = NullPointerException(message)
                sanitizeStackTrace(e)
                throw e
            }
        }

        // Replaces every occurrence of searchString, e.g. ("a-b-c", "-", "+") gives "a+b+c". A
        // null or empty input or search string, a null replacement, or no match returns
        // inputString unchanged.
        @JvmStatic
        fun replaceOccurrences(inputString: String?, searchString: String?, replacement: String?): String? {
            if (!isNullOrEmpty(inputString) && !isNullOrEmpty(searchString) && replacement != null) {
                val text = inputString!!
                val search = searchString!!
                var start = 0
                var end = text.indexOf(search, 0)
                if (end != -1) {
                    val searchLength = search.length
                    val increase = replacement.length - searchLength
                    // Reserves room for 16 replacements that lengthen the text; more still work,
                    // because StringBuilder grows as needed.
                    val capacityIncrease = (if (increase < 0) 0 else increase) * 16
                    val buffer = StringBuilder(text.length + capacityIncrease)
                    // max starts at -1 and only goes down, so the break never fires and every
                    // occurrence is replaced.
                    var max = -1
                    while (end != -1) {
                        buffer.append(text, start, end)
                        buffer.append(replacement)
                        start = end + searchLength
                        if (--max == 0) {
                            break
                        }
                        end = text.indexOf(search, start)
                    }
                    return buffer.append(text, start, text.length).toString()
                }
            }
            return inputString
        }

        // Drops the frames of this class from the top of the stack trace
        @JvmStatic
        fun sanitizeStackTrace(e: Throwable): Throwable {
            val name = db0::class.java.name
            val stackTrace = e.stackTrace
            val length = stackTrace.size
            // e.g. a trace [db0, db0, Caller, ...] keeps [Caller, ...]; with no db0 frame,
            // lastIndex ends at 0 and the whole trace is copied.
            var lastIndex = -1
            for (i in 0 until length) {
                if (name == stackTrace[i].className) {
                    lastIndex = i
                }
            }
            lastIndex++
            e.stackTrace = Arrays.copyOfRange(stackTrace, lastIndex, length)
            return e
        }

        // Colours bw.k_4 with bw.fontColorLow when the ue override is active with bw.T, or when either
        // reading view already shows bw.fontColorLow. So it must run after those views' colours are set.
        @JvmStatic
        fun updateTextColors() {
            if (bw.T && ColorPickerDialog.active && ColorPickerDialog.source.equals("ChangeFontColorLow") ||
                bw.i_4.currentTextColor == bw.fontColorLow ||
                bw.j_4.currentTextColor == bw.fontColorLow
            ) {
                bw.k_4.setTextColor(bw.fontColorLow)
            } else {
                bw.k_4.setTextColor(bw.O_2)
            }
        }

        // A null str is printed as "null", e.g. (null, 5) gives "null5".
        @JvmStatic
        fun concatToString(str: String?, obj: Any?): String {
            return str + obj
        }

        // Reads a Java system property, not an Android system property; a SecurityException gives
        // null, while a null key makes System.getProperty throw NullPointerException and an empty
        // key IllegalArgumentException.
        @JvmStatic
        fun getSystemProperty(key: String?): String? {
            var value: String? = null
            try {
                value = System.getProperty(key)
            } catch (e: SecurityException) {
            }
            return value
        }

        // Only "true", in any letter case, gives true, so "yes" or "1" gives false; defaultValue
        // applies only when the property is absent.
        @JvmStatic
        fun getSystemPropertyBoolean(key: String, defaultValue: Boolean): Boolean {
            val value = getSystemProperty(key)
            return if (value != null) java.lang.Boolean.parseBoolean(value) else defaultValue
        }

        // Bits 4 and 8 of the mask select the default minimum and maximum
        @JvmStatic
        fun getSystemPropertyInt(key: String, defaultValue: Int, minValue: Int, maxValue: Int, mask: Int): Int {
            // e.g. a mask of 12 gives the range 1..Int.MAX_VALUE whatever bounds are passed; both
            // bounds are Ints, so the checked result fits and toInt keeps its value.
            val effectiveMin = if ((mask and 4) != 0) 1 else minValue
            val effectiveMax = if ((mask and 8) != 0) Int.MAX_VALUE else maxValue

            val longValue = getSystemPropertyLong(
                key,
                defaultValue.toLong(),
                effectiveMin.toLong(),
                effectiveMax.toLong()
            )
            return longValue.toInt()
        }

        // The minimum is fixed at 1, so a property of 0 or a negative number throws instead of
        // returning defaultValue.
        @JvmStatic
        fun getSystemPropertyLongOrDefault(key: String, defaultValue: Long): Long {
            return getSystemPropertyLong(
                key,
                defaultValue,
                1L,
                Long.MAX_VALUE
            )
        }

        // e.g. 'a' and 'A' match only with ignoreCase; the second, lowercase comparison catches
        // characters whose uppercase forms differ but share a lowercase form.
        @JvmStatic
        fun charsEqual(c1: Char, c2: Char, ignoreCase: Boolean): Boolean {
            if (c1 == c2) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            // Case-insensitive comparison
            val upper1 = Character.toUpperCase(c1)
            val upper2 = Character.toUpperCase(c2)
            return upper1 == upper2 || Character.toLowerCase(upper1) == Character.toLowerCase(upper2)
        }

        @JvmStatic
        fun throwIllegalArgument(message: String?) {
            throw IllegalArgumentException(message)
        }

        // Relative luminance of CIE L* = 50
        @JvmStatic
        fun midGrayLuminance(): Float {
            // ((50+16)/116)^3 * 100 = 0.568966^3 * 100 ≈ 18.42, on the same 0..100 scale as
            // channelToLinear.
            return Math.pow((50.0f + 16.0) / 116.0, 3.0).toFloat() * 100.0f
        }

        // Sets batteryLevel from the intent as level/scale*100 rounded (e.g. 45 of 100 gives 45),
        // using the sticky battery intent when none is passed, and then redraws through
        // updateBatteryLevelView. A result of 0 tries an integer formula with a default scale of
        // 100, then the BatteryManager capacity.
        @JvmStatic
        fun updateBatteryLevel(context: Context, intent: Intent?) {
            var batteryIntent = intent
            if (batteryIntent == null) {
                batteryIntent = MegaClockService.registerReceiverCompat(
                    context, null, IntentFilter(Intent.ACTION_BATTERY_CHANGED), false
                )
            }
            batteryLevel = Math.round(
                batteryIntent!!.getIntExtra("level", 0).toFloat() / batteryIntent.getIntExtra("scale", 1) * 100.0f
            )
            if (batteryLevel == 0) {
                batteryLevel = batteryIntent.getIntExtra("level", 0) * 100 / batteryIntent.getIntExtra("scale", 100)
            }
            if (batteryLevel == 0) {
                val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            }
            updateBatteryLevelView(context)
        }

        // Updates the plug prefix and status text through updatePlugStatus, then the charging
        // flags from the "status" extra; when intent is null it asks registerReceiverCompat for
        // the battery intent.
        @JvmStatic
        fun updateChargingState(context: Context, intent: Intent?) {
            var batteryIntent = intent
            if (batteryIntent == null) {
                batteryIntent = MegaClockService.registerReceiverCompat(
                    context, null, IntentFilter(Intent.ACTION_BATTERY_CHANGED), false
                )
            }
            updatePlugStatus(context, batteryIntent!!)
            val status = batteryIntent.getIntExtra("status", -1)
            when (status) {
                1 -> isCharging = false
                2 -> isCharging = true
                3, 4 -> isCharging = false
                5 -> isFull = true
            }
            // These two assignments decide the result whatever the when set: status 5 sets only
            // isFull, status 2 sets only isCharging, and any other value, including a missing
            // status (-1), clears both.
            isFull = status == 5
            isCharging = status == 2
        }

        // Stores the intent's temperature and redraws through updateTemperatureView; while bw.j_4
        // is null it returns before reading, so temperatureTenths keeps its old value.
        @JvmStatic
        fun updateTemperature(context: Context, intent: Intent?) {
            if (bw.j_4 == null) {
                return
            }
            val batteryIntent = intent ?: MegaClockService.registerReceiverCompat(
                context, null, IntentFilter(Intent.ACTION_BATTERY_CHANGED), false
            )
            val temperature = batteryIntent!!.getIntExtra("temperature", -1)
            temperatureTenths = temperature
            // Only positive readings are cached. A reading of -1 is replaced by the cached one
            // when a cached value exists; 0 or other negative values are shown as they are, e.g.
            // -50 as "-5°C".
            if (temperature > 0) {
                cachedTemperature = temperature
            } else if (temperature == -1) {
                // Fall back to the last valid reading
                val cached = cachedTemperature
                if (cached > 0) {
                    temperatureTenths = cached
                }
            }
            updateTemperatureView()
        }

        @JvmStatic
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchFieldException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        // Builds an application Context without one being passed in. It takes the current
        // ActivityThread, that thread's mBoundApplication record, and that record's info object.
        // It then passes the thread and the info object to ContextImpl.createAppContext. A missing
        // class, field or method fails with one of the declared exceptions, and a null field value
        // fails with NullPointerException from Objects.requireNonNull.
        fun getAppContextReflectively(): Context {
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val getMethod = activityThreadClass.getDeclaredMethod("currentActivityThread")
            getMethod.isAccessible = true
            val currentActivityThread = getMethod.invoke(null)
            val mBoundApplication = activityThreadClass.getDeclaredField("mBoundApplication")
            mBoundApplication.isAccessible = true
            val origApp = mBoundApplication.get(currentActivityThread)
            Objects.requireNonNull(origApp, "MboundApplicationObj reflection value")
            val appInfo = origApp.javaClass.getDeclaredField("info")
            appInfo.isAccessible = true
            val loadedApkInfo = appInfo.get(origApp)
            Objects.requireNonNull(currentActivityThread, "mainThreadObj reflective value")
            Objects.requireNonNull(loadedApkInfo, "packageInfoObj reflected value")
            val contextImplClass = Class.forName("android.app.ContextImpl")
            val createContext = contextImplClass.getDeclaredMethod(
                "createAppContext",
                currentActivityThread.javaClass, loadedApkInfo.javaClass
            )
            createContext.isAccessible = true
            return createContext.invoke(null, currentActivityThread, loadedApkInfo) as Context
        }
    }
}
