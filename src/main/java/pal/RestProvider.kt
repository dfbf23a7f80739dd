package pal

import app.users.UsersWrapper
import io.reactivex.rxjava3.core.Single
import responses.PendingRequestResponse

/**
 * The contact calls over HTTP (pal/PalRemoteRepository): the ApiClient calls, sending a friend
 * request and the friend-request list, which only the REST side offers.
 */
interface RestProvider : ApiClient {
    fun sendMessage(palId: String, message: String): Single<PendingRequestResponse>
    fun fetchContacts(status: Boolean, page: Int, getAll: Boolean): Single<UsersWrapper>
}
