/*
 * One local file shown in a list, with id, text, optional image and file.
 */
package filemanager

import java.io.File

data class LocalFileItem(
    val itemId: String,
    val title: String,
    val description: String,
    val imageUrl: String?,
    val file: File
)
