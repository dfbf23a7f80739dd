package app.chat

/**
 * The images to browse and the index to open first.
 */
data class ChatImageBrowserContext(
    val images: List<*>,
    val startIndex: Int,
)
