/*
 * Ties saved state to a key kept in a SavedStateHandle and, on dispose, drops that key's state
 * from a weakly held SaveableStateHolder.
 */
package unnamed

import java.lang.ref.WeakReference
import java.util.UUID

class SaveableBackStackEntry(handle: SavedStateHandle) : BaseEditor() {

    @JvmField
    val entryKey: String = handle.get("SaveableStateHolder_BackStackEntryKey") as String?
        ?: UUID.randomUUID().toString().also { handle.put("SaveableStateHolder_BackStackEntryKey", it) }

    lateinit var saveableStateHolderRef: ObjectHolder

    /**
     * saveableStateHolderRef must be set before this runs; if the holder is already collected,
     * removal is skipped but the reference is still cleared.
     */
    override fun onDispose() {
        val holder = (saveableStateHolderRef.value as WeakReference<*>).get() as SaveableStateHolder?
        holder?.removeState(entryKey)
        (saveableStateHolderRef.value as WeakReference<*>).clear()
    }
}
