package app.album

import album.AlbumImageMetaData

/** How one mosaic row of the album pictures lays out its one to three pictures. */
enum class MosaicLayout {
    THREE_LEFT,
    THREE_RIGHT,
    THREE_INLINE,
    TWO_LARGE_LEFT,
    TWO_LARGE_RIGHT,
    TWO_EQUAL,
    ONE
}

/** One mosaic row: its layout, its pictures and the index of the first one in the album. */
class MosaicRowItem(val layout: MosaicLayout, val pictures: List<AlbumImageMetaData>, val startIndex: Int)
