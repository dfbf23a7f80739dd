/*
 * Pairs a nullable float key with a replaceable payload; equality and hashing both use the key and
 * the payload together, so equal pairs hash alike.
 */
package unnamed

class FloatPayloadPair(
    val key: Float?,
    var payload: ResultPayload
) {
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other is FloatPayloadPair) {
            return (other.key as Any?) == this.key && other.payload == this.payload
        }
        return false
    }

    override fun hashCode(): Int {
        return HashUtils.g(0, this.key.hashCode() * 31, 31) + this.payload.hashCode()
    }
}
