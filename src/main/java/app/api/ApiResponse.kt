/*
 * Base model for the common JSON response envelope: ret, error, message, rec_id and tm. Subclasses
 * can override parse or parseJson to read more fields.
 */
package app.api

import app.json.JsonField
import app.util.Logger
import org.json.JSONException
import org.json.JSONObject

open class ApiResponse {

    @JsonField("ret")
    var resultCode: Int = 0
        private set
    /**
     * Only a ret of 0 counts as success; any other value is a failure.
     */
    val isSuccess: Boolean
        get() = resultCode == 0

    @JsonField("error")
    var error: String? = null
        private set

    @JsonField("message")
    var message: String? = null

    @JsonField("rec_id")
    var recId: String? = null

    @JsonField("tm")
    var time: String? = null
        private set

    open fun parse(json: JSONObject) = parseJson(json)

    @Throws(JSONException::class)
    open fun parseJson(json: JSONObject) {
        try {
            // A missing or non-numeric "ret" is logged and the exception is rethrown to the caller.
            resultCode = json.getInt("ret")
            // Optional fields stay null when their key is absent, since each read is guarded by
            // has.
            if (json.has("error")) error = json.getString("error")
            if (json.has("message")) message = json.getString("message")
            if (json.has("rec_id")) recId = json.getString("rec_id")
            if (json.has("tm")) time = json.getString("tm")
        } catch (e: Exception) {
            Logger.log(e)
            throw e
        }
    }
}
