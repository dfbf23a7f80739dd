/*
 * Returns the primary provider's score if it lies in [0, 1]. Otherwise it uses the fallback's
 * score, and if neither qualifies it returns 1.0.
 */
package unnamed

class ScoreResolver(
    val primary: ScoreProvider,
    val fallback: ScoreProvider
) {

    fun resolveScore(): Double {
        val primaryScore = primary.score()?.toDouble()
        // Example: a primary score of 1.5 is rejected and a fallback of 0.4 is returned. If both
        // are null or out of range, the result is 1.0.
        if (primaryScore != null && primaryScore >= 0.0 && primaryScore <= 1.0) {
            return primaryScore
        }

        val fallbackScore = fallback.score()?.toDouble()
        if (fallbackScore != null && fallbackScore >= 0.0 && fallbackScore <= 1.0) {
            return fallbackScore
        }

        return 1.0
    }

    /**
     * Awaits the primary score first, then the fallback, and returns nothing.
     */
    suspend fun resolveScoreSuspend() {
        primary.awaitScore()
        fallback.awaitScore()
    }
}
