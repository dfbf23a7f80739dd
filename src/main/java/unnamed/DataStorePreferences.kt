/*
 * Implements the BasePreferences get/put contract on the store returned by getDataStore. Each call
 * is wrapped in runBlocking, so callers stay synchronous. Every value type is addressed through
 * its own key wrapper built from the caller's key string, and byte arrays and parcelables get
 * prefixed names from the companion helpers. Reads run inside an edit block and copy the stored
 * value into a local, keeping the supplied default when the key is absent or holds another type.
 * Passing null to any put removes a key instead of writing one.
 */
package unnamed

import android.content.Context
import android.os.Parcelable
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.EmptyCoroutineContext

class DataStorePreferences(context: Context) : BasePreferences() {

    /**
     * Holds the application context rather than the one passed in, so the store created later is
     * tied to the application's lifetime and not to an activity's.
     */
    private val appContext = context.applicationContext

    companion object {
        /**
         * Byte arrays are written as base64() strings under a prefixed name: key "avatar" becomes
         * "BYTE_ARRAY_avatar", which keeps them apart from a plain entry with the same name.
         */
        fun byteArrayKey(key: String) = TextValue("BYTE_ARRAY_$key")
        fun parcelableFlagKey(key: String) = TextValue("PARCELABLE_FLAG_$key")
    }

    /**
     * Created only on first use, so constructing the preferences does no store work; every
     * accessor goes through getDataStore.
     */
    private val dataStore = lazy { NodeCallback(this, appContext) }
    fun getDataStore() = dataStore.value

    /**
     * Blocks until every entry in the store has been dropped.
     */
    override fun clear() {
        runBlocking { getDataStore().edit { it.clear() } }
    }

    /**
     * Deletes exactly the wrapped key given; the put overloads call it when handed null.
     */
    fun removeKey(rd: TextValue) {
        runBlocking { getDataStore().edit { it.remove(rd) } }
    }

    /**
     * Each getter runs a blocking edit whose lambda only reads and assigns into res; a missing key
     * leaves the default in place.
     */
    override fun getBoolean(key: String, default: Boolean): Boolean = runBlocking {
        var res = default
        getDataStore().edit { p -> res = p[TextValue(key)] ?: default }
        return@runBlocking res
    }

    override fun getByteArray(key: String, default: ByteArray?): ByteArray? = runBlocking {
        var res: ByteArray? = default
        val rdByteArrayKey = byteArrayKey(key)
        // Only a String entry is decoded. A missing entry or one of another type keeps the
        // caller's default, and the decoded array replaces it only when decodeToBase64 returns
        // non-null.
        getDataStore().edit { p -> ((p[rdByteArrayKey] as? String)?.decodeToBase64())?.also { res = it } }
        return@runBlocking res
    }

    override fun getDouble(key: String, default: Double): Double = runBlocking {
        var res = default
        getDataStore().edit { p -> res = p[RepeatingSpannedCallback(key)] ?: default }
        return@runBlocking res
    }

    override fun getFloat(key: String, default: Float): Float = runBlocking {
        var res = default
        getDataStore().edit { p -> res = p[RemoteMessageActivity(key)] ?: default }
        return@runBlocking res
    }

    override fun getInt(key: String, default: Int): Int = runBlocking {
        var res = default
        getDataStore().edit { p -> res = p[AlbumDataCollector(key)] ?: default }
        return@runBlocking res
    }

    override fun getLong(key: String, default: Long): Long = runBlocking {
        var res = default
        getDataStore().edit { p -> res = p[RemoteViewsFactoryAdapter(key)] ?: default }
        return@runBlocking res
    }

    override fun getParcelable(key: String, clazz: Class<*>, default: Parcelable?): Parcelable? = runBlocking {
        var res: Parcelable? = default
        val rdParcelFlagKey = parcelableFlagKey(key)
        // The clazz argument is not consulted; the entry is returned only if it is already a
        // Parcelable instance.
        getDataStore().edit { p -> (p[rdParcelFlagKey] as? Parcelable)?.also { res = it } }
        return@runBlocking res
    }

    override fun getString(key: String, default: String?): String? = runBlocking {
        var res: String? = default
        getDataStore().edit { p -> (p[SafeRunnable2(key)] as? String)?.also { res = it } }
        return@runBlocking res
    }

    override fun getStringSet(key: String, default: Set<String>?): Set<String>? = runBlocking {
        var res: Set<String>? = default
        // The cast checks only that the value is a Set; the element type is not verified at
        // runtime.
        getDataStore().edit { p -> (p[DownloadServiceCallback(key)] as? Set<String>)?.also { res = it } }
        return@runBlocking res
    }

    override fun put(key: String, value: Float?) {
        // The let block yields Unit, so the elvis branch runs only when value is null. A non-null
        // value is written under the Float key wrapper inside a blocking edit.
        value?.let { runBlocking(EmptyCoroutineContext) { getDataStore().edit { p -> p[RemoteMessageActivity(key)] = it } } }
            ?: removeKey(TextValue(key))
    }

    override fun remove(key: String) {
        runBlocking { getDataStore().edit { it.remove(TextValue(key)) } }
    }

    /**
     * Reports null when nothing Parcelable is stored.
     */
    override fun getParcelable(key: String, clazz: Class<*>): Parcelable? =
        getParcelable(key, clazz, null)

    override fun put(key: String, value: Int?) {
        value?.let { runBlocking(EmptyCoroutineContext) { getDataStore().edit { p -> p[AlbumDataCollector(key)] = it } } }
            ?: removeKey(TextValue(key))
    }

    override fun put(key: String, value: Double?) {
        value?.let { runBlocking(EmptyCoroutineContext) { getDataStore().edit { p -> p[RepeatingSpannedCallback(key)] = it } } }
            ?: removeKey(TextValue(key))
    }

    override fun put(key: String, value: Long?) {
        value?.let { runBlocking(EmptyCoroutineContext) { getDataStore().edit { p -> p[RemoteViewsFactoryAdapter(key)] = it } } }
            ?: removeKey(TextValue(key))
    }

    override fun put(key: String, value: Boolean?) {
        value?.let { runBlocking(EmptyCoroutineContext) { getDataStore().edit { p -> p[TextValue(key)] = it } } }
            ?: removeKey(TextValue(key))
    }

    override fun put(key: String, value: String?) {
        value?.let { runBlocking(EmptyCoroutineContext) { getDataStore().edit { p -> p[SafeRunnable2(key)] = it } } }
            ?: removeKey(TextValue(key))
    }

    override fun put(key: String, value: Set<String>?) {
        value?.let {
            runBlocking(EmptyCoroutineContext) {
                getDataStore().edit { p ->
                    p[DownloadServiceCallback(key)] = it
                }
            }
        } ?: removeKey(TextValue(key))
    }

    override fun put(key: String, value: ByteArray?) {
        // The array is encoded with base64() before writing, matching the decode in getByteArray;
        // null removes the same prefixed key.
        value?.let { runBlocking(EmptyCoroutineContext) { getDataStore().edit { p -> p[byteArrayKey(key)] = it.base64() } } }
            ?: removeKey(byteArrayKey(key))
    }

    override fun put(key: String, value: Parcelable?) {
        value?.let {
            runBlocking(EmptyCoroutineContext) {
                getDataStore().edit { p ->
                    val rd = parcelableFlagKey(key)
                    // Written under the PARCELABLE_FLAG_ name, the same key getParcelable reads.
                    p[rd] = it
                }
            }
        } ?: removeKey(parcelableFlagKey(key))
    }

}
