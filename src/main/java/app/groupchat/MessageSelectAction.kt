/*
 * Zero-argument action passing the stored message's senderId, which may be null, to callback.
 */
package app.groupchat

import app.chat.model.GroupChatMessage

internal class MessageSelectAction(
    private val callback: (String?) -> Unit,
    private val message: GroupChatMessage
) : Function0<kotlin.Unit> {
    override operator fun invoke() {
        callback(message.senderId)
    }
}
