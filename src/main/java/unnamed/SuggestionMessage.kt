/*
 * Models a suggestion record read from JSON, with each field mapped to its wire name by JsonName.
 * After parsing, decodeFields has to run so that content and contentUrl hold decoded text. The
 * getters return the fields exactly as stored, and as a data class its equality covers all seven
 * mutable fields.
 */
package unnamed

data class SuggestionMessage private constructor(
    @field:JsonName("rec_id")
    private var recId: String?,

    @field:JsonName("suggest")
    private var content: String?,

    @field:JsonName("content_url")
    private var contentUrl: String?,

    @field:JsonName("update_time")
    private var updateTime: String,

    @field:JsonName("image_url")
    private var imageUrl: String?,

    @field:JsonName("system_flag")
    private var isSystemReply: String,

    @field:JsonName("isNew")
    private var isNew: Boolean?
) {

    /**
     * Builds a local message with no content URL, a system flag of "0" and isNew left unset.
     */
    constructor(
        recId: String?,
        suggestMsg: String?,
        updateTime: String,
        imageUrl: String?
    ) : this(recId, suggestMsg, null, updateTime, imageUrl, "0", null)

    fun decodeFields() {
        // content is passed to the decoder even when it is null. A null contentUrl stays null
        // without calling the decoder.
        content = TextDecoder.decode(content)
        val url = contentUrl
        contentUrl = if (url != null) TextDecoder.decode(url) else null
    }

    fun getContent(): String? {
        return content
    }

    fun getImageUrl(): String? {
        return imageUrl
    }

    fun getRecId(): String? {
        return recId
    }

    fun getUpdateTime(): String {
        return updateTime
    }

    fun getIsNewEnum(): Boolean? {
        return isNew
    }

    fun getSystemReplyValue(): String {
        return isSystemReply
    }

    fun setIsNewEnum(isNew: Boolean?) {
        this.isNew = isNew
    }
}
