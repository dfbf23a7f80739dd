/*
 * On dispose, puts back a saved window soft input mode, and does nothing when none was saved.
 */
package app.chat

import android.view.Window
import androidx.compose.runtime.DisposableEffectResult

private class SoftInputModeRestorer(
    private val softInputMode: Int?,
    private val window: Window,
) : DisposableEffectResult {
    override fun dispose() {
        if (softInputMode != null) {
            window.setSoftInputMode(softInputMode)
        }
    }
}
