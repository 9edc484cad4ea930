package androidx.annotation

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
import com.google.android.gms.internal.play_billing.zzhy
import com.google.android.gms.internal.play_billing.zzic
import com.google.android.gms.internal.play_billing.zzii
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
    abstract fun onResult(result: tc0)
    abstract fun onError(error: Throwable)

    companion object {
        // Sentinel for a missing current reading. It is tested with ==, so every producer must
        // return exactly this float, never a value computed from it.
        private const val NO_SENSOR_DATA = -9.223372E18f

        // Holds the output of scaleMilliamps or readCurrentFromSysfs, not a raw sensor value.
        // NO_SENSOR_DATA means no usable reading.
        @JvmField
        var currentMicroamps: Float = -9.223372E18f

        // Battery percentage. 0 is treated as unknown and makes updateBatteryLevelView query
        // BatteryManager again.
        @JvmField
        var batteryLevel = 0

        // Aggregate line of /proc/stat, stored under index -1 by parseCpuStatLine.
        @JvmField
        var cpuStatSnapshot: bi? = null

        @JvmField
        var procStatFile: RandomAccessFile? = null

        @JvmField
        var plugPrefix: String = ""

        // Per-CPU lines of /proc/stat in file order, indexed from 0.
        @JvmField
        var cpuStatList: ArrayList<bi>? = null

        @JvmField
        var isCharging = false

        // Tenths of a degree Celsius, as ACTION_BATTERY_CHANGED delivers it; -1 means no reading.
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

        // These two matrices are inverses, so changing one requires recomputing the other.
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

        // D65 white with Y scaled to 100, matching the 0..100 range of channelToLinear.
        @JvmField
        val whitePointD65 = floatArrayOf(95.047f, 100.0f, 108.883f)

        // The middle row holds the luminance weights 0.2126, 0.7152 and 0.0722.
        @JvmField
        val srgbToXyz = arrayOf(
            floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
            floatArrayOf(0.2126f, 0.7152f, 0.0722f),
            floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f)
        )

        // Order decides which sensor readCurrentFromSysfs uses when several files are readable.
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

        // Last positive temperature, reused when a later reading is -1.
        @JvmField
        var cachedTemperature = -1

        // Values are read back by index: 0 name, 1 id, 2 tag.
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

        @JvmField
        val primaryAd = ad()

        @JvmField
        val secondaryAd = ad()

        @JvmField
        val tertiaryAd = ad()

        @JvmField
        val sharedInstance = pc0()

        // Resolves the provider named by the request, checks its package and signing certificates,
        // then queries its font files. Returns b7(1, null) when no required certificate set
        // matches, and b7(0, files) otherwise. A provider that returns no rows gives an empty
        // array, not null.
        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun queryFontProviderFiles(context: Context, request: v7): b7 {
            val pm = context.packageManager
            val resources = context.resources
            val providerAuthority = request.a_2 as String

            val providerInfo: ProviderInfo = pm.resolveContentProvider(providerAuthority, 0)
                ?: throw PackageManager.NameNotFoundException("No package found for authority: $providerAuthority")

            // A provider with the requested authority but from another package throws, rather than
            // being reported as a certificate mismatch.
            if (providerInfo.packageName != request.b_2 as String) {
                throw PackageManager.NameNotFoundException(
                    "Found content provider $providerAuthority, but package was not " + request.b_2 as String
                )
            }

            val packageSignatures = pm.getPackageInfo(providerInfo.packageName, PackageManager.GET_SIGNATURES).signatures
            val signatures = ArrayList<ByteArray>()
            for (signature in packageSignatures!!) {
                signatures.add(signature.toByteArray())
            }

            // Both sides are sorted with the same comparator, so signaturesMatch can compare by
            // index whatever order the package manager reports.
            Collections.sort(signatures, cp.a)

            // Certificates given inline in the request take precedence; otherwise they are loaded
            // from resources.
            val requiredCertificates: List<*> = (request.d as List<*>?) ?: mo0.a0(resources, request.b)

            var validCert = false
            // Each entry is one acceptable certificate set, and matching any one is enough. A set
            // must equal the package's signatures exactly, with no extra or missing entries.
            for (i in requiredCertificates.indices) {
                @Suppress("UNCHECKED_CAST")
                val requiredSignatures = ArrayList<ByteArray>(requiredCertificates[i] as Collection<ByteArray>)
                Collections.sort(requiredSignatures, cp.a)
                if (signaturesMatch(signatures, requiredSignatures)) {
                    validCert = true
                    break
                }
            }

            if (!validCert) {
                return b7(1, null)
            }

            val authority = providerInfo.authority
            var result = ArrayList<pp>()
            val rootUri = Uri.Builder().scheme("content").authority(authority).build()
            val fileBaseUri = Uri.Builder().scheme("content").authority(authority).appendPath("file").build()

            var cursor: Cursor? = null
            try {
                val projection = arrayOf(
                    "_id",
                    "file_id",
                    "font_ttc_index",
                    "font_variation_settings",
                    "font_weight",
                    "font_italic",
                    "result_code"
                )
                cursor = dp.a(
                    context.contentResolver, rootUri, projection, "query = ?",
                    arrayOf(request.c as String), null, null
                )

                if (cursor != null && cursor.count > 0) {
                    val resultCodeColumnIndex = cursor.getColumnIndex("result_code")
                    result = ArrayList()
                    val idColumnIndex = cursor.getColumnIndex("_id")
                    val fileIdColumnIndex = cursor.getColumnIndex("file_id")
                    val ttcIndexColumnIndex = cursor.getColumnIndex("font_ttc_index")
                    val weightColumnIndex = cursor.getColumnIndex("font_weight")
                    val italicColumnIndex = cursor.getColumnIndex("font_italic")

                    while (cursor.moveToNext()) {
                        // Absent optional columns fall back to result code 0, TTC index 0, weight
                        // 400 and non-italic.
                        val resultCode = if (resultCodeColumnIndex != -1) cursor.getInt(resultCodeColumnIndex) else 0
                        val ttcIndex = if (ttcIndexColumnIndex != -1) cursor.getInt(ttcIndexColumnIndex) else 0
                        // Row URIs go under the /file path when file_id is returned, and directly
                        // under the root with _id otherwise.
                        val uri = if (fileIdColumnIndex == -1) {
                            ContentUris.withAppendedId(rootUri, cursor.getLong(idColumnIndex))
                        } else {
                            ContentUris.withAppendedId(fileBaseUri, cursor.getLong(fileIdColumnIndex))
                        }
                        val weight = if (weightColumnIndex != -1) cursor.getInt(weightColumnIndex) else 400
                        val italic = italicColumnIndex != -1 && cursor.getInt(italicColumnIndex) == 1
                        result.add(pp(uri, ttcIndex, weight, italic, resultCode))
                    }
                }
            } finally {
                cursor?.close()
            }

            return b7(0, result.toTypedArray())
        }

        // Maps a primitive class to its boxed counterpart, e.g. int to Integer and void to Void.
        // Reference types are returned unchanged.
        @JvmStatic
        fun toWrapperClass(type: dx): Class<*> {
            var wrapperClass: Class<*> = ((type as fe) as ge).a_2
            if (!wrapperClass.isPrimitive) {
                return wrapperClass
            }
            when (wrapperClass.name) {
                "int" -> wrapperClass = java.lang.Integer::class.java
                "long" -> wrapperClass = java.lang.Long::class.java
                "boolean" -> wrapperClass = java.lang.Boolean::class.java
                "byte" -> wrapperClass = java.lang.Byte::class.java
                "char" -> wrapperClass = java.lang.Character::class.java
                "float" -> wrapperClass = java.lang.Float::class.java
                "double" -> wrapperClass = java.lang.Double::class.java
                "void" -> wrapperClass = Void::class.java
                "short" -> wrapperClass = java.lang.Short::class.java
            }
            return wrapperClass
        }

        // Reads /proc/stat into cpuStatSnapshot and cpuStatList. Returns the a field of the
        // aggregate entry, or 0 when nothing was parsed.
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
                        line = procStatFile!!.readLine()
                        // The last readLine returns null. parseCpuStatLine ignores it, so the loop
                        // can pass it through before stopping.
                        parseCpuStatLine(count, line)
                        count++
                    } while (line != null)
                } catch (e: IOException) {
                }
                // Read errors are swallowed above, so only a failure to open or close the file
                // reaches the shell fallback below.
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

                    // Splitting leaves a trailing empty string. It is last and parseCpuStatLine
                    // skips empty lines, so no index shifts.
                    val lines = builder.toString().split("\n")
                    for (lineContent in lines) {
                        parseCpuStatLine(lineIndex, lineContent)
                        lineIndex++
                    }
                } catch (e1: Exception) {
                }
            }
            val snapshot = cpuStatSnapshot
            if (snapshot != null) {
                cpuLoad = snapshot.a
            }
            xv.n(cpuLoad.toString())

            return cpuLoad
        }

        // Decides whether a battery is shown and stores the answer in ActivityMain.batteryPresent
        // and the "Battery present" preference. It then sets isInitialized. The sticky
        // ACTION_BATTERY_CHANGED intent is read without a receiver, and the !! throws if there is
        // none.
        @JvmStatic
        fun updateBatteryPresent(context: Context): Boolean {
            val batteryStatus: Intent = MegaClockService.registerReceiverCompat(
                context, null, IntentFilter(Intent.ACTION_BATTERY_CHANGED), false
            )!!
            var present = batteryStatus.getBooleanExtra("present", false)
            try {
                // If extras is null the !! throws and the exception is swallowed, so present keeps
                // the reported value.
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

            // A true result from mo0.d, or car mode, hides the battery even when one is present.
            MegaClockService.hasFeatures = mo0.d(context)
            val isCarMode = mo0.x(context) == "CAR"
            ActivityMain.batteryPresent = present && !MegaClockService.hasFeatures && !isCarMode

            context.getSharedPreferences("common_prefs", 0).edit()
                .putBoolean("Battery present", ActivityMain.batteryPresent).apply()
            isInitialized = true
            return ActivityMain.batteryPresent
        }

        // An unknown name throws. A matching entry counts as supported when the SDK reaches its
        // minimum (-1 means no SDK threshold) or its a() returns true.
        @JvmStatic
        fun isFeatureSupported(featureName: String): Boolean {
            val allFeatures = HashSet<tf>()
            for (featureKind in mm0.values()) {
                allFeatures.add(featureKind)
            }

            val matchingFeatures = HashSet<tf>()
            for (feature in allFeatures) {
                if ((feature as mm0).a_2.equals(featureName)) {
                    matchingFeatures.add(feature)
                }
            }

            if (matchingFeatures.isEmpty()) {
                throw RuntimeException("Unknown feature $featureName")
            }

            var isSupported = false
            for (feature in matchingFeatures) {
                val featureKind = feature as mm0
                val minSdk = featureKind.b_3
                val sdkSupported = minSdk != -1 && Build.VERSION.SDK_INT >= minSdk
                if (sdkSupported || featureKind.a()) {
                    isSupported = true
                    break
                }
            }
            return isSupported
        }

        // Non-empty input becomes a list view backed by the vararg array; empty input returns
        // sm.a.
        @JvmStatic
        fun listOfVarargs(vararg elements: Any?): List<Any?> {
            val list: List<Any?> = if (elements.size > 0) {
                elements.asList()
            } else {
                sm.a
            }
            return list
        }

        // Returns the holder from source.A() when both exist. Otherwise it creates a new vz on
        // every call, so results are not shared between calls.
        @JvmStatic
        fun getMetadataHolder(source: c30): vz {
            val readerImpl = source.A()
            if (readerImpl != null) {
                val holder = readerImpl.a_6
                if (holder != null) {
                    return holder
                }
            }
            return vz(vt())
        }

        // Locates emoji metadata inside an OpenType font. It finds the 'meta' table in the table
        // directory, then an 'Emji' or 'emji' data map within it. Throws IOException when either
        // is missing or the table count exceeds 100. The caller's buffer keeps its position and
        // byte order, because only the duplicate is moved.
        @JvmStatic
        @Throws(IOException::class)
        fun parseFontMetadata(buffer: ByteBuffer): g20 {
            val bufferCopy = buffer.duplicate() // Use a duplicate buffer to avoid modifying the original
            val reader = zl(bufferCopy)

            // Skips the 4-byte sfnt version. The 6 bytes skipped after the count are the three
            // 16-bit search fields of the directory header.
            reader.c(4)
            val numTables = bufferCopy.short.toInt() and 0xffff
            if (numTables > 100) {
                throw IOException("Cannot read metadata.")
            }
            reader.c(6)

            var record = -1L
            // Each directory record is 16 bytes: tag, checksum, offset and length.
            for (i in 0 until numTables) {
                val tag = (reader.a as ByteBuffer).int
                reader.c(4) // checksum
                val offset = reader.b()
                reader.c(4) // length
                if (1835365473 == tag) { // 'meta'
                    record = offset
                    break
                }
            }

            if (record != -1L) {
                // The table offset is absolute within the font, so the distance from the current
                // position is skipped to reach it.
                reader.c((record - (reader.a as ByteBuffer).position()).toInt())
                // Skips the first three 32-bit header fields so the next read is the data map
                // count.
                reader.c(12)
                val dataMapsCount = reader.b()

                var mapIndex = 0
                while (mapIndex < dataMapsCount) {
                    val dataMapTag = (reader.a as ByteBuffer).int
                    val dataOffset = reader.b()
                    reader.b() // length
                    // 'Emji' or 'emji'
                    if (1164798569 != dataMapTag && 1701669481 != dataMapTag) {
                        mapIndex++
                        continue
                    }
                    // Data map offsets are relative to the start of the 'meta' table, hence the
                    // addition of record.
                    bufferCopy.position((dataOffset + record).toInt())
                    val fontMetadata = g20()
                    // The payload is little-endian, unlike the font tables. Its first int is an
                    // offset from this position to where g20.b starts reading.
                    bufferCopy.order(ByteOrder.LITTLE_ENDIAN)
                    val textOffset = bufferCopy.getInt(bufferCopy.position())
                    fontMetadata.b(bufferCopy.position() + textOffset, bufferCopy)
                    return fontMetadata
                }
            }

            throw IOException("Cannot read metadata.")
        }

        // Both lists must already be sorted with the same comparator. Equal length and
        // byte-for-byte equal entries at every index are required.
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

        @JvmStatic
        fun checkExpressionNotNull(value: Any?, expression: String?) {
            if (value == null) {
                val e = NullPointerException(expression + " must not be null")
                sanitizeStackTrace(e)
                throw e
            }
        }

        // Names the caller's method in the message by skipping the frames of this class. The
        // thrown exception also has those frames stripped.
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
                val message = "Parameter specified as non-null is null: method " + element.className + "." +
                        element.methodName + ", parameter " + paramName
                val e = NullPointerException(message)
                sanitizeStackTrace(e)
                throw e
            }
        }

        // Accepts 2 up to the upper end of the 2..36 range and returns the argument unchanged.
        // Anything else throws IllegalArgumentException.
        @JvmStatic
        fun checkRadix(radix: Int): Int {
            val range: mw = ow(2, 36)
            if (!(2 <= radix && radix <= range.c)) {
                throw IllegalArgumentException("radix $radix was not in valid range " + ow(2, 36))
            }
            return radix
        }

        // Renders batteryLevel into bw.i_4 and updates isLowBattery; it does nothing when that
        // view is absent. updateTextColors runs last because it reads the colours set here.
        @JvmStatic
        fun updateBatteryLevelView(context: Context) {
            if (bw.i_4 == null) {
                return
            }
            if (batteryLevel == 0) {
                val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            }
            val percentSign = if (!bw.B && bw.X_2 && !MegaClockService.forceLabels && !MegaClockService.lockscreenMode) {
                bw.n_3
            } else {
                " "
            }
            batteryLevel.toString().length
            val alignSpace = if (bw.j0 && bw.k0 && !MegaClockService.forceLabels && !MegaClockService.lockscreenMode) {
                ""
            } else {
                bw.m_3
            }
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
            // A level at or below bw.D_2, or at or below 0, counts as low.
            if (batteryLevel > bw.D_2 && !(batteryLevel <= 0.0f)) {
                isLowBattery = false
            } else {
                isLowBattery = true
                if (bw.T) {
                    textColor = bw.P_2
                }
            }
            // The ue override forces bw.P_2 regardless of the level.
            val finalColor = if (ue.b && ue.a.equals("ChangeFontColorLow")) bw.P_2 else textColor
            bw.i_4.setTextColor(finalColor)
            updateTextColors()
        }

        // Formats temperatureTenths into bw.j_4 and updates isHighTemperature. bw.C_2 is compared
        // in the same tenths units, and the threshold is inclusive.
        @JvmStatic
        fun updateTemperatureView() {
            val temperatureText = (temperatureTenths / 10).toString()
            val separator = if (!bw.B && bw.X_2 && !MegaClockService.forceLabels && !MegaClockService.lockscreenMode) {
                bw.n_3
            } else {
                " "
            }
            val alignSpace = if (bw.j0 && bw.k0 && !MegaClockService.forceLabels && !MegaClockService.lockscreenMode) {
                ""
            } else {
                bw.m_3
            }
            // bw.g_4 suppresses the prefix even when labels are forced.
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
            // Integer arithmetic truncates. 305 tenths gives 30°C, and 305 * 9 / 50 + 32 gives
            // 86°F for an exact 86.9.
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
            if (temperatureTenths >= bw.C_2) {
                isHighTemperature = true
                if (bw.T) {
                    textColor = bw.P_2
                }
            } else {
                isHighTemperature = false
            }

            val finalColor = if (ue.b && ue.a.equals("ChangeFontColorLow")) bw.P_2 else textColor
            bw.j_4.setTextColor(finalColor)
            updateTextColors()
        }

        // An absent property yields defaultValue without a range check. A present one must parse
        // as a Long and lie within minValue..maxValue, otherwise IllegalStateException.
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

        // Null or empty input throws IllegalArgumentException. If normalising through xu.a fails,
        // the raw string is used, and only a URL that still cannot be parsed is rejected.
        @JvmStatic
        fun createUrl(s: String?): yf {
            val connection = xu()
            checkNotEmptyWithMessage(s, "Must supply a valid URL")
            val request = connection.a_3

            var normalizedUrlString: String?
            try {
                normalizedUrlString = xu.a(URL(s)).toExternalForm()
            } catch (e: Exception) {
                // Ignore normalization failure, use original string
                normalizedUrlString = s
            }

            try {
                request.g(URL(normalizedUrlString))
                return connection
            } catch (e: MalformedURLException) {
                throw IllegalArgumentException("Malformed URL: $s", e)
            }
        }

        // Picks the first emoji font provider belonging to a system app. It builds a request
        // trusting exactly that provider's current signatures. Returns null when no such provider
        // exists or its package cannot be read.
        @JvmStatic
        fun createEmojiFontProvider(context: Context): wl? {
            val impl: i6 = if (Build.VERSION.SDK_INT >= 28) {
                ri()
            } else {
                qi()
            }

            val pm = context.packageManager
            requireNonNullWithMessage(pm, "Package manager required to locate emoji font provider")

            var matchingProvider: ProviderInfo? = null
            val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
            val providers = pm.queryIntentContentProviders(intent, 0)

            // Only providers from system apps are accepted
            for (resolveInfo in providers) {
                val providerInfo = resolveInfo.providerInfo
                val appInfo = providerInfo?.applicationInfo
                if (providerInfo != null && appInfo != null && (appInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                    matchingProvider = providerInfo
                    break
                }
            }

            val fontRequest: v7? = if (matchingProvider != null) {
                try {
                    val authority = matchingProvider.authority
                    val packageName = matchingProvider.packageName
                    val signatures = impl.g(pm, packageName)
                    val signaturesList = ArrayList<ByteArray>()
                    for (signature in signatures) {
                        signaturesList.add(signature.toByteArray())
                    }
                    // This is a single certificate set, so every signature of the provider package
                    // must match in queryFontProviderFiles.
                    val certs = Collections.singletonList(signaturesList)
                    v7(authority, packageName, "emojicompat-emoji-font", certs)
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                    null
                }
            } else {
                null
            }

            return if (fontRequest != null) {
                wl(context, fontRequest)
            } else {
                null
            }
        }

        // Applies ac0.a repeatedly; its return value counts code points consumed. Zero means no
        // translation applies, and the character is copied as is.
        @JvmStatic
        fun unescapeJava(s: String): String {
            val translator = ac0.a
            val result: String
            try {
                val writer = StringWriter(s.length * 2)
                val length = s.length
                var i = 0
                while (i < length) {
                    val consumed = translator.a(s, i, writer)
                    if (consumed == 0) {
                        // Copy the character unchanged, keeping surrogate pairs together
                        val c = s[i]
                        writer.write(c.code)
                        i++
                        if (Character.isHighSurrogate(c) && i < length) {
                            val low = s[i]
                            if (Character.isLowSurrogate(low)) {
                                writer.write(low.code)
                                i++
                            }
                        }
                        continue
                    }
                    // Advances by code points, not chars, so a consumed supplementary character
                    // moves i by 2.
                    for (j in 0 until consumed) {
                        i += Character.charCount(Character.codePointAt(s, i))
                    }
                }
                result = writer.toString()
            } catch (e: IOException) {
                throw RuntimeException(e)
            }
            return result
        }

        // Scans backwards for the End Of Central Directory record. It returns the central
        // directory size in b and its offset in a, both read as unsigned 32-bit values. The record
        // is at least 22 bytes and may be followed by a comment of up to 65535 bytes, so only the
        // tail of the file is searched.
        @JvmStatic
        @Throws(IOException::class)
        fun findEndOfCentralDirectory(randomAccessFile: RandomAccessFile): h20 {
            var offset = randomAccessFile.length() - 22L
            var minOffset = 0L
            if (offset < 0L) {
                throw ZipException("File too short to be a zip file: " + randomAccessFile.length())
            }
            val lowestOffset = offset - 65536L
            if (lowestOffset >= 0L) {
                minOffset = lowestOffset
            }

            // RandomAccessFile.readInt is big-endian while zip fields are little-endian. So the
            // signature is byte-reversed once here, and each field read below is reversed too.
            val signature = Integer.reverseBytes(101010256)
            do {
                randomAccessFile.seek(offset)
                if (randomAccessFile.readInt() == signature) {
                    randomAccessFile.skipBytes(2) // disk number
                    randomAccessFile.skipBytes(2) // disk with central directory
                    randomAccessFile.skipBytes(2) // entries on this disk
                    randomAccessFile.skipBytes(2) // total number of entries
                    val range = h20()
                    range.b = Integer.reverseBytes(randomAccessFile.readInt()).toLong() and 0xffffffffL
                    range.a = Integer.reverseBytes(randomAccessFile.readInt()).toLong() and 0xffffffffL
                    return range
                }
                offset -= 1L
            } while (offset >= minOffset)

            throw ZipException("End Of Central Directory signature not found")
        }

        // Validates a purchase-query bundle and returns b7 pairing a result with a code. The codes
        // are 54 for a null bundle, 23 for a non-zero response and 55 when any of the three lists
        // is absent. They are 56, 57 or 58 for a null SKU, purchase or signature list. When all
        // three lists are present the pair is so0.j with 1.
        @JvmStatic
        fun checkPurchaseBundle(bundle: Bundle?, operationName: String?): b7 {
            val error = so0.i
            if (bundle == null) {
                String.format("%s got null owned items list", operationName)
                zzb.a
                return b7(error, 54)
            }

            val response = zzb.a(bundle, "BillingClient")
            val debugMessage = zzb.c(bundle, "BillingClient")
            val builder = lc.n()
            builder.b = response
            builder.a_2 = debugMessage
            val result = builder.a()

            if (response != 0) {
                String.format("%s failed. Response code: %s", operationName, response)
                zzb.a
                return b7(result, 23)
            }

            if (bundle.containsKey("INAPP_PURCHASE_ITEM_LIST") &&
                bundle.containsKey("INAPP_PURCHASE_DATA_LIST") &&
                bundle.containsKey("INAPP_DATA_SIGNATURE_LIST")
            ) {
                val skus = bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST")
                val purchases = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST")
                val signatures = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST")

                if (skus == null) {
                    String.format("Bundle returned from %s contains null SKUs list.", operationName)
                    zzb.a
                    return b7(error, 56)
                }
                if (purchases == null) {
                    String.format("Bundle returned from %s contains null purchases list.", operationName)
                    zzb.a
                    return b7(error, 57)
                }
                if (signatures == null) {
                    String.format("Bundle returned from %s contains null signatures list.", operationName)
                    zzb.a
                    return b7(error, 58)
                }
                return b7(so0.j, 1)
            }
            String.format("Bundle returned from %s doesn't contain required fields.", operationName)
            zzb.a
            return b7(error, 55)
        }

        // Builds a zzhy from the billing result, client type and flow type. Any exception while
        // building returns null instead of propagating.
        @JvmStatic
        fun buildPurchaseEvent(billingClientType: Int, billingFlowType: Int, billingResult: lc): zzhy? {
            return try {
                val builder = zzhy.t()
                val resultBuilder = zzii.t()
                val responseCode = billingResult.b
                resultBuilder.i()
                zzii.v(resultBuilder.b as zzii, responseCode)
                val debugMessage = billingResult.a_2
                resultBuilder.i()
                zzii.w(resultBuilder.b as zzii, debugMessage)
                resultBuilder.i()
                zzii.s(resultBuilder.b as zzii, billingClientType)
                builder.i()
                zzhy.w(builder.b as zzhy, resultBuilder.g() as zzii)
                builder.i()
                zzhy.s(builder.b as zzhy, billingFlowType)
                builder.g() as zzhy
            } catch (e: Exception) {
                zzb.a
                null
            }
        }

        // Maps the "plugged" extra (0 none, 1 AC, 2 USB, 4 wireless) to plugPrefix and the status
        // text in g60.a_2. Any other value returns early, leaving plugPrefix at "AC:" and the
        // status text unchanged.
        @JvmStatic
        fun updatePlugStatus(context: Context, intent: Intent) {
            val extendedStatusPrefix = if (bw.B) " " else ""
            plugPrefix = "AC:"

            val plugged = intent.getIntExtra("plugged", 0)

            val statusResId: Int
            when (plugged) {
                0 -> {
                    plugPrefix = "BAT:"
                    statusResId = 2131952300
                }
                1 -> {
                    plugPrefix = "AC:"
                    statusResId = 2131952299
                }
                2 -> {
                    plugPrefix = "USB:"
                    statusResId = 2131952302
                }
                4 -> {
                    plugPrefix = "Qi:"
                    statusResId = 2131952301
                }
                else -> return
            }
            g60.a_2 = extendedStatusPrefix + context.getString(statusResId)
        }

        // Any exception while building returns null instead of propagating.
        @JvmStatic
        fun buildTemperatureProto(value: Int): zzic? {
            return try {
                val builder = zzic.s()
                builder.i()
                zzic.u(builder.b as zzic, value)
                builder.g() as zzic
            } catch (e: Exception) {
                zzb.a
                null
            }
        }

        // With an intent, refreshes plug text and charging flags from it. Without one, it polls
        // the current from BatteryManager and falls back to the sysfs files. Either way it then
        // refreshes the current display.
        @JvmStatic
        fun handleBatteryChanged(context: Context, intent: Intent?) {
            if (intent != null) {
                updatePlugStatus(context, intent)
                val extendedStatusSuffix = if (bw.B) bw.n_3 else ""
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
                currentMicroamps = if (rawCurrent != NO_SENSOR_DATA) {
                    scaleMilliamps(rawCurrent)
                } else {
                    readCurrentFromSysfs()
                }
            }

            // When mo0.d reported true, f60.a alone decides charging and full, overriding anything
            // set above.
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
                val mediaPlayer = im0.a
                mediaPlayer?.stop()
            }

            val currentValue = currentMicroamps
            if (bw.l_4 != null) {
                val separator = if (!bw.B && bw.X_2 && !MegaClockService.forceLabels && !MegaClockService.lockscreenMode) {
                    bw.n_3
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
                    // The prefix only adds a symbol; the number keeps its own sign. Charging at
                    // 0.5 shows "+0.500 A", discharging at 0.5 shows "-0.500 A", and -0.5 shows
                    // "-0.500 A" in either state.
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

        // Same name pattern PreferenceManager uses for default shared preferences, so both read
        // the same file.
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

        // Converts a CIE L* tone to a gray ARGB through we.a. Tones below 1 return black and above
        // 99 white. Example: tone 50 gives fy = 66 / 116 ≈ 0.569 and Y ≈ 18.4 of 100.
        @JvmStatic
        fun lightnessToArgb(tone: Float): Int {
            if (tone < 1.0f) {
                return Color.BLACK
            }
            if (tone > 99.0f) {
                return Color.WHITE
            }

            val fy = (tone + 16.0f) / 116.0f
            // At L* = 8 the cube curve meets the linear segment. 903.2963 is the CIE kappa and
            // 0.008856452 its epsilon.
            val y = if (tone > 8.0f) fy * fy * fy else tone / 903.2963f

            val cube = fy * fy * fy
            val cubeAboveEpsilon = cube > 0.008856452f
            val x = if (cubeAboveEpsilon) cube else (fy * 116.0f - 16.0f) / 903.2963f
            val z = if (cubeAboveEpsilon) cube else (fy * 116.0f - 16.0f) / 903.2963f

            return we.a(x * whitePointD65[0], y * whitePointD65[1], z * whitePointD65[2])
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

        // Undoes sRGB gamma and scales to 0..100: 0 gives 0, 255 gives 100 and 128 gives about
        // 21.6.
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

        // Locale.ENGLISH keeps the result independent of the device locale, so "I" never becomes a
        // dotless i.
        @JvmStatic
        fun toLowerOrEmpty(s: String?): String {
            return s?.lowercase(Locale.ENGLISH) ?: ""
        }

        @JvmStatic
        fun createMainHandler(): Handler {
            return if (Build.VERSION.SDK_INT >= 28) {
                sf.a(Looper.getMainLooper())
            } else {
                Handler(Looper.getMainLooper())
            }
        }

        // Turns an expected element count into a hash-table capacity at load factor 0.75. Example:
        // 12 gives 17. Counts below 3 just add one, counts from 2^30 give Int.MAX_VALUE, and
        // negatives are returned unchanged.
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

        // Lists of 0 or 1 elements are replaced by sm.a or an immutable singleton; longer lists
        // are returned as given.
        @JvmStatic
        fun singletonOrEmptyList(list: List<Any?>): List<Any?> {
            return when (list.size) {
                0 -> sm.a
                1 -> singletonListOf(list[0])
                else -> list
            }
        }

        // Returns amps. Inputs from -1000 to 2000 are multiplied by 1e-3. Values above 2000 or
        // below -1000 are instead multiplied by -1e-6, which also flips the sign. Example: 800
        // gives 0.8, 1500000 gives -1.5 and -1500 gives 0.0015.
        @JvmStatic
        fun scaleMilliamps(currentMa: Float): Float {
            val currentDouble = currentMa * 0.001
            return when {
                currentDouble > 2.0 -> currentMa * -1.0E-6f
                currentDouble < -1.0 -> currentMa * -1.0E-6f
                else -> currentMa * 1.0E-3f
            }
        }

        // Lines whose first token lacks "cpu" are ignored. Index -1 updates cpuStatSnapshot, and
        // other indices update cpuStatList in place. An index past its end appends a new entry, so
        // lines must arrive in order starting from 0.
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

        // Throwable.addSuppressed rejects adding an exception to itself, so that case is skipped.
        @JvmStatic
        fun addSuppressedException(throwable: Throwable, exception: Throwable) {
            if (throwable !== exception) {
                a50.a.a(throwable, exception)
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

        // Tries the paths in order. A zero reading moves on to the next path. A file whose content
        // does not parse as a float ends the search with NO_SENSOR_DATA, as does running out of
        // paths.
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

        // Replaces every occurrence of searchString. Null or empty input or search, or a null
        // replacement, returns inputString unchanged. Example: "a.b.c" with "." and "::" gives
        // "a::b::c".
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
                    // Reserves room for 16 growing replacements up front; more are handled by
                    // StringBuilder growth.
                    val capacityIncrease = (if (increase < 0) 0 else increase) * 16
                    val buffer = StringBuilder(text.length + capacityIncrease)
                    // Starting below zero, --max does not reach 0, so there is no replacement
                    // limit.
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
            var lastIndex = -1
            for (i in 0 until length) {
                if (name == stackTrace[i].className) {
                    lastIndex = i
                }
            }
            // Everything up to and including the last frame of this class is dropped. With no such
            // frame the index becomes 0 and the trace is kept whole.
            lastIndex++
            e.stackTrace = Arrays.copyOfRange(stackTrace, lastIndex, length)
            return e
        }

        @JvmStatic
        fun setViewTag(view: View, s: s90?) {
            view.setTag(2131362864, s)
        }

        // Colours bw.k_4 with bw.P_2 when the ue override is active with bw.T, or when either
        // reading view already shows bw.P_2. So it must run after those views' colours are set.
        @JvmStatic
        fun updateTextColors() {
            if (bw.T && ue.b && ue.a.equals("ChangeFontColorLow") ||
                bw.i_4.currentTextColor == bw.P_2 ||
                bw.j_4.currentTextColor == bw.P_2
            ) {
                bw.k_4.setTextColor(bw.P_2)
            } else {
                bw.k_4.setTextColor(bw.O_2)
            }
        }

        // Gives the number of visible items, or with smooth scrollbars the pixel span between the
        // two children capped at helper.k(). Returns 0 for an empty layout or a missing child.
        // Example: positions 10 and 14 give 5.
        @JvmStatic
        fun countVisibleItemsInRange(
            state: g70,
            helper: l40,
            startChild: View?,
            endChild: View?,
            layoutManager: t60,
            smoothScrollbarEnabled: Boolean
        ): Int {
            if (layoutManager.K() != 0 && state.b() != 0 && startChild != null && endChild != null) {
                if (!smoothScrollbarEnabled) {
                    return Math.abs(layoutManager.U(startChild) - layoutManager.U(endChild)) + 1
                }
                val extent = helper.d(endChild) - helper.f(startChild)
                return Math.min(helper.k(), extent)
            }
            return 0
        }

        @JvmStatic
        fun concatToString(str: String?, obj: Any?): String {
            return str + obj
        }

        // Scrollbar offset. Without smooth scrolling it is the count of items before the visible
        // range. With it, that count times the average visible item size, plus helper.j() -
        // helper.f(startChild). Example: positions 10..14 spanning 500 px give 10 * 100 plus that
        // difference. A reversed layout counts items after the range: with 50 items and a max
        // position of 14, that is 35.
        @JvmStatic
        fun computeScrollOffset(
            state: g70,
            helper: l40,
            startChild: View?,
            endChild: View?,
            layoutManager: t60,
            smoothScrollbarEnabled: Boolean,
            reverseLayout: Boolean
        ): Int {
            if (layoutManager.K() != 0 && state.b() != 0 && startChild != null && endChild != null) {
                val minPosition = Math.min(layoutManager.U(startChild), layoutManager.U(endChild))
                val maxPosition = Math.max(layoutManager.U(startChild), layoutManager.U(endChild))
                val itemsBefore = if (reverseLayout) {
                    Math.max(0, state.b() - maxPosition - 1)
                } else {
                    Math.max(0, minPosition)
                }

                if (!smoothScrollbarEnabled) {
                    return itemsBefore
                }

                val laidOutArea = Math.abs(helper.d(endChild) - helper.f(startChild))
                val itemRange = Math.abs(layoutManager.U(startChild) - layoutManager.U(endChild)) + 1
                return Math.round(itemsBefore * (laidOutArea.toFloat() / itemRange) + (helper.j() - helper.f(startChild)))
            }
            return 0
        }

        // Scrollbar range: the item count, or with smooth scrolling the average visible item size
        // times the count. Example: 500 px over 5 visible items with 50 items gives 5000.
        @JvmStatic
        fun computeItemExtent(
            state: g70,
            helper: l40,
            startChild: View?,
            endChild: View?,
            layoutManager: t60,
            smoothScrollbarEnabled: Boolean
        ): Int {
            if (layoutManager.K() != 0 && state.b() != 0 && startChild != null && endChild != null) {
                if (!smoothScrollbarEnabled) {
                    return state.b()
                }
                val laidOutArea = helper.d(endChild) - helper.f(startChild)
                val itemRange = Math.abs(layoutManager.U(startChild) - layoutManager.U(endChild)) + 1
                return (laidOutArea.toFloat() / itemRange * state.b()).toInt()
            }
            return 0
        }

        // A SecurityException is treated as an absent property and gives null.
        @JvmStatic
        fun getSystemProperty(key: String?): String? {
            ed0.a
            var value: String? = null
            try {
                value = System.getProperty(key)
            } catch (e: SecurityException) {
            }
            return value
        }

        @JvmStatic
        fun getSystemPropertyBoolean(key: String, defaultValue: Boolean): Boolean {
            val value = getSystemProperty(key)
            // Any value other than "true", ignoring case, parses as false.
            return if (value != null) java.lang.Boolean.parseBoolean(value) else defaultValue
        }

        // Bits 4 and 8 of the mask select the default minimum and maximum
        @JvmStatic
        fun getSystemPropertyInt(key: String, defaultValue: Int, minValue: Int, maxValue: Int, mask: Int): Int {
            val effectiveMin = if ((mask and 4) != 0) 1 else minValue
            val effectiveMax = if ((mask and 8) != 0) Int.MAX_VALUE else maxValue

            val longValue = getSystemPropertyLong(
                key,
                defaultValue.toLong(),
                effectiveMin.toLong(),
                effectiveMax.toLong()
            )
            // Both bounds come from Int values and so does the default, so the result always fits
            // in Int.
            return longValue.toInt()
        }

        // At most one worker thread with an unbounded queue, so tasks run one at a time in
        // submission order. The thread exits after 15 idle seconds.
        @JvmStatic
        fun createThreadPool(namePrefix: String?): ThreadPoolExecutor {
            val threadFactory = rf(namePrefix)
            val threadPool = ThreadPoolExecutor(
                0,
                1,
                15L,
                TimeUnit.SECONDS,
                LinkedBlockingDeque<Runnable>(),
                threadFactory
            )
            threadPool.allowCoreThreadTimeOut(true)
            return threadPool
        }

        // A present value must be at least 1; zero or negative throws.
        @JvmStatic
        fun getSystemPropertyLongOrDefault(key: String, defaultValue: Long): Long {
            return getSystemPropertyLong(
                key,
                defaultValue,
                1L,
                Long.MAX_VALUE
            )
        }

        // The second lowercase comparison catches characters whose uppercase forms differ but
        // whose lowercase forms match.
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
            // (66 / 116)^3 * 100 ≈ 18.42.
            return Math.pow((50.0f + 16.0) / 116.0, 3.0).toFloat() * 100.0f
        }

        // Percentage from the level and scale extras, rounded: level 3 with scale 255 gives 1. A
        // result of 0 is retried with integer math (scale defaulting to 100), then with
        // BatteryManager capacity.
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
            // These two assignments override the branch above. Only status 2 sets charging and
            // only status 5 sets full; any other status clears both.
            isFull = status == 5
            isCharging = status == 2
        }

        // Does nothing without bw.j_4. A missing extra (-1) reuses cachedTemperature when one
        // exists. Other readings of zero or below are shown as delivered and do not update the
        // cache.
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

        // SHA-1 over the encoding of the whole first signing certificate, not only its key,
        // formatted by ab.v0. Returns "" when the algorithm or encoding fails; other errors
        // propagate.
        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class, IOException::class, CertificateException::class)
        fun getSigningCertHash(context: Context): String {
            var hash: String
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                requireNonNullTrace(packageInfo)
                val certBytes = packageInfo.signatures!![0].toByteArray()
                val stream = ByteArrayInputStream(certBytes)
                val cert = CertificateFactory.getInstance("X509").generateCertificate(stream) as X509Certificate
                val publicKey = MessageDigest.getInstance("SHA-1").digest(cert.encoded)
                hash = ab.v0(publicKey)
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                hash = ""
            } catch (e: CertificateEncodingException) {
                e.printStackTrace()
                hash = ""
            }
            return hash
        }

        // Creates an application context from ActivityThread and ContextImpl members through
        // reflection. A missing class, field or method throws, and null intermediate values throw
        // NullPointerException with the given messages.
        @JvmStatic
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchFieldException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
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
