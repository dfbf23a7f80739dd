/*
 * Adapts one callback interface, bx7, to two result flows chosen by kind. Kinds 0 to 2 check a
 * ResponseWrapper and either complete the j61 target through ResultFactory or report AuthError(11)
 * and call resetAndRetry. Kind 3 turns a ServiceConfigMessage into a LoginResult, or into a typed
 * error on the yk7 emitter. The two constructors fill target and context with different types, and
 * every branch of a() and d() casts them back, so kind must match the constructor that set it.
 */
package unnamed

import java.io.Serializable
import java.util.HashMap

class CallbackObserver : bx7 {
    /**
     * Selects the branch in a() and d(): 3 for the login flow, otherwise whatever value the second
     * constructor was given.
     */
    val kind: Int
    /**
     * Holds a LoginMode for kind 3 and a j61 for kinds 0 to 2; kind 3 reads it only on error, to
     * tell USER_LOGIN apart from other modes.
     */
    val target: Serializable
    /**
     * Holds the yk7 emitter for kind 3 and the Callback4 for kinds 0 to 2.
     */
    val context: Any

    /**
     * Fixes kind at 3 for the login flow; client is not stored.
     */
    constructor(client: LoginClient, mode: LoginMode, emitter: yk7) {
        kind = 3
        target = mode
        context = emitter
    }

    /**
     * Callers must pass 0, 1 or 2 here, because any other kind sends a() and d() to the branch
     * that casts context to yk7 instead of Callback4.
     */
    constructor(emitter: j61, callback: Callback4, kind: Int) {
        this.kind = kind
        target = emitter
        context = callback
    }

    private fun dispose() {}

    private fun close() {}

    private fun release() {}

    private fun cleanup() {}

    override fun b() {}

    /**
     * Kinds 0 to 2 ignore the passed error and take the same AuthError(11)-then-retry path that
     * d() uses for a null or failed response; kind 3 forwards the error unchanged to the emitter.
     */
    override fun a(error: uv7) {
        when (kind) {
            0, 1 -> {
                val callback = context as Callback4
                (target as j61).d(AuthError(11))
                AbstractPlaybackController.resetAndRetry(callback, false)
            }
            2 -> {
                val callback = context as Callback4
                (target as j61).d(AuthError(11))
                AbstractPlaybackController.resetAndRetry(callback, false)
            }
            else -> {
                val emitter = context as yk7
                emitter.e(error)
            }
        }
    }

    /**
     * The cast of o depends on kind: kinds 0 to 2 expect a nullable ResponseWrapper, kind 3 a
     * non-null ServiceConfigMessage, so a wrong type or a null o in kind 3 fails at the cast.
     */
    override fun d(o: Any?) {
        when (kind) {
            0, 1, 2 -> {
                val wrapper = o as ResponseWrapper?
                val emitter = target as j61
                val callback = context as Callback4

                // A missing wrapper is treated like a failed result: the target gets
                // AuthError(11), the callback is reset with false, and ResultFactory.complete is
                // skipped.
                if (wrapper == null) {
                    emitter.d(AuthError(11))
                    AbstractPlaybackController.resetAndRetry(callback, false)
                    return
                }

                val result = wrapper.getResult()
                // A non-null value from toResultOrNull marks a failed result, the same test kind 3
                // uses below; only a null value lets the target complete.
                if (AbstractPlaybackController.toResultOrNull(result) != null) {
                    emitter.d(AuthError(11))
                    AbstractPlaybackController.resetAndRetry(callback, false)
                    return
                }
                ResultFactory.complete(emitter)
            }
            else -> {
                val message = o as ServiceConfigMessage
                val emitter = context as yk7

                // Every branch inside this if returns, so the attribute mapping below runs only
                // when toResultOrNull gives null.
                val err = AbstractPlaybackController.toResultOrNull(message.getResult())
                if (err != null) {
                    val errMode = target as LoginMode
                    // Statuses are checked in a fixed order: ST_ERR_PARAM becomes
                    // InvalidCredentials only for USER_LOGIN and the raw error for other modes,
                    // ST_ERR_SESSION becomes AuthError(5), and ST_ERR_NOTFOUND becomes
                    // AccountNotFound.
                    if (message.getResult().getStatus() == ResponseStatus.ST_ERR_PARAM) {
                        if (errMode == LoginMode.USER_LOGIN) {
                            emitter.e(InvalidCredentials())
                            return
                        } else {
                            emitter.e(err)
                            return
                        }
                    } else if (message.getResult().getStatus() == ResponseStatus.ST_ERR_SESSION) {
                        emitter.e(AuthError(5))
                        return
                    } else if (message.getResult().getStatus() == ResponseStatus.ST_ERR_NOTFOUND) {
                        val attributes = message.getAttributes()
                        val email = AbstractPlaybackController.findItemValue(attributes, "email")
                        emitter.e(AccountNotFound(email))
                        return
                    } else {
                        // For any other status, a non-null server message is wrapped in
                        // InvalidRequestException; a null one falls back to the error from
                        // toResultOrNull.
                        val msg = message.getResult().getMessage()
                        if (msg != null) {
                            emitter.e(InvalidRequestException(msg))
                            return
                        } else {
                            emitter.e(err)
                            return
                        }
                    }
                }

                // Attributes are flattened into a key-to-value map. When a key repeats, the later
                // attribute wins, and absent keys read as null below.
                val values = HashMap<String?, String?>()
                for (attribute in message.getAttributes()) {
                    values[attribute.getKey()] = attribute.getValue()
                }

                val loginResult = LoginResult()
                loginResult.userId = UserIdMapper.toUserId(message.getAccount())

                val user = AppUser()
                // Flag fields are true only for the exact string "1", so a missing key or a value
                // such as "0" or "true" gives false. Numeric fields pass the raw, possibly null,
                // value to parseIntSafe.
                user.setLevel(StringUtils.parseIntSafe(values["u1"]))
                user.setVip(values["u2"] == "1")
                user.setVerified(values["u3"] == "1")
                user.setMuted(values["u4"] == "1")
                user.setHidden(values["u5"] == "1")
                user.setPoints(StringUtils.parseIntSafe(values["u6"]))
                user.setCoins(StringUtils.parseIntSafe(values["u7"]))
                user.setFollowers(StringUtils.parseIntSafe(values["u8"]))
                user.setFollowing(StringUtils.parseIntSafe(values["u9"]))
                user.setAllowChat(values["u10"] == "1")
                user.setAllowVoice(values["u11"] == "1")
                user.setAllowPrivateMessages(values["u12"] == "1")
                user.setNickname(values["u13"])
                user.setAvatarUrl(values["u14"])
                user.setGender(StringUtils.parseIntSafe(values["u15"]))
                user.setGeoVerified(values["u16"] == "1")
                user.setGeoCountry(values["u17"])
                user.setGeoVerifyRequired(values["u18"] == "1")
                user.setGeoVerifyStart(values["geo_verify_start"])

                user.setChatLevel(StringUtils.parseIntSafe(values["c1"]))
                user.setChatRole(StringUtils.parseIntSafe(values["c2"]))
                user.setChatTitle(values["c3"])
                user.getMessageLimits().messageLimit = StringUtils.parseIntSafe(values["m1"])
                user.getMessageLimits().messageInterval = StringUtils.parseIntSafe(values["m2"])
                // m3..m5 are parsed but not stored
                user.getMessageLimits()
                StringUtils.parseIntSafe(values["m3"])
                user.getMessageLimits()
                StringUtils.parseIntSafe(values["m4"])
                user.getMessageLimits()
                StringUtils.parseIntSafe(values["m5"])
                user.getMessageLimits().voiceLimit = StringUtils.parseIntSafe(values["v4"])
                user.getMessageLimits().voiceInterval = StringUtils.parseIntSafe(values["v5"])

                // a1..a4 are split into collections that are not stored
                user.getMessageLimits()
                val primaryText = values["a1"] ?: ""
                val secondaryText = values["a2"] ?: ""
                val primarySet = HashSet<String>()
                val secondarySet = HashSet<String>()
                primarySet.addAll(primaryText.split(","))
                secondarySet.addAll(secondaryText.split(","))

                user.getMessageLimits()
                val primaryListText = values["a3"] ?: ""
                val secondaryListText = values["a4"] ?: ""
                val primaryList = ArrayList<String>()
                val secondaryList = ArrayList<String>()
                primaryList.addAll(primaryListText.split(","))
                secondaryList.addAll(secondaryListText.split(","))

                user.getPermissions().level = StringUtils.parseIntSafe(values["p1"])
                user.getPermissions().canPost = values["p2"] == "1"
                user.getPermissions().canComment = values["p3"] == "1"
                user.getPermissions().canUpload = values["p4"] == "1"
                user.getPermissions().canInvite = values["p5"] == "1"
                user.getPermissions().canBroadcast = values["p6"] == "1"
                user.getPermissions().canModerate = values["p7"] == "1"
                user.getPermissions()
                StringUtils.parseIntSafe(values["m6"])

                user.getBlockSettings().blockStrangers = values["b1"] == "1"
                user.getBlockSettings().blockVoice = values["b2"] == "1"
                user.getBlockSettings().blockImages = values["b3"] == "1"
                user.getBlockSettings().blockLinks = values["b4"] == "1"
                // b5 to b7 fill the notify settings, not the block settings that b1 to b4 fill.
                user.getNotifySettings().notifyMessages = values["b5"] == "1"
                user.getNotifySettings().notifyFollows = values["b6"] == "1"
                user.getNotifySettings().notifyMentions = values["b7"] == "1"

                // user is attached before the member loop, which reads it back through
                // loginResult.user.
                loginResult.user = user
                loginResult.userName = values["unm"]
                loginResult.session = values["uss"]
                val userToken = values["utk"]

                val members = message.getMembers()
                // Each member becomes a ChatMember keyed by its user id as a string, with its
                // level also stored as a string. It is added only when loginResult.user and its
                // chat member list are both non-null; otherwise it is dropped.
                for (memberInfo in members) {
                    val member = ChatMember(memberInfo.getUserId().toString())
                    member.nickname = memberInfo.getNickname()
                    member.avatarUrl = memberInfo.getAvatarUrl()
                    member.setRole(memberInfo.getRole())
                    member.level = memberInfo.getLevel().toString()
                    val resultUser = loginResult.user
                    if (resultUser != null) {
                        val list = resultUser.getChatMembers()
                        list?.add(member)
                    }
                }
                // The result is emitted once, after every attribute and member has been copied in.
                emitter.d(loginResult)
            }
        }
    }
}
