/*
 * Pairs an image list with the index to start browsing from.
 */
package unnamed

data class ChatImageBrowserContext(
    val images: kotlin.collections.ArrayList<*>,
    val startIndex: Int
)
