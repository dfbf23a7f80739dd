package app.blog.section

import app.util.JsonUtils
import org.json.JSONObject

class AdService(json: JSONObject) {
    /**
     * Values are trimmed before parsing. Missing or non-numeric values become null.
     */
    private val status = json.optString("st").trim().toIntOrNull()                 // 광고 상태
    private val adType = json.optString("at").trim().toIntOrNull()                 // 광고 그룹 타입
    private val type = json.optString("tm").trim().toIntOrNull()                   // 광고 타입
    /**
     * A missing or non-numeric sz_type defaults to 0, which selectAd treats as a banner.
     */
    private val sizeType = json.optString("sz_type").trim().toIntOrNull() ?: 0     // 광고 표시 크기 타입
    private val width = json.optString("sz_w").trim().toIntOrNull()                // 광고 표시 크기 width
    private val height = json.optString("sz_h").trim().toIntOrNull()               // 광고 표시 크기 height
    /**
     * Blank ids become null, so callers never get an empty unit id.
     */
    private val adUnitId = JsonUtils.getString(json, "ad_unit_id")   // 광고 아이디
        .takeIf { it.isNotBlank() }

    /**
     * This returns sizeType, not the value read from "tm".
     */
    fun getType(): Int = sizeType
    fun getWidth(): Int? = width
    fun getHeight(): Int? = height
    fun getAdUnitId(): String? = adUnitId
}
