/*
 * BaseJsonModel: the recovered JSON responses' other name for their base (JsonModelBase, the
 * program's app.api.ApiResponse): loadFromJSON reads the common fields, isLoaded tells success.
 */
package unnamed

import org.json.JSONObject

open class BaseJsonModel(kind: Int) : JsonModelBase(kind) {
    open fun loadFromJSON(json: JSONObject) = super.parseJson(json)

    fun isLoaded(): Boolean = isSuccess
}
