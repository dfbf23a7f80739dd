/*
 * Pairs a vector value with an easing. Equality, hashing and text output all treat the arc mode as
 * fixed at 0.
 */
package unnamed

class KeyframeSpecElementInfo(
    val vectorValue: VectorValue,
    val easing: ResultPayload
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyframeSpecElementInfo) return false

        // Arc mode takes no part in equality, since it never varies.
        return vectorValue == other.vectorValue &&
            easing == other.easing
    }

    override fun hashCode(): Int {
        var result = vectorValue.hashCode()
        result = 31 * result + easing.hashCode()
        // the fixed arc mode (value 0) adds a hash of 0
        result = 31 * result
        return result
    }

    override fun toString(): String {
        return "VectorizedKeyframeSpecElementInfo(" +
            "vectorValue=$vectorValue, easing=$easing, arcMode=ArcMode(value=0))"
    }
}
