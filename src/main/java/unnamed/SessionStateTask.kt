/*
 * Starts or ends a session signal for a room. Kind 0 creates one ListInsertEvent and sends it to
 * the reply target. Other kinds send a ListRemoveEvent for the stored insert and clear it. The
 * stored event acts as a guard, so repeated starts or stops do nothing.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class SessionStateTask(
    val owner: RoomController,
    val kind: Int
) {
    suspend fun run(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                if (owner.insertEvent == null) {
                    val event = ListInsertEvent()
                    owner.replyTarget?.let { target ->
                        CoroutineLauncher.launch(owner.coroutineScope(), null, ChatCoroutine(target, event, null, 0), 3)
                    }
                    // The event is stored even when there is no reply target, so a later stop
                    // still clears it.
                    owner.insertEvent = event
                }
            }
            else -> {
                owner.insertEvent?.let { event ->
                    val removeEvent = ListRemoveEvent(event)
                    owner.replyTarget?.let { target ->
                        CoroutineLauncher.launch(owner.coroutineScope(), null, ChatCoroutine(target, removeEvent, null, 1), 3)
                    }
                    owner.insertEvent = null
                }
            }
        }
    }
}
