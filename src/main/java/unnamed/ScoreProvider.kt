/*
 * A source of a score for ScoreResolver: score() gives the current score or null, awaitScore()
 * suspends until the score is known and gives it.
 */
package unnamed

interface ScoreProvider {
    fun score(): Double?

    suspend fun awaitScore(): Double?
}
