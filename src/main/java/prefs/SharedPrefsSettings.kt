/*
 * Keeps string settings in the private SharedPreferences file appPrefFile and treats null values
 * as removal.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

public class SharedPrefsSettings(appContext: Context) : KeyValueStore {

    private val fileName = "appPrefFile"
    private val prefs: SharedPreferences = appContext.getSharedPreferences(fileName, 0)

    /** The shared preferences file these settings are kept in. */
    val preferences: SharedPreferences
        get() = prefs

    public override operator fun set(key : String, value : Any?) : Boolean {
        return setString(
            key,
            value as String?
        )
    }

    public override operator fun get(key : String) : String? {
        return prefs.getString(key, null)
    }

    /**
     * apply writes to disk in the background, so true is returned before the write finishes.
     */
    fun setString(key: String, s : String?) : Boolean {
        return if (s != null) {
            val edit = prefs.edit()
            edit.putString(key, s)
            edit.apply()
            true
        } else {
            remove(key)
        }
    }

    fun remove(key: String): Boolean {
        prefs.edit().remove(key).apply()
        return true
    }

    /**
     * Unlike setString, commit writes synchronously, returns whether the write succeeded and
     * blocks the calling thread until then.
     */
    fun commitString(key: String, s: String?): Boolean {
        if (s != null) {
            return prefs.edit().putString(key, s).commit()
        }
        return prefs.edit().remove(key).commit()
    }

}
