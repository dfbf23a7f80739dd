/*
 * Singleton three-argument function reference to AwaitingJob.onAwaitInternalProcessResFunc. Its
 * invoke ignores p2 and returns p3 unless p3 wraps an error.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

object AwaitProcessResultFunction : FunctionReferenceImpl(
    3,
    AwaitingJob::class.java,
    "onAwaitInternalProcessResFunc",
    "onAwaitInternalProcessResFunc(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;",
    0
),
Function3<Any?, Any?, Any?, Any?> {

    // Rethrows a wrapped failure, otherwise passes the result through
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // A p1 that is not an AwaitingJob fails here with a ClassCastException.
        p1 as AwaitingJob
        val state = AwaitingJob.sharedState
        if (p3 is ErrorWrapper) {
            throw p3.error
        }
        return p3
    }
}
