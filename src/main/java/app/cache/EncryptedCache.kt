package app.cache

import android.content.Context
import app.device.EncryptionHelper
import app.util.AppLog
import app.util.CryptoUtils
import app.util.Logger
import org.json.JSONObject

/**
 * Base encrypted cache implementation.
 * 
 * This class provides a generic cache mechanism with encryption support,
 * time-to-live management and JSON serialization.
 */
abstract class EncryptedCache(
    private val key: String
) {
    /**
     * Passed as the database argument to every read, write and remove, so all entries of this
     * class share this namespace.
     */
    protected val namespace: String = "appCache"
    
    private var timestamp: Long = 0L
    var data: ByteArray? = null
        private set
    private var ttl: Long = 0L
    
    init {
        // Until setTtl is called the ttl is DEFAULT_MAX_AGE, i.e. 0 ms.
        setTtl(DEFAULT_MAX_AGE)
    }
    
    /**
     * Store data in cache using context-specific storage mechanism
     */
    abstract fun write(context: Context, database: String, key: String, value: String)
    
    /**
     * Read data from cache using context-specific storage mechanism
     */
    abstract fun read(context: Context, database: String, key: String): ByteArray?
    
    /**
     * Remove cached data using context-specific storage mechanism
     */
    abstract fun remove(context: Context, database: String, key: String): Boolean
    
    /**
     * Load data from secure storage
     */
    fun load(context: Context): Boolean {
        // Returns false on an empty key, a missing entry or any exception, and never throws.
        return try {
            if (key.isEmpty()) {
                return false
            }
            val buffer = read(context, namespace, key) ?: return false
            // Kotlin's String(ByteArray) decodes as UTF-8, matching value.toByteArray() in
            // FileCache.write.
            fromJson(String(buffer))
        } catch (e: Exception) {
            Logger.error(e)
            false
        }
    }
    
    /**
     * Save data to secure storage
     */
    fun save(context: Context, cacheData: ByteArray) {
        try {
            // Data and timestamp are replaced before serializing, so memory changes even when
            // nothing gets written.
            this.data = cacheData
            timestamp = System.currentTimeMillis()
            val json = toJson()
            // Null or empty JSON means encryption gave nothing, and the stored entry is left as it
            // was.
            if (json.isNullOrEmpty()) {
                return
            }
            write(context, namespace, key, json)
        } catch (e: Exception) {
            // Errors are only logged, so callers cannot tell whether the write happened.
            AppLog.exception(e)
        }
    }
    
    /**
     * Delete data from secure storage
     */
    fun delete(context: Context): Boolean {
        return remove(context, namespace, key)
    }
    
    /**
     * Set time-to-live for the cache
     * @param seconds expiration time in seconds
     */
    fun setTtl(seconds: Int) {
        // The product is computed in Int before widening, so it holds for seconds up to 2,147,483.
        // For example, 60 becomes 60000 ms.
        ttl = (seconds * 1000).toLong()
    }

    /**
     * Convert object attributes to a JSON object.
     */
    @Throws(Exception::class)
    fun toJson(): String? {
        // Without data there is nothing to store, so the result is null.
        if (data != null) {
            try {
                val crypted = encrypt2(data!!)
                if (crypted.isNotEmpty()) {
                    // The JSON holds time, ttl and the base64 of the ciphertext.
                    val base64 = CryptoUtils.base64Encode(String(crypted))
                    val json = JSONObject()
                    json.put(KEY_TIME, timestamp)
                    json.put(KEY_TTL, ttl)
                    json.put(KEY_DATA, base64)
                    return json.toString()
                }
            } catch (e: Exception) {
                // Failures are logged and end in null rather than propagating.
                Logger.error(e)
            }
        }
        return null
    }
    
    /**
     * Restore object attributes from a JSON object.
     */
    @Throws(Exception::class)
    fun fromJson(value: String): Boolean {
        try {
            val root = JSONObject(value)
            // Fields are assigned one by one, so a missing key after this line still leaves the
            // new timestamp or ttl in place.
            timestamp = root.getLong(KEY_TIME)
            ttl = root.getLong(KEY_TTL)
            val base64 = root.getString(KEY_DATA)
            val buffer = CryptoUtils.base64Decode(base64).toByteArray()
            // An empty payload still counts as a successful load, with data set to null.
            data = if (buffer.isNotEmpty()) decrypt2(buffer) else null
            return true
        } catch (e: Exception) {
            Logger.error(e)
            return false
        }
    }


    @Throws(Exception::class)
    fun decrypt2(data: ByteArray): ByteArray? {
        return if (data.isNotEmpty()) {
            // The key comes from the cache key, so the same key must be used to save and to load
            // an entry.
            val keyLeft = CryptoUtils.buildKeyLeft(key)
            EncryptionHelper.decrypt(keyLeft, String(data)).toByteArray()
        } else null
    }

    @Throws(Exception::class)
    fun encrypt2(data: ByteArray): ByteArray {
        val keyLeft = CryptoUtils.buildKeyLeft(key)
        return EncryptionHelper.encrypt(keyLeft, String(data)).toByteArray()
    }
    
    companion object {
        // JSON keys
        private const val KEY_TIME = "time"
        private const val KEY_TTL = "ttl"
        private const val KEY_DATA = "data"
        
        // Default ttl
        private const val DEFAULT_MAX_AGE = 0 // seconds
    }
}
