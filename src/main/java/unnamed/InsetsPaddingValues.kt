/*
 * Adapts an inset source to padding values. Each side asks the insets for an amount under the
 * given density and converts it to dp with that same density.
 */
package unnamed

class InsetsPaddingValues(private val insets: InsetsSource, private val density: Density) : NodeScope {

    override fun calculateTopPadding(): Float {
        return density.toDp(insets.getTop(density))
    }

    /**
     * Left and right pass the layout direction through to the insets, while top and bottom have no
     * direction.
     */
    override fun calculateRightPadding(layoutDirection: LayoutDirection): Float {
        return density.toDp(insets.getRight(density, layoutDirection))
    }

    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Float {
        return density.toDp(insets.getLeft(density, layoutDirection))
    }

    override fun calculateBottomPadding(): Float {
        return density.toDp(insets.getBottom(density))
    }

    /**
     * Equality and hash use only insets and density, so two wrappers built from equal inputs
     * report the same paddings.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is InsetsPaddingValues) {
            return false
        }
        return insets == other.insets && density == other.density
    }

    override fun hashCode(): Int {
        return insets.hashCode() * 31 + density.hashCode()
    }

    override fun toString(): String {
        return "InsetsPaddingValues(insets=$insets, density=$density)"
    }
}
