package app.imagebrowser

import images.ImageItem

/**
 * index is not reset by clear() or setImages(); only setSelection leaves it untouched by design of
 * its own comment.
 */
class ImageBrowserState {
    val images = mutableListOf<ImageItem>()
    var selectedImage: ImageItem? = null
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

    fun setSelection(item: ImageItem?, scale: Float) {
        selectedImage = item
        this.scale = scale
        // index is unchanged
    }
}
