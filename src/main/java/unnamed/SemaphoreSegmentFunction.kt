/*
 * A function reference object that builds a SemaphoreSegment from a position and an optional
 * predecessor. It is shared as a single INSTANCE carrying the reflective name and JVM signature of
 * createSegment.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class SemaphoreSegmentFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function2<Long, SemaphoreSegment?, SemaphoreSegment> {

    override fun invoke(
        pos: Long,
        predecessor: SemaphoreSegment?
    ): SemaphoreSegment {
        val segmentSize = SemaphoreSegments.SEGMENT_SIZE
        // Each call returns a new segment, and the third argument is always 0.
        return SemaphoreSegment(pos, predecessor, 0)
    }

    companion object {
        @JvmField
        val INSTANCE = SemaphoreSegmentFunction(
            2,
            SemaphoreSegments::class.java,
            "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
            1
        )
    }
}
