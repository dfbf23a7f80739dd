/*
 * Holds one radio program's airing details, filled from short JSON keys, with an identity made of
 * the radio id plus a random UUID for each instance. The JSON constructor takes title, subtitle
 * and description from a primary key, falls back to a second key, and leaves the field null when
 * both are empty. Equality and hash use only radioId and uuid, so two objects with identical
 * content but different UUIDs are unequal.
 */
package app.blog.section

import app.profile.JsonConvertible
import app.util.JsonUtils
import org.json.JSONObject
import java.util.UUID

class RadioProgram(
    val radioId: String,
    val uuid: String = UUID.randomUUID().toString()
) : JsonConvertible {

    var airTime: String? = null
    var airTitle: String? = null
    var airSubTitle: String? = null
    var airDescription: String? = null
    var refreshTime: String? = null
    var imageUrl: String? = null

    constructor(json: JSONObject) : this(JsonUtils.getString(json, "a")) {
        airTime = JsonUtils.getString(json, "b")
        airTitle = firstNonEmpty(json, "c", "i")
        airSubTitle = firstNonEmpty(json, "d", "j")
        airDescription = firstNonEmpty(json, "e", "k")
        refreshTime = JsonUtils.getString(json, "f")
        imageUrl = JsonUtils.getString(json, "g")
    }

    private fun firstNonEmpty(json: JSONObject, key: String, fallbackKey: String): String? {
        val value = JsonUtils.getString(json, key)
        if (value.isNotEmpty()) return value
        val fallbackValue = JsonUtils.getString(json, fallbackKey)
        if (fallbackValue.isNotEmpty()) return fallbackValue
        return null
    }

    override fun toJson(): String = com.google.gson.Gson().toJson(this)

    /**
     * Carries over the content fields but lets the primary constructor draw a new UUID, so equals
     * treats the copy as a different program from its source.
     */
    fun copy(): RadioProgram = RadioProgram(radioId).also {
        it.airTime = airTime
        it.airTitle = airTitle
        it.airSubTitle = airSubTitle
        it.airDescription = airDescription
        it.refreshTime = refreshTime
        it.imageUrl = imageUrl
    }

    override fun toString(): String =
        "$airTime $airTitle $airSubTitle $airDescription $imageUrl"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RadioProgram) return false
        if (radioId != other.radioId) return false
        if (uuid != other.uuid) return false
        return true
    }

    override fun hashCode(): Int {
        var result = radioId.hashCode()
        result = 31 * result + uuid.hashCode()
        return result
    }
}
