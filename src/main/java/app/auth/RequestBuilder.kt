/*
 * Builds a UserProfile from a ConfigResponse and a flat map of short string keys. The user record
 * is converted from the response. A UserSettings object is filled from the map, including its
 * nested appConfig, privacyConfig, jalsaTor and momentSettings objects. Session fields from the
 * map are then copied onto the result. Last, the response's contacts are appended to the settings'
 * contact list. That list is reached through result.userData, so the settings must be assigned
 * before the contact loop runs.
 */
package app.auth

import account.UserProfile
import app.config.UserSettings
import app.config.media.CountryKeywordFilter
import app.config.media.LevelFilter
import app.messaging.ProtoConverters
import app.pals.Pal
import app.proto.ConfigResponse
import app.util.parseIntOrZero

object RequestBuilder {
    /**
     * Flag keys compare with exactly "1", so "1" gives true, while "0", "true", "yes" or a missing
     * key all give false. Numeric keys go through parseIntOrZero, and text keys are stored as
     * given, which may be null.
     */
    fun buildRequest(response: ConfigResponse, params: HashMap<String, String?>): UserProfile {
        val result = UserProfile()

        result.user = ProtoConverters.toUserProfile(response.user)

        val settings = UserSettings().apply {
            // allowFriendRequest is stored as a number taken from u1, not as a "1" flag like the
            // push settings.
            allowFriendRequest =
                params["u1"]
                    .parseIntOrZero()
            allowPushFromFriend =
                params["u2"] == "1"
            allowPush =
                params["u3"] == "1"
            pushWithClearText =
                params["u4"] == "1"
            dndOn =
                params["u5"] == "1"
            dndHourFrom =
                params["u6"]
                    .parseIntOrZero()
            dndHourTo =
                params["u7"]
                    .parseIntOrZero()
            dndMinuteFrom =
                params["u8"]
                    .parseIntOrZero()
            dndMinuteTo =
                params["u9"]
                    .parseIntOrZero()
            pushWithSound =
                params["u10"] == "1"
            pushWithViberate =
                params["u11"] == "1"
            incognitoMode =
                params["u12"] == "1"
            // u13 and u14 are kept as raw strings and are not parsed.
            groupUpdateTime =
                params["u13"]
            groupLastMsgId =
                params["u14"]
            points =
                params["u15"]
                    .parseIntOrZero()
            geoCountryConfigured =
                params["u16"] == "1"
            geoCountryName =
                params["u17"]
            geoCountryDisabled =
                params["u18"] == "1"
            geoVerifyStartDate =
                params["geo_verify_start"]
            currentContactCount =
                params["c1"]
                    .parseIntOrZero()
            pendingRequestCount =
                params["c2"]
                    .parseIntOrZero()
            vipExpireDate =
                params["c3"]
            // Inside this block the receiver is the settings' appConfig, so each setter changes
            // that nested object in place.
            appConfig.apply {
                setMaxContacts(
                    params["m1"]
                        .parseIntOrZero())
                setMaxPendingRequests(
                    params["m2"]
                        .parseIntOrZero())
                setMaxGroupJoins(
                    params["m3"]
                        .parseIntOrZero())
                setMaxGroupOwn(
                    params["m4"]
                        .parseIntOrZero())
                setMaxGroupCap(
                    params["m5"]
                        .parseIntOrZero())
                setMaxVideoSize(
                    params["v4"]
                        .parseIntOrZero())
                setMaxVideoSeconds(
                    params["v5"]
                        .parseIntOrZero())
                // orEmpty turns a missing a1 to a4 value into "", so each filter gets non-null
                // strings.
                setCountryKeywordFilter(
                    CountryKeywordFilter(
                        params["a1"]
                            .orEmpty(),
                        params["a2"]
                            .orEmpty(),
                    ))
                setLevelFilter(
                    LevelFilter(
                        params["a3"]
                            .orEmpty(),
                        params["a4"]
                            .orEmpty(),
                    ))
            }
            privacyConfig.apply {
                setOnlineMinutes(
                    params["p1"]
                        .parseIntOrZero())
                setRecordClearRequired(
                    params["p2"] == "1")
                setAvatarRequired(
                    params["p3"] == "1")
                setImageVerifyRequired(
                    params["p4"] == "1")
                setChatHistoryLocal(
                    params["p5"] == "1")
                setChatHistoryRemote(
                    params["p6"] == "1")
                setPwdDlHistoryRequired(
                    params["p7"] == "1")
                // m6 goes to privacyConfig, even though m1 to m5 go to appConfig.
                setMaxOnlineTimeRequire(
                    params["m6"]
                        .parseIntOrZero())
            }
            // jalsaTor takes b1 to b4. momentSettings reuses the same setter names for b5 to b7,
            // but it gets no tip setting.
            jalsaTor.apply {
                setMsgFriendPostEnabled(
                    params["b1"] == "1")
                setPushOnComment(
                    params["b2"] == "1")
                setPushOnReview(
                    params["b3"] == "1")
                setPushOnTip(
                    params["b4"] == "1")
            }
            momentSettings.apply {
                setMsgFriendPostEnabled(
                    params["b5"] == "1")
                setPushOnComment(
                    params["b6"] == "1")
                setPushOnReview(
                    params["b7"] == "1")
            }
        }

        // unm, uss and utk are copied without checks, so a missing key leaves that field null.
        result.apply {
            userData = settings
            userName = params["unm"]
            sessionId = params["uss"]
            accessToken = params["utk"]
        }

        // apply updated contact information
        response.contactsList.forEach {
            // Each contact becomes a Pal keyed by its palId as a string. Its note holds updateTime
            // as a string, and its time holds palLastlogin.
            val pal = Pal(it.palId.toString()).apply {
                active = it.palActive
                label = it.customDesc
                time = it.palLastlogin
                note = it.updateTime.toString()
            }
            // With the safe calls, a pal is skipped without error when contactList is null.
            result.userData?.contactList?.add(pal)
        }

        return result
    }
}
