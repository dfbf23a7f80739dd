package filemanager

import java.io.File

/**
 * itemId is the file name and also the key for its stored metadata.
 */
data class LocalFileItem(
    val itemId: String,
    val title: String,
    val description: String,
    val imageUrl: String?,
    val file: File,
)
