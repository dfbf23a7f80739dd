package storage

import com.king.kvcache.KVCache

/**
 * The app's default key-value store: the KVCache store that EnglishRadioApp opens at start
 * ("DataStoreCache"). Values stay across starts.
 */
class DefaultKeyValueStore : BulkKeyValueStore {

    /** The stored value, or null when the key holds none. */
    fun get(key: String): String? = getString(key)

    override fun getString(key: String): String? = KVCache.getString(key)

    override fun put(key: String, json: String) {
        KVCache.put(key, json)
    }

    override fun delete(key: String) {
        KVCache.remove(key)
    }
}
