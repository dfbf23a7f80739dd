/*
 * ObservableState: a value that observers collect as it changes (a kotlinx.coroutines
 * MutableStateFlow), with the setters that the compiled callers use: set, and update/updateState,
 * which take an expected value first (null: set whatever the current value is).
 */
package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class ObservableState<T> private constructor(private val flow: MutableStateFlow<T>) : MutableStateFlow<T> by flow {

    constructor(initial: T) : this(MutableStateFlow(initial))

    fun set(value: T) {
        flow.value = value
    }

    /**
     * Sets value when expected is null or equals the current value, and returns whether it was
     * set.
     */
    fun updateState(expected: Any?, value: T): Boolean {
        if (expected == null) {
            flow.value = value
            return true
        }
        @Suppress("UNCHECKED_CAST")
        return flow.compareAndSet(expected as T, value)
    }

    fun update(expected: Any?, value: T): Boolean = updateState(expected, value)
}
