package app.image.size

import android.content.Context

/** An [SizeResolver] that returns the size of the device's display metrics.  */
class ContextSizeResolver(val context: Context) : SizeResolver {

    /**
     * Equality follows the wrapped Context, consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ContextSizeResolver && context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }

    override suspend fun resolveSize(): Size {
        // Resolve the size of the device's display metrics.
        val maxSize = context.resources.displayMetrics.run {
            val width = widthPixels
            val height = heightPixels
            // The longer screen side is used for both axes, so 1080x2400 resolves to 2400x2400 in
            // either orientation.
            maxOf(width, height)
        }
        val dimension = pixelDimension(maxSize)
        return Size(dimension,dimension)
    }
}
