/*
 * Suspending action that asks the chat repository to mark the conversation with the message's pal
 * as read for the chat view model's user.
 */
package app.chat

import app.chat.model.PalMessage
import app.friends.HomeViewModel
import kotlinx.coroutines.CoroutineScope

/* compiled from: ChatScreen.kt */
class ChatDismissSuspendAction(
    private val viewModel: HomeViewModel,
    private val chatViewModel: ChatViewModel,
    private val message: PalMessage
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.messageDataSource.getChatRepository().markAsRead(chatViewModel.getUserId(), message.palId)
    }
}
