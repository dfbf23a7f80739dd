/*
 * When the chat leaves composition, this reports it as no longer visible and resets the current
 * session only while the gallery-browsing flag is set.
 */
package app.chat

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

private class ChatDisposable(
    private val viewModel: ChatViewModel,
    private val isBrowsingGallery: MutableState<Boolean>,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.onVisibilityChanged(visible = false)
        if (isBrowsingGallery.value) {
            viewModel.resetCurrentSession()
        }
    }
}
