/*
 * Holds onboarding and session requirements: six boolean flags, two minute counts and a retention
 * period. The no-arg constructor keeps the initialisers. The JSON constructor reads both counts
 * and all six flags from integer keys. Setters exist for every value except retentionDays, and
 * maxOnlineTimeRequire has a setter but no getter.
 */
package app.config.media

import app.util.JsonUtils
import org.json.JSONObject

/** User onboarding / session requirements. */
class UserRequirements {
    /**
     * With the no-arg constructor, all six flags are true except pwdDlHistoryRequired, and both
     * minute counts are 0.
     */
    private var recordClearRequired: Boolean = true
    private var avatarRequired: Boolean = true
    private var imageVerifyRequired: Boolean = true
    private var chatHistoryLocal: Boolean = true
    private var chatHistoryRemote: Boolean = true
    /**
     * Neither constructor nor any setter assigns this, so getRetentionDays returns 14 for every
     * instance.
     */
    private var retentionDays: Int = 14
    private var onlineMinutes: Int = 0
    private var maxOnlineTimeRequire: Int = 0
    private var pwdDlHistoryRequired: Boolean = false

    constructor() {
    }

    constructor(json: JSONObject) {
        // The two counts take JsonUtils.getInt's result directly, replacing the 0 defaults.
        onlineMinutes = JsonUtils.getInt(json, "req_online_mins")
        maxOnlineTimeRequire = JsonUtils.getInt(json, "max_online_time_require")
        // Each flag is true only for exactly 1. With the JSON constructor, the true defaults are
        // overwritten, so 0 or any other number turns them off.
        avatarRequired = JsonUtils.getInt(json, "req_avatar") == 1
        imageVerifyRequired = JsonUtils.getInt(json, "req_image_verify") == 1
        recordClearRequired = JsonUtils.getInt(json, "req_record_clear") == 1
        pwdDlHistoryRequired = JsonUtils.getInt(json, "pwd_req_dlhist") == 1
        chatHistoryLocal = JsonUtils.getInt(json, "chathist_local") == 1
        chatHistoryRemote = JsonUtils.getInt(json, "chathist_remote") == 1
    }

    fun isChatHistoryLocal(): Boolean {
        return chatHistoryLocal
    }

    fun isChatHistoryRemote(): Boolean {
        return chatHistoryRemote
    }

    fun getRetentionDays(): Int {
        return retentionDays
    }

    fun isAvatarRequired(): Boolean {
        return avatarRequired
    }

    fun isImageVerifyRequired(): Boolean {
        return imageVerifyRequired
    }

    fun getOnlineMinutes(): Int {
        return onlineMinutes
    }

    fun isPwdDlHistoryRequired(): Boolean {
        return pwdDlHistoryRequired
    }

    fun isRecordClearRequired(): Boolean {
        return recordClearRequired
    }

    fun setChatHistoryLocal(value: Boolean) {
        chatHistoryLocal = value
    }

    fun setChatHistoryRemote(value: Boolean) {
        chatHistoryRemote = value
    }

    fun setMaxOnlineTimeRequire(value: Int) {
        maxOnlineTimeRequire = value
    }

    fun setAvatarRequired(value: Boolean) {
        avatarRequired = value
    }

    fun setImageVerifyRequired(value: Boolean) {
        imageVerifyRequired = value
    }

    fun setOnlineMinutes(value: Int) {
        onlineMinutes = value
    }

    fun setPwdDlHistoryRequired(value: Boolean) {
        pwdDlHistoryRequired = value
    }

    fun setRecordClearRequired(value: Boolean) {
        recordClearRequired = value
    }
}
