/*
 * Mirrors the app_theme_mode preference into a settable state: each change to that key is parsed
 * into a ThemeMode and stored, and other keys are ignored.
 */
package unnamed

import android.content.SharedPreferences

class ThemeChangeListener(
    @JvmField val themeModeState: SettableState<Any?>
) : SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(sp: SharedPreferences, key: String?) {
        if (key == "app_theme_mode") {
            val mode = ThemeMode.parse(sp.getString(key, null))
            themeModeState.value = mode
        }
    }
}
