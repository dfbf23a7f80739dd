/*
 * Unregisters a SharedPreferences change listener when Compose disposes the effect that returned
 * this handle, so the listener does not outlive its composition.
 */
package app.theme

import android.content.SharedPreferences
import androidx.compose.runtime.DisposableEffectResult

internal class PreferenceListenerHandle(
    private val preferences: SharedPreferences,
    private val listener: SharedPreferences.OnSharedPreferenceChangeListener,
) : DisposableEffectResult {
    override fun dispose() {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
