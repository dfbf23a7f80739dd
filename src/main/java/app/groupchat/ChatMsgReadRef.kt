/*
 * Function object that forwards each GroupChatMessage it receives to the view model's
 * setChatMsgRead.
 */
package app.groupchat

import app.chat.model.GroupChatMessage

internal class ChatMsgReadRef(private val receiver: GroupChatViewModel) : Function1<GroupChatMessage, kotlin.Unit> {
    override operator fun invoke(p0: GroupChatMessage) {
        receiver.setChatMsgRead(p0)
    }
}
