/*
 * Stores string values per key through FileCache files in the app context. Writing saves UTF-8
 * bytes, a null value deletes the file, and reading returns the loaded cache as JSON or null when
 * loading fails.
 */
package prefs

import android.content.Context
import app.cache.FileCache

public class FileSettings(private val context : Context) : KeyValueStore {

    /**
     * A non-String value fails the cast with a ClassCastException.
     */
    public override operator fun set(key : String, value : Any?) : Boolean {
        return setString(
            key,
            value as String?
        )
    }

    public override operator fun get(key : String) : String? {
        val fileCache = FileCache(key)
        if (fileCache.load(context)) {
            return fileCache.toJson()
        }
        return null
    }

    public fun remove(key : String) : Boolean {
        val fileCache = FileCache(key)
        return fileCache.delete(context)
    }

    public fun setString(key : String, str: String?) : Boolean {
        if (str != null) {
            val fileCache = FileCache(key)
            val bytes = str.toByteArray(
                Charsets.UTF_8
            )
                fileCache.save(context, bytes)
            return true
        }
        return remove(key)
    }

}
