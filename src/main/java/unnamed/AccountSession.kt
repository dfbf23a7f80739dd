/*
 * AccountSession: the signed-in account as the recovered requests read it, taken from the program's
 * signing client (app.api.ApiClient) and its session.
 */
package unnamed

import app.api.ApiClient

open class AccountSession(client: ApiClient) {
    @JvmField val userId: String = client.userId
    /** The account's session token, the key part of the upload data keys. */
    @JvmField val accountId: String = client.userKey
}
