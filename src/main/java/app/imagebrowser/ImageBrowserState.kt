package app.imagebrowser

import androidx.compose.ui.geometry.Rect

/**
 * index is not reset by clear() or setImages(); only setSelection leaves it untouched by design of
 * its own comment.
 */
class ImageBrowserState {
    companion object {
        /** Most images a browser page takes, also the page size of the blog feeds. */
        const val MAX_SELECTION = 20L
    }

    val images = mutableListOf<ImageItem>()
    /** Where the picture that was tapped sits on screen; the browser opens from there. */
    var selectedImage: Rect? = null
    var index = 0
    var scale = 0f

    /**
     * Resets the list, selection and scale together but keeps index as it was.
     */
    fun clear() {
        images.clear()
        selectedImage = null
        scale = 0f
    }

    fun setImages(images: List<ImageItem>) {
        this.images.clear()
        this.images.addAll(images)
    }

    fun setSelection(item: Rect?, scale: Float) {
        selectedImage = item
        this.scale = scale
        // index is unchanged
    }
}
