package app.image.size

/**
 * An class that defines the size in a single dimension of an image. It will likely be part of
 * a size object that includes width and height.
 */
sealed class Dimension {

    /** Defines the image dimension as a number of pixels along that dimension. */
    class Pixels(
        val px: Int,
    ) : Dimension() {

        init {
            // Zero or negative counts throw IllegalArgumentException; use Undefined when no
            // positive size is known.
            require(px > 0) { "px must be > 0." }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Pixels && px == other.px
        }

        /**
         * Equal pixel counts give equal hashes, consistent with equals.
         */
        override fun hashCode(): Int {
            return px
        }

        override fun toString(): String {
            return "$px"
        }
    }

    /**
     * Defines a undefined, or unknown dimension where the a positive value for the size hasn't
     * been specified.
     */
    object Undefined : Dimension() {
        /**
         * Undefined is a single object, so identity equality is enough.
         */
        override fun toString(): String {
            return "Dimension.Undefined"
        }
    }
}
