/*
 * A value type that pairs a BlogItem style with its image storage references and a start index,
 * forming one mosaic row.
 */
package app.album

data class AlbumMosaicRow(
    val style: BlogItem,
    val images: List<StorageReference>,
    val startIndex: Int
)
