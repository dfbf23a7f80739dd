package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/** Holds the process-wide event bus. */
class EventBusHolder private constructor() {
    val bus = EventBus()

    companion object {
        @JvmField
        val instance = EventBusHolder()
    }
}

/** Hands each posted event, on the posting thread, to the listeners registered at that moment. */
class EventBus {
    private val listeners = CopyOnWriteArrayList<(Any) -> Unit>()

    fun register(listener: (Any) -> Unit) {
        listeners.add(listener)
    }

    fun unregister(listener: (Any) -> Unit) {
        listeners.remove(listener)
    }

    fun post(event: Any) {
        listeners.forEach { it(event) }
    }
}
