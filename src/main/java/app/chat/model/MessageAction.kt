/*
 * Sealed set of outcomes that ChatNotification.resolveAction can assign. Data classes carry the
 * ids taken from the notification, and objects stand for actions with no payload. NoneAction is
 * the fallback when required fields are missing. Because the class is sealed, a when over
 * MessageAction can be exhaustive.
 */
package app.chat.model

/**
 * Represents all possible actions resolved from a [ChatNotification].
 */
sealed class MessageAction {
    data class AlbumPic(
        val albumId: String,
        val imageId: String,
        val palId: String,
        val photoUrl: String?,
        val palIsOwner: Boolean
    ) : MessageAction()
    data class WebUrl(val url: String) : MessageAction()
    object SuggestAction : MessageAction()
    object ChatroomAction : MessageAction()
    data class Blog(val palId: String, val blogId: String, val imageUrl: String?, val commentId: String?, val contentType: Int?) : MessageAction()
    data class Moment(val palId: String, val blogId: String, val imageUrl: String?, val commentId: String?, val contentType: Int?) : MessageAction()
    /**
     * When built by resolveAction, coinAmount is at least 1.
     */
    data class TipBlog(val palId: String, val blogId: String, val isPublic: Boolean, val coinAmount: Int) : MessageAction()
    data class UserInfo(val userId: String) : MessageAction()
    data class UserGift(val message: GiftAssistMessage) : MessageAction()
    /**
     * palId is null unless the source value was a positive integer string.
     */
    data class Message(val palId: String?) : MessageAction()
    data class Other(val palId: String?) : MessageAction()
    object NoneAction : MessageAction()
}
