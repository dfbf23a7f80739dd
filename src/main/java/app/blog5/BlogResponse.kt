/*
 * Parses a list of key-value pairs into nullable string fields, one per recognised key. Values are
 * stored as raw strings without conversion.
 */
package app.blog5

import app.proto.KeyValue

class BlogResponse(params: List<KeyValue>) {
    var replyUserName: String? = null
    var location: String? = null
    var content: String? = null
    var blogId: String? = null
    var publicFlag: String? = null
    var review: String? = null
    var praiseCount: String? = null
    var negativeCount: String? = null
    var comment: String? = null
    var replyUserId: String? = null
    var active: String? = null
    var commentId: String? = null

    init {
        // Unmatched keys are ignored and their fields stay null. A repeated key overwrites the
        // earlier one, so the last value wins. Wire names can differ from field names, e.g.
        // "praiseCnt" fills praiseCount.
        params.forEach { keyValue ->
            when (keyValue.key) {
                "commentId" -> commentId = keyValue.value
                "active" -> active = keyValue.value
                "blogId" -> blogId = keyValue.value
                "public" -> publicFlag = keyValue.value
                "review" -> review = keyValue.value
                "praiseCnt" -> praiseCount = keyValue.value
                "replyUserId" -> replyUserId = keyValue.value
                "negativeCnt" -> negativeCount = keyValue.value
                "comment" -> comment = keyValue.value
                "content" -> content = keyValue.value
                "location" -> location = keyValue.value
                "replyUserName" -> replyUserName = keyValue.value
            }
        }
    }
}
