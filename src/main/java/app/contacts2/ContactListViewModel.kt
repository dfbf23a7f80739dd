/*
 * Keeps the session user's contact list in memory and exposes a search-filtered view of it as a
 * StateFlow. Init, login and sync-time events, refresh, delete and rename all end in loadContacts.
 * loadContacts builds a snapshot on an io thread from the session's settings holder, falling back
 * to the repository when the holder list is empty. The snapshot fills each contact's user data
 * from caches and is sorted. It is then written to the holder and allContacts on the main thread
 * and filtered into contactsState. Contacts whose user data is lacking or stale are fetched in
 * batches afterwards, and user pushes patch statuses in place.
 */
package app.contacts2

import android.content.Context
import app.R
import app.chat.base.SnackbarManagerBase
import app.repository.ContactRepository
import app.contacts3.ContactSyncApi
import app.pals.Pal
import app.profile.UserMetaData
import app.session.SessionManager2
import app.user.UserDataSource
import app.util.AppLog
import app.util.ErrorMessages
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.Date

/**
 * Each subscription is added to the inherited queue. Every setVisible(true) before a remote call
 * is matched by setVisible(false) in both its success and error branches.
 */
class ContactListViewModel(
    private val appContext: Context,
    private val sessionMgr: SessionManager2,
    private val userDataSource: UserDataSource,            // 本地缓存
    private val snsDataSource: ContactSyncApi,
    private val contactRepository: ContactRepository
) : SnackbarManagerBase() {

    // 本地用来只请求一次
    private var initialLoadTriggered = false

    /**
     * Current search text; applyFilter reads it back from this flow on every run.
     */
    private val _searchQuery = MutableStateFlow("")
    /**
     * The filtered list seen by observers; it is written only by applyFilter, or cleared by
     * loadContacts when logged out.
     */
    private val _contactsState = MutableStateFlow<List<Pal>>(emptyList())
    val contactsState: StateFlow<List<Pal>> get() = _contactsState

    val searchQueryState: StateFlow<String> get() = _searchQuery

    // 全量数据库联系人(总表)
    private var allContacts: List<Pal> = emptyList()
    /**
     * Maximum ids per fetchUsersByIds request; for example, 120 missing ids become batches of 50,
     * 50 and 20.
     */
    private val batchSize = 50

    /**
     * Result of buildSnapshot, carried from the io thread to the main thread so the holder fields
     * and allContacts are updated together; missingUserIds are palIds whose user data must be
     * fetched.
     */
    private data class ContactSnapshot(
        val contacts: List<Pal>,
        val syncTime: String?,
        val count: Int,
        val missingUserIds: List<String>
    )

    /**
     * Subscribes to change sources, then shows whatever local snapshot exists without a network
     * call.
     */
    init {
        observeSources()
        loadContacts()       // 读取本地快照
    }


    /** 真正只请求一次 */
    fun ensureInitialLoad() {
        // A second call returns here, so this path triggers the network refresh at most once per
        // view model; reloadContactList can still be called directly.
        if (initialLoadTriggered) {
            AppLog.log("[ContactsBatch] ensureInitialLoad skipped already triggered")
            return
        }
        initialLoadTriggered = true
        AppLog.log("[ContactsBatch] ensureInitialLoad start")
        // Shows local data at once; a successful refresh calls loadContacts again.
        loadContacts()
        reloadContactList()
    }

    /** 搜索框输入 */
    fun setSearchQuery(value: String) {
        // The query is stored before applyFilter runs, because applyFilter reads it back from the
        // flow.
        _searchQuery.value = value
        applyFilter()
    }

    /** 删除联系人 */
    fun deleteContact(palId: String) {
        setVisible(true)
        queue.add(
            snsDataSource.deleteContact(palId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        setVisible(false)

                        // 从会话的 SettingsHolder 中移除该联系人
                        sessionMgr.store().getUserSettings()?.let { holder ->
                            val pals = holder.contactList.filterNot { it.palId == palId }
                            // A new ArrayList replaces the list and the count is recomputed from
                            // it, so 10 pals minus the deleted one gives 9.
                            holder.contactList = ArrayList(pals)
                            holder.currentContactCount = holder.contactList.size
                        }

                        // 从本地存储移除并重新读快照
                        contactRepository.removeContact(sessionMgr.getSession().userId, palId)
                        // Rebuilds from the pruned holder. The repository removal just above keeps
                        // the deleted pal out even when the holder is empty and buildSnapshot
                        // falls back to the repository.
                        loadContacts()
                    },
                    { error ->
                        setVisible(false)
                        // The error path resets visibility and shows a message; the holder and
                        // repository are left unchanged.
                        showMessage(ErrorMessages.getErrorMessage(appContext, error))
                    }
                )
        )
    }

    /** 重命名联系人 */
    fun renameContact(palId: String, customDesc: String) {
        setVisible(true)
        queue.add(
            snsDataSource.renameContact(palId, customDesc)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        setVisible(false)

                        // 更新会话 SettingsHolder 中的联系人备注
                        sessionMgr.store().getUserSettings()?.let { holder ->
                            val idx = holder.contactList.indexOfFirst { it.palId == palId }
                            // An unknown palId (index -1) skips both the in-memory and the
                            // repository update, but the list is still reloaded below.
                            if (idx >= 0) {
                                // The label is set on the Pal object held in the holder, and that
                                // same object is persisted through updateContact.
                                holder.contactList[idx].label = customDesc

                                val uid = sessionMgr.getSession().userId
                                contactRepository.updateContact(uid, holder.contactList[idx])
                            }
                        }

                        loadContacts()
                    },
                    { error ->
                        setVisible(false)
                        showMessage(ErrorMessages.getErrorMessage(appContext, error))
                    }
                )
        )
    }

    /** 拉取/刷新联系人列表 */
    fun reloadContactList() {
        AppLog.log("[ContactsBatch] reloadContactList triggered")
        setVisible(true)
        queue.add(
            snsDataSource.refreshContacts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        AppLog.log("[ContactsBatch] reloadContactList success")
                        setVisible(false)
                        // Success only reloads from local stores; the refresh result itself is not
                        // read here.
                        loadContacts()          // 刷新 UI
                    },
                    { error ->
                        AppLog.log("[ContactsBatch] reloadContactList error=${error.message}")
                        setVisible(false)
                        showMessage(ErrorMessages.getErrorMessage(appContext, error))
                    }
                )
        )
    }

    // ----------------------------------------------------
    // 内部
    // ----------------------------------------------------

    private fun observeSources() {
        // 会话更新 → 重新加载联系人
        queue.add(
            sessionMgr.loginStateChanges().subscribe {
                // Runs on every login-state event; loadContacts itself clears the list when the
                // session is no longer logged in.
                loadContacts()
                touchLastUpdate()
            }
        )

        // 联系人同步时间更新 → 重新加载联系人
        queue.add(
            snsDataSource.observeSyncTime().subscribe {
                loadContacts()
                touchLastUpdate()
            }
        )
        // Pushed users are matched to contacts by palId == userId, and their status objects
        // replace the old ones in place without building a new snapshot.
        queue.add(
            userDataSource.observeUsers()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { cachedUsers ->
                    AppLog.log("[ContactsBatch] userUpdatedPublisher received size=${cachedUsers.size}")
                    // An empty push is ignored rather than clearing statuses.
                    if (cachedUsers.isNotEmpty()) {
                        val map = cachedUsers.associateBy { it.userId }
                        var changed = false
                        var updatedCount = 0
                        allContacts.forEach { contact ->
                            val u = map[contact.palId]
                            if (u != null) {
                                contact.status = u
                                changed = true
                                updatedCount++
                            }
                        }
                        AppLog.log("[ContactsBatch] applied users to contacts updatedCount=$updatedCount")
                        // The filter reruns only when a status changed. For example, 3 contacts
                        // with 2 matching users give updatedCount 2 and one applyFilter call; with
                        // no match, contactsState is not re-emitted.
                        if (changed) {
                            applyFilter()
                        }
                    }
                }
        )

    }



    private fun loadContacts() {
        // The logged-out state clears both lists synchronously and never touches the holder or
        // repository.
        if (!sessionMgr.isLoggedIn()) {
            allContacts = emptyList()
            _contactsState.value = emptyList()
            return
        }

        // userId is read on the calling thread and passed into the io-thread work.
        val userId = sessionMgr.getSession().userId

        queue.add(
            Single.fromCallable {
                // buildSnapshot may read the repository and the user cache, so it runs on
                // Schedulers.io and only its result is applied on the main thread.
                buildSnapshot(userId)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { snapshot ->
                        sessionMgr.store().getUserSettings()?.let { holder ->
                            holder.contactList = ArrayList(snapshot.contacts)
                            // The holder is overwritten with the sorted, hydrated list, so later
                            // buildSnapshot calls read it instead of the repository.
                            holder.contactSyncTime = snapshot.syncTime
                            holder.currentContactCount = snapshot.count
                        }

                        allContacts = snapshot.contacts
                        applyFilter()
                        AppLog.log("[ContactsBatch] snapshot loaded totalContacts=${snapshot.contacts.size} missingUsers=${snapshot.missingUserIds.size}")
                        // Missing users are fetched after the list is shown, so contacts appear
                        // first and their user data follows.
                        fetchMissingUsers(snapshot.missingUserIds)
                    },
                    { error ->
                        AppLog.log("[ContactsBatch] loadUserContactFromDataSource error=${error.message}")
                        showMessage(ErrorMessages.getErrorMessage(appContext, error))
                    }
                )
        )
    }

    private fun buildSnapshot(userId: String?): ContactSnapshot {
        // With no settings holder, the snapshot is empty, with a null sync time and a count of 0.
        val holder = sessionMgr.store().getUserSettings() ?: return ContactSnapshot(emptyList(), null, 0, emptyList())

        var contacts = holder.contactList
        var syncTime = holder.contactSyncTime
        var count = holder.currentContactCount

        // The repository is consulted only when the holder list is empty; an empty repository
        // snapshot leaves the holder's values and count in place.
        if (contacts.isEmpty()) {
            val snapshot = contactRepository.loadSnapshot(userId.orEmpty())
            if (snapshot.contacts.isNotEmpty()) {
                contacts = ArrayList(snapshot.contacts)
                syncTime = snapshot.syncTime
                count = snapshot.contacts.size
            }
        }

        var cacheHits = 0
        var timestampOutdated = 0
        val missingIds = mutableListOf<String>()

        // A contact is a cache hit if its own status is complete and not older than pal.note.
        // Otherwise it is a hit if the user data source holds such a user. Otherwise its palId is
        // marked missing.
        contacts.forEach { pal ->
            val contactLastUpdated = pal.note
            val userCache = pal.status

            val cacheComplete = isUserComplete(userCache)
            // pal.note is the contact timestamp that is compared against the cached user's
            // lastUpdate.
            val cacheOutdated = isNewerTimestamp(userCache?.lastUpdate, contactLastUpdated)

            if (cacheComplete && !cacheOutdated) {
                if (userCache != null) {
                    // A usable status already on the pal is written back to the user data source.
                    userDataSource.saveUser(userCache)
                }
                cacheHits += 1
                return@forEach
            }

            val dsUser = userDataSource.getUser(pal.palId)
            if (!isUserComplete(dsUser) || isNewerTimestamp(dsUser.lastUpdate, contactLastUpdated)) {
                if (!contactLastUpdated.isNullOrBlank()) {
                    // timestampOutdated counts only misses where the contact has a timestamp. A
                    // blank note still marks the user missing, because isNewerTimestamp returns
                    // true for it.
                    timestampOutdated += 1
                }
                missingIds.add(pal.palId)
            } else {
                pal.status = dsUser
                cacheHits += 1
            }
        }

        AppLog.log("[ContactsBatch] cache hydrate count=$cacheHits missingAfterCheck=${missingIds.size} timestampOutdated=$timestampOutdated")

        val senorityComparator = ContactRecencyComparator()
        // Sorts by active descending, then breaks ties by minutesAgo ascending.
        val senordered = contacts.sortedWith(ContactTieBreakComparator(senorityComparator))

        // Duplicate palIds are dropped from the fetch list, while the contacts list keeps every
        // entry.
        return ContactSnapshot(
            contacts = senordered,
            syncTime = syncTime,
            count = count,
            missingUserIds = missingIds.distinct()
        )
    }

    /** 应用搜索过滤 */
    private fun applyFilter() {
        val q = _searchQuery.value
        val base = allContacts.toList()
        // A blank or whitespace-only query shows everything. Otherwise matching is a
        // case-sensitive substring test on the label or resolved nickname, so "An" matches "Anna"
        // but not "anna".
        val filtered = if (q.isBlank()) base else base.filter {
            // resolveUser may fill contact.status from the user data source as a side effect of
            // filtering.
            val nickName = resolveUser(it, Date()).nickName
            (it.label ?: "").contains(q) || (nickName?.contains(q) ?: false)
        }
        _contactsState.value = filtered
    }

    private fun fetchMissingUsers(missingUserIds: List<String>) {
        if (missingUserIds.isEmpty()) {
            AppLog.log("[ContactsBatch] no missing users, skip fetch")
            return
        }

        // chunked keeps the last, shorter batch.
        val batches = missingUserIds.chunked(batchSize)
        AppLog.log("[ContactsBatch] start fetch missingUsers=${missingUserIds.size} batchSize=$batchSize totalBatches=${batches.size}")

        queue.add(
            io.reactivex.rxjava3.core.Observable.fromIterable(batches)
                .flatMap { batch ->
                    val from = batch.firstOrNull() ?: ""
                    AppLog.log("[ContactsBatch] batch start size=${batch.size} firstUserId=$from")
                    // flatMap subscribes to every batch at once, each on Schedulers.io, so
                    // requests can overlap.
                    userDataSource.fetchUsersByIds(batch)
                        .subscribeOn(Schedulers.io())
                        .doOnSuccess { users ->
                            AppLog.log("[ContactsBatch] batch success requestSize=${batch.size} responseSize=${users.size}")
                        }
                        .toObservable()
                        .onErrorComplete { error ->
                            AppLog.log("[ContactsBatch] batch error requestSize=${batch.size} error=${error.message}")
                            // Returning true turns a failed batch into completion, so the other
                            // batches continue and the outer error handler sees no request
                            // failures.
                            true
                        }
                }
                .doOnComplete { AppLog.log("[ContactsBatch] all batches completed") }
                .subscribe(
                    {},
                    { error -> AppLog.log("[ContactsBatch] fetch stream terminated with error=${error.message}") }
                )
        )
    }

    private fun isUserComplete(user: UserMetaData?): Boolean {
        if (user == null) return false
        // Any one non-blank profile field counts as complete; a user with all five fields null or
        // blank is incomplete.
        return !user.nickName.isNullOrBlank() ||
            !user.thumbUrl.isNullOrBlank() ||
            !user.imageUrl.isNullOrBlank() ||
            !user.area.isNullOrBlank() ||
            !user.userSign.isNullOrBlank()
    }

    private fun isNewerTimestamp(cachedUpdatedAt: String?, contactUpdatedAt: String?): Boolean {
        // A blank timestamp on either side counts as outdated, which forces a refetch.
        if (contactUpdatedAt.isNullOrBlank() || cachedUpdatedAt.isNullOrBlank()) return true
        val cachedLong = cachedUpdatedAt.toLongOrNull()
        val contactLong = contactUpdatedAt.toLongOrNull()
        // Numeric timestamps compare by value: cached "100" against contact "200" is outdated,
        // while "200" against "200" is not. If either timestamp is non-numeric, any difference
        // counts as outdated.
        return if (cachedLong != null && contactLong != null) {
            contactLong > cachedLong
        } else {
            cachedUpdatedAt != contactUpdatedAt
        }
    }

    /**
     * Appends the current and maximum contact counts only when the config gives a positive
     * maximum; for example, 120 and 500 give the contact_list text followed by "120/500".
     */
    fun getSyncStatus(lastUpdated: Date): String {
        val settings = sessionMgr.store().getUserSettings()
        val max = settings?.appConfig?.getMaxContacts() ?: 0
        val now = settings?.currentContactCount ?: 0
        val base = appContext.getString(R.string.contact_list)
        return if (max > 0) "$base $now/$max" else base
    }

    fun resolveUser(contact: Pal, lastUpdated: Date): UserMetaData {
        // An existing status is returned as it is, without checking completeness or age.
        contact.status?.let { return it }

        val cached = userDataSource.getUser(contact.palId)
        // The looked-up user is attached only when its userId is non-blank, but it is returned
        // either way.
        if (cached.userId.isNotBlank()) {
            contact.status = cached
        }
        return cached
    }
}
