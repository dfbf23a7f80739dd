package app.image.size

/** Returns the [Size] of an image. */
interface SizeResolver {

    /**
     * Resolves the size of the image associated with this instance.
     *
     * @return A [Size] instance that represents the image's size.
     */
    suspend fun resolveSize(): Size
}
