/*
 * Forwards each SampleState held in the shared reference to the scope's sink, then suspends on the
 * owner's channel for the next state, until a FinishedState is seen.
 */
package unnamed

import kotlin.jvm.internal.Ref

class StateCollector(
    private val stateRef: Ref.ObjectRef<Any?>,
    private val owner: Model
) {

    suspend fun collect(scope: CollectScope) {
        while (true) {
            val current = stateRef.element
            if (current is FinishedState) break

            if (current is SampleState) {
                val t1 = current.time1
                val v1 = current.value1
                val t2 = current.time2
                val v2 = current.value2
                scope.sink.onSample.invoke(
                    FloatOffset(t1),
                    v1,
                    FloatOffset(t2),
                    v2
                )
            }

            val channelState = owner.channelState
            val received = channelState.receive()
            // The received value is tested on the next pass, so a FinishedState ends the loop
            // before any sink call.
            stateRef.element = received
        }
    }
}
