/*
 * Keeps a list of chat members and a query-filtered copy for display. init subscribes to session
 * events, settings events and member updates, then loadItems fetches members for the signed-in
 * user on the io scheduler and delivers them on the main one. applyFilter rebuilds filteredItems
 * from items each time it is called, resolving profile metadata as it goes.
 */
package unnamed

import android.content.Context
import java.util.Date

class FilterableListViewModel(val context: Context, val session: UserSessionManager, val repo: ChatDataSource, val settings: SnsDataSource, val contacs: ContactRepository) : BaseViewModel() {
    val query = StateFactory.stateOf("")
    val filteredItems = StateFactory.stateOf(emptyList<ChatMember>())
    var items = emptyList<ChatMember>()
    val pageSize = 50
    var hasLoaded = false

    init {
        val p = RxDefaults.errorHandler
        val n = RxDefaults.emptyAction
        this.disposables.add(session.sessionEvents.subscribe(MultiHandler(this, 16), p, n))
        this.disposables.add(settings.events.subscribe(MultiTaskHandler2(this, 14), p, n))
        this.disposables.add((repo as ChatDataSourceImpl).memberUpdates.observeOn(UiSchedulers.main()).subscribe(MemberUpdateConsumer(this), p, n))
        loadItems()
    }

    fun applyFilter() {
        val keyword = query.value as String

        // toList copies items before the sequence is built and filtered.
        var sequence = items.toList().asSequence()
        // A blank query passes every item through.
        if (keyword.isNotBlank()) {
            sequence = sequence.filter { item ->
                val name = item.name
                // Matching is a case-sensitive substring test on either the name or the nickname.
                val nickname = resolveDetail(item, Date()).getNickName()
                (name?.contains(keyword) == true) || (nickname?.contains(keyword) == true)
            }
        }

        filteredItems.set(sequence.toList())
    }

    fun resolveDetail(item: ChatMember, d: Date): UserMetaData {
        // Cached meta is reused; fetched meta is stored back only when it has a non-blank user id,
        // so an empty result is fetched again next time.
        return item.meta ?: (repo as ChatDataSourceImpl).userMeta(item.id).also {
            if (!it.getUserId().isBlank()) item.meta = it
        }
    }

    fun loadItems() {
        // Signed out clears both lists immediately without a fetch.
        if (!this.session.account.isSignedIn()) {
            this.items = emptyList()
            this.filteredItems.set(emptyList<ChatMember>())
        } else {
            val task = MemberListTask(1, this, session.account.userId)
            this.disposables.add(DeferredSingle(task, 5).subscribeOn(BackgroundSchedulers.io).observeOn(UiSchedulers.main()).subscribe(MemberListConsumer(this, 17), MemberListErrorConsumer(this, 13)))
        }
    }

    companion object {
        @JvmStatic
        fun hasProfileDetails(ew: UserMetaData?): Boolean {
            // True when any of the five profile fields has non-blank text; null metadata counts as
            // having no details.
            if (ew == null) return false
            return !ew.getNickName().isNullOrBlank() ||
                !ew.getRemark().isNullOrBlank() ||
                !ew.getSignature().isNullOrBlank() ||
                !ew.getAvatar().isNullOrBlank() ||
                !ew.getRegion().isNullOrBlank()
        }

        @JvmStatic
        fun isNewerThan(a: String?, b: String?): Boolean {
            // A null or blank value on either side counts as newer. For example a "5", b "7" gives
            // true; a "7", b "5" or two equal strings give false; two differing non-numbers give
            // true.
            if (!b.isNullOrBlank() && !a.isNullOrBlank()) {
                val aa = a.toLongOrNull()
                val bb = b.toLongOrNull()
                // numeric values compare by size, anything else only by equality
                if (if (aa != null && bb != null) bb <= aa else a == b) return false
            }
            return true
        }
    }
}
