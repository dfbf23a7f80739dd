package app.tag

/**
 * A holder class for disposable [DisposableListener]s associated with a [View].
 */
class DisposableListeners
{
    private val listeners = mutableListOf<DisposableListener>()

    /**
     * Adds the given [DisposableListener] to the list of listeners.
     *
     * @param listener The listener to add.
     */
    fun addListener(listener: DisposableListener)
    {
        // Duplicates are kept and each copy is called on dispose.
        listeners.add(listener)
    }

    /**
     * Calls every added [DisposableListener], the last added one first.
     */
    fun dispose()
    {
        // Runs in reverse so the last added is undone first; the list is then cleared, so a second
        // dispose does not call them again.
        for (i in listeners.indices.reversed())
        {
            listeners[i].onDispose()
        }
        listeners.clear()
    }

    /**
     * Removes a listener from this façade. This way the [DisposableListener] does not get called when this
     * façade gets disposed of.
     *
     * @param listener The listener to remove.
     */
    fun removeListener(listener: DisposableListener)
    {
        // Only the first equal entry is removed.
        listeners.remove(listener)
    }
}
