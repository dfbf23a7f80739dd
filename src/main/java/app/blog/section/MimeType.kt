package app.blog.section

/** Media type of a podcast episode, read off its media URL. */
enum class MimeType {
    UNKNOWN,
    MP3,
    MPEG4,
}
