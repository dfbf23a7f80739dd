/*
 * Holds two string sets filled by splitting comma-separated text, taken either from JSON keys "a"
 * and "b" or from two strings.
 */
package app.config.media

import app.util.JsonUtils
import org.json.JSONObject

/** Country and keyword filters. */
class CountryKeywordFilter {
    val countryCodes = HashSet<String>()
    val keywords = HashSet<String>()

    constructor() {
    }

    constructor(json: JSONObject) {
        // Split pieces are not trimmed, so "x, y" stores " y". Repeated entries collapse into one.
        countryCodes.addAll(JsonUtils.getString(json, "a").split(","))
        keywords.addAll(JsonUtils.getString(json, "b").split(","))
    }

    constructor(countryCodeStr: String, keywordStr: String) {
        countryCodes.addAll(countryCodeStr.split(","))
        keywords.addAll(keywordStr.split(","))
    }
}
