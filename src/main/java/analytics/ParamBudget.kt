package analytics

/**
 * Accepts maps with at most 25 entries; 26 or more fail the check.
 */
object ParamBudget {
    fun isWithinBudget(params: Map<String, Any?>): Boolean = params.size <= 25
}
