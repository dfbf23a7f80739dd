/*
 * Serves wherever a (Candidate) -> Boolean filter is required but no candidate should be excluded.
 */
package unnamed

/**
 * A predicate that accepts every [Candidate].
 */
internal class TruePredicate : (Candidate) -> Boolean {
    /**
     * @return true
     */
    override fun invoke(candidate: Candidate): Boolean {
        return true
    }
}
