package app.chat

/** Whether the chat input bar takes typed text or a held voice recording. */
enum class MessageInputMode {
    TEXT,
    VOICE
}
