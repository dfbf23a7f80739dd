/*
 * Creates and updates ModifierSpecNode instances: e builds a node from the two callbacks and the
 * spec, while h rewrites an existing node, resetting alpha, scale, size, visibility and clip to
 * fixed values. h first snapshots the old values, then compares them, along with the resolved view
 * and density, to request a measure pass only for a node with non-null nodeDensity whose inputs
 * changed. A redraw is requested every time.
 */
package unnamed

import androidx.compose.ui.unit.Dp

internal class ModifierSpecElement(
  private val onEnter: (Any?) -> Any?,
  private val onExit: (Any?) -> Any?,
  private val spec: ModifierSpec,
) :
  re5() {
  override fun e(): me5 {
    return ModifierSpecNode(onEnter, onExit, spec)
  }

  override fun equals(other: Any?): Boolean {
    // Equality is identity, so two elements with the same callbacks and spec still compare
    // unequal.
    return this === other
  }

  override fun h(me: me5) {
    val node = me as ModifierSpecNode
    val oldAlpha = node.alpha
    val oldVisible = node.visible
    val oldDepth = node.size
    val oldOffset1 = node.scaleX
    val oldOffset2  = node.scaleY
    val oldClip = node.clip
    val oldSpec = node.spec
    val oldView = node.view
    val oldDensity = node.density
    node.onEnter = onEnter
    node.alpha = Float.NaN
    node.visible = true
    // Both packed 32-bit halves are Float.NaN.
    node.size = 9205357640488583168L
    node.scaleX = Float.NaN
    node.scaleY = Float.NaN
    node.clip = true
    node.onExit = onExit
    node.spec = spec

    val view = ViewResolver.resolveView(node)
    val density = r12.g(node).d0
    if (node.nodeDensity != null) {
      if ((!Float.NaN.isNaN() || !oldAlpha.isNaN()) && Float.NaN != oldAlpha && !spec.canUpdateInPlace()
        || 9205357640488583168L != oldDepth || !Dp.b(Float.NaN, oldOffset1)
        || !Dp.b(Float.NaN, oldOffset2) || true != oldVisible
        || true != oldClip || spec != oldSpec || view != oldView
        || density != oldDensity) {
        node.invalidateMeasure()
      }
    }

    node.invalidateDraw()
  }

  override fun hashCode(): Int {
    // The hash folds in the same fixed values that h writes to the node, then the exit callback
    // and the spec.
    var result = onEnter.hashCode()
    result = HashUtils.combineFloat(
      Float.NaN,
      result * 961, 31
    )
    result = HashUtils2.combineBoolean(result, 31, true)
    result = HashCombiner.combineLong(9205357640488583168L, result, 31)
    result = HashUtils.combineFloat(Float.NaN, result, 31)
    result = HashUtils.combineFloat(Float.NaN, result, 31)
    result = HashUtils2.combineBoolean(result, 31, true)
    result = (result + onExit.hashCode()) * 31 + spec.hashCode()
    return result
  }
}
