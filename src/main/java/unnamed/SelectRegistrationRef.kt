/*
 * Wraps a three-argument function reference that serves as a select registration for an
 * AwaitableJob, and exposes it as the shared onAwaitInternalReg instance.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

final class SelectRegistrationRef(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function3<Any?, Any?, Any?, Any?> {

    companion object {
        @JvmField
        val onAwaitInternalReg = SelectRegistrationRef(3, AwaitableJob::class.java, "onAwaitInternalRegFunc", "onAwaitInternalRegFunc(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0)
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val job = p1 as AwaitableJob
        if (p2 != null) {
            throw ClassCastException()
        }
        AwaitableJob.flags
        var state: Any?
        do {
            state = job.currentState()
            if (state !is IncompleteState) {
                throw NullPointerException()
            }
        } while (job.tryStart(state) < 0)
        JobHandlers.install(job, AwaitCompletionHandler(job))
        throw NullPointerException()
    }
}
