package app.chat.model

/**
 * A group chat message, as the compiled group chat pieces (app/groupchat) name it: this version
 * keeps group messages as ChatMessage, with the group in groupId.
 */
typealias GroupChatMessage = ChatMessage
