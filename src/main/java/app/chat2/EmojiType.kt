package app.chat2

/** What a tab of the emoji and sticker panel holds: emoji, text faces or sticker images. */
enum class EmojiType {
    EMOJI,
    TEXT,
    EMOTICON
}
