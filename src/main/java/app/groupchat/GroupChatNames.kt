package app.groupchat

import app.chat.model.ChatMessage

// The group chat view model's actions under the names that the compiled group chat pieces (the
// *Ref function references) call them by, each handing on to the member that does that job here.

/** Marks a message read (a played voice message), as the message list reports it. */
fun GroupChatViewModel.setChatMsgRead(msg: ChatMessage) = markAudioPlayed(msg)

/** Clears the members picked for a mention. */
fun GroupChatViewModel.clearMentionReceivers() = clearSelectedMembers()

fun GroupChatViewModel.deleteFailedMessage(msg: ChatMessage) = removeFailedMessage(msg)

fun GroupChatViewModel.playVoiceMessage(msg: ChatMessage) = playAudioMessage(msg)

fun GroupChatViewModel.retrySendMessage(msg: ChatMessage) = resendMessage(msg)

/** Sends the typed text with its mentions. */
fun GroupChatViewModel.sendTextMessage() = sendGroupMessage()

/** The sticker's URL for its hash code. */
fun GroupChatViewModel.getStickerUrl(hashCode: String): String = getMessageDisplayText(hashCode)

/** The user's avatar URL, empty when the user has none. */
fun GroupChatViewModel.getUserImageUrl(userId: String): String = getUserAvatarUrl(userId).orEmpty()
