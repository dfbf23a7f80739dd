/*
 * Parses a page of sections: base fields, then is_eof and sync_time, then each "sect_list" object
 * appended to sectList as a Section.
 */
package app.blog.json

import app.api.ApiResponse
import app.blog.section.Section
import app.util.JsonUtils
import org.json.JSONObject

class SectionListResponse : ApiResponse() {
    var sectList = mutableListOf<Section>()
    var isEof = false
    var syncTime: String? = null

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)

        // isEof is true only for an is_eof of exactly 1.
        isEof = JsonUtils.getInt(json, "is_eof") == 1
        syncTime = JsonUtils.getString(json, "sync_time")

        for (obj in JsonUtils.iterator(JsonUtils.getJsonArray(json, "sect_list"))) {
            sectList.add(Section(obj as JSONObject))
        }
    }
}
