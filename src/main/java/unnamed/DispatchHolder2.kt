/*
 * Bundles many unrelated callback and codec roles in one class. The kind number fixed at
 * construction picks the branch taken by accept, apply and toString, and the other methods ignore
 * it. The companion holds shared instances for kinds 0 to 19 plus static state: a lazily built
 * login object and two flags. Session configs move as JSON text through readSessionConfig and
 * writeConfig. Subtitle formats are classified and matched to parsers by getCaptionType,
 * createDecoder and supportsFormat, and the remaining members handle stream pass-through, packed
 * scale values, file locking and list growth.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.facebook.login.i
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.channels.FileLock
import java.util.Objects

/**
 * kind is the only per-instance state, so two instances with the same kind behave alike and the
 * shared variants in the companion can be reused instead of constructing new ones.
 */
class DispatchHolder2(
    @JvmField val kind: Int,
) : Callback3<Any?>, ValueConsumer, ValueMapper, ConfigSerializer, StreamCompressor, StreamDecompressor,
    RefreshTokenSpec, ScaleComputer, SubParserFactory, TrackOutputSink, EncodingNamed {
    companion object {
        @JvmField var configLoaded = false
        @JvmField var tokenRefreshing = false
        /**
         * Written only by getLoginManager, which creates it on first use and then returns this
         * same object to every later caller.
         */
        @JvmField var loginManager: i? = null

        @JvmField val variant0 = DispatchHolder2(0)
        @JvmField val variant1 = DispatchHolder2(1)
        @JvmField val variant2 = DispatchHolder2(2)
        @JvmField val variant3 = DispatchHolder2(3)
        @JvmField val variant4 = DispatchHolder2(4)
        @JvmField val variant5 = DispatchHolder2(5)
        @JvmField val variant6 = DispatchHolder2(6)
        @JvmField val variant7 = DispatchHolder2(7)
        @JvmField val variant8 = DispatchHolder2(8)
        @JvmField val variant9 = DispatchHolder2(9)
        @JvmField val variant10 = DispatchHolder2(10)
        @JvmField val variant11 = DispatchHolder2(11)
        @JvmField val variant12 = DispatchHolder2(12)
        @JvmField val variant13 = DispatchHolder2(13)
        @JvmField val variant14 = DispatchHolder2(14)

        /**
         * Returned by getDefaultValue, so every caller receives this same instance with all five
         * fields null.
         */
        @JvmField val emptyConfig = SessionConfig(null, null, null, null, null)

        @JvmField val variant15 = DispatchHolder2(15)
        @JvmField val variant16 = DispatchHolder2(16)
        @JvmField val variant17 = DispatchHolder2(17)
        @JvmField val variant18 = DispatchHolder2(18)
        @JvmField val variant19 = DispatchHolder2(19)
    }

    /**
     * The FactoryKey argument is ignored; kind 22 matches no explicit case, so accept and apply
     * take their else branches and toString uses the inherited form.
     */
    constructor(sr: FactoryKey) : this(22)

    /**
     * Unsupported here: createSlice, registerCallback and release throw whenever called.
     */
    override fun createSlice(i1: Int, i2: Int): TrackSink {
        throw UnsupportedOperationException()
    }

    override fun registerCallback(i1: SeekIndex) {
        throw UnsupportedOperationException()
    }

    override fun getDefaultValue(): Any {
        return emptyConfig
    }

    /**
     * Only checks the argument type by kind: kind 6 must get Unit, every other kind a Throwable,
     * and a mismatch throws ClassCastException; the else branch discards its toString result.
     */
    override fun accept(o: Any?) {
        when (kind) {
            1, 2, 15 -> {
                o as Throwable
            }
            6 -> {
                o as Unit
            }
            else -> {
                val th = o as Throwable
                th.toString()
            }
        }
    }

    /**
     * All kinds require a String and throw ClassCastException otherwise; every kind but 8 parses
     * it as a JSON object, fills a model and wraps it with a fixed code, and kinds 0 to 7 and 13
     * upward, 22 included, share the EntriesModel branch.
     */
    override fun apply(o: Any?): Any? {
        return when (kind) {
            8 -> {
                o as String
                Unit
            }
            9 -> {
                val s = o as String
                val record = JsonParsing.toRecord(JsonParsing.parseObject(s, s))
                val task = RecordTask(record, 7)
                TaskResult(task, 0)
            }
            10 -> {
                val s = o as String
                val jsonObject = JsonParsing.parseObject(s, s)
                val model = DetailsModel()
                model.parse(jsonObject)
                val task = ModelTask(model, 25)
                AsyncResult(task, 2)
            }
            11 -> {
                val s = o as String
                val jsonObject = JsonParsing.parseObject(s, s)
                val model = ListModel(2)
                model.parse(jsonObject)
                val callable = ModelCallable(model, 3)
                AsyncResult(callable, 2)
            }
            12 -> {
                val s = o as String
                val jsonObject = JsonParsing.parseObject(s, s)
                val model = ItemsModel(5)
                model.parse(jsonObject)
                val callable = ModelCallable(model, 12)
                AsyncResult(callable, 2)
            }
            else -> {
                val s = o as String
                val jsonObject = JsonParsing.parseObject(s, s)
                val model = EntriesModel(2)
                model.parse(jsonObject)
                val callable = ModelCallable(model, 20)
                AsyncResult(callable, 2)
            }
        }
    }

    override fun getIdentifier(): String {
        return "identity"
    }

    /**
     * Reads the whole stream into memory and decodes it as UTF-8 before JSON decoding; any
     * failure, I/O included, surfaces as ConfigCorruptionException so callers handle one type.
     */
    override fun readSessionConfig(stream: FileInputStream): Any {
        try {
            val text = stream.readBytes().decodeToString()
            return JsonCodec.DEFAULT.decode(SessionConfig.serializer(), text)
        } catch (exc: Exception) {
            throw ConfigCorruptionException("Cannot parse session configs", exc)
        }
    }

    override fun getTokenKey(): String {
        return "fb_extend_sso_token"
    }

    /**
     * Returns 2 for dvbsubs, pgs, mp4-vtt, vobsub and tx3g and 1 for vtt, ssa, subrip and ttml; a
     * null or other value of p goes to ErrorChecks.fail, and 0 is returned only if that call comes
     * back normally.
     */
    override fun getCaptionType(b1: androidx.media3.common.b): Int {
        val sampleMimeType = b1.p
        if (sampleMimeType != null) {
            when (sampleMimeType) {
                "application/dvbsubs", "application/pgs", "application/x-mp4-vtt", "application/vobsub" -> {
                    return 2
                }
                "text/vtt", "text/x-ssa", "application/x-subrip", "application/ttml+xml" -> {
                    return 1
                }
                "application/x-quicktime-tx3g" -> {
                    return 2
                }
            }
        }
        ErrorChecks.fail(Texts.concat("Unsupported MIME type: ", sampleMimeType))
        return 0
    }

    /**
     * Pass-through with no transformation, matching the identity name from getIdentifier;
     * openOutput returns its argument the same way.
     */
    override fun openInput(yp: SourceInputStream): InputStream {
        return yp
    }

    // Scale is 1 when the source already fits inside the destination, else the fitting factor.
    override fun lerpPacked(j1: Long, j2: Long): Long {
        // Each Long packs two floats, the first in the high 32 bits and the second in the low 32;
        // e.g. source (100, 50) against destination (200, 100) passes both checks and returns 1 in
        // both halves, while one larger component is enough to call fitScale.
        if (java.lang.Float.intBitsToFloat((j1 shr 32).toInt()) <= java.lang.Float.intBitsToFloat((j2 shr 32).toInt()) &&
            java.lang.Float.intBitsToFloat((j1 and 0xFFFFFFFFL).toInt()) <= java.lang.Float.intBitsToFloat((j2 and 0xFFFFFFFFL).toInt())) {
            return (java.lang.Float.floatToRawIntBits(1.0f).toLong() shl 32) or
                (java.lang.Float.floatToRawIntBits(1.0f).toLong() and 0xFFFFFFFFL)
        }
        val f = ScaleMath.fitScale(j1, j2)
        // The low half is masked because toLong sign-extends, so a negative bit pattern would
        // otherwise overwrite the high half; both halves carry the same factor.
        return (java.lang.Float.floatToRawIntBits(f).toLong() shl 32) or
            (java.lang.Float.floatToRawIntBits(f).toLong() and 0xFFFFFFFFL)
    }

    override fun getAccessTokenPath(): String {
        return "oauth/access_token"
    }

    /**
     * Mirrors readSessionConfig with the same JsonCodec.DEFAULT and UTF-8 bytes so a written
     * config reads back; a session that isn't a SessionConfig throws ClassCastException.
     */
    override fun writeConfig(session: Any?, ab: ConfigOutput): Unit {
        val config = session as SessionConfig
        ab.write(JsonCodec.DEFAULT.encode(SessionConfig.serializer(), config).encodeToByteArray())
        return Unit
    }

    // Retries with a doubling wait while locking reports a deadlock, then makes one last attempt.
    suspend fun lockWithRetry(stream: FileOutputStream): FileLock {
        // Waits of 10, 20, 40 ms and so on up to 40960 ms stay within the 60000 ms limit, so at
        // most 13 deadlock retries pausing 81910 ms in total run before the final attempt, whose
        // exception is not caught.
        var waitTime = 10L
        val maxWaitTime = 60L * 1000L
        while (waitTime <= maxWaitTime) {
            try {
                // Exclusive lock over the whole file range; any IOException whose message lacks
                // the deadlock text is rethrown at once.
                return stream.getChannel().lock(0L, java.lang.Long.MAX_VALUE, false)
            } catch (e: IOException) {
                val message = e.message
                if (message != null && message.contains("Resource deadlock would occur")) {
                    Delays.pause(waitTime)
                    waitTime *= 2
                } else {
                    throw e
                }
            }
        }
        return stream.getChannel().lock(0L, java.lang.Long.MAX_VALUE, false)
    }

    override fun openOutput(za: SinkOutputStream): OutputStream {
        return za
    }

    /**
     * Must cover the same MIME set as getCaptionType and supportsFormat, so adding a type means
     * changing all three; unknown or null values reach ErrorChecks.fail and return null only if it
     * comes back.
     */
    override fun createDecoder(b1: androidx.media3.common.b): SubParser? {
        val sampleMimeType = b1.p
        val initializationData = b1.s
        if (sampleMimeType != null) {
            when (sampleMimeType) {
                "application/dvbsubs" -> {
                    val parser = DvbSubParser(0)
                    // Expects at least one initialization entry holding a byte array; its first
                    // two unsigned 16-bit values become the ids passed to ServiceIds.
                    val reader = ByteArrayReader(initializationData[0] as ByteArray)
                    val firstId = reader.readUnsignedShort()
                    val secondId = reader.readUnsignedShort()
                    val paint = Paint()
                    parser.defaultPaint = paint
                    paint.style = Paint.Style.FILL_AND_STROKE
                    // SRC makes drawn pixels replace what is beneath them, while the background
                    // paint's DST_OVER draws only behind existing content.
                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
                    paint.pathEffect = null
                    val paint1 = Paint()
                    parser.backgroundPaint = paint1
                    paint1.style = Paint.Style.FILL
                    paint1.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
                    paint1.pathEffect = null
                    parser.canvas = Canvas()
                    parser.defaultDisplay = DisplayBounds(719, 575, 0, 719, 0, 575)
                    parser.defaultClut = ColorLookupTable(
                        0,
                        intArrayOf(0, -1, -16777216, -8421505),
                        DvbSubParser.defaultClut4Bit(),
                        DvbSubParser.defaultClut8Bit()
                    )
                    parser.subtitleService = ServiceIds(firstId, secondId, 0)
                    return parser
                }
                "application/pgs" -> return PgsSubParser(17)
                "application/x-mp4-vtt" -> return Mp4VttSubParser()
                "text/vtt" -> return VttSubParser()
                "application/x-quicktime-tx3g" -> return Tx3gSubParser(0, initializationData)
                "text/x-ssa" -> return SsaSubParser(initializationData)
                "application/vobsub" -> return VobSubtitleParser(initializationData)
                "application/x-subrip" -> return SrtSubParser()
                "application/ttml+xml" -> return TtmlSubParser()
            }
        }
        ErrorChecks.fail(Texts.concat("Unsupported MIME type: ", sampleMimeType))
        return null
    }

    @Synchronized
    fun getLoginManager(context: Context?): i {
        // A null context falls back to the application context; once an instance is cached the
        // context is ignored, so a later call with another context still gets the first instance.
        var context2 = context
        if (context2 == null) {
            context2 = SdkConfig.applicationContext()
        }
        return synchronized(DispatchHolder2::class.java) {
            var logger = loginManager
            if (logger == null) {
                logger = i(context2, SdkConfig.applicationId())
                loginManager = logger
            }
            logger
        }
    }

    /**
     * Reads an object field at offset l of obj; if that list isn't mutable it is replaced by
     * withCapacity's result, capacity 10 when empty or twice its count (4 becomes 8), and written
     * back so later calls find the mutable list.
     */
    fun growArray(l: Long, obj: Any?): GrowableList {
        var list = UnsafeAccess.getObject(l, obj) as GrowableList
        if (!(list as BackedList).isMutable) {
            val backed = list as BackedList
            val i = backed.count
            list = backed.withCapacity(when (i) {
                0 -> 10
                else -> i * 2
            })
            UnsafeAccess.putObject(obj, l, list)
        }
        return list
    }

    /**
     * True for exactly the nine MIME strings createDecoder handles; Objects.equals lets a null p
     * yield false instead of throwing.
     */
    override fun supportsFormat(b1: androidx.media3.common.b): Boolean {
        val sampleMimeType = b1.p
        return Objects.equals(sampleMimeType, "text/x-ssa") || Objects.equals(sampleMimeType, "text/vtt") ||
            Objects.equals(sampleMimeType, "application/x-mp4-vtt") || Objects.equals(sampleMimeType, "application/x-subrip") ||
            Objects.equals(sampleMimeType, "application/x-quicktime-tx3g") || Objects.equals(sampleMimeType, "application/pgs") ||
            Objects.equals(sampleMimeType, "application/vobsub") || Objects.equals(sampleMimeType, "application/dvbsubs") ||
            Objects.equals(sampleMimeType, "application/ttml+xml")
    }

    // Runs the prediction model on the text; any result other than "none" counts as a match.
    fun isSupportedFeature(str: String): Boolean {
        // Once this object is in FensaTix.crashedObjects, every call returns false without
        // running the model.
        val crashed = FensaTix.crashedObjects
        if (crashed.contains(this)) {
            return false
        }
        val contains: Boolean
        try {
            contains = crashed.contains(this)
        } catch (e: Throwable) {
            FensaTix.handleThrowable(this, e)
            return false
        }
        var result: String? = null
        if (!contains) {
            try {
                // The model gets one dense vector of 30 zero floats alongside the text; a null
                // result array or null first entry both map to "none".
                val dense = FloatArray(30) { 0.0f }
                val predictions = ModelPredictor.predict(1, arrayOf(dense), arrayOf(str))
                result = if (predictions != null) {
                    predictions[0] ?: "none"
                } else {
                    "none"
                }
            } catch (e: Throwable) {
                try {
                    FensaTix.handleThrowable(this, e)
                } catch (e2: Throwable) {
                    FensaTix.handleThrowable(this, e2)
                    return false
                }
            }
        }
        return try {
            "none" != result
        } catch (e: Throwable) {
            FensaTix.handleThrowable(this, e)
            false
        }
    }

    /**
     * Only kind 7 overrides the text, returning a fixed class-name string; all other kinds use the
     * inherited toString.
     */
    override fun toString(): String {
        return when (kind) {
            7 -> "coil.request.NullRequestData"
            else -> super.toString()
        }
    }

    override fun release() {
        throw UnsupportedOperationException()
    }
}
