/*
 * Holds two mutable unsigned 64-bit ids, lastChatMsgId and lastDraviVexId.
 */
package app.chat.model

data class UserMessageServiceData(
    var lastChatMsgId: ULong,
    var lastDraviVexId: ULong
)
