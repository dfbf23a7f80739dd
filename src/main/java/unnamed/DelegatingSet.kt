/*
 * Mutable set base whose size, emptiness check and clear all forward to the wrapped map.
 */
package unnamed

abstract class DelegatingSet<T>(val delegate: StateBackedMap) : MutableSet<T> {
    final override val size: Int
        get() = delegate.size

    final override fun isEmpty(): Boolean = delegate.isEmpty()

    final override fun clear() {
        delegate.clear()
    }
}
