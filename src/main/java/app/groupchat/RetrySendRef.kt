/*
 * Function object forwarding each GroupChatMessage it receives to the view model's
 * retrySendMessage.
 */
package app.groupchat

import app.chat.model.GroupChatMessage

internal class RetrySendRef(private val receiver: GroupChatViewModel) : Function1<GroupChatMessage, kotlin.Unit> {
    override operator fun invoke(p0: GroupChatMessage) {
        receiver.retrySendMessage(p0)
    }
}
