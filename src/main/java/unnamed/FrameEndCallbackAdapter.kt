/*
 * Wraps a FrameScheduler as a CallbackDelegate whose identity is a function reference to its
 * scheduleFrameEndCallback method, so two adapters are equal when they wrap equal references.
 */
package unnamed

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

class FrameEndCallbackAdapter(val frameScheduler: FrameScheduler) :
    CallbackDelegate,
    FunctionAdapter {
    /**
     * A new reference is built on every read, so equality and hashing rely on the reference's
     * value equality, not on object identity.
     */
    override val functionDelegate: Function<*>
        get() = FunctionReferenceImpl(1, frameScheduler, FrameScheduler::class.java, "scheduleFrameEndCallback", "scheduleFrameEndCallback(Lkotlin/jvm/functions/Function0;)Landroidx/compose/runtime/CancellationHandle;", 0)

    override fun equals(other: Any?): Boolean {
        return other is CallbackDelegate && other is FunctionAdapter
                && functionDelegate == (other as FunctionAdapter).functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
