/*
 * Holds the identity of a blog comment: blog, comment and pal ids plus a content kind. It can also
 * build itself from a JSONObject with single-letter keys. Only those four values define identity,
 * since equals and hashCode ignore the extra fields and updateTime. So two instances parsed from
 * JSON with different extras still compare equal.
 */
package unnamed

import org.json.JSONObject

class BlogCommentMetaData(
    private val contentTypeValue: ContentKind,
    val blogId: String,
    val commentId: String,
    val palId: String
) {
    var extraH: String? = null
    var extraD: String? = null
    var extra: String? = null
    var extraI: String? = null
    var extraE: String? = null
    var extraG: String? = null
    var updateTime: String? = null

    constructor(json: JSONObject) : this(
        ContentTypeMapper.fromValue(RuntimeUtil.optIntValue("f", json)),
        ItemKey.readString("b", json),
        ItemKey.readString("a", json),
        ItemKey.readString("c", json)
    ) {
        extraH = ItemKey.readOptionalString("h", json)
        extraD = ItemKey.readString("d", json)
        extraI = ItemKey.readOptionalString("i", json)
        extraE = ItemKey.readOptionalString("e", json)
        extraG = ItemKey.readString("g", json)
        // The time comes from key j first, and from update_time only when j is blank. If both are
        // blank, updateTime becomes an empty string rather than null; otherwise it holds the
        // formatted value.
        var timeStr = ItemKey.readString("j", json)
        if (timeStr.isBlank()) {
            timeStr = ItemKey.readString("update_time", json)
        }
        updateTime = if (timeStr.isBlank()) "" else StringUtils.formatTime(timeStr)
    }

    fun getContentType(): ContentKind = contentTypeValue

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BlogCommentMetaData) {
            return false
        }
        if (blogId != other.blogId) {
            return false
        }
        if (commentId != other.commentId) {
            return false
        }
        if (palId != other.palId) {
            return false
        }
        // Content kinds are compared by reference, not with equals.
        return contentTypeValue === other.contentTypeValue
    }

    override fun hashCode(): Int {
        val partial = HashMixer.mix(HashMixer.mix(blogId.hashCode() * 31, 31, commentId), 31, palId)
        return contentTypeValue.hashCode() + partial
    }

    override fun toString(): String {
        return TextBuilders.start("BlogCommentMetaData(blogId=", blogId, ", commentId=", commentId, ", palId=")
            .append(palId).append(", contentType=")
            .append(contentTypeValue).append(")").toString()
    }
}
