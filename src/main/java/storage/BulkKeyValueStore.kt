package storage

/**
 * A store of string values (JSON mostly) under string keys.
 */
interface BulkKeyValueStore {
    fun getString(key: String): String?

    fun put(key: String, json: String)

    fun delete(key: String)
}
