/*
 * Holds two ordered id lists split from comma-separated text, taken either from JSON keys "a" and
 * "b" or from two strings.
 */
package app.config.media

import app.util.JsonUtils
import org.json.JSONObject

/** Level bands for filtering. */
class LevelFilter {
    val level1Ids = ArrayList<String>()
    val level2Ids = ArrayList<String>()

    constructor() {
    }

    constructor(json: JSONObject) {
        // Unlike the set-based filter, the lists keep order and duplicates, and no piece is
        // trimmed.
        level1Ids.addAll(JsonUtils.getString(json, "a").split(","))
        level2Ids.addAll(JsonUtils.getString(json, "b").split(","))
    }

    constructor(lv1Str: String, lv2Str: String) {
        level1Ids.addAll(lv1Str.split(","))
        level2Ids.addAll(lv2Str.split(","))
    }
}
