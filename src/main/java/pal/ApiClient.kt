package pal

import app.pals.PalGroup
import io.reactivex.rxjava3.core.Single

/**
 * The contact calls that both the gRPC user client (app/auth/LazyDefaults) and the REST provider
 * (pal/PalRemoteRepository) answer; app/contacts3/ContactSyncRepository uses whichever is
 * connected.
 */
interface ApiClient {
    /** One page of the contact list, with the position when it is shown. */
    fun syncContacts(action: Int, lat: String, lon: String, enableLocation: Boolean, lastSyncTime: String): Single<PalGroup>
    /** Clears the received friend requests. */
    fun rejectRequests(): Single<Unit>
    fun rejectPal(palId: String): Single<Unit>
    fun acceptPal(palId: String): Single<Unit>
    /** Removes a contact. */
    fun deletePal(palId: String): Single<Unit>
    /** Sets the name shown for a contact. */
    fun updateContact(palId: String, customDesc: String): Single<Unit>
}
