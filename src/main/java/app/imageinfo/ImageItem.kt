package app.imageinfo

/**
 * An image the server stored for an upload (a blog picture): its id, its url and its thumbnail.
 */
data class ImageItem(val imageId: String, val imageUrl: String, val thumbUrl: String? = null)
