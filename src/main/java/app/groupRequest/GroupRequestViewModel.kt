package app.groupRequest

import app.badge.BadgeDataSource
import app.chat.base.SnackbarManagerBase
import app.group.model.GroupRequest
import app.group2.GroupDataSource2
import app.user.UserDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class GroupRequestViewModel(
    private val badgeDataSource: BadgeDataSource,
    private val groupDataSource: GroupDataSource2,
    private val userDataSource: UserDataSource
) : SnackbarManagerBase() {
    private val _requests = MutableStateFlow<List<GroupRequest>>(emptyList())
    val requests: StateFlow<List<GroupRequest>> get() = _requests

    private val _names = MutableStateFlow<Map<String, String>>(emptyMap())
    val names: StateFlow<Map<String, String>> get() = _names

    private val _pendingCount = MutableStateFlow(0L)
    val pendingCount: StateFlow<Long> get() = _pendingCount

    private val _hasMore = MutableStateFlow(true)
    val hasMore: StateFlow<Boolean> get() = _hasMore

    private var page = 0

    init {
        queue.e(
            userDataSource.observeUsers()
                .C(Md.b_2.d())
                .E(Qd.d_2 {
                    if (it.isNotEmpty()) {
                        // Each non-empty emission adds exactly one, whatever the list size;
                        // nothing in this class resets the count.
                        _pendingCount.value += 1L
                    }
                })
        )
    }

    /**
     * Pages start at 1. With replace, earlier pages and names are discarded; otherwise results are
     * appended.
     */
    fun loadPage(page: Int, replace: Boolean) {
        setVisible(true)
        queue.e(
            groupDataSource.getGroupRequests(page = page)
                .t(ge.a_2.b())
                .p(Md.b_2.d())
                .r(Qd.d_2 { response ->
                    val list = response.requests ?: emptyList()

                    // Prefetch user info for the inviter (or the sender if none) and the sender
                    for (request in list) {
                        val userId = request.inviterId?.takeIf { it.isNotBlank() } ?: request.senderId
                        if (userId.isNotBlank()) userDataSource.fetchUser(userId)
                        if (request.senderId.isNotBlank()) userDataSource.fetchUser(request.senderId)
                    }

                    // Maps group id to thumbnail, falling back to imageUrl, then to an empty
                    // string; for duplicate ids the later group wins.
                    val idNames = response.groups
                        ?.filter { g -> g.groupId.isNotBlank() }
                        ?.associateBy({ it.groupId }, { g ->
                            g.thumbUrl?.takeIf { it.isNotBlank() } ?: g.imageUrl ?: ""
                        })
                        ?: emptyMap()

                    // A count of 1 marks the last page
                    val hasM = !(response.count == 1)
                    // Appending keeps the first copy of a requestId, e.g. [a, b] + [b, c] gives
                    // [a, b, c].
                    _requests.value = if (replace) {
                        list
                    } else {
                        (_requests.value + list).distinctBy { r -> r.requestId }
                    }

                    _names.value = if (replace) {
                        idNames
                    } else {
                        // On key clashes the newly loaded page's values overwrite older ones.
                        _names.value + idNames
                    }

                    // Only success advances page, so a failed loadMore retries the same page
                    // number.
                    this@GroupRequestViewModel.page = page
                    _hasMore.value = hasM
                    setVisible(false)
                }, Qd.d_2 { err ->
                    showMessage(err.message ?: "Failed to load group requests")
                    // A failed append leaves hasMore unchanged so load more can be retried.
                    if (replace) _hasMore.value = false
                    setVisible(false)
                })
        )
    }

    fun rejectRequest(requestId: String) {
        setVisible(true)
        queue.e(
            groupDataSource.rejectGroupRequest(requestId)
                .t(ge.a_2.b())
                .p(Md.b_2.d())
                .r(Qd.d_2 {
                    _requests.value = _requests.value.filterNot { it.requestId == requestId }
                    // Once the last shown request is handled, reload from page 1, which also
                    // clears the badge.
                    if (_requests.value.isEmpty()) {
                        refresh()
                    }
                    setVisible(false)
                }, Qd.d_2 { err ->
                    showMessage(err.message ?: "Failed to reject request")
                    setVisible(false)
                })
        )
    }

    fun acceptRequest(requestId: String) {
        setVisible(true)
        queue.e(
            groupDataSource.acceptGroupRequest(requestId)
                .t(ge.a_2.b())
                .p(Md.b_2.d())
                .r(Qd.d_2 {
                    _requests.value = _requests.value.filterNot { it.requestId == requestId }
                    if (_requests.value.isEmpty()) {
                        refresh()
                    }
                    setVisible(false)
                }, Qd.d_2 { err ->
                    showMessage(err.message ?: "Failed to accept request")
                    setVisible(false)
                })
        )
    }

    fun loadMore() {
        val canLoad = !isVisible() && _hasMore.value
        if (!canLoad) return
        loadPage(page + 1, false)
    }

    fun refresh() {
        badgeDataSource.clearBadge()
        // If this reload fails, page stays 0 and loadMore next asks for page 1 in append mode.
        page = 0
        _hasMore.value = true
        loadPage(1, true)
    }
}
