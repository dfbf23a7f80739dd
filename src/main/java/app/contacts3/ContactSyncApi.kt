package app.contacts3

import app.users.UsersWrapper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Date
import responses.PendingRequestResponse

/** The user's friends and the friend requests, kept in step with the server. */
interface ContactSyncApi {
    /** The requests waiting for the user with their senders; refresh asks the server again. */
    fun getFriendRequests(refresh: Boolean, fullLoad: Boolean): Single<UsersWrapper>
    fun acceptFriendRequest(palId: String): Single<Unit>
    fun rejectFriendRequest(palId: String): Single<Unit>
    fun clearFriendRequests(): Single<Unit>
    fun sendFriendRequest(palId: String, message: String): Single<PendingRequestResponse>

    /** Reads the friend list from the server and stores it. */
    fun refreshContacts(): Single<Unit>
    fun sync(): Single<Unit>
    fun deleteContact(palId: String): Single<Unit>
    fun renameContact(palId: String, customDesc: String): Single<Unit>

    /** Emits after each stored friend list. */
    fun observeSyncTime(): Observable<Date>
}
