/*
 * Adapts a lambda that returns a SizeValue to SizeProducer, reading its packedValue on each call.
 */
package unnamed

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class LongSupplierAdapter(val supplier: () -> SizeValue) :
    SizeProducer, FunctionAdapter {

    override val functionDelegate: Function<*>
        get() = supplier

    override fun produceSize(): Long {
        return supplier().packedValue
    }

    override fun equals(other: Any?): Boolean {
        // Two adapters that wrap the same lambda are equal and share a hashCode, because both use
        // the delegate.
        if (other is SizeProducer && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
