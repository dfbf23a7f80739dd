/*
 * Exposes a property reference as a FloatSupplier by converting its numeric value to Float.
 * Equality and hash follow the wrapped reference, so adapters over the same property compare
 * equal.
 */
package unnamed

import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.PropertyReference0Impl

class FloatPropertyAdapter(
    private val delegate: PropertyReference0Impl
) : FloatSupplier, FunctionAdapter {

    override fun invoke(): Float = (delegate.invoke() as Number).toFloat()

    override fun getFunctionDelegate(): Function<*> = delegate

    override fun equals(other: Any?): Boolean {
        return other is FloatSupplier &&
            other is FunctionAdapter &&
            delegate == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return delegate.hashCode()
    }
}
