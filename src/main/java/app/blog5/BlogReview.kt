/*
 * Holds one blog review record as mutable nullable strings that fromJson fills from snake_case
 * JSON keys, one key per field. Callers may then call decodeFields to pass the four free-text
 * fields (blog body, content, and the reviewer and reply-user nicknames) through
 * AppLog.decodeValue. Nothing records that it has run, so a second call decodes the already
 * decoded values again. Type codes, the review flag and the update time stay raw strings until
 * read through the getters, which turn them into MessageType values, booleans and a formatted
 * date.
 */
package app.blog5

import app.util.AppLog
import app.util.DateFormatUtils
import app.util.JsonUtils
import org.json.JSONObject

/**
 * ブログのレビュー情報を保持するモデルクラスです。
 * ブログの内容とレビュアー情報を含み、JSONデータからの読み込み機能を提供します。
 */
class BlogReview {

    var recId: String? = null
    var blogId: String? = null
    var userId: String? = null
    var blogContent: String? = null
    var blogContentType: String? = null
    var blogContentSize: String? = null
    var blogImageUrl: String? = null
    var blogImageThumbUrl: String? = null
    var review: String? = null
    /**
     * Private, so the raw timestamp can only be read in its formatted form through localDateTime.
     */
    private var updateTime: String? = null
    var content: String? = null
    var contentSize: String? = null
    var contentType: String? = null
    var reviewerId: String? = null
    var reviewerNickName: String? = null
    var reviewerSex: String? = null
    var reviewerImageUrl: String? = null
    var reviewerImageThumbUrl: String? = null
    var reviewerMemberStatus: String? = null
    var replyUserId: String? = null
    var replyUserNickName: String? = null
    var replyUserSex: String? = null
    var replyUserImageUrl: String? = null
    var replyUserImageThumbUrl: String? = null
    var replyUserMemberStatus: String? = null
    /**
     * Neither fromJson nor decodeFields touches this flag, so it keeps false or whatever a caller
     * last set.
     */
    var isDisplayed = false

    /**
     * 本文やニックネームなどのテキスト項目をデコードします。
     */
    fun decodeFields() {
        blogContent = AppLog.decodeValue(blogContent)
        content = AppLog.decodeValue(content)
        reviewerNickName = AppLog.decodeValue(reviewerNickName)
        replyUserNickName = AppLog.decodeValue(replyUserNickName)
    }

    /**
     * blog_contentタイプのレベルを取得します。
     *
     * @return blog_contentタイプのレベル
     */
    fun getBlogContentTypeLevel(): MessageType {
        // A null or non-numeric code such as "abc" falls back to 0 before the lookup, while "3"
        // becomes 3.
        val type = blogContentType?.toIntOrNull() ?: 0
        return MessageType.Factory.fromValue(type)
    }

    val contentLevel: MessageType
        /**
         * contentタイプのレベルを取得します。
         *
         * @return contentタイプのレベル
         */
        get() {
            // Parsed on every read, independently of blogContentType, with the same fallback to 0
            // for a null or non-numeric value.
            val type = contentType?.toIntOrNull() ?: 0
            return MessageType.Factory.fromValue(type)
        }

    val localDateTime: String
        get() = DateFormatUtils.toLocalDateTime(updateTime)

    val isReviewOff: Boolean
        get() {
            // Only the exact strings "0" and "1" count, so a null or any other value makes both
            // isReviewOff and isReviewOn false.
            return review == "0"
        }

    val isReviewOn: Boolean
        get() {
            return review == "1"
        }

    /**
     * JSONデータからオブジェクトのフィールドを設定します。
     *
     * @param json JSONデータ
     */
    fun fromJson(json: JSONObject) {
        // Every field except isDisplayed is overwritten, so values from an earlier call or from
        // decodeFields are replaced by whatever JsonUtils.getString returns for each key.
        this.recId = JsonUtils.getString(json,"rec_id")
        this.blogId = JsonUtils.getString(json,"blog_id")
        this.userId = JsonUtils.getString(json,"user_id")
        this.blogContent = JsonUtils.getString(json,"blog_content")
        this.blogContentType = JsonUtils.getString(json,"blog_content_type")
        this.blogContentSize = JsonUtils.getString(json,"blog_content_size")
        this.blogImageUrl = JsonUtils.getString(json,"blog_image_url")
        this.blogImageThumbUrl = JsonUtils.getString(json,"blog_image_thumb_url")
        this.review = JsonUtils.getString(json,"review")
        this.updateTime = JsonUtils.getString(json,"update_time")
        this.content = JsonUtils.getString(json,"content")
        this.contentSize = JsonUtils.getString(json,"content_size")
        this.contentType = JsonUtils.getString(json,"content_type")
        this.reviewerId = JsonUtils.getString(json,"reviewer_id")
        this.reviewerNickName = JsonUtils.getString(json,"reviewer_nick_nm")
        this.reviewerSex = JsonUtils.getString(json,"reviewer_sex")
        this.reviewerImageUrl = JsonUtils.getString(json,"reviewer_image_url")
        this.reviewerImageThumbUrl = JsonUtils.getString(json,"reviewer_image_thumb_url")
        this.reviewerMemberStatus = JsonUtils.getString(json,"reviewer_member_status")
        this.replyUserId = JsonUtils.getString(json,"reply_user_id")
        this.replyUserNickName = JsonUtils.getString(json,"reply_user_nick_nm")
        this.replyUserSex = JsonUtils.getString(json,"reply_user_sex")
        this.replyUserImageUrl = JsonUtils.getString(json,"reply_user_image_url")
        this.replyUserImageThumbUrl = JsonUtils.getString(json,"reply_user_image_thumb_url")
        this.replyUserMemberStatus = JsonUtils.getString(json,"reply_user_member_status")
    }


}
