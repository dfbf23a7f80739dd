/*
 * Stores the JSON built by EncryptedCache in one file per namespace and key through FileStore, so
 * the base class's load, save and delete become file reads, writes and deletes; each call builds a
 * fresh FileStore from the given context.
 */
package app.cache

import android.content.Context
import app.device.FileStore

/**
 * File-based encrypted cache implementation.
 * 
 * This extends EncryptedCache to provide a cache stored in files through [FileStore].
 */
class FileCache(
    key: String
) : EncryptedCache(key) {

    override fun write(context: Context, database: String, key: String, value: String) {
        FileStore(context).writeFileNamed(cacheFileName(database, key), value.toByteArray())
    }

    @Throws(Exception::class)
    override fun read(context: Context, database: String, key: String): ByteArray? {
        return FileStore(context).readFileNamed(cacheFileName(database, key))
    }

    override fun remove(context: Context, database: String, key: String): Boolean {
        FileStore(context).deleteFileNamed(cacheFileName(database, key))
        return true
    }

    /**
     * With the base namespace "appCache" and key "k1" the file name is "appCache_k1.cache".
     */
    fun cacheFileName(namespace: String, encryptionKey: String): String {
        return "${namespace}_${encryptionKey}.cache"
    }
}
