/*
 * Holds an RSS feed's id, name and optional image URL as an immutable value. It is built either
 * directly or from a JSON object whose keys "a", "b" and "c" map to those three fields, and Gson
 * serializes it back. Equality and hashing cover all three fields.
 */
package app.blog.content

import com.google.gson.Gson
import app.profile.JsonConvertible
import app.util.JsonUtils
import org.json.JSONObject

public class RssInfo(
    private val rssId : String,
    private val rssName : String,
    private val imageUrl : String?
) : JsonConvertible {

    public constructor(json: JSONObject) : this(
        rssId = JsonUtils.getString(json, "a"),
        rssName = JsonUtils.getString(json, "b"),
        imageUrl = JsonUtils.getString(json, "c")
    )

    public override fun toJson() : String {
        val gson = Gson()
        return gson.toJson(this)
    }

    public fun getImageUrl() : String? {
        return imageUrl
    }

    public fun getRssId() : String {
        return rssId
    }

    public fun getRssName() : String {
        return rssName
    }

    public override fun equals(other: Any?) : Boolean {
        if (this === other) return true
        if (other !is RssInfo) return false

        if (rssId != other.rssId) return false
        if (rssName != other.rssName) return false
        if (imageUrl != other.imageUrl) return false

        return true
    }

    /**
     * Combines the three hashes with the multiplier 31, and a null imageUrl counts as 0, so
     * objects that compare equal always hash alike.
     */
    public override fun hashCode() : Int {
        var result = rssId.hashCode()
        result = 31 * result + rssName.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        return result
    }

    public override fun toString() : String {
        return "RssInfo(rssId=$rssId, rssName=$rssName, imageUrl=$imageUrl)"
    }

}
