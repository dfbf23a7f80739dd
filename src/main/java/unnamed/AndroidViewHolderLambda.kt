/*
 * Runs one of six actions on an EmbeddedViewHolder, chosen by caseId: refresh the layout, observe
 * updates, save view state, release, reset, or update the hosted view.
 */
package unnamed

import android.os.Parcelable
import android.util.SparseArray

class AndroidViewHolderLambda(
    val holder: EmbeddedViewHolder,
    val caseId: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseId) {
            0 -> {
                holder.layoutNode.refresh()
                Unit
            }
            1 -> {
                // Reads are observed only while updates are wanted, the holder is attached to a
                // window and it still parents its view.
                if (holder.observesUpdates && holder.isAttachedToWindow && holder.view.getParent() === holder) {
                    ViewHolderSupport.snapshotObserver(holder).observer.observeReads(holder, ViewHolderSupport.updateCallback, holder.update)
                }
                Unit
            }
            2 -> {
                // The filled SparseArray is returned, making this the only case whose result is
                // not Unit.
                val sparse = SparseArray<Parcelable>()
                holder.hostedView.saveHierarchyState(sparse)
                sparse
            }
            3 -> {
                val v = holder.hostedView
                // The release block gets the view before the holder itself is released.
                holder.releaseBlock.invoke(v)
                holder.release()
                Unit
            }
            4 -> {
                holder.resetBlock.invoke(holder.hostedView)
                Unit
            }
            else -> {
                holder.updateBlock.invoke(holder.hostedView)
                Unit
            }
        }
    }
}
