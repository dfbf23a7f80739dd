/*
 * Holds four push and feature toggles. The no-arg constructor enables only the friend-post message
 * flag. The JSON constructor reads every toggle from an integer key, and setters adjust single
 * toggles afterwards.
 */
package app.config.media

import app.util.JsonUtils
import org.json.JSONObject

/** Push and feature toggles. */
class PushSettings {
    private var msgFriendPost: Boolean = true
    private var pushOnComment: Boolean = false
    private var pushOnReview: Boolean = false
    private var pushOnTip: Boolean = false

    constructor() {
    }

    constructor(json: JSONObject) {
        // A toggle is on only for exactly 1. For example, 0, 2 or -1 all give false, and this also
        // replaces msgFriendPost's true default.
        pushOnComment = JsonUtils.getInt(json, "push_on_comment") == 1
        pushOnReview = JsonUtils.getInt(json, "push_on_review") == 1
        pushOnTip = JsonUtils.getInt(json, "push_on_tip") == 1
        msgFriendPost = JsonUtils.getInt(json, "msg_friendpost") == 1
    }

    fun isMsgFriendPostEnabled(): Boolean {
        return msgFriendPost
    }

    fun isPushOnComment(): Boolean {
        return pushOnComment
    }

    fun isPushOnReview(): Boolean {
        return pushOnReview
    }

    fun isPushOnTip(): Boolean {
        return pushOnTip
    }

    fun setMsgFriendPostEnabled(value: Boolean) {
        msgFriendPost = value
    }

    fun setPushOnComment(value: Boolean) {
        pushOnComment = value
    }

    fun setPushOnReview(value: Boolean) {
        pushOnReview = value
    }

    fun setPushOnTip(value: Boolean) {
        pushOnTip = value
    }
}
