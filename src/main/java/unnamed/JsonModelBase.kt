/*
 * JsonModelBase: the base of the recovered JSON responses, the program's app.api.ApiResponse (the
 * common "ret", "error", "message", "rec_id" and "tm" fields) under the names its versions call to
 * read a response.
 */
package unnamed

import app.api.ApiResponse
import org.json.JSONObject

open class JsonModelBase(kind: Int) : ApiResponse() {
    open fun fromJson(json: JSONObject) = super.parseJson(json)

    open fun readFromJson(json: JSONObject) = super.parseJson(json)

    open fun loadFromJson(json: JSONObject) = super.parseJson(json)
}
