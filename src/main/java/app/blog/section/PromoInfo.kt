/*
 * Reads a promo entry from short JSON keys; callers get its label and whether its kind lies in
 * 6..9 inclusive, so kind 9 passes and 10 fails.
 */
package app.blog.section

import app.util.JsonUtils
import org.json.JSONObject

class PromoInfo(json: JSONObject) {
    private val kind = JsonUtils.getInt(json, "sB")

    private val label = JsonUtils.getString(json, "s9")

    // 보조 수식어
    private val subLabel = JsonUtils.getString(json, "sC")

    // 링크
    private val url = JsonUtils.getString(json, "sD")

    private val order = JsonUtils.getInt(json, "sJ")

    private val enabled = JsonUtils.getInt(json, "sL") == 1

    fun getLabel(): String = label

    fun isKindInRange(): Boolean = kind in 6..9
}
