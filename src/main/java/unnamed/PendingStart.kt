/*
 * Holds a key and an optional failure callback, and compares instances by both values.
 */
package unnamed

class PendingStart(
    val key: String,
    val failure: (() -> Unit)?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PendingStart) {
            return false
        }
        return key == other.key && failure == other.failure
    }

    /**
     * 961 is 31 squared, so a key hash of 5 with a null failure gives 4805.
     */
    override fun hashCode(): Int = key.hashCode() * 961 + (failure?.hashCode() ?: 0)

    override fun toString(): String = "PendingStart(key=$key, confirm=null, failure=$failure)"
}
