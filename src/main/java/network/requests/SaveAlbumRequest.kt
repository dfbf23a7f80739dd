/*
 * Signed set_album.php request whose act depends on albumId, also sending album_nm, album_desc and
 * public_flag as its decimal string.
 */
package network.requests

import app.api.ApiClient
import app.api.BaseRequest

class SaveAlbumRequest(
    val albumId: String?,
    val albumName: String,
    val albumDesc: String,
    val publicFlag: Int,
): BaseRequest() {

    override var url: String = "/ajax/radio/set_album.php"

    override fun params(): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        // A null or empty albumId gives act "1", anything else "2"; an empty albumId is still sent
        // as album_id, because only null is skipped below.
        params["act"] = if (hasAlbumId()) "2" else "1"
        if (albumId != null) {
            params["album_id"] = albumId
        }
        params["album_nm"] = albumName
        params["album_desc"] = albumDesc
        params["public_flag"] = "$publicFlag"
        return ApiClient.RequestSigner.sign(session(), params)
    }

    fun hasAlbumId() = !albumId.isNullOrEmpty()
}
