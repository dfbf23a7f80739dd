/*
 * Adapts a Preferences DataStore to the synchronous KeyValueStore API by wrapping each suspend
 * call in runBlocking, so every put, get and remove blocks the calling thread until DataStore
 * answers. Each put maps its Kotlin type to the matching typed preferences key, and a null value
 * is turned into remove. Each getter reads one snapshot from the data flow and falls back to the
 * given default when the key is absent or holds another type. ByteArray and Parcelable values are
 * not stored: their puts throw and their getters return the default.
 */
package app.keyvalue

import android.content.Context
import android.os.Parcelable
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Key-value store backed by a Preferences DataStore.
 */
class DataStorePrefs(context: Context) : KeyValueStore() {
    val prefs: DataStore<Preferences> by lazy { context.applicationContext.dataStore }

    /**
     * Evaluates the dataStore extension once at construction, so a failure to obtain the store
     * shows up in the constructor instead of at the first read or write.
     */
    init {
        context.applicationContext.dataStore
    }

    override fun put(key: String, value: Boolean?) {
        // edit suspends until the change is applied and runBlocking waits for it, so a get made
        // right after this call sees the new value. Example: put("n", null as Boolean?) never
        // calls edit and goes to remove("n").
        if (value != null) runBlocking { prefs.edit { it[booleanPreferencesKey(key)] = value } }
        else remove(key)
    }

    override fun put(key: String, value: Int?) {
        if (value != null) runBlocking { prefs.edit { it[intPreferencesKey(key)] = value } }
        else remove(key)
    }

    override fun put(key: String, value: Long?) {
        if (value != null) runBlocking { prefs.edit { it[longPreferencesKey(key)] = value } }
        else remove(key)
    }

    override fun put(key: String, value: Float?) {
        if (value != null) runBlocking { prefs.edit { it[floatPreferencesKey(key)] = value } }
        else remove(key)
    }

    override fun put(key: String, value: Double?) {
        if (value != null) runBlocking { prefs.edit { it[doublePreferencesKey(key)] = value } }
        else remove(key)
    }

    override fun put(key: String, value: String?) {
        if (value != null) runBlocking { prefs.edit { it[stringPreferencesKey(key)] = value } }
        else remove(key)
    }

    override fun put(key: String, value: Set<String>?) {
        if (value != null) runBlocking { prefs.edit { it[stringSetPreferencesKey(key)] = value } }
        else remove(key)
    }

    /**
     * Throws on every call, null included, so a caller learns at write time that this store keeps
     * no byte arrays or Parcelables.
     */
    override fun put(key: String, value: ByteArray?): Unit =
        throw IllegalArgumentException("Illegal value type ByteArray for key \"$key\"")

    override fun put(key: String, value: Parcelable?): Unit =
        throw IllegalArgumentException("Illegal value type Parcelable for key \"$key\"")

    // A value stored under the same name with another type throws on read; the default is kept then.
    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        // Starts at the default so that an absent key, where the lookup gives null and let is
        // skipped, returns defValue unchanged.
        var value = defValue
        runBlocking {
            // A predicate that always returns true makes first take the current snapshot and stop
            // collecting. value is set inside the lambda because first returns the whole
            // Preferences, not the entry. Example: "n" holds Int 5, so getBoolean("n", false)
            // lands in the catch and returns false.
            prefs.data.first {
                try {
                    it[booleanPreferencesKey(key)]?.let { stored -> value = stored }
                } catch (ignored: Exception) {
                }
                true
            }
        }
        return value
    }

    /**
     * Same snapshot-and-fallback steps as getBoolean; only the key type differs, and the same
     * holds for the getters below.
     */
    override fun getInt(key: String, defValue: Int): Int {
        var value = defValue
        runBlocking {
            prefs.data.first {
                try {
                    it[intPreferencesKey(key)]?.let { stored -> value = stored }
                } catch (ignored: Exception) {
                }
                true
            }
        }
        return value
    }

    override fun getLong(key: String, defValue: Long): Long {
        var value = defValue
        runBlocking {
            prefs.data.first {
                try {
                    it[longPreferencesKey(key)]?.let { stored -> value = stored }
                } catch (ignored: Exception) {
                }
                true
            }
        }
        return value
    }

    override fun getFloat(key: String, defValue: Float): Float {
        var value = defValue
        runBlocking {
            prefs.data.first {
                try {
                    it[floatPreferencesKey(key)]?.let { stored -> value = stored }
                } catch (ignored: Exception) {
                }
                true
            }
        }
        return value
    }

    override fun getDouble(key: String, defValue: Double): Double {
        var value = defValue
        runBlocking {
            prefs.data.first {
                try {
                    it[doublePreferencesKey(key)]?.let { stored -> value = stored }
                } catch (ignored: Exception) {
                }
                true
            }
        }
        return value
    }

    /**
     * A stored string replaces even a null defValue, while an absent key returns defValue, which
     * may itself be null.
     */
    override fun getString(key: String, defValue: String?): String? {
        var value = defValue
        runBlocking {
            prefs.data.first {
                try {
                    it[stringPreferencesKey(key)]?.let { stored -> value = stored }
                } catch (ignored: Exception) {
                }
                true
            }
        }
        return value
    }

    override fun getStringSet(key: String, defValue: Set<String>?): Set<String>? {
        var value = defValue
        runBlocking {
            prefs.data.first {
                try {
                    it[stringSetPreferencesKey(key)]?.let { stored -> value = stored }
                } catch (ignored: Exception) {
                }
                true
            }
        }
        return value
    }

    /**
     * Nothing of this type is ever written, so the default comes straight back.
     */
    override fun getByteArray(key: String, defValue: ByteArray?): ByteArray? = defValue

    override fun <T: Parcelable> getParcelable(key: String, tClass: Class<T>, defValue: T?): T? =
        defValue

    // Deletes the key whatever type it was stored as.
    override fun remove(key: String) {
        // Blocks like the puts do, so once remove returns, the next snapshot no longer has the
        // key.
        runBlocking {
            prefs.edit {
                // Keys match by name only, so this one removal drops the entry under this name
                // whatever its type, a string set included; every getter then returns its default.
                it.remove(stringPreferencesKey(key))
            }
        }
    }

    /**
     * Passes null as the default to the three-argument version, which returns its default, so this
     * always yields null.
     */
    override fun <T: Parcelable> getParcelable(key: String, tClass: Class<T>): T? =
        getParcelable(key, tClass, null)
}
