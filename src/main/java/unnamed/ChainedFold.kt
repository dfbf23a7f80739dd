/*
 * Joins two Modifier3 values so that a fold visits every attribute of outer before any of inner,
 * and allMatch requires both to pass. equals and hashCode depend on order, so swapping outer and
 * inner gives an unequal value.
 */
package unnamed

class ChainedFold(
    val outer: Modifier3,
    val inner: Modifier3
) : Modifier3 {

    override fun <R> fold(
        initial: R,
        operation: R.(Modifier3.Attribute) -> R
    ): R =
        inner.fold(outer.fold(initial, operation), operation)

    override fun allMatch(predicate: (Modifier3.Attribute) -> Boolean): Boolean =
        outer.allMatch(predicate) && inner.allMatch(predicate)

    override fun equals(other: Any?): Boolean =
        other is ChainedFold &&
                outer == other.outer &&
                inner == other.inner

    override fun hashCode(): Int =
        outer.hashCode() + 31 * inner.hashCode()

    /**
     * Folds the attribute strings into a comma-separated list; for example, attributes a then b
     * give [a, b].
     */
    override fun toString(): String =
        "[" + fold("") { e ->
            if (isEmpty()) {
                e.toString()
            } else {
                "$this, $e"
            }
        } + "]"
}
