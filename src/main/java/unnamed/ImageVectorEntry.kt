/*
 * Pairs an ImageVector value with an Int of flags; equality compares both.
 */
package unnamed

import androidx.compose.ui.graphics.vector.ImageVector

internal data class ImageVectorEntry(val imageVector: ImageVector, val configFlags: Int)
