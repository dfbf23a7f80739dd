/*
 * On effect disposal, applies the stored soft input mode to window; a null mode leaves the
 * window's current setting unchanged.
 */
package app.groupchat

import android.view.Window
import androidx.compose.runtime.DisposableEffectResult

internal class SoftInputModeAction(
    private val softInputMode: Int?,
    private val window: Window
) : DisposableEffectResult {
    override fun dispose() {
        val mode = softInputMode
        if (mode != null) {
            window.setSoftInputMode(mode)
        }
    }
}
