/*
 * Parses the "ad_service" array in order and turns its first displayable entry into an AdResult.
 */
package app.blog.section

import app.util.JsonUtils
import org.json.JSONObject

class AdServiceList(json: JSONObject) {
    val adServices = buildList {
        for (item in JsonUtils.objectIterator(JsonUtils.getArray(json, "ad_service"))) {
            add(AdService(item))
        }
    }

    /**
     * Size types 0 to 2 qualify, and a missing or non-numeric sz_type counts as 0, which is a
     * banner; 1 and 2 become native. No match, or an empty array, gives null.
     */
    fun selectAd(): AdResult? {
        val adService = adServices.firstOrNull {
            it.getType() == 0 || it.getType() == 1 || it.getType() == 2
        } ?: return null

        val adType = if (adService.getType() == 0) AdResult.AdType.BANNER else AdResult.AdType.NATIVE
        return AdResult(
            adType,
            adService.getType(),
            adService.getWidth(),
            adService.getHeight(),
            adService.getAdUnitId()
        )
    }
}
