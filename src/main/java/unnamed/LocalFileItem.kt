/*
 * Immutable record of a local file with its display text and optional metadata.
 */
package unnamed

import java.io.File

data class LocalFileItem(
	val itemId: String,
	val title: String,
	val description: String,
	val imageUrl: String?,
	val file: File,
	val metadata: FileMetadata?,
)
