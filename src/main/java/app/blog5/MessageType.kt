package app.blog5

/**
 * Content type of a chat message, a blog or a blog comment, as the server numbers it
 * (JSON "content_type", "b3", "f"; the proto contentType field).
 */
enum class MessageType(val value: Int) {
    TEXT(0),
    IMAGE(1),
    VOICE(2),
    GIF(3),
    VIDEO(4),
    URL(5),
    HTML(6);

    val code: Int
        get() = value

    companion object Factory {
        /** An unknown number gives TEXT. */
        @JvmStatic
        fun fromValue(value: Int): MessageType = entries.firstOrNull { it.value == value } ?: TEXT

        @JvmStatic
        fun fromCode(code: Int): MessageType = fromValue(code)

        @JvmStatic
        fun fromInt(value: Int): MessageType = fromValue(value)

        @JvmStatic
        fun toMessageType(value: Int): MessageType = fromValue(value)
    }
}
