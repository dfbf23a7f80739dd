/*
 * Casts its argument to EmptyNodeState and returns the child at the fixed index. Kinds 0 to 3 use
 * childAt; any other kind uses childAtWrap.
 */
package unnamed

class IndexedInvoker(
    val index: Int,
    val kind: Int
) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        val source = p1 as EmptyNodeState
        return when (kind) {
            0 -> source.childAt(index)
            1 -> source.childAt(index)
            2 -> source.childAt(index)
            3 -> source.childAt(index)
            else -> source.childAtWrap(index)
        }
    }
}
