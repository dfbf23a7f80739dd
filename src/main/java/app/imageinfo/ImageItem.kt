package app.imageinfo

/**
 * An image the server stored (an upload, a blog, album or profile picture): its id, its url and its
 * thumbnail.
 */
data class ImageItem(val imageId: String, val imageUrl: String, var thumbUrl: String? = null)
