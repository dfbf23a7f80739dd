/*
 * Function object forwarding each GroupChatMessage it receives to the view model's
 * deleteFailedMessage.
 */
package app.groupchat

import app.chat.model.GroupChatMessage

internal class DeleteFailedRef(private val receiver: GroupChatViewModel) : Function1<GroupChatMessage, kotlin.Unit> {
    override operator fun invoke(p0: GroupChatMessage) {
        receiver.deleteFailedMessage(p0)
    }
}
