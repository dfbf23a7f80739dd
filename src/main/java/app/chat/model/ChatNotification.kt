/*
 * Turns a raw MessagePayload into a notification model and picks one MessageAction for it. The
 * secondary constructor copies the payload's values into mutable fields and then calls
 * resolveAction. resolveAction switches on the numeric kind and builds an action only when the
 * fields that action needs are present. For tip notifications it also rewrites label with
 * localized text built by the companion helpers.
 */
package app.chat.model

import app.util.AppLog
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.R

/**
 * Chat notification whose [action] is resolved from its raw fields by [resolveAction].
 */
class ChatNotification(val id: Int) {
    /**
     * Only resolveAction writes this. It starts as NoneAction and stays so whenever a required
     * field is missing.
     */
    var action: MessageAction = MessageAction.NoneAction
        private set
    var label: String? = null
    var isOwner: Boolean = false
    var photoUrl: String? = null
    var kind: String? = null
    var url: String? = null
    var palId: String? = null
    var blogId: String? = null
    var commentId: String? = null
    var imageUrl: String? = null
    var contentType: String? = null

    /**
     * A payload id that does not parse as an Int becomes 0 instead of throwing.
     */
    constructor(msg: MessagePayload) : this(msg.id.toIntOrNull() ?: 0) {
        label = AppLog.normalize(msg.label)
        url = AppLog.normalize(msg.url)
        photoUrl = msg.photoUrl
        // Only the exact string "1" marks the owner; any other value, including null, gives false.
        isOwner = msg.owner == "1"
        palId = msg.palId
        blogId = msg.blogId
        commentId = msg.commentId
        imageUrl = msg.imageUrl
        contentType = msg.contentType
        kind = msg.kind
        // Runs last, so every field it reads is already set.
        resolveAction()
    }

    fun resolveAction() {
        // Reset first so that a repeated call after fields change cannot keep a stale action. Each
        // early return below leaves this as NoneAction.
        action = MessageAction.NoneAction
        // kind is parsed as an Int; a null or non-numeric kind passes null to fromCode.
        when(ActionType.fromCode(kind?.toIntOrNull())) {
            ActionType.SUGGEST -> {
                action = MessageAction.SuggestAction
            }
            ActionType.ALBUM_PIC -> {
                val pal = palId
                val blog = blogId
                val comment = commentId
                if (pal != null && blog != null && comment != null)
                    action = MessageAction.AlbumPic(pal, blog, comment, imageUrl, contentType == "0")
            }
            ActionType.WEB_URL -> {
                val link = url ?: return
                action = MessageAction.WebUrl(link)
            }
            ActionType.CHATROOM -> {
                action = MessageAction.ChatroomAction
            }
            ActionType.BLOG -> {
                val pal = palId
                val blog = blogId
                if (pal == null || blog == null) return
                action = MessageAction.Blog(pal, blog, commentId, imageUrl, contentType?.toIntOrNull())
            }
            ActionType.MOMENT -> {
                val pal = palId
                val blog = blogId
                if (pal == null || blog == null) return
                action = MessageAction.Moment(pal, blog, commentId, imageUrl, contentType?.toIntOrNull())
            }
            ActionType.USER_INFO -> {
               val pal = palId ?: return
               action = MessageAction.UserInfo(pal)
            }
            ActionType.USER_GIFT -> {
                val pal = palId
                val blog = blogId
                if (pal == null || blog == null) return
                val message = GiftAssistMessage(blog, pal, commentId == "1", imageUrl)
                action = MessageAction.UserGift(message)
            }
            ActionType.MESSAGE -> {
                // palId is kept only if it parses to a positive Int, so "12" stays "12", while
                // "0", "-3" or "abc" give Message(null).
                action = MessageAction.Message(palId?.toIntOrNull()?.takeIf { it > 0 }?.let { palId })
            }
            ActionType.TIP_BLOG -> {
                val pal = palId
                val blog = blogId
                if (pal == null || blog == null) return
                val isPublic = commentId == "0"
                // A missing, non-numeric or non-positive imageUrl value counts as one coin.
                val coinAmount = parseCoinAmount(imageUrl)
                action = MessageAction.TipBlog(pal, blog, isPublic, coinAmount)
                // Overwrites whatever label the payload supplied.
                label = buildTipText(isPublic, coinAmount)
            }
            ActionType.OTHER -> {
                action = MessageAction.Other(palId)
            }
        }
    }

    companion object {
        /**
         * Example: "5" gives 5, while null, "0", "-2" or "x" give 1.
         */
        fun parseCoinAmount(value: String?): Int {
            return value?.toIntOrNull()?.takeIf { it > 0 } ?: 1
        }
        fun buildTipText(isPublic: Boolean, coinAmount: Int): String {
            val s = EnglishRadioApp.instance
            // Guards direct callers that pass zero or negative amounts, because parseCoinAmount
            // itself never returns less than 1.
            val safeCoinAmount = coinAmount.coerceAtLeast(1)
            val prefix = if (isPublic) s.getString(R.string.tip_public_blog) else s.getString(R.string.tip_private_blog)
            // Exactly one coin uses the singular resource and any other count uses the plural one,
            // each formatted with the count.
            val coinText = if (safeCoinAmount == 1) {
                s.getString(R.string.tip_blog_coin, safeCoinAmount)
            } else {
                s.getString(R.string.tip_blog_coins, safeCoinAmount)
            }
            // The prefix and the coin text are joined with no separator.
            return prefix + coinText
        }
    }
}
