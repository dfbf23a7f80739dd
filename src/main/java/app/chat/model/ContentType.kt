package app.chat.model

/**
 * The kind of content a pal permission is about, with the code the server uses for it (the
 * number of the same content in app.blog5.MessageType).
 */
enum class ContentType(val code: String) {
    IMAGE("1")
}
