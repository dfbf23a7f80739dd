/*
 * Only when enabled is set, the state value is true and items is non-empty does it call
 * delay(100L) and launch a ListScrollJob in scope; it always returns Unit.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedLaunchLambda(val enabled: Boolean, val items: List<*>, val scope: CoroutineScope, val state: StateHolder, val listRow: ListRow, val autoPlay: Boolean) {
    suspend operator fun invoke(): Any {
        if (enabled && state.value) {
            if (items.isNotEmpty()) {
                delay(100L)
                CoroutineLauncher.b(scope, null, ListScrollJob(listRow, items, autoPlay, null, 1), 3)
            }
        }
        return Unit
    }
}
