package app.chat.model

/** Send state of a chat message. */
enum class MessageStatus {
    SUCCESS,
    SENDING,
    FAILED
}
