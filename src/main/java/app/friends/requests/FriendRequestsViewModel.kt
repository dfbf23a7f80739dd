/*
 * Loads the pending friend requests and exposes them as a `StateFlow`, and carries out accept,
 * reject and clear-all. Every network call shows progress through `setVisible`, is observed on the
 * Android main thread, and adds its subscription to the base class's `queue`. When a call fails,
 * the progress is hidden and a message built from the error is passed to `showMessage`. When a
 * call succeeds, the list is replaced and the friend-request badge is kept in step through
 * `setBadgeCount`. That method writes the count to the badge source and to the stored session
 * settings.
 */
package app.friends.requests

import app.profile.UserMetaData

import app.badge.BadgeDataSource
import app.contacts3.ContactSyncApi
import app.user.UserDataSource
import app.session.SessionManager2
import app.friends.FriendRequest

import android.content.Context

import app.chat.base.SnackbarManagerBase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import app.util.ErrorMessages
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class FriendRequestsViewModel(
    private val appContext: Context,
    private val sessionMgr: SessionManager2,
    private val userDataSource: UserDataSource,
    private val snsDataSource: ContactSyncApi,
    private val badgeDataSource: BadgeDataSource
) : SnackbarManagerBase() {
  /**
   * The list is always replaced with a new value and never changed in place, so collectors see
   * each change.
   */
  private val requestsFlow = MutableStateFlow<List<FriendRequestItem>>(emptyList())
  private var loaded = false

  val requests: StateFlow<List<FriendRequestItem>>
    get() = requestsFlow

  /**
   * Only the first call refreshes the badge and loads the list. The flag is set before the request
   * starts, so a failed load is not retried here, though calling `loadRequests` directly still
   * reloads.
   */
  fun ensureLoaded() {
    if (loaded) return
    loaded = true
    badgeDataSource.refresh()
    loadRequests()
  }

  fun loadRequests() {
    // When logged out, the list is cleared, no request is made and the badge is left as it is.
    if (!sessionMgr.isLoggedIn()) {
      requestsFlow.value = emptyList()
      return
    }
    setVisible(true)
    snsDataSource.getFriendRequests(true, true).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { wrapper ->
              setVisible(false)
              applyLoadedData(wrapper.requests, wrapper.users, wrapper.badgeCount)
            },
            { error ->
              setVisible(false)
              showMessage(ErrorMessages.getErrorMessage(appContext, error))
            })
        .let { queue.add(it) }
  }

  fun acceptRequest(palId: String) {
    setVisible(true)
    snsDataSource.acceptFriendRequest(palId).observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
              setVisible(false)
              // Only the local list changes; the list is not reloaded from the server.
              removeRequest(palId)
              decrementBadge()
            },
            { error ->
              setVisible(false)
              showMessage(ErrorMessages.getErrorMessage(appContext, error))
            })
        .let { queue.add(it) }
  }

  fun rejectRequest(palId: String) {
    setVisible(true)
    snsDataSource.rejectFriendRequest(palId).observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
              setVisible(false)
              removeRequest(palId)
              decrementBadge()
            },
            { error ->
              setVisible(false)
              showMessage(ErrorMessages.getErrorMessage(appContext, error))
            })
        .let { queue.add(it) }
  }

  fun clearRequests() {
    setVisible(true)
    snsDataSource.clearFriendRequests().observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
              setVisible(false)
              requestsFlow.value = emptyList()
              // The count is set to zero locally first, and then the badge source refreshes
              // itself.
              setBadgeCount(0)
              badgeDataSource.refresh()
            },
            { error ->
              setVisible(false)
              showMessage(ErrorMessages.getErrorMessage(appContext, error))
            })
        .let { queue.add(it) }
  }

  /**
   * The count comes from the session settings, not from the list size, and cannot go below zero.
   * For example, 3 becomes 2 and 0 stays 0. With no settings, nothing changes.
   */
  private fun decrementBadge() {
    val session = sessionMgr.store().getUserSettings()
    if (session != null) {
      val newCount = Math.max(0, session.pendingRequestCount - 1)
      setBadgeCount(newCount)
    }
  }

  private fun applyLoadedData(
      requests: List<FriendRequest>,
      users: List<UserMetaData>,
      responseBadgeCount: Int
  ) {

    // Every returned user is saved before the items are built.
    for (friend in users) {
      userDataSource.saveUser(friend)
    }
    val usersMap = users.associateBy { it.userId }

    val items =
        requests.map { request ->
          val userData = run {
            // Users in the response are used first. Otherwise the cached user is used even when it
            // is empty, so the row still draws while a fetch is requested.
            val fromUsers = usersMap[request.palId]
            if (fromUsers != null) return@run fromUsers
            val cached = userDataSource.getUser(request.palId)
            // The cached entry is empty: ask the data source to load this user.
            if (cached.userId.isBlank()) {
              userDataSource.requestUserFetch(request.palId)
            }
            cached
          }
          FriendRequestItem(request, userData)
        }

    requestsFlow.value = items

    // A positive count from the response wins; otherwise the number of requests is used. For
    // example, a count of 0 with 4 requests sets the badge to 4.
    val actualCount = if (responseBadgeCount > 0) responseBadgeCount else requests.size

    setBadgeCount(actualCount)
  }

  private fun removeRequest(palId: String) {
    val list = requestsFlow.value
    // Every item with this `palId` is removed, not only the first.
    requestsFlow.value = list.filter { it.request.palId != palId }
  }

  /**
   * Negative counts are clamped to 0. The session is persisted even when there are no settings to
   * update.
   */
  private fun setBadgeCount(count: Int) {
    val value = Math.max(count, 0)
    badgeDataSource.setFriendRequestBadge(value)
    val session = sessionMgr.store().getUserSettings()
    session?.pendingRequestCount = value
    sessionMgr.persistSession()
  }
}
