/*
 * When enabled, waits 400 ms, then takes the keyboard height as screen height minus window height.
 * It publishes that height in dp to keyboardHeight and saves the pixel value under
 * "keyboard_height_px".
 */
package unnamed

import android.content.SharedPreferences
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope

class KeyboardHeightUpdater(
    val enabled: Boolean,
    val densityConverter: Density,
    val preferences: SharedPreferences,
    val screenHeight: SettableState<Any?>,
    val windowHeight: SettableState<Any?>,
    val keyboardHeight: SettableState<Any?>,
    val variant: Int,
) {
    suspend fun update(scope: CoroutineScope) {
        if (!enabled) return
        CoroutineDelay.b(400L)
        val diffPx = (screenHeight.value as Number).toInt() - (windowHeight.value as Number).toInt()
        // Clamped at zero, so a window taller than the screen (2000 vs 1800 gives -200, so 0)
        // skips both the publish and the save.
        val heightPx = maxOf(0, diffPx)
        if (heightPx > 0) {
            val dp = densityConverter.S(heightPx)
            keyboardHeight.value = Dp(dp)
            preferences.edit().putInt("keyboard_height_px", heightPx).apply()
        }
    }
}
