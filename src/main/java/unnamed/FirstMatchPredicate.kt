/*
 * Stores the first result that reports a match into the shared reference, and always returns true
 * so iteration continues.
 */
package unnamed

import kotlin.jvm.internal.Ref

class FirstMatchPredicate(
    val capturedRef: Ref.ObjectRef<SearchResult>
) : Function1<SearchResult, Boolean> {
    override fun invoke(result: SearchResult): Boolean {
        val current = capturedRef.element

        // Later matches are ignored once the reference holds a value.
        if (current == null && result.isMatch) {
            capturedRef.element = result
        }

        return true
    }
}
