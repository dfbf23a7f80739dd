/*
 * Parses the user's group list: on success array "a" is read with Gson into group metadata, and
 * normalizeTexts is called on each parsed group.
 */
package com.valsania.englishradio.model.api.response.group

import app.api.ApiResponse
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import app.group.model.GroupMetaData
import org.json.JSONObject

class GetUserGroupListResponse : ApiResponse() {
    var groups: List<GroupMetaData>? = null

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        if (isSuccess) {
            // A missing "a" leaves groups at its previous value instead of resetting it to null as
            // the other group responses do.
            json.optJSONArray("a")?.let {
                groups =
                    Gson().fromJson(it.toString(), object : TypeToken<List<GroupMetaData>>() {}.type)
                groups?.forEach { group->
                    group.normalizeTexts()
                }
            }
        }
    }
}
