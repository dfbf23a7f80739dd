/*
 * On effect disposal, calls stopAndSaveDraft on the held view model.
 */
package app.groupchat

import androidx.compose.runtime.DisposableEffectResult

internal class ChatCloseAction(private val viewModel: GroupChatViewModel) : DisposableEffectResult {
    override fun dispose() {
        viewModel.stopAndSaveDraft()
    }
}
