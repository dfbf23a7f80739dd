package app.chat.model

/** What a permission prompt in the chat offers: allow images, or the two ways to refuse them. */
enum class MessageEvent {
    ALLOW_IMAGE,
    DISABLE_IMAGE_VERIFICATION,
    DISABLE_IMAGE_FROM_PAL
}
