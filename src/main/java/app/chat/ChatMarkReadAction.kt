/*
 * Suspending action that has the chat repository mark the message's pal conversation as read for
 * the current user.
 */
package app.chat

import app.chat.model.PalMessage
import app.friends.HomeViewModel
import kotlinx.coroutines.CoroutineScope

/* compiled from: ChatScreen.kt */
class ChatMarkReadAction(
    private val viewModel: HomeViewModel,
    private val chatViewModel: ChatViewModel,
    private val message: PalMessage
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // The user id is read when the action runs, not when it is built.
        viewModel.messageDataSource.getChatRepository().markAsRead(chatViewModel.getUserId(), message.palId)
    }
}
