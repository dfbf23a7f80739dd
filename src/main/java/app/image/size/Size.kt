package app.image.size

/**
 * A class that represents a 2D bounding box that is used to resize incoming images.
 *
 * Constraints:
 * - The width and height are positive integers ([Dimension.Pixels]) or undefined ([Dimension.Undefined]).
 *
 * @param width The width dimension.
 * @param height The height dimension.
 */
data class Size(val width: Dimension, val height: Dimension) {

    companion object {
        /**
         * Both dimensions Undefined. JvmField exposes it to Java as a static field.
         */
        @JvmField val UNDEFINED = Size(Dimension.Undefined, Dimension.Undefined)
    }
}
