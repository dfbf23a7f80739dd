/*
 * Names that the recovered classes give to AndroidX DataStore preferences keys. Each hands on to
 * the real library member.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

/** The preferences key factories of DataStore (PreferencesKeys). */
object PrefKeys {
    @JvmStatic
    fun intKey(name: String): Preferences.Key<Int> = intPreferencesKey(name)

    @JvmStatic
    fun longKey(name: String): Preferences.Key<Long> = longPreferencesKey(name)

    @JvmStatic
    fun floatKey(name: String): Preferences.Key<Float> = floatPreferencesKey(name)

    @JvmStatic
    fun booleanKey(name: String): Preferences.Key<Boolean> = booleanPreferencesKey(name)

    @JvmStatic
    fun stringKey(name: String): Preferences.Key<String> = stringPreferencesKey(name)

    @JvmStatic
    fun stringSetKey(name: String): Preferences.Key<Set<String>> = stringSetPreferencesKey(name)
}
