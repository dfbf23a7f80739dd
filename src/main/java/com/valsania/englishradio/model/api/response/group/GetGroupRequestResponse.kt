/*
 * Parses a group request reply: after the base parse, when isSuccess holds, arrays "a" and "b" are
 * read with Gson into requests and group metadata, each reset to null when absent, and "c" gives
 * the count.
 */
package com.valsania.englishradio.model.api.response.group

import app.api.ApiResponse
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import app.group.model.GroupMetaData
import app.group.model.GroupRequest
import org.json.JSONObject

class GetGroupRequestResponse : ApiResponse() {
    var requests: List<GroupRequest>? = null
    var groups: List<GroupMetaData>? = null
    var count: Int? = null

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        if (isSuccess) {
            json.optJSONArray("a")?.let {
                requests = Gson().fromJson(
                    it.toString(), object : TypeToken<List<GroupRequest>>() {}.type
                )
                }?:run{
                requests=null
            }
            json.optJSONArray("b")?.let {
                groups = Gson().fromJson(
                    it.toString(), object : TypeToken<List<GroupMetaData>>() {}.type
                )
            }?:run{
                groups=null
            }
            // Unlike messageCount in the check response, a missing "c" leaves count null rather
            // than 0, so callers can tell an absent count from zero.
            count=if(json.has("c"))
                json.optInt("c")
            else
                null
        }
    }
}
