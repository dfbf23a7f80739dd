package app.chat

import s0.DisposableEffectResult
import s0.MutableState

private class ChatDisposable(
    private val viewModel: ChatViewModel,
    private val isBrowsingGallery: MutableState<Boolean>,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.onVisibilityChanged(visible = false)
        // Visibility is always reported false; the session resets only during gallery browsing.
        if (isBrowsingGallery.value) {
            viewModel.resetCurrentSession()
        }
    }
}
