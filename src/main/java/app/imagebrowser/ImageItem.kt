package app.imagebrowser

/**
 * One picture of the pictures browser: its id, the full image, an optional smaller one shown
 * while the full one loads, its size in pixels (0 when not known) and an optional title or
 * caption.
 */
data class ImageItem(
    val id: String,
    val imageUrl: String,
    val thumbnailUrl: String? = null,
    val width: Int = 0,
    val height: Int = 0,
    val title: String? = null,
    val caption: String? = null,
)
