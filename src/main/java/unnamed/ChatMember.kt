/*
 * ChatMember: one of the user's contacts, a pal (app.pals.Pal), under the names that the contact
 * loaders and lists use for its fields.
 */
package unnamed

import app.pals.Pal
import app.profile.UserMetaData

typealias ChatMember = Pal

val Pal.userId: String
    get() = palId

val Pal.id: String
    get() = palId

/** The pal's profile as last fetched. */
var Pal.userMeta: UserMetaData?
    get() = status
    set(value) {
        status = value
    }

var Pal.meta: UserMetaData?
    get() = status
    set(value) {
        status = value
    }

var Pal.online: Boolean
    get() = active
    set(value) {
        active = value
    }

var Pal.recentlyActive: Boolean
    get() = active
    set(value) {
        active = value
    }

/** The user's own note on the pal. */
var Pal.remark: String?
    get() = label
    set(value) {
        label = value
    }

var Pal.customDesc: String?
    get() = label
    set(value) {
        label = value
    }

var Pal.lastOnlineMinutes: Int
    get() = minutesAgo
    set(value) {
        minutesAgo = value
    }
