package app.blog5

/**
 * ブログ作成イベントを通知するためのデータクラスです。
 *
 * @param isPublic 作成されたブログが公開ブログかどうか
 * @param blogId 作成されたブログのID
 */
data class BlogCreatedEvent(
    val isPublic: Boolean,
    val blogId: String
)
