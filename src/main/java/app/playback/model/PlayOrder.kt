/*
 * How the queue advances; PlayMode defaults to IN_ORDER.
 */
package app.playback.model

enum class PlayOrder {
    IN_ORDER,
    RANDOM,
}
