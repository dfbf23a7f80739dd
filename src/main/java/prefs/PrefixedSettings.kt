/*
 * Namespaces keys under name before passing them to a DefaultKeyValueStore. It also mirrors
 * JsonConvertible items in an in-memory map, so get returns objects without parsing. putItem
 * writes to both the map and the store, and a null item means remove.
 */
package prefs

import app.profile.JsonConvertible
import storage.BulkKeyValueStore
import storage.DefaultKeyValueStore

public class PrefixedSettings(private val name : String) : BulkKeyValueStore {

    private val store : BulkKeyValueStore = DefaultKeyValueStore()

    /**
     * Keyed by prefixed key and filled only by putItem on this instance, so get returns null for
     * items that exist only in the store.
     */
    private val values = HashMap<String, JsonConvertible>()

    public operator fun set(key : String, value : Any?) : Boolean {
        return putItem(
            key,
            value as JsonConvertible?
        )
    }

    public fun get(key : String): JsonConvertible? {
        return values[prefixedKey(key)]
    }

    /**
     * For name "user" and key "theme" this gives "user_theme". put, delete and getString add the
     * prefix themselves, so they take the bare key.
     */
    public fun prefixedKey(key: String): String {
        return "${name}_$key"
    }

    public fun remove(key: String): Boolean {
        values.remove(prefixedKey(key))
        delete(key)
        return true
    }

    public fun putItem(key: String, item: JsonConvertible?): Boolean {
        return if (item != null) {
            values[prefixedKey(key)] = item
            put(key, item.toJson())
            true
        } else {
            remove(key)
        }
    }

    public override fun getString(key : String) : String? {
        return store.getString(
            prefixedKey(key)
        )
    }

    public override fun put(key : String, json : String) {
        store.put(
            prefixedKey(key),
            json
        )
    }

    public override fun delete(key : String) {
        store.delete(
            prefixedKey(key)
        )
    }

}
