// Not built: the parts of db0 (db0.kt) that are renamed copies of library internals and need
// classes that are neither in the tree nor on the class path (emoji2 metadata and font provider,
// core's FontProvider, jsoup's HttpConnection, commons-text unescaping, the zip reader, Play
// Billing 5 protos, RecyclerView's ScrollbarHelper, coroutine thread pools, the signing-cert hash
// with its hex formatter, Kotlin reflection, material colour utilities, a handler, a view tag).
// Nothing in the build calls them. Kept here unchanged, in db0's layout, so the built db0.kt
// holds the app's battery, CPU and current code and the helpers others call.
package androidx.annotation

import com.google.android.gms.internal.play_billing.zzhy
import com.google.android.gms.internal.play_billing.zzic
import com.google.android.gms.internal.play_billing.zzii

/**
 * Subclasses take a tc0 through onResult, and the companion groups static helpers that are
 * reachable from Java.
 */
abstract class db0 {
    abstract fun onResult(result: tc0)

    companion object {
        // The three ad instances and the pc0 below are created once, when the companion is
        // initialised, and are exposed as plain static fields.
        @JvmField
        val primaryAd = ad()

        @JvmField
        val secondaryAd = ad()

        @JvmField
        val tertiaryAd = ad()

        @JvmField
        val sharedInstance = pc0()

        // Resolves the provider for the authority in a_2 and checks that its package equals b_2,
        // throwing NameNotFoundException otherwise. It then checks the package's signatures
        // against the required certificate sets and queries the provider. No matching set gives
        // b7(1, null). Otherwise the result is b7(0, array), and the array is empty when the
        // cursor is null or has no rows.
        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun queryFontProviderFiles(context: Context, request: v7): b7 {
            val pm = context.packageManager
            val resources = context.resources
            val providerAuthority = request.a_2 as String

            val providerInfo: ProviderInfo = pm.resolveContentProvider(providerAuthority, 0)
                ?: throw PackageManager.NameNotFoundException("No package found for authority: $providerAuthority")

            if (providerInfo.packageName != request.b_2 as String) {
                throw PackageManager.NameNotFoundException(
                    "Found content provider $providerAuthority, but package was not " + request.b_2 as String
                )
            }

            val packageSignatures = pm.getPackageInfo(providerInfo.packageName, PackageManager.GET_SIGNATURES).signatures
            val signatures = ArrayList<ByteArray>()
            // The !! throws NullPointerException if the package reports no signatures.
            for (signature in packageSignatures!!) {
                signatures.add(signature.toByteArray())
            }

            // Both lists are sorted with the same comparator, so matching ignores order:
            // signatures [B, A] match a required set [A, B].
            Collections.sort(signatures, cp.a)

            // When request.d is null, the certificate sets come from resources through mo0.a0 with
            // request.b.
            val requiredCertificates: List<*> = (request.d as List<*>?) ?: mo0.a0(resources, request.b)

            var validCert = false
            // Accepts as soon as any one required set matches, and stops looking there.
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
                // Selection "query = ?" takes request.c as its single argument.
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
                        // Missing columns fall back to defaults: result code 0, TTC index 0,
                        // weight 400, not italic. Italic is true only for the stored value 1.
                        val resultCode = if (resultCodeColumnIndex != -1) cursor.getInt(resultCodeColumnIndex) else 0
                        val ttcIndex = if (ttcIndexColumnIndex != -1) cursor.getInt(ttcIndexColumnIndex) else 0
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
                // The cursor is closed even if reading a row throws.
                cursor?.close()
            }

            return b7(0, result.toTypedArray())
        }

        // Collects every mm0 value and keeps those whose a_2 equals the name, throwing if none
        // match. A match counts as supported when its minimum SDK b_3 is not -1 and the device is
        // at least that level, or when its a() returns true.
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
                // Example: b_3 of 29 on SDK 28 fails here, so only a() decides. A b_3 of -1 never
                // passes on SDK level alone.
                val sdkSupported = minSdk != -1 && Build.VERSION.SDK_INT >= minSdk
                if (sdkSupported || featureKind.a()) {
                    isSupported = true
                    break
                }
            }
            return isSupported
        }

        // Returns the existing a_6 holder when source.A() and its a_6 are both non-null. Otherwise
        // each call builds a fresh vz around a new vt.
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

        @JvmStatic
        @Throws(IOException::class)
        fun parseFontMetadata(buffer: ByteBuffer): g20 {
            val bufferCopy = buffer.duplicate() // Use a duplicate buffer to avoid modifying the original
            val reader = zl(bufferCopy)

            reader.c(4)
            // The count is masked with 0xffff and so read as unsigned. A raw -1 becomes 65535 and
            // is rejected by the limit of 100.
            val numTables = bufferCopy.short.toInt() and 0xffff
            if (numTables > 100) {
                throw IOException("Cannot read metadata.")
            }
            reader.c(6)

            // Stays -1 when no table tag matches, which leads to the IOException at the end.
            var record = -1L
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
                reader.c((record - (reader.a as ByteBuffer).position()).toInt())
                reader.c(12)
                val dataMapsCount = reader.b()

                var mapIndex = 0
                // Maps with other tags are skipped. If none matches, the loop ends and the
                // IOException below is thrown.
                while (mapIndex < dataMapsCount) {
                    val dataMapTag = (reader.a as ByteBuffer).int
                    val dataOffset = reader.b()
                    reader.b() // length
                    // 'Emji' or 'emji'
                    if (1164798569 != dataMapTag && 1701669481 != dataMapTag) {
                        mapIndex++
                        continue
                    }
                    // Map offsets are relative to the table found above. Example: record 1000 and
                    // dataOffset 28 give position 1028.
                    bufferCopy.position((dataOffset + record).toInt())
                    val fontMetadata = g20()
                    // Little-endian order is set only after the directory has been read. The int
                    // found at the position is an offset added to that same position, e.g.
                    // position 1028 plus 16 starts g20.b at 1044.
                    bufferCopy.order(ByteOrder.LITTLE_ENDIAN)
                    val textOffset = bufferCopy.getInt(bufferCopy.position())
                    fontMetadata.b(bufferCopy.position() + textOffset, bufferCopy)
                    return fontMetadata
                }
            }

            throw IOException("Cannot read metadata.")
        }

        // Returns radix unchanged when it is at least 2 and at most the range's c. Otherwise it
        // throws IllegalArgumentException with the range in the message.
        @JvmStatic
        fun checkRadix(radix: Int): Int {
            val range: mw = ow(2, 36)
            if (!(2 <= radix && radix <= range.c)) {
                throw IllegalArgumentException("radix $radix was not in valid range " + ow(2, 36))
            }
            return radix
        }

        // The string goes through checkNotEmptyWithMessage before any parsing. If normalisation
        // through xu.a fails, the original string is kept. A URL that is still malformed becomes
        // IllegalArgumentException carrying the MalformedURLException as its cause.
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

        // Picks ri on SDK 28 and above, qi below. Takes the first provider for the LOAD_EMOJI_FONT
        // action whose application has FLAG_SYSTEM set. Returns null when there is no such
        // provider, or when reading its package signatures throws NameNotFoundException, which is
        // logged with Log.wtf.
        @JvmStatic
        fun createEmojiFontProvider(context: Context): wl? {
            val impl: i6 = if (Build.VERSION.SDK_INT >= 28) {
                ri()
            } else {
                qi()
            }

            val pm = context.packageManager
            pc.l(pm, "Package manager required to locate emoji font provider")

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
                    // The request carries exactly one certificate set: every signature of the
                    // provider's own package.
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

        // Walks the string, letting the translator handle each position. A return of 0 means
        // nothing matched, so the character is copied unchanged. A non-zero return is a count of
        // code points to skip. IOException from the StringWriter is rethrown as RuntimeException.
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
                    // Advances by code points, not chars. Example: consumed 1 at a surrogate pair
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

        @JvmStatic
        @Throws(IOException::class)
        fun findEndOfCentralDirectory(randomAccessFile: RandomAccessFile): h20 {
            // Scanning starts 22 bytes before the end and steps back one byte at a time. Example:
            // length 100 starts at 78 and may reach 0, while length 100000 starts at 99978 and
            // stops at 34442. A file under 22 bytes throws at once.
            var offset = randomAccessFile.length() - 22L
            var minOffset = 0L
            if (offset < 0L) {
                throw ZipException("File too short to be a zip file: " + randomAccessFile.length())
            }
            val lowestOffset = offset - 65536L
            if (lowestOffset >= 0L) {
                minOffset = lowestOffset
            }

            // RandomAccessFile.readInt reads big-endian, so the little-endian signature is
            // byte-swapped before it is compared.
            val signature = Integer.reverseBytes(101010256)
            do {
                randomAccessFile.seek(offset)
                if (randomAccessFile.readInt() == signature) {
                    randomAccessFile.skipBytes(2) // disk number
                    randomAccessFile.skipBytes(2) // disk with central directory
                    randomAccessFile.skipBytes(2) // entries on this disk
                    randomAccessFile.skipBytes(2) // total number of entries
                    val range = h20()
                    // Each little-endian field is byte-swapped and masked with 0xffffffffL, so
                    // values of 2^31 and above stay positive. The first field goes into b and the
                    // second into a.
                    range.b = Integer.reverseBytes(randomAccessFile.readInt()).toLong() and 0xffffffffL
                    range.a = Integer.reverseBytes(randomAccessFile.readInt()).toLong() and 0xffffffffL
                    return range
                }
                offset -= 1L
            } while (offset >= minOffset)

            throw ZipException("End Of Central Directory signature not found")
        }

        // Returns a result paired with a code, checked in this order: null bundle gives (so0.i,
        // 54); a non-zero response gives (built result, 23); a missing key gives 55; a present but
        // null list gives 56, 57 or 58; otherwise (so0.j, 1).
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

            // All three keys must be present. A bundle that has only two of them goes to code 55,
            // not to the null-list checks.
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

        // Puts the response code, debug message and client type into a zzii, then nests it in a
        // zzhy with the flow type. Any Exception gives null, which sendClientEvent drops.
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

        // Wraps a single int into a zzic. Any Exception gives null, which sendSessionEvent
        // ignores.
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

        // Returns 0 if the layout manager's K() or state.b() is 0, or if either end view is null.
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
                    // Example: U values of 3 and 7 give 5. The smooth branch instead measures from
                    // helper.f of the start view to helper.d of the end view, capped at
                    // helper.k().
                    return Math.abs(layoutManager.U(startChild) - layoutManager.U(endChild)) + 1
                }
                val extent = helper.d(endChild) - helper.f(startChild)
                return Math.min(helper.k(), extent)
            }
            return 0
        }

        // Counts the items before the visible range. Example with state.b() of 20 and U values of
        // 5 and 9: a reverse layout gives 20 - 9 - 1 = 10, and a normal one gives 5.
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
                // Scales the item count by the average extent per visible item and adds how far
                // the start view lies from helper.j(). Example: 5 items before, with an extent of
                // 500 over 5 items, gives 500 plus that offset, rounded.
                return Math.round(itemsBefore * (laidOutArea.toFloat() / itemRange) + (helper.j() - helper.f(startChild)))
            }
            return 0
        }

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
                // Example: an extent of 500 over 5 visible items and state.b() of 20 gives 2000,
                // with any fraction dropped.
                return (laidOutArea.toFloat() / itemRange * state.b()).toInt()
            }
            return 0
        }

        // With 0 core threads, a maximum of 1 and an unbounded queue, tasks run one at a time in
        // submission order. The single thread, made by rf(namePrefix), ends after 15 idle seconds.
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

        // Reads the first signature only, parses it as X.509 and takes the SHA-1 digest of the
        // whole encoded certificate, formatted by ab.v0. A missing algorithm or an encoding
        // failure prints the stack trace and returns an empty string.
        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class, IOException::class, CertificateException::class)
        fun getSigningCertHash(context: Context): String {
            var hash: String
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                requireNonNullTrace(packageInfo)
                // Throws if the signatures array is null or empty.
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

        // A non-primitive class is returned as it is. A primitive is matched by name to its boxed
        // class, e.g. int to Integer and void to Void.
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

        @JvmStatic
        fun listOfVarargs(vararg elements: Any?): List<Any?> {
            // No arguments gives the shared sm.a. Otherwise the result is a fixed-size view backed
            // by the varargs array.
            val list: List<Any?> = if (elements.size > 0) {
                elements.asList()
            } else {
                sm.a
            }
            return list
        }

        // Tones below 1 give black and tones above 99 give white. Example: tone 50 gives fy 0.569,
        // whose cube 0.1842 is above the threshold, so x, y and z are each 0.1842. Each is scaled
        // by its whitePointD65 entry before we.a.
        @JvmStatic
        fun lightnessToArgb(tone: Float): Int {
            if (tone < 1.0f) {
                return Color.BLACK
            }
            if (tone > 99.0f) {
                return Color.WHITE
            }

            val fy = (tone + 16.0f) / 116.0f
            val y = if (tone > 8.0f) fy * fy * fy else tone / 903.2963f

            val cube = fy * fy * fy
            val cubeAboveEpsilon = cube > 0.008856452f
            val x = if (cubeAboveEpsilon) cube else (fy * 116.0f - 16.0f) / 903.2963f
            val z = if (cubeAboveEpsilon) cube else (fy * 116.0f - 16.0f) / 903.2963f

            return we.a(x * whitePointD65[0], y * whitePointD65[1], z * whitePointD65[2])
        }

        // SDK 28 and above goes through sf.a on the main looper, and older versions get a plain
        // Handler on it.
        @JvmStatic
        fun createMainHandler(): Handler {
            return if (Build.VERSION.SDK_INT >= 28) {
                sf.a(Looper.getMainLooper())
            } else {
                Handler(Looper.getMainLooper())
            }
        }

        @JvmStatic
        fun addSuppressedException(throwable: Throwable, exception: Throwable) {
            // The check compares identity, so only the very same instance is skipped; an equal but
            // distinct throwable is still passed to a50.a.a.
            if (throwable !== exception) {
                a50.a.a(throwable, exception)
            }
        }

        @JvmStatic
        fun setViewTag(view: View, s: s90?) {
            // Uses a fixed key id, and passing null for s clears the tag.
            view.setTag(2131362864, s)
        }

    }
}
