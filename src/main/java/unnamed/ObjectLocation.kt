/*
 * A group number paired with an optional data offset, compared by value.
 */
package unnamed

data class ObjectLocation(
    @JvmField val group: Int,
    @JvmField val dataOffset: Int?,
)
