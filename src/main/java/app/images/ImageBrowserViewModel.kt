/*
 * Copies the image list, start index, selected image and scale out of an ImageBrowserState once,
 * at construction, into read-only fields for the browser screen.
 */
package app.images

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.imagebrowser.ImageBrowserState
import app.imagebrowser.ImageItem

class ImageBrowserViewModel(
    val imageBrowserDataSource: ImageBrowserState,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    val images: List<ImageItem> = imageBrowserDataSource.images
    val startIndex: Int = imageBrowserDataSource.index
    val startBounds = imageBrowserDataSource.selectedImage
    val initialScale = imageBrowserDataSource.scale
}
