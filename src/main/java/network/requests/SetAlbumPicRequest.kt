/*
 * Signed set_album_pic.php request with act "3" that pairs album_id with image_id; both strings
 * are sent unchanged.
 */
package network.requests

import app.api.ApiClient
import app.api.BaseRequest

class SetAlbumPicRequest(val albumId: String, val imageId: String): BaseRequest() {

    override var url: String = "/ajax/radio/set_album_pic.php"

    override fun params(): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        params["act"] = "3"
        params["album_id"] = albumId
        params["image_id"] = imageId
        return ApiClient.RequestSigner.sign(session(), params)
    }
}
