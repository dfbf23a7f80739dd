/*
 * Loads pages of group requests through GroupRestClient and exposes the list, a groupId-to-image
 * map, a pending counter and a has-more flag as read-only StateFlows. loadPage either replaces the
 * state or merges new results into it, and it queues a user fetch for each request's people.
 * rejectRequest and acceptRequest remove a request locally once the server call succeeds, and they
 * call refresh when the list becomes empty. Every Rx result is observed on the main thread, so the
 * StateFlows are written there. setVisible marks the view model as busy, and loadMore will not run
 * while it is busy.
 */
package app.groupRequest

import app.badge.BadgeDataSource
import app.chat.base.SnackbarManagerBase
import app.group.model.GroupRequest
import group.GroupRestClient
import app.user.UserDataSource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class GroupRequestViewModel(
    private val badgeDataSource: BadgeDataSource,
    private val groupDataSource: GroupRestClient,
    private val userDataSource: UserDataSource
) : SnackbarManagerBase() {
    private val _requests = MutableStateFlow<List<GroupRequest>>(emptyList())
    val requests: StateFlow<List<GroupRequest>> get() = _requests

    /**
     * Keyed by groupId; the values are image URLs, preferring the thumbnail, not names, as
     * loadPage builds them.
     */
    private val _names = MutableStateFlow<Map<String, String>>(emptyMap())
    val names: StateFlow<Map<String, String>> get() = _names

    /**
     * Grows by one for each non-empty emission of observeUsers and is never reset here, so it
     * counts emissions, not users.
     */
    private val _pendingCount = MutableStateFlow(0L)
    val pendingCount: StateFlow<Long> get() = _pendingCount

    private val _hasMore = MutableStateFlow(true)
    val hasMore: StateFlow<Boolean> get() = _hasMore

    /**
     * Last page loaded successfully; it is only written on success, so after a failed append
     * loadMore asks for the same page + 1 again.
     */
    private var page = 0

    init {
        queue.add(
            userDataSource.observeUsers()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if (it.isNotEmpty()) {
                        _pendingCount.value += 1L
                    }
                })
        )
    }

    /**
     * The page parameter shadows the field; refresh passes replace = true, and loadMore passes
     * false.
     */
    fun loadPage(page: Int, replace: Boolean) {
        setVisible(true)
        queue.add(
            groupDataSource.getRequests(null, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response ->
                    val list = response.requests ?: emptyList()

                    // Prefetch user info for the inviter (or the sender if none) and the sender
                    for (request in list) {
                        // A null or blank inviterId falls back to senderId, so with no inviter the
                        // sender is passed to requestUserFetch twice.
                        val userId = request.inviterId?.takeIf { it.isNotBlank() } ?: request.senderId
                        if (userId.isNotBlank()) userDataSource.requestUserFetch(userId)
                        if (request.senderId.isNotBlank()) userDataSource.requestUserFetch(request.senderId)
                    }

                    // Groups with blank ids are dropped, and a null or blank thumbUrl falls back
                    // to imageUrl, then to an empty string; when groupIds repeat, associateBy
                    // keeps the last one.
                    val idNames = response.groups
                        ?.filter { g -> g.groupId.isNotBlank() }
                        ?.associateBy({ it.groupId }, { g ->
                            g.thumbUrl?.takeIf { it.isNotBlank() } ?: g.imageUrl ?: ""
                        })
                        ?: emptyMap()

                    // A count of 1 marks the last page
                    val hasM = !(response.count == 1)
                    // distinctBy keeps the first occurrence, so existing items win: existing [a,
                    // b] plus new [b, c] gives [a, b, c] with the old b.
                    _requests.value = if (replace) {
                        list
                    } else {
                        (_requests.value + list).distinctBy { r -> r.requestId }
                    }

                    // In the merge, the new map's entries override old ones for the same groupId.
                    _names.value = if (replace) {
                        idNames
                    } else {
                        _names.value + idNames
                    }

                    this@GroupRequestViewModel.page = page
                    _hasMore.value = hasM
                    setVisible(false)
                }, Consumer { err ->
                    showMessage(err.message ?: "Failed to load group requests")
                    // A failed refresh stops paging, while a failed append leaves hasMore as it
                    // was so loadMore can retry.
                    if (replace) _hasMore.value = false
                    setVisible(false)
                })
        )
    }

    /**
     * The request is removed locally only after cancelRequest succeeds; if that empties the list,
     * page 1 is reloaded.
     */
    fun rejectRequest(requestId: String) {
        setVisible(true)
        queue.add(
            groupDataSource.cancelRequest(requestId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    _requests.value = _requests.value.filterNot { it.requestId == requestId }
                    if (_requests.value.isEmpty()) {
                        refresh()
                    }
                    setVisible(false)
                }, Consumer { err ->
                    showMessage(err.message ?: "Failed to reject request")
                    setVisible(false)
                })
        )
    }

    /**
     * Follows the same flow as rejectRequest but calls getRequestStatus.
     */
    fun acceptRequest(requestId: String) {
        setVisible(true)
        queue.add(
            groupDataSource.getRequestStatus(requestId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    _requests.value = _requests.value.filterNot { it.requestId == requestId }
                    if (_requests.value.isEmpty()) {
                        refresh()
                    }
                    setVisible(false)
                }, Consumer { err ->
                    showMessage(err.message ?: "Failed to accept request")
                    setVisible(false)
                })
        )
    }

    fun loadMore() {
        // Busy covers any request this class started, including reject and accept, so a load never
        // overlaps another call.
        val canLoad = !isVisible() && _hasMore.value
        if (!canLoad) return
        loadPage(page + 1, false)
    }

    /**
     * The badge, page and hasMore are reset before the request, so page stays 0 until page 1
     * succeeds.
     */
    fun refresh() {
        badgeDataSource.clearBadge()
        page = 0
        _hasMore.value = true
        loadPage(1, true)
    }
}
