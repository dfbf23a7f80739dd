/*
 * Each inset getter returns the delegate's value only when its side bit is set in sides, and 0
 * otherwise. Top and bottom use fixed bits, while left and right choose their bit by layout
 * direction, so start and end map onto physical sides. toString lists the set sides by name.
 */
package unnamed

/**
 * Insets of [delegate] limited to the sides set in [sides].
 */
internal class SidedInsets(
    val delegate: InsetsSource,
    val sides: Int
) : InsetsSource {

    override fun bottomInset(density: ScreenDensity): Int = if (sides and 0x20 != 0) delegate.bottomInset(density) else 0

    override fun topInset(density: ScreenDensity): Int {
        if (sides and 0x10 != 0) {
            return delegate.topInset(density)
        } else {
            return 0
        }
    }

    override fun rightInset(density: ScreenDensity, direction: LayoutDir): Int =
        if (sides and (if (direction == LayoutDir.Ltr) 8 else 2) != 0) {
            delegate.rightInset(density, direction)
        } else {
            0
        }

    override fun leftInset(density: ScreenDensity, direction: LayoutDir): Int =
        if (sides and (if (direction == LayoutDir.Ltr) 4 else 1) != 0) {
            delegate.leftInset(density, direction)
        } else {
            0
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SidedInsets) return false

        return delegate == other.delegate && sides == other.sides
    }

    override fun hashCode(): Int {
        // Combines both delegate and sides, matching what equals compares.
        return delegate.hashCode() * 31 + sides.hashCode()
    }

    override fun toString(): String {
        val names = StringBuilder()
        if (sides and SidesFormat.START == SidesFormat.START) {
            SidesFormat.appendSide(names, "Start")
        }
        if (sides and SidesFormat.LEFT == SidesFormat.LEFT) {
            SidesFormat.appendSide(names, "Left")
        }
        if (sides and 0x10 == 16) {
            SidesFormat.appendSide(names, "Top")
        }
        if (sides and SidesFormat.END == SidesFormat.END) {
            SidesFormat.appendSide(names, "End")
        }
        if (sides and SidesFormat.RIGHT == SidesFormat.RIGHT) {
            SidesFormat.appendSide(names, "Right")
        }
        if (sides and 0x20 == 32) {
            SidesFormat.appendSide(names, "Bottom")
        }
        return "(" +
            "$delegate only " +
            "WindowInsetsSides(" + names.toString() + ")" +
            ")"
    }
}
