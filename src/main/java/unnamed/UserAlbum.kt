/*
 * Album record built from a JSON object or from album and user ids, and serialized back to JSON
 * through JsonCodec. equals, hashCode and toString use albumId, userId and a uuid generated for
 * each instance, so two objects built from the same JSON compare unequal.
 */
package unnamed

import java.util.UUID

import org.json.JSONObject

class UserAlbum(val albumId: String, private val userId: String) : RadioInfo {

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
	constructor(albumJsonObj: JSONObject) : this(JsonFields.getString("album_id", albumJsonObj), JsonFields.getString("user_id", albumJsonObj)) {
		title = JsonFields.getText("album_nm", albumJsonObj)
		description = JsonFields.getText("album_desc", albumJsonObj)
		publicFlag = JsonFields.getString("public_flag", albumJsonObj)
		imageCount = JsonNumbers.getInt("image_cnt", albumJsonObj)
		coverImageId = JsonFields.getString("image_id", albumJsonObj)
		coverImageUrl = JsonFields.getString("image_url", albumJsonObj)
		coverImageThumbUrl = JsonFields.getString("image_thumb_url", albumJsonObj)
	}

	override fun toJsonString(): String {
		return JsonCodec().toJson(this)
	}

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
		val h = HashHelpers.combine(albumId.hashCode() * 31, 31, userId)
		return uuid.hashCode() + h
	}

	override fun toString(): String {
		return "UserAlbum(albumId=" + albumId + ", userId=" + userId + ", uuid=" + uuid + ")"
	}
}
