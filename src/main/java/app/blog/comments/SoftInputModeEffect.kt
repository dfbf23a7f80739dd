/*
 * On dispose, restores a stored window soft input mode; a null value leaves the window unchanged.
 */
package app.blog.comments

import android.view.Window
import androidx.compose.runtime.DisposableEffectResult

class SoftInputModeEffect(
    private val softInputMode: Int?,
    private val window: Window
) : DisposableEffectResult {
    override fun dispose() {
        softInputMode?.let { window.setSoftInputMode(it) }
    }
}
