/*
 * Helpers that build a Size from two pixel counts or compare one to Size.UNDEFINED.
 */
package app.image.size

/**
 * Throws IllegalArgumentException if either count is at most 0.
 */
fun create(widthPx: Int, heightPx: Int): Size {
    return Size(
        width = pixelDimension(widthPx),
        height = pixelDimension(heightPx),
    )
}

fun isUndefined(size: Size): Boolean {
    return size == Size.UNDEFINED
}

/** A dimension of [px] pixels. */
fun pixelDimension(px: Int): Dimension = Dimension.Pixels(px)
