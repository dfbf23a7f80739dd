/*
 * Holds a list of images and the index at which to start browsing them.
 */
package app.chat

import app.imagebrowser.ImageItem

data class ChatImageBrowserContext(
    val images: List<ImageItem>,
    val startIndex: Int,
)
