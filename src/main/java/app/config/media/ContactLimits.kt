/*
 * Holds contact, pending-request, group and video caps, plus a country/keyword filter and a level
 * filter. An instance comes either from the no-arg constructor, which keeps the field
 * initialisers, or from a JSON object read through JsonUtils. The setters change single values
 * after construction. Only some caps have getters.
 */
package app.config.media

import app.util.JsonUtils
import org.json.JSONObject

/** Contact, group, and media caps. */
class ContactLimits {
    /**
     * The no-arg constructor keeps these values; the JSON constructor overwrites every Int field
     * except defaultPriority. 2097152 equals 2 × 1024 × 1024.
     */
    private var maxVideoSize: Int = 2097152
    private var maxVideoSeconds: Int = 15
    private var defaultPriority: Int = 1
    private var tmMsgCenterSync: Int = 300
    private var countryKeywordFilter: CountryKeywordFilter = CountryKeywordFilter()
    private var levelFilter: LevelFilter = LevelFilter()
    private var maxContacts: Int = 0
    private var maxPendingRequests: Int = 0
    private var maxGroupJoins: Int = 0
    private var maxGroupOwn: Int = 0
    private var maxGroupCap: Int = 0

    constructor() {
    }

    /**
     * Each cap takes whatever JsonUtils.getInt returns for its key. The initialisers above are
     * replaced whether or not the key is present.
     */
    constructor(json: JSONObject) {
        maxContacts = JsonUtils.getInt(json, "max_contact_cnt")
        maxPendingRequests = JsonUtils.getInt(json, "max_pending_req_cnt")
        maxGroupJoins = JsonUtils.getInt(json, "max_group_join_cnt")
        maxGroupOwn = JsonUtils.getInt(json, "max_group_own_cnt")
        maxGroupCap = JsonUtils.getInt(json, "max_group_cap")
        maxVideoSize = JsonUtils.getInt(json, "video_max_size")
        maxVideoSeconds = JsonUtils.getInt(json, "video_max_secs")
        tmMsgCenterSync = JsonUtils.getInt(json, "tm_msgcenter_sync")
        // A nested filter is rebuilt only when its sub-object exists. Otherwise the empty filter
        // from the field initialiser stays.
        val saJson = JsonUtils.getJsonObject(json, "sa")
        if (saJson != null) {
            countryKeywordFilter = CountryKeywordFilter(saJson)
        }
        val sbJson = JsonUtils.getJsonObject(json, "sb")
        if (sbJson != null) {
            levelFilter = LevelFilter(sbJson)
        }
    }

    fun getMaxContacts(): Int {
        return maxContacts
    }

    fun getMaxPendingRequests(): Int {
        return maxPendingRequests
    }

    fun getMaxVideoSeconds(): Int {
        return maxVideoSeconds
    }

    fun getMaxVideoSize(): Int {
        return maxVideoSize
    }

    fun setLevelFilter(levelFilter: LevelFilter) {
        this.levelFilter = levelFilter
    }

    fun setMaxContacts(value: Int) {
        maxContacts = value
    }

    fun setMaxGroupCap(value: Int) {
        maxGroupCap = value
    }

    fun setMaxGroupJoins(value: Int) {
        maxGroupJoins = value
    }

    fun setMaxGroupOwn(value: Int) {
        maxGroupOwn = value
    }

    fun setMaxPendingRequests(value: Int) {
        maxPendingRequests = value
    }

    fun setCountryKeywordFilter(value: CountryKeywordFilter) {
        countryKeywordFilter = value
    }

    fun setMaxVideoSeconds(value: Int) {
        maxVideoSeconds = value
    }

    fun setMaxVideoSize(value: Int) {
        maxVideoSize = value
    }
}
