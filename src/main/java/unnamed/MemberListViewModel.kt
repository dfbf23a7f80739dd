/*
 * Holds the friend request list and lets callers drop a request by id or store a count.
 * updateCount clamps negative values to 0, so -3 becomes 0. It then writes the count to the
 * repository and to any signed-in user, and records activity.
 */
package unnamed

import android.content.Context

class MemberListViewModel(
    val context: Context,
    val sessionManager: UserSessionManager,
    val chatDataSource: ChatDataSource,
    val snsDataSource: SnsDataSource,
    val radioRepository: RadioRepository
) : BaseViewModel() {

    var loading = false
    val requests = ScreenContent.stateOf(emptyList<FriendRequestItem>())

    fun removeRequest(contactId: String) {
        val requests = this.requests
        // Filters into a new list and publishes it, removing every request whose id matches, not
        // just the first.
        val current = (requests.value as Iterable<*>).filter { (it as FriendRequestItem).request.id != contactId }
        requests.updateState(null, current)
    }

    fun updateCount(index: Int) {
        val clean = index.coerceAtLeast(0)
        radioRepository.saveCount(clean)
        val sessionManager = this.sessionManager
        (sessionManager.authState.currentUser as AppUser?)?.setCount(clean)
        sessionManager.touchLastActive()
    }
}
