/*
 * Wraps an xg4 animator: e builds a tg4 node holding it, and h retargets an existing node when the
 * animator changes. Equality and hashing depend only on the animator.
 */
package unnamed

internal class DisplayingDisappearingItemsElement(
	val animator: xg4,
) : re5() {

	override fun e(): me5 = tg4().also {
		it.S = animator
	}

	/**
	 * Does nothing when the animator is unchanged or node.a.R is false.
	 */
	override fun h(node: me5) {
		node as tg4
		val current = node.S
		val newAnimator = animator
		if (current != newAnimator && node.a.R) {
			// Detach the previous animator before handing the node to the new one
			val oldAnimator = node.S
			oldAnimator.e()
			oldAnimator.b = null
			oldAnimator.c = -1
			newAnimator.j = node
			node.S = newAnimator
		}
	}

	override fun hashCode(): Int = animator.hashCode()

	override fun equals(other: Any?): Boolean =
		this === other || other is DisplayingDisappearingItemsElement &&
			animator == other.animator

	override fun toString(): String =
		"DisplayingDisappearingItemsElement(" +
			"animator=$animator" +
			")"
}
