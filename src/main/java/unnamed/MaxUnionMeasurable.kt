/*
 * Combines two insets sources so that each minimum or maximum width measurement, with or without a
 * layout direction, is the larger of the two results. For example, if first gives 10 and second
 * gives 24, the union gives 24.
 */
package unnamed

data class MaxUnionMeasurable(
  val first: InsetsSource,
  val second: InsetsSource,
) : InsetsSource {
  override fun measureMinWidth(density: Density): Int =
    maxOf(first.measureMinWidth(density), second.measureMinWidth(density))

  override fun measureMinWidth(
    density: Density,
    layoutDirection: LayoutDirection,
  ): Int =
    maxOf(
      first.measureMinWidth(density, layoutDirection),
      second.measureMinWidth(density, layoutDirection),
    )

  override fun measureMaxWidth(density: Density): Int =
    maxOf(first.measureMaxWidth(density), second.measureMaxWidth(density))

  override fun measureMaxWidth(
    density: Density,
    layoutDirection: LayoutDirection,
  ): Int =
    maxOf(
      first.measureMaxWidth(density, layoutDirection),
      second.measureMaxWidth(density, layoutDirection),
    )

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MaxUnionMeasurable) return false
    // Order matters, so (a ∪ b) is not equal to (b ∪ a), even though both measure the same.
    return (other.first == first && other.second == second)
  }

  /**
   * Weighting second by 31 makes the hash depend on order, which matches equals.
   */
  override fun hashCode(): Int = first.hashCode() + 31 * second.hashCode()

  override fun toString(): String = "($first \u222a $second)"
}
