/*
 * Combines varint and tag size arithmetic in the companion, a long list of abstract write and
 * lifecycle operations for subclasses, and concrete helpers that all act on one untyped delegate.
 * The constructor decides which helpers can work. The Int constructor builds a map, a cache, a
 * Window or a request builder; the other constructors store a LifecycleDelegate or a weak view
 * reference. Each helper casts delegate to the type it needs. The ad-request setters need the
 * RequestBuilder, getOrCreate the concurrent map, itemsAt the IntObjectMap, the lifecycle
 * callbacks the LifecycleDelegate, and deliverResponse a Holder wrapping an EncryptMgr. Calling a
 * helper on an instance built another way throws ClassCastException.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.google.ads.mediation.admob.AdMobAdapter
import com.valsania.sharelibrary.sharemgr.EncryptMgr
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

abstract class AbstractCodedWriter : ActivityCallbacks {
    /**
     * Public and mutable, so outside code can replace it; every constructor except the no-argument
     * one sets it exactly once.
     */
    @JvmField
    var delegate: Any? = null

    constructor(n: Int) {
        // Any n other than 4, 5, 6, 7 or 11 builds a RequestBuilder that starts with one fixed
        // test-device id, which addNetworkExtrasBundle can remove again.
        val initial =
            when (n) {
                4 ->
                    Globals.emptyIntObjectMap.let { IntObjectMap<Any?>() }
                5 ->
                    Any()
                6 ->
                    androidx.compose.runtime.mutableStateOf(false)
                7 ->
                    ConcurrentHashMap<CacheKey, Any>()

                11 ->
                    Window()

                else ->
                    RequestBuilder().apply { testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB") }

            }
        delegate = initial
    }

    constructor(lifecycleDelegate: LifecycleDelegate) {
        delegate = lifecycleDelegate
    }

    constructor(view: View) {
        // Only a weak reference is held, so the view can still be collected and the reference can
        // then read as null.
        delegate = WeakReference(view)
    }

    /**
     * Leaves delegate null, so every concrete helper that casts it throws.
     */
    constructor()

    companion object {
        @JvmStatic
        fun computeBytesSize(fieldNumber: Int, value: ByteString): Int {
            // Counts the tag bytes, then the varint length prefix, then the payload. Example:
            // field 1 carrying 3 bytes gives 1 + 1 + 3 = 5.
            val tagSize = computeTagSize(fieldNumber)
            val size = value.size()
            return computeUInt32SizeNoTag(size) + size + tagSize
        }

        @JvmStatic
        fun computeSInt32SizeNoTag(value: Int): Int {
            // ZigZag mapping keeps small magnitudes short: -1 becomes 1, 1 becomes 2 and -2
            // becomes 3, so each fits in one byte.
            return computeUInt32SizeNoTag((value shr 31) xor (value shl 1))
        }

        @JvmStatic
        fun computeSInt64SizeNoTag(value: Long): Int {
            return computeUInt64SizeNoTag((value shr 63) xor (value shl 1))
        }

        @JvmStatic
        fun computeTagSize(fieldNumber: Int): Int {
            // The field number is shifted left three bits to leave room for the wire type. Fields
            // 1 to 15 therefore take one byte, while field 16 becomes 128 and takes two.
            return computeUInt32SizeNoTag(fieldNumber shl 3)
        }

        @JvmStatic
        fun computeUInt32SizeNoTag(value: Int): Int {
            return Utils.scaledLeadingZeros(value, 9, 352) ushr 6
        }

        @JvmStatic
        fun computeUInt64SizeNoTag(value: Long): Int {
            return Utils.scaledLeadingZerosLong(value, 9, 640) ushr 6
        }
    }

    /**
     * The lifecycle callbacks forward to the LifecycleDelegate and work only on instances built
     * with that constructor.
     */
    override fun onSaveInstanceState(bundle: Bundle?) {
        (delegate as LifecycleDelegate).onSaveInstanceState(bundle)
    }

    fun checkNoSpaceLeft() {
        // Passes silently only when exactly zero space is left. A negative count reports writing
        // too much, and a positive count reports writing too little, both through
        // Errors.illegalState.
        if (spaceLeft() <= 0) {
            if (spaceLeft() < 0) Errors.illegalState("Wrote more data than expected.")
        } else {
            Errors.illegalState("Did not write as much data as expected.")
        }
    }

    fun addCustomTargeting(key: String?, value: String?) {
        // TextUtils.isEmpty is true for null, so the !! is reached only with a non-empty value. A
        // comma only triggers a warning, and the value is stored either way.
        if (!TextUtils.isEmpty(value) && value!!.contains(",")) {
            AdLog.warn("Value $value contains invalid character ',' (comma). The server will parse it as a list of comma-separated values.")
        }
        (delegate as RequestBuilder).customTargeting.putString(key, value)
    }

    @Suppress("UNCHECKED_CAST")
    fun getOrCreate(key: CacheKey, items: ItemList): Any {
        val cache = delegate as ConcurrentHashMap<CacheKey, Any>
        val existing = cache[key]
        if (existing != null) {
            return existing
        }
        val created = createValue()
        // If another thread stored a value after the lookup, putIfAbsent returns that value. The
        // freshly created one is then dropped and the item scan is skipped.
        val previous = cache.putIfAbsent(key, created)
        if (previous == null) {
            val count = items.count()
            for (i in count - 1 downTo 0) {
                // Only the caller whose value was stored removes the Markers.removed entries from
                // items.
                if (Markers.removed == items.itemAt(i)) {
                    items.removeAt(i)
                }
            }
            return created
        }
        return previous
    }

    fun addNetworkExtrasBundle(bundle: Bundle): AbstractCodedWriter {
        val builder = delegate as RequestBuilder
        // Bundle keys are unique, so a later call replaces the bundle stored under the adapter
        // class name.
        builder.networkExtras.putBundle(AdMobAdapter::class.java.name, bundle)
        // When the bundle sets _emulatorLiveAds, the test-device id added by the default
        // constructor is removed. The builder is returned through self() for chaining.
        if (AdMobAdapter::class.java == AdMobAdapter::class.java && bundle.getBoolean("_emulatorLiveAds")) {
            builder.testDevices.remove("B3EEABB8EE11C2BE770B684D95219ECB")
        }
        return self()
    }

    fun verifyWriteCompletion() {
        // Same rule as checkNoSpaceLeft, measured with remainingSpace() instead.
        if (remainingSpace() <= 0) {
            if (remainingSpace() < 0) Errors.illegalState("Wrote more data than expected.")
        } else {
            Errors.illegalState("Did not write as much data as expected.")
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun itemsAt(source: SourceTable, index: Int, time: Long): List<*> {
        val cache = delegate as IntObjectMap<Any?>
        // The cache never expires, so the first call for an index fixes its list. Example:
        // itemsAt(s, 3, 100) followed by itemsAt(s, 3, 200) returns the items evaluated at 100
        // both times.
        val cached = cache.get(index) as List<*>?
        if (cached != null) {
            return cached
        }
        val items = source.itemsAt(index)
        val size = items.size
        val result = ArrayList<Any?>(size)
        for (i in 0 until size) {
            // Each source item must be a TimedItem; it is evaluated at the given time, and source
            // order is kept.
            result.add((items[i] as TimedItem).at(time))
        }
        cache.set(index, result)
        return result
    }

    /**
     * Hands the response body to [callback] as text. A body that is not JSON is read as a
     * one-character key prefix followed by base64 data, which is decoded and decrypted when possible.
     */
    fun deliverResponse(name: String, callback: ResultCallback, status: Int, body: ByteArray?) {
        // result changes only after a successful decryption, so every early exit from the decode
        // block delivers the body as it arrived.
        var result = body
        val decodeTable = Base64Codec.decodeTable
        run decode@{
            if (body == null) return@decode
            // A null or blank body skips decoding; trimming drops every character up to and
            // including the space.
            val trimmed = String(body, Charsets.UTF_8).trim { it <= ' ' }
            if (trimmed.isEmpty()) return@decode
            val prefix = trimmed.substring(0, 1)
            // A leading brace marks JSON, which is delivered unchanged.
            if (prefix == "{") {
                String.format(Locale.getDefault(), "%s ... %.1fKB", name, trimmed.length / 1024.0)
                return@decode
            }
            // The first character selects the key and the rest is the payload. For "Kabc=", the
            // prefix is "K" and the payload is the four bytes of "abc=".
            val payloadLength = trimmed.length - 1
            var payload = ByteArray(payloadLength)
            System.arraycopy(trimmed.toByteArray(Charsets.UTF_8), 1, payload, 0, trimmed.length - 1)
            for (i in 0 until payloadLength) {
                val value = payload[i].toInt()
                // Bytes are signed, so a non-ASCII byte turns negative and fails the 0..122 range.
                // Only '=', characters the decode table accepts, tab, newline, carriage return and
                // space pass, and one failing byte sends the body through undecoded.
                val isBase64 = value == 61 || value in 0..122 && decodeTable[value].toInt() != -1 ||
                        value == 9 || value == 10 || value == 13 || value == 32
                if (!isBase64) return@decode
            }
            val lineSeparator = Base64Codec.lineSeparator
            val codec = Base64Codec(1)
            // Both bytes of Base64Codec.lineSeparator are checked with the same character test
            // applied to the payload.
            for (i in 0 until 2) {
                val separatorByte = lineSeparator[i].toInt()
                if (61 == separatorByte || separatorByte in 0..122 && decodeTable[separatorByte].toInt() != -1) {
                    Exceptions.illegalArgument(
                        Utils.concat(
                            "lineSeparator must not contain base64 characters: [",
                            String(lineSeparator, CodecCharsets.defaultCharset),
                            "]"
                        )
                    )
                    return
                }
            }
            if (payloadLength != 0) {
                val context = CodecContext()
                // The two decode calls run in this order, first with the full length and then with
                // -1. The bytes between context.readPos and context.pos are then copied into a new
                // array of size pos.
                codec.decode(payload, payloadLength, context)
                codec.decode(payload, -1, context)
                val available = context.pos
                payload = ByteArray(available)
                if (context.buffer != null) {
                    val count = minOf(available - context.readPos, available)
                    System.arraycopy(context.buffer, context.readPos, payload, 0, count)
                    context.readPos += count
                    if (context.readPos >= context.pos) {
                        context.buffer = null
                    }
                }
            }
            // An empty decode result skips decryption and keeps the original body.
            if (payload.isEmpty()) return@decode
            val encryptMgr = (delegate as Holder).value as EncryptMgr
            val decrypted = try {
                // The key comes from encryptMgr.keyFor with the one-character prefix, so different
                // prefixes can select different keys.
                Decryptor().decrypt(payload, encryptMgr.keyFor(prefix).toCharArray())
            } catch (e: CryptoException) {
                e.printStackTrace()
                null
            }
            if (decrypted != null) {
                String.format(Locale.getDefault(), "%s ... Enc %.1fKB", name, trimmed.length / 1024.0)
                result = decrypted
            }
        }
        // A null result gives null text, and every branch below passes an empty string in its
        // place.
        val text = result?.let { String(it, Charsets.UTF_8) }
        // Kinds 0 and 1 behave identically. Any other kind sends exactly one TextMessage and then
        // closes the channel.
        when (callback.kind) {
            0 -> (callback.target as TextReceiver).onText(text ?: "")
            1 -> (callback.target as TextReceiver).onText(text ?: "")
            else -> {
                val channel = callback.target as ResultChannel
                channel.send(TextMessage(text ?: ""))
                channel.close()
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        (delegate as LifecycleDelegate).onCreate(bundle)
    }

    override fun onRestoreInstanceState(bundle: Bundle?) {
        (delegate as LifecycleDelegate).onRestoreInstanceState(bundle)
    }

    fun setContentUrl(contentUrl: String?) {
        // Null and empty URLs are rejected by Preconditions before the length is checked.
        Preconditions.checkNotNull(contentUrl, "Content URL must be non-null.")
        Preconditions.checkNotEmpty(contentUrl, "Content URL must be non-empty.")
        val length = contentUrl!!.length
        val args = arrayOf<Any>(512, contentUrl.length)
        // The limit is inclusive: 512 characters pass, while a 600-character URL throws a message
        // naming 512 and 600.
        if (length > 512) {
            throw IllegalArgumentException(
                String.format("Content URL must not exceed %d in length.  Provided length was %d.", *args)
            )
        }
        (delegate as RequestBuilder).contentUrl = contentUrl
    }

    fun setNeighboringContentUrls(urls: ArrayList<*>) {
        val neighboring = (delegate as RequestBuilder).neighboringContentUrls
        // Clearing first makes each call replace the list rather than append to it.
        neighboring.clear()
        val size = urls.size
        var i = 0
        while (i < size) {
            // Each element must be a String or null. The index advances before the emptiness
            // check, so skipped entries cannot stall the loop.
            val url = urls[i] as String?
            i++
            if (TextUtils.isEmpty(url)) {
                AdLog.warn("neighboring content URL should not be null or empty")
                continue
            }
            neighboring.add(url)
        }
    }

    abstract fun onEvent(event: Event)

    @Throws(IOException::class)
    abstract fun writeInt32NoTag(value: Int)

    abstract fun begin()

    @Throws(IOException::class)
    abstract fun writeEncodedMessage(message: EncodedMessage)

    @Throws(IOException::class)
    abstract fun writeRawByte(value: Byte)

    @Throws(IOException::class)
    abstract fun writeByte(value: Byte)

    @Throws(IOException::class)
    abstract fun writeBool(fieldNumber: Int, value: Boolean)

    @Throws(IOException::class)
    abstract fun writeString(fieldNumber: Int, value: String)

    @Throws(IOException::class)
    abstract fun writeByteArray(fieldNumber: Int, value: ByteArray)

    abstract fun build(): Product

    @Throws(IOException::class)
    abstract fun writeUInt32NoTag(value: Int)

    @Throws(IOException::class)
    abstract fun writeBytes(fieldNumber: Int, value: ByteString)

    @Throws(IOException::class)
    abstract fun writeFixed32NoTag(value: Int)

    @Throws(IOException::class)
    abstract fun writeBytesNoTag(value: ByteString)

    @Throws(IOException::class)
    abstract fun writeSInt32(fieldNumber: Int, value: Int)

    @Throws(IOException::class)
    abstract fun writeTag(fieldNumber: Int, wireType: Int)

    abstract fun getTotalBytesWritten(): Int

    @Throws(IOException::class)
    abstract fun writeRawVarint32(value: Int)

    @Throws(IOException::class)
    abstract fun writeRawLittleEndian32(value: Int)

    @Throws(IOException::class)
    abstract fun writeInt64(fieldNumber: Int, value: Long)

    @Throws(IOException::class)
    abstract fun writeEnum(fieldNumber: Int, value: Int)

    @Throws(IOException::class)
    abstract fun writeInt64NoTag(value: Long)

    @Throws(IOException::class)
    abstract fun writeSInt32NoTag(value: Int)

    @Throws(IOException::class)
    abstract fun writeInt32(fieldNumber: Int, value: Int)

    @Throws(IOException::class)
    abstract fun writeUInt64NoTag(value: Long)

    @Throws(IOException::class)
    abstract fun writeEnumNoTag(value: Int)

    @Throws(IOException::class)
    abstract fun writeUInt64(fieldNumber: Int, value: Long)

    @Throws(IOException::class)
    abstract fun writeByteArrayRange(offset: Int, length: Int, value: ByteArray)

    @Throws(IOException::class)
    abstract fun writeMessageNoTag(message: MessageLite)

    @Throws(IOException::class)
    abstract fun writeFixed64NoTag(value: Long)

    @Throws(IOException::class)
    abstract fun writeStringField(fieldNumber: Int, value: String)

    @Throws(IOException::class)
    abstract fun writeStringNoTag(value: String)

    @Throws(IOException::class)
    abstract fun writeUtf8NoTag(value: String)

    /**
     * Read by checkNoSpaceLeft, where only zero counts as exactly filled.
     */
    abstract fun spaceLeft(): Int

    @Throws(IOException::class)
    abstract fun writeUInt32(fieldNumber: Int, value: Int)

    @Throws(IOException::class)
    abstract fun writeFixed32(fieldNumber: Int, value: Int)

    @Throws(IOException::class)
    abstract fun writeLength(value: Int)

    @Throws(IOException::class)
    abstract fun writeFixed64(fieldNumber: Int, value: Long)

    @Throws(IOException::class)
    abstract fun writeSInt64NoTag(value: Long)

    /**
     * Called by getOrCreate only when the key has no cached value; the result is dropped if
     * another thread stores one first.
     */
    abstract fun createValue(): Any

    @Throws(IOException::class)
    abstract fun writeRawBytes(value: ByteArray, offset: Int, length: Int)

    @Throws(IOException::class)
    abstract fun writeTagField(fieldNumber: Int, wireType: Int)

    @Throws(IOException::class)
    abstract fun writeInt32Field(fieldNumber: Int, value: Int)

    abstract fun register(observer: Observer)

    abstract fun putLong(key: Int, value: Long)

    abstract fun end()

    @Throws(IOException::class)
    abstract fun writeSingleByte(value: Byte)

    @Throws(IOException::class)
    abstract fun writeUInt32Field(fieldNumber: Int, value: Int)

    @Throws(IOException::class)
    abstract fun writeFixed32Field(fieldNumber: Int, value: Int)

    @Throws(IOException::class)
    abstract fun writeInt64Field(fieldNumber: Int, value: Long)

    @Throws(IOException::class)
    abstract fun writeBoolField(fieldNumber: Int, value: Boolean)

    @Throws(IOException::class)
    abstract fun writeUInt64Field(fieldNumber: Int, value: Long)

    @Throws(IOException::class)
    abstract fun writeMessage(fieldNumber: Int, value: MessageValue)

    abstract fun clear()

    abstract fun getPosition(): Int

    abstract fun createEntry(first: Int, second: Int, third: Int, time: Long): TimedEntry

    @Throws(IOException::class)
    abstract fun writeSInt32Field(fieldNumber: Int, value: Int)

    abstract fun getValue(): Any?

    @Throws(IOException::class)
    abstract fun writeBoolean(fieldNumber: Int, value: Boolean)

    abstract fun getLimit(): Int

    abstract fun getState(): Any?

    @Throws(IOException::class)
    abstract fun writeInt32Raw(value: Int)

    @Throws(IOException::class)
    abstract fun writeStringValue(fieldNumber: Int, value: String)

    abstract fun callbackFor(observer: Observer): (Any?) -> Any?

    @Throws(IOException::class)
    abstract fun writeFixed64Field(fieldNumber: Int, value: Long)

    @Throws(IOException::class)
    abstract fun writeLiteMessage(fieldNumber: Int, message: LiteMessage)

    abstract fun attach(target: Target)

    @Throws(IOException::class)
    abstract fun writeRawVarint64(value: Long)

    /**
     * Returned by addNetworkExtrasBundle so that calls can be chained.
     */
    abstract fun self(): AbstractCodedWriter

    @Throws(IOException::class)
    abstract fun writeLiteMessageNoTag(message: LiteMessage)

    abstract fun isReady(): Boolean

    abstract fun flush()

    abstract fun accept(value: Any?)

    @Throws(IOException::class)
    abstract fun writeEnumField(fieldNumber: Int, value: Int)

    @Throws(IOException::class)
    abstract fun writeByteArrayField(fieldNumber: Int, value: ByteArray)

    /**
     * Read by verifyWriteCompletion, where only zero counts as exactly filled.
     */
    abstract fun remainingSpace(): Int

    abstract fun release()
}
