/*
 * Pairs an untyped image list with the index a browser should start from.
 */
package app.groupchat

data class GroupImageBrowserContext(
    val images: List<*>,
    val startIndex: Int
)
