/*
 * Walks a ViewGroup's children by index. remove() steps the index back so that the child which
 * shifts into the removed slot is visited next.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

class ViewGroupIterator constructor(
    private val parent: ViewGroup
) : MutableIterator<View> {

    private var index = 0

    override fun hasNext(): Boolean = index < parent.childCount

    override fun next(): View {
        val view = parent.getChildAt(index++)
        return view ?: throw IndexOutOfBoundsException()
    }

    override fun remove() = parent.removeViewAt(--index)
}
