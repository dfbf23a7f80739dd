package app.blog5

/**
 * What the blog editor (route blogEdit/{ispublic}/{blogId}/{mode}) writes: value is the route's
 * mode argument.
 */
enum class BlogEditMode(val value: String) {
    TEXT("text"),
    VOICE("voice"),
    VIDEO("video");

    companion object {
        /** An unknown or missing mode gives TEXT. */
        @JvmStatic
        fun fromValue(value: String?): BlogEditMode = entries.firstOrNull { it.value == value } ?: TEXT
    }
}
