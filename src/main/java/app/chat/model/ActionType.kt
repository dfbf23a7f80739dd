package app.chat.model

/** The kind of an assistant (DraviVex) message, by its code in the message's action field. */
enum class ActionType(val code: Int) {
    OTHER(0),
    SUGGEST(1),
    ALBUM_PIC(2),
    WEB_URL(3),
    CHATROOM(4),
    BLOG(5),
    MOMENT(6),
    USER_INFO(7),
    USER_GIFT(8),
    MESSAGE(9),
    TIP_BLOG(10);

    companion object {
        /** A missing or unknown code gives OTHER. */
        fun fromCode(code: Int?): ActionType = entries.firstOrNull { it.code == code } ?: OTHER
    }
}
