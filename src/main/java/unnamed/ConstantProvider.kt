/*
 * Wraps one fixed BitmapTarget as a Measurable2 whose resolve ignores the context and returns it;
 * equality and hashing depend on that value alone.
 */
package unnamed

internal class ConstantProvider(
    val value: BitmapTarget
) : Measurable2 {
    override fun resolve(context: ResolveContext): Any? {
        return value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConstantProvider) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
