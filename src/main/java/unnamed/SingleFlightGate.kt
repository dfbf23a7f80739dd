/*
 * Gathers waiters for one shared operation so that only the first caller in a generation runs it.
 * enqueueOrRun bumps the pending count in stateCounter under lock, queues the waiter and runs the
 * function only when the count becomes 1. If the function throws, the gate records the failure,
 * fails every queued waiter, and zeroes the count under a new generation. resumeAll swaps the two
 * waiter lists, starts a new generation and passes each drained waiter to the given function. Once
 * failure is set, every later caller gets its error at once and is never queued.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

class SingleFlightGate {
    val lock = Any()

    // stateCounter = (generation << 27) or pendingCount
    val stateCounter = AtomicInteger(0)

    /**
     * resumeAll swaps these two lists. The drained list becomes the spare, which is cleared and
     * reused, so new waiters never land in the list being iterated.
     */
    var pendingWaiters = SpacingConfig()
    var spareWaiters = SpacingConfig()

    var failure: Throwable? = null

    fun enqueueOrRun(
        waiter: GateWaiter,
        function: Function0<Unit>
    ): GateHandle {

        var shouldRun: Boolean
        val gen = Ref.IntRef()
        gen.element = -1

        synchronized(lock) {

            failure?.let {
                waiter.onError(it)
                return SharedSentinel.INSTANCE
            }

            val state = stateCounter

            var prev: Int
            var next: Int

            do {
                prev = state.get()
                next = prev + 1
            } while (!state.compareAndSet(prev, next))

            // Masking keeps the count, and shifting by 27 extracts the generation. For example,
            // next = (1 shl 27) or 1 gives pending 1 and generation 1, so this caller runs.
            val newPending = next and 0x7FFFFFF
            gen.element = (next ushr 27) and 0xF
            // Only the caller that moved the count from 0 to 1 runs the function. Later callers in
            // the same generation just wait in the list.
            shouldRun = newPending == 1

            pendingWaiters.add(waiter)
        }

        // The function runs outside the lock, so other callers can enqueue while it executes.
        if (shouldRun) {
            try {
                function.invoke()
            } catch (e: Throwable) {

                synchronized(lock) {

                    // Only the first throw is recorded and broadcast. A second failure finds
                    // failure already set and is dropped.
                    if (failure == null) {
                        failure = e

                        val waiters = pendingWaiters
                        val content = waiters.content
                        val size = waiters.size
                        for (i in 0 until size) {
                            (content[i] as GateWaiter).onError(e)
                        }

                        pendingWaiters.clear()

                        val state = stateCounter

                        var prev: Int
                        var next: Int

                        do {
                            prev = state.get()

                            val gen = (prev ushr 27) and 0xF
                            val newGen = (gen + 1) and 0xF

                            // The count resets to zero and the generation advances, wrapping from
                            // 15 to 0.
                            next = newGen shl 27

                        } while (!state.compareAndSet(prev, next))
                    }
                }
            }
        }

        // The handle captures the waiter, this gate and the generation seen at enqueue time.
        return CallbackHandle(GateCleanup(3, waiter, this, gen))
    }

    fun resumeAll(function: Function1<Any, Unit>) {

        synchronized(lock) {

            val temp = pendingWaiters
            pendingWaiters = spareWaiters
            spareWaiters = temp

            val state = stateCounter

            var prev: Int
            var next: Int

            do {
                prev = state.get()

                val gen = (prev ushr 27) and 0xF
                val newGen = (gen + 1) and 0xF

                next = newGen shl 27

            } while (!state.compareAndSet(prev, next))

            val size = temp.size
            for (i in 0 until size) {
                // The function is invoked while the lock is still held, and the list is cleared
                // afterward.
                function.invoke(temp.get(i))
            }

            temp.clear()
        }
    }
}
