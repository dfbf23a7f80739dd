package app.image.size

/** An [SizeResolver] that always returns the <code>size</code> property. */
class FixedSizeResolver(val size: Size) : SizeResolver {

    /**
     * Resolvers holding equal sizes are equal, whichever instances they are.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FixedSizeResolver && size == other.size
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }

    /**
     * Returns the stored size without suspending.
     */
    override suspend fun resolveSize() = size
}
