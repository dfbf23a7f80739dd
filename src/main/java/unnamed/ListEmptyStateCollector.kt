/*
 * Keeps a list of message or image items in step with incoming StateEvents and publishes whether
 * the list holds anything. The kind chosen at construction decides which event types it reacts to.
 * Unrelated events still cause the flag to be republished.
 */
package unnamed

class ListEmptyStateCollector : FlowCollector2<Any?> {

    val items: ArrayList<Any?>
    val emptyState: SettableState<Any?>
    val kind: Int

    constructor(items: ArrayList<Any?>, emptyState: SettableState<Any?>, kind: Int) {
        this.items = items
        this.emptyState = emptyState
        this.kind = kind
    }

    override suspend fun emit(value: Any?) {

        when(kind) {

            0 -> {
                val q = value as StateEvent
                when (q) {

                    is MessageAdded -> items.add(q)
                    is MessageRemoved -> items.remove(q.origin)

                    else -> {
                    }
                }
                // The value is true while items remain and false once the list is empty.
                emptyState.value = !items.isEmpty()
            }

            else -> {

                val q = value as StateEvent
                when (q) {

                    is ImageAdded -> items.add(q)

                    is ImageRemoved -> items.remove(q.origin)

                    is ImageCleared -> items.remove(q.origin)

                    else -> {
                    }
                }
                emptyState.value = !items.isEmpty()
            }
        }
    }
}
