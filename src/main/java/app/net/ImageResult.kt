/*
 * Result of an image transfer: an uploaded item, or progress with current and total.
 */
package app.net

import app.imageinfo.ImageItem

sealed class ImageResult {
    data class Uploaded(val imageMetaData: ImageItem) : ImageResult()
    sealed class Progress : ImageResult() {
        abstract val current: Long
        abstract val total: Long
    }
}
