package app.tag

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.ancestors
import androidx.core.view.children

/**
 * State lives in View tags, so it is held by and dropped with the View itself.
 */
private val disposablesTagId = TagIds.DisposableTagId

private val flagTagId = TagIds.FlagTagId

/**
 * Adds the given [DisposableListener] to the [disposables] on this [View].
 *
 * Listeners added here are called when the [disposables] of this [View] are disposed.
 */
fun View.addDisposable(listener: DisposableListener)
{
    this.disposables.addListener(listener)
}

/**
 * Removes the given [DisposableListener] from the [disposables] on this [View].
 */
fun View.removeDisposable(listener: DisposableListener)
{
    this.disposables.removeListener(listener)
}

/**
 * An unset tag, or one holding a non-Boolean, reads as false.
 */
var View.isFlagged: Boolean
    get() = getTag(flagTagId) as? Boolean ?: false
    set(value)
    {
        this.setTag(flagTagId, value)
    }

/**
 * Disposes the listeners of this [View] and of all [View]s below it.
 */
fun View.disposeChildren()
{
    // allViews starts with this View, so its own listeners are disposed along with every
    // descendant's.
    allViews.forEach { it.disposables.dispose() }
}

/**
 * Disposes the listeners of the direct child [View]s of this [ViewGroup].
 */
fun ViewGroup.disposeChildren()
{
    // Chosen over the View overload for a ViewGroup receiver; disposes neither this group nor
    // grandchildren.
    children.forEach { it.disposables.dispose() }
}

/**
 * Returns true if any ancestor of this [View] has been flagged with [isFlagged].
 */
fun View.hasFlaggedParent(): Boolean
{
    // ancestors yields ViewParent, which need not be a View, hence the type check.
    ancestors.forEach {
        if (it is View && it.isFlagged)
        {
            return true
        }
    }
    return false
}

/**
 * Returns the [DisposableListeners] object for this [View]. If one doesn't exist, it will be generated and inserted
 * in to the tag associated with this [View].
 */
private val View.disposables: DisposableListeners
    get()
    {
        // Reading creates and stores a holder, so even disposing attaches one to each visited
        // View; a tag of another type throws.
        return getTag(disposablesTagId) as DisposableListeners? ?: DisposableListeners().also {
            this.setTag(disposablesTagId, it)
        }
    }
