/*
 * Keeps the signed-in user's contact list and friend-request badge in step with the server. A
 * contact refresh chains syncContacts page requests through ContactPageMapper into one PalGroup.
 * processContactList then stores that group in the session settings and contactRepository, queues
 * fetches for stale users and emits the time on lastSyncSubject. Friend-request listings page
 * through the REST provider via ContactWrapperMerger and set the badge from the merged count.
 * Other calls pick gRPC or REST per call through getActiveApi; several start a background refresh
 * held in disposables, whose result and errors are dropped.
 */
package app.contacts3

import app.badge.BadgeDataSource
import app.repository.ContactRepository
import app.messaging.MessagingService
import app.pals.PalGroup
import app.profile.UserMetaData
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.SingleSource as MaybeSource2
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import app.session.SessionManager2
import app.user.UserDataSource
import app.users.UsersWrapper
import app.util.AppLog
import app.util.DateFormatUtils
import location.MapMarker
import pal.ApiClient
import pal.RestProvider
import responses.PendingRequestResponse
import java.util.Date

class ContactSyncRepository(
        private val sessionMgr: SessionManager2,
        private val restProvider: RestProvider,
        private val grpcMgr: MessagingService,
        private val userDataSource: UserDataSource,
        private val contactRepository: ContactRepository,
        private val locationData: MapMarker,
        private val badgeDataSource: BadgeDataSource) : ContactSyncApi {

    /**
     * Sends through REST whatever the gRPC state; side effects run only on success, so a failed
     * send leaves the badge and contacts untouched.
     */
    override fun sendFriendRequest(palId: String, message: String): Single<PendingRequestResponse> {
        return restProvider.sendMessage(palId, message)
                .doOnSuccess { response ->
                    response.pendingReqCount?.let { setBadgeCount(DateFormatUtils.parseIntOrZero(it)) }
                    // A reload value of 1 starts a contact refresh in the background; the returned
                    // Single does not wait for it, and refresh errors are discarded.
                    if (response.reload == 1) {
                        disposables.add(refreshContacts().subscribe(SendMessageUnitConsumer, SendMessageErrorConsumer))
                    }
                }
    }

    object SendMessageUnitConsumer : Consumer<Unit> {
        override fun accept(it: Unit) {}
    }

    object SendMessageErrorConsumer : Consumer<Throwable> {
        override fun accept(it: Throwable) {}
    }

    /**
     * Holds the subscriptions of background refreshes and user fetches started by this repository.
     */
    private val disposables = CompositeDisposable()
    /**
     * A PublishSubject, so observers only receive sync times emitted after they subscribe.
     */
    private val lastSyncSubject: Subject<Date> = PublishSubject.create<Date>()
    /**
     * Set when refreshContacts starts and cleared when its load succeeds; requestPage forwards it
     * with every page request.
     */
    private var syncing = false

    /**
     * Processing happens in doOnSuccess, so subscribers get Unit only after the list is stored and
     * the session persisted.
     */
    override fun refreshContacts(): Single<Unit> {
        syncing = true
        return loadPage()
                .doOnSuccess { wrapper: PalGroup ->
                    processContactList(wrapper)
                    syncing = false
                }
                .map(WrapperIdentityMapper)
    }

    override fun sync(): Single<Unit> = refreshContacts()

    object WrapperIdentityMapper : Function<PalGroup, Unit> {
        override fun apply(it: PalGroup) {}
    }

    /**
     * When logged out, returns a fixed wrapper (page 1, badge 0, hasMore true, empty lists) with
     * no network call and no badge change.
     */
    override fun getFriendRequests(refresh: Boolean, fullLoad: Boolean): Single<UsersWrapper> {
        if (!sessionMgr.isLoggedIn()) {
            return Single.just(UsersWrapper(1, 0, true, ArrayList(), ArrayList()))
        }
        return fetchContactsPage(refresh, 1, null, fullLoad)
                .doOnSuccess { setBadgeCount(it.badgeCount) }
    }

    override fun observeSyncTime(): Subject<Date> {
        return lastSyncSubject
    }

    /**
     * After a successful accept, a background refresh updates the stored list; the returned Single
     * does not wait for it.
     */
    override fun acceptFriendRequest(palId: String): Single<Unit> {
        return getActiveApi().acceptPal(palId)
                .doOnSuccess {
                    disposables.add(refreshContacts().subscribe(RemovePalUnitConsumer, RemovePalErrorConsumer))
                }
    }

    private object RemovePalUnitConsumer : Consumer<Unit> {
        override fun accept(it: Unit) {}
    }

    private object RemovePalErrorConsumer : Consumer<Throwable> {
        override fun accept(it: Throwable) {}
    }

    /**
     * On success, zeroes the persisted pending count and clears badgeDataSource's stored state.
     */
    override fun clearFriendRequests(): Single<Unit> {
        return getActiveApi().rejectRequests()
                .doOnSuccess {
                    setBadgeCount(0)
                    badgeDataSource.clear()
                }
    }

    // Uses the gRPC client while it is connected, otherwise the REST provider.
    private fun getActiveApi(): ApiClient {
        // The choice is made on each call, so consecutive requests may use different transports as
        // the connection changes.
        return if (grpcMgr.getFileStore().isConnected()) grpcMgr.getFileStore() else restProvider
    }

    /**
     * Pages are chained, not fetched in parallel: each response is merged into acc, and while
     * enabled is false, page order + 1 is requested. E.g. page 1 with enabled false and order 1
     * leads to page 2; if page 2 has enabled true, both pages are emitted merged.
     */
    private fun loadPage(page: Int = 1, acc: PalGroup? = null): Single<PalGroup> {
        return requestPage(page)
                .flatMap(ContactPageMapper(acc, this@ContactSyncRepository))
    }

    private fun requestPage(page: Int): Single<PalGroup> {
        // Coordinates go out with six decimals only while the marker is visible; otherwise both
        // are the string "0".
        val latitude = if (locationData.isVisible()) DateFormatUtils.formatDecimal6(locationData.getLatitude()) else "0"
        val longitude = if (locationData.isVisible()) DateFormatUtils.formatDecimal6(locationData.getLongitude()) else "0"
        // The last argument is the stored contactSyncTime from getCurrentUserId, empty when no
        // settings exist.
        return getActiveApi()
                .syncContacts(page, latitude, longitude, syncing, getCurrentUserId())
    }

    private fun getCurrentUserId(): String {
        return sessionMgr.store().getUserSettings()?.contactSyncTime ?: ""
    }

    override fun deleteContact(palId: String): Single<Unit> {
        return getActiveApi().deletePal(palId)
                .doOnSuccess {
                    val settings = sessionMgr.store().getUserSettings()
                    if (settings != null) {
                        // The decrement is clamped, so a count of 0 stays 0; the session is
                        // persisted even when there are no settings.
                        settings.currentContactCount = Math.max(0, settings.currentContactCount - 1)
                    }
                    sessionMgr.persistSession()
                }
    }

    override fun renameContact(palId: String, customDesc: String): Single<Unit> {
        return getActiveApi().updateContact(palId, customDesc)
    }

    override fun rejectFriendRequest(palId: String): Single<Unit> {
        return getActiveApi().rejectPal(palId)
    }

    /**
     * The full-load flag is sent only with page 1; ContactWrapperMerger then appends the page and
     * decides whether to request page + 1.
     */
    private fun fetchContactsPage(refresh: Boolean, page: Int, acc: UsersWrapper?, fullLoad: Boolean): Single<UsersWrapper> {
        return fetchContacts(refresh, page, fullLoad && page == 1)
                .flatMap(ContactWrapperMerger(acc, this@ContactSyncRepository, refresh, fullLoad))
    }

    private fun fetchContacts(refresh: Boolean, page: Int, flag: Boolean): Single<UsersWrapper> {
        return restProvider.fetchContacts(refresh, page, flag)
    }

    private fun processContactList(wrapper: PalGroup) {
        // When logged out, nothing is stored and no sync time is emitted.
        if (!sessionMgr.isLoggedIn()) {
            return
        }
        // Sorting first makes the stored contactList and the repository copy keep PalGroup's
        // sorted order.
        wrapper.sortItems()
        val currentUserId = sessionMgr.getSession().userId
        // A LinkedHashSet drops duplicate ids and keeps first-seen order for the fetch.
        val updatedUsers = LinkedHashSet<String>()
        for (user in wrapper.items) {
            val status = user.status
            // A user with a status is saved directly when it has a nickname, and is never
            // refetched. A user without one is refetched when its note is blank, or when
            // isNewerVersion finds the note newer than the local lastUpdate.
            if (status != null) {
                if (!status.nickName.isNullOrBlank()) {
                    userDataSource.saveUser(status)
                }
            } else {
                val note = user.note
                if (!note.isNullOrBlank()) {
                    val local = userDataSource.getUser(user.palId)
                    if (isNewerVersion(local.lastUpdate, note)) {
                        updatedUsers.add(user.palId)
                    }
                } else {
                    updatedUsers.add(user.palId)
                }
            }
        }
        AppLog.log("[ContactsSync] parseContactListWrapper contacts=" + wrapper.items.size + " updatedUsers=" + updatedUsers.size)
        if (updatedUsers.isNotEmpty()) {
            // The fetch runs in the background and its result is only logged; saving carries on
            // without waiting.
            disposables.add(userDataSource.fetchUsersByIds(updatedUsers.toList())
                    .subscribe(UsersLogConsumer, UsersErrorLogConsumer))
        }
        val settings = sessionMgr.store().getUserSettings()
        if (settings != null) {
            settings.contactList = ArrayList(wrapper.items)
            settings.currentContactCount = wrapper.items.size
            // The group's name becomes contactSyncTime, which the next requestPage sends back to
            // the server.
            settings.contactSyncTime = wrapper.name
        }
        contactRepository.save(currentUserId, wrapper.items, wrapper.name)
        sessionMgr.persistSession()
        lastSyncSubject.onNext(Date())
    }

    private object UsersLogConsumer : Consumer<List<UserMetaData>> {
        override fun accept(users: List<UserMetaData>) {
            AppLog.log("[ContactsSync] fetched updated users size=" + users.size)
        }
    }

    private object UsersErrorLogConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            AppLog.log("[ContactsSync] fetch updated users failed error=" + error.message)
        }
    }

    /**
     * A blank side counts as out of date. When both parse as Long they are compared as numbers:
     * local "100" with remote "120" gives true, and the reverse gives false. Otherwise any textual
     * difference, such as "v2" against "v3", counts as newer.
     */
    private fun isNewerVersion(local: String?, remote: String?): Boolean {
        if (remote.isNullOrBlank()) return true
        if (local.isNullOrBlank()) return true
        val localVersion = local.toLongOrNull()
        val remoteVersion = remote.toLongOrNull()
        return if (localVersion != null && remoteVersion != null) {
            remoteVersion > localVersion
        } else {
            local != remote
        }
    }

    private fun setBadgeCount(count: Int) {
        // Negative counts are clamped, so -3 is stored and shown as 0.
        val value = Math.max(0, count)
        badgeDataSource.setFriendRequestBadge(value)
        val settings = sessionMgr.store().getUserSettings()
        if (settings != null) {
            settings.pendingRequestCount = value
        }
        sessionMgr.persistSession()
    }

    /**
     * Each page gets a new mapper carrying the accumulator so far; on the first page there is
     * none, so a fresh PalGroup is created.
     */
    class ContactPageMapper(private val palGroup: PalGroup?, private val owner: ContactSyncRepository) : Function<PalGroup, MaybeSource2<PalGroup>> {
        override fun apply(wrapper: PalGroup): MaybeSource2<PalGroup> {
            var acc = palGroup
            if (acc == null) {
                acc = PalGroup()
            }
            acc.merge(wrapper)
            if (!wrapper.enabled) {
                // Only a page with enabled true ends the chain; an error on any page fails the
                // whole load, and earlier pages are discarded.
                return owner.loadPage(wrapper.order + 1, acc)
            }
            return Single.just(acc)
        }
    }

    class ContactWrapperMerger(
            private val acc: UsersWrapper?,
            private val owner: ContactSyncRepository,
            private val refresh: Boolean,
            private val fullLoad: Boolean
    ) : Function<UsersWrapper, MaybeSource2<UsersWrapper>> {
        override fun apply(wrapper: UsersWrapper): MaybeSource2<UsersWrapper> {
            // On the first page, a new wrapper copies page, badge and hasMore but starts with
            // empty lists, so the response's own lists are not reused.
            val merged = acc ?: UsersWrapper(wrapper.page, wrapper.badgeCount, wrapper.hasMore, ArrayList(), ArrayList())
            // Both lists must be non-null in every response; otherwise !! throws and fails the
            // Single.
            merged.users!!.addAll(wrapper.users!!)
            merged.items!!.addAll(wrapper.items!!)
            // The badge keeps the highest count seen, e.g. pages reporting 4 then 2 leave 4.
            merged.badgeCount = Math.max(merged.badgeCount, wrapper.badgeCount)
            merged.hasMore = wrapper.hasMore
            merged.page = wrapper.page
            // Paging continues while hasMore is false, requesting page + 1 with the merged result;
            // the first page with hasMore true ends it.
            if (!wrapper.hasMore) {
                return owner.fetchContactsPage(refresh, wrapper.page + 1, merged, fullLoad)
            }
            return Single.just(merged)
        }
    }
}
