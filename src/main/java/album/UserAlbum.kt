/*
 * Album record built from a JSON object or from album and user ids, and serialized back to JSON
 * through Gson. equals, hashCode and toString use albumId, userId and a uuid generated for
 * each instance, so two objects built from the same JSON compare unequal.
 */
package album

import java.util.UUID

import app.profile.JsonConvertible
import app.util.JsonUtils
import com.google.gson.Gson
import org.json.JSONObject

class UserAlbum(val albumId: String, private val userId: String) : JsonConvertible {

	private val uuid: String = UUID.randomUUID().toString()

	var title: String? = null

	var description: String? = null

	var publicFlag: String? = null

	var imageCount: Int = 0
		private set

	private var coverImageId: String? = null

	var coverImageUrl: String? = null
		private set

	private var coverImageThumbUrl: String? = null

	/**
	 * Reads the two ids first to call the primary constructor, then fills the other fields from
	 * their keys; only image_cnt is read as a number, and title and description are read as text.
	 */
	constructor(albumJsonObj: JSONObject) : this(JsonUtils.getString(albumJsonObj, "album_id"), JsonUtils.getString(albumJsonObj, "user_id")) {
		title = JsonUtils.getText(albumJsonObj, "album_nm")
		description = JsonUtils.getText(albumJsonObj, "album_desc")
		publicFlag = JsonUtils.getString(albumJsonObj, "public_flag")
		imageCount = JsonUtils.getInt(albumJsonObj, "image_cnt")
		coverImageId = JsonUtils.getString(albumJsonObj, "image_id")
		coverImageUrl = JsonUtils.getString(albumJsonObj, "image_url")
		coverImageThumbUrl = JsonUtils.getString(albumJsonObj, "image_thumb_url")
	}

	fun toJsonString(): String {
		return Gson().toJson(this)
	}

	override fun toJson(): String = toJsonString()

	override operator fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is UserAlbum) {
			return false
		}
		if (albumId != other.albumId) {
			return false
		}
		if (userId != other.userId) {
			return false
		}
		if (uuid != other.uuid) {
			return false
		}
		return true
	}

	override fun hashCode(): Int {
		// Folds albumId, userId and uuid together, the same three fields that equals compares.
		val h = (albumId.hashCode() * 31 + userId.hashCode()) * 31
		return uuid.hashCode() + h
	}

	override fun toString(): String {
		return "UserAlbum(albumId=" + albumId + ", userId=" + userId + ", uuid=" + uuid + ")"
	}
}
