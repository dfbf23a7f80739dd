/*
 * Kinds of playable entry; MediaItem defaults to RADIO.
 */
package app.playback.model

enum class MediaType2 {
    RADIO,
    PODCAST,
    PRODUCT,
}
