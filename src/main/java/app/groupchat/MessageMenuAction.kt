/*
 * Zero-argument action that passes the message captured at construction to callback on every
 * invocation.
 */
package app.groupchat

import app.chat.model.GroupChatMessage

internal class MessageMenuAction(
    private val callback: (GroupChatMessage) -> Unit,
    private val message: GroupChatMessage
) : Function0<kotlin.Unit> {
    override operator fun invoke() {
        callback(message)
    }
}
