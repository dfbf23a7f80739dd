/*
 * Builds a blog post from a JSON object. The primary constructor takes the blog id, user id and
 * published flag, and the secondary one fills the trimmed text, counters, URLs and size from short
 * keys. Entries in the nested image list become image records, and only usable ones are kept.
 */
package blog

import app.blog5.MessageType
import app.util.JsonUtils.getInt
import app.util.JsonUtils.getJsonArray
import app.util.JsonUtils.getString
import app.util.JsonUtils.getStringOrEmpty
import app.util.JsonUtils.toJsonObjectIterator
import org.json.JSONObject

class BlogPost(val blogId: String, val userId: String, val published: Boolean){

    var title: String = ""
    var location: String = ""
    var subtitle: String = ""
    var contentType: MessageType = MessageType.TEXT
    var replyCount: Int = 0
    var enabled: Boolean = true
    var viewCount: Int = 0
    var commentCount: Int = 0
    var url: String? = null
    var thumbnailUrl: String? = null
    var width: Int = 0
    var height: Int = 0
    var images: ArrayList<BlogImageMetaData> = arrayListOf()

    /**
     * Published is true only when key b5 holds exactly the string "1".
     */
    constructor(json: JSONObject) : this(getString(json, "b1"), getString(json, "a"), getString(json, "b5") == "1") {
        title = getStringOrEmpty(json, "b2").trim()
        location = getStringOrEmpty(json, "b20").trim()
        subtitle = getStringOrEmpty(json, "b21").trim()
        contentType = MessageType.fromValue(getInt(json, "b3"))
        replyCount = getInt(json, "b4")
        // Any value other than 1 in b6 marks the post disabled.
        enabled = getInt(json, "b6") == 1
        viewCount = getInt(json, "b7")
        commentCount = getInt(json, "b9")
        url = getString(json, "b11")
        thumbnailUrl = getString(json, "b12")
        width = getInt(json, "b22")
        height = getInt(json, "b23")

        val jsonArray = getJsonArray(json, "image_list")
        for (imageJson in toJsonObjectIterator(jsonArray)) {
            val image = BlogImageMetaData(imageJson)
            // Entries without an id or thumbnail URL are dropped, so images can hold fewer items
            // than image_list.
            if (image.imageId.isNotEmpty() && image.thumbUrl.isNotEmpty()) {
                images.add(image)
            }
        }
    }

}
