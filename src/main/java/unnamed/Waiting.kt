/*
 * Request state for a pending URL, paired with its unique identifier.
 */
package unnamed

data class Waiting(
    val url: String,
    val uniqueId: String
) : RequestState()
