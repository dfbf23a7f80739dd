/*
 * Keeps the saved locals and resume label for StateOwner.process, which it re-enters with itself
 * when resumed.
 */
package unnamed

import kotlin.coroutines.Continuation

class ResumeContinuation2(
    private val owner: StateOwner,
    val completion: Continuation<*>?
) {

    var savedValue: Any? = null
    var savedItem: PendingItem? = null
    var savedFlag: Boolean = false
    var result: Any? = null
    var label: Int = 0

    /**
     * The result is stored before re-entering so process can read it.
     */
    fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // the sign bit marks a resumed call
        label = label or Int.MIN_VALUE
        return owner.process(null, this)
    }
}
