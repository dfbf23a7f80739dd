/*
 * Holds the process-wide state of the For You radio tab: per-account history, saved stations,
 * hidden keys and browse preferences, plus short-lived UI signals, each exposed as a
 * MutableStateFlow. switchAccount must run before any per-account change, because it reloads every
 * list from the "er_for_you" SharedPreferences under keys that end in the account value.
 * Repository requests are observed on the main thread. Before a reply touches state, it is checked
 * against libraryEpoch, a savedRefresh token or the current lastSyncTime, so late replies meant
 * for another account are dropped. Saves go through pushSaveChange, deletions through
 * deleteHistory, and server history pages arrive at acceptPage through LibraryHistoryRefresher.
 */
package com.valsania.englishradio.views.tabviews.radio

import android.content.Context
import android.os.SystemClock
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.gson.reflect.TypeToken
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import unnamed.ItemType
import unnamed.JsonCodec2
import unnamed.MediaServer
import unnamed.PlaybackItem
import unnamed.RssPodcast

object ForYouState {
    /**
     * message is a string resource id. expiresAt is eight seconds after creation on the
     * elapsedRealtime clock, which wall-clock changes do not move. undo, when non-null, reverses
     * the action being announced.
     */
    data class Feedback(
        val message: Int,
        val expiresAt: Long = SystemClock.elapsedRealtime() + 8_000,
        val undo: (() -> Unit)? = null,
    )

    private val mediaServer by lazy { MediaServer.current() }
    private val history = MutableStateFlow<List<ForYouPick>>(emptyList())
    private val miniPlayerCollapsed = MutableStateFlow(false)
    private val saved = MutableStateFlow<List<ForYouPick>>(emptyList())
    private val hidden = MutableStateFlow<Set<String>>(emptySet())
    private val preferences = MutableStateFlow<Set<String>>(emptySet())
    private val browseDefault = MutableStateFlow(false)
    private val bundle = MutableStateFlow<List<ForYouPick>>(emptyList())
    private val video = MutableStateFlow<VideoOverlayState?>(null)
    /**
     * Keys recorded locally for a signed-in account (owner > 0) that the server has not yet
     * returned. acceptPage keeps them through a first-page replacement and drops each one once an
     * equal or newer remote copy arrives.
     */
    private val pendingHistoryKeys = mutableSetOf<String>()
    /**
     * Incremented on every account switch and after a local history deletion.
     * LibraryHistoryRefresher reads it through a lambda.
     */
    private var historyRevision = 0
    /**
     * Maps an account to the "radio:" and "feed:" request keys whose deletion is still in flight.
     * deleteHistory skips entries already listed here.
     */
    private val pendingHistoryDeletions = MutableStateFlow<Map<Long, Set<String>>>(emptyMap())
    /**
     * Next-page cursor for each history kind, keyed by the episode flag. When the server sent no
     * cursor, the empty string is stored.
     */
    private val cursors = MutableStateFlow<Map<Boolean, String?>>(emptyMap())
    val feedback = MutableStateFlow<Feedback?>(null)
    private val returnToTop = MutableStateFlow(0)
    /**
     * Conflated, so taps made while signed out leave at most one unread login request.
     */
    private val saveLoginRequests = Channel<Unit>(Channel.CONFLATED)
    val saveLoginEvents: Flow<Unit> = saveLoginRequests.receiveAsFlow()
    /**
     * Replaced by a fresh object on each account switch. Save replies compare the epoch they
     * captured by identity and are ignored once it changes.
     */
    private var libraryEpoch = Any()
    /**
     * Keys with a save or remove request in flight. A second request for the same key is refused
     * until the first one finishes.
     */
    private val pendingSaves = mutableSetOf<String>()
    private val gson = JsonCodec2()
    private val listType = object : TypeToken<List<ForYouPick>>() {}.type
    /**
     * Compose state, so composables that read owner recompose when the account changes. It is null
     * until the first switchAccount.
     */
    var owner: Long? by mutableStateOf(null)
        private set
    /**
     * Identity token of the running saved-list refresh, or null when no refresh is running.
     */
    private var savedRefresh: Any? = null
    /**
     * Lambdas rather than values are passed, so the refresher reads owner and historyRevision at
     * the moment it calls them.
     */
    private val libraryHistory = LibraryHistoryRefresher(
        { repository() },
        { account: Long -> switchAccount(account) },
        { owner },
        { historyRevision },
        ::acceptPage,
    )
    /**
     * Counts save changes confirmed since the last account switch. refreshSaved restarts whenever
     * this differs from the value it captured.
     */
    private var savedRevision = 0
    fun historyState(): MutableStateFlow<List<ForYouPick>> = history
    fun miniPlayerCollapsedState(): MutableStateFlow<Boolean> =
        miniPlayerCollapsed
    fun savedState(): MutableStateFlow<List<ForYouPick>> = saved
    fun preferencesState(): MutableStateFlow<Set<String>> = preferences
    fun browseDefaultState(): MutableStateFlow<Boolean> = browseDefault
    fun bundleState(): MutableStateFlow<List<ForYouPick>> = bundle
    fun videoState(): MutableStateFlow<VideoOverlayState?> = video
    fun hiddenState(): MutableStateFlow<Set<String>> = hidden
    fun pendingHistoryDeletionsState(): MutableStateFlow<Map<Long, Set<String>>> = pendingHistoryDeletions
    fun cursorsState(): MutableStateFlow<Map<Boolean, String?>> = cursors
    fun feedbackState(): MutableStateFlow<Feedback?> = feedback
    fun returnToTopState(): MutableStateFlow<Int> = returnToTop

    /**
     * The key is persisted at once. The undo callback removes it and persists again.
     */
    fun hide(pick: ForYouPick) {
        hidden.value = hidden.value + pick.key
        saveHidden()
        feedback.value = Feedback(R.string.fy_hidden) {
            hidden.value = hidden.value - pick.key
            saveHidden()
        }
    }

    fun currentHistoryRevision(): Int = historyRevision

    fun resolveMediaUrl(path: String?): String? {
        val value = path?.trim()?.takeIf(String::isNotEmpty) ?: return null
        val base = mediaServer.baseUrl.toHttpUrlOrNull()
        val url = value.toHttpUrlOrNull()

        if (url != null) {
            val port = if (url.isHttps) 443 else 80
            if (base != null) {
                val basePort = base.port
                // Radio images addressed on the scheme's default port are moved to the media server's port.
                if (url.host == base.host && url.scheme == base.scheme && url.port == port && basePort != port && url.encodedPath.startsWith("/img/radio/")) {
                    return url.newBuilder().port(basePort).build().toString()
                }
            }

            return value
        }

        // Returns null when the base URL does not parse.
        return base?.resolve(value)?.toString()
    }

    fun saveHistory() {
        // Only the first 100 picks are stored. A null owner writes under "history.0".
        prefs().edit().putString("history.${owner ?: 0}", gson.toJson(history.value.take(100))).apply()
    }

    fun saveHidden() {
        prefs().edit().putStringSet("hidden.${owner ?: 0}", hidden.value).apply()
    }

    /**
     * Only RADIO and PODCAST items map. An episode uses its parentId as radioID and an "episode:"
     * key, while a radio uses its own id and a "radio:" key. The first matching pick in bundle,
     * then history, then saved is reused, with its art replaced by a non-blank item.episode.
     * Otherwise a new pick is built with count and played at 0.
     */
    fun toForYouPick(item: PlaybackItem): ForYouPick? {
        val id = item.id
        val title = item.fallbackTitle
        if (id.isBlank()) return null
        val episode = item.type == ItemType.PODCAST
        if (!episode && item.type != ItemType.RADIO) return null
        val radioID = if (episode) item.parentId else id
        radioID ?: return null
        val key = if (episode) "episode:$id" else "radio:$id"
        val known = (bundle.value + history.value + saved.value).firstOrNull { it.key == key && it.radioID == radioID }
        if (known != null) return known.copy(art = item.episode?.takeIf { it.isNotBlank() } ?: known.art)
        // An episode prefers its non-blank categoryTag as the title. A null title yields no pick.
        val safeTitle = (if (episode) item.categoryTag?.takeIf { it.isNotBlank() } ?: title else title) ?: return null
        return ForYouPick(item.id, radioID, safeTitle, "", 0, 0, episode, item.episode)
    }

    /**
     * A missing key or a failed parse both give an empty list.
     */
    fun loadList(key: String): List<ForYouPick> = runCatching {
        gson.fromJson<List<ForYouPick>?>(prefs().getString(key, null), listType)
    }.getOrNull() ?: emptyList()

    /**
     * Switching first makes the write land in the given account's list. An existing pick with
     * count 3 moves to the front with count 4, and the list stays at most 100 long.
     */
    fun recordHistory(pick: ForYouPick, owner: Long) {
        switchAccount(owner)
        if (owner > 0) pendingHistoryKeys += pick.key
        val count = (history.value.firstOrNull { it.key == pick.key }?.count ?: 0) + 1
        history.value = (listOf(pick.copy(count = count)) + history.value.filterNot { it.key == pick.key }).take(100)
        saveHistory()
    }

    fun refreshForCurrentAccount() {
        val accountTurn = repository().lastSyncTime()
        // Must come before refreshSavedIfNeeded, which does nothing unless owner already equals
        // accountTurn.
        switchAccount(accountTurn)
        refreshSavedIfNeeded(accountTurn)
        libraryHistory.refresh(accountTurn)
    }

    fun refreshSavedIfNeeded(accountTurn: Long) {
        val currentOwner = owner
        // Skips a signed-out value (<= 0), a mismatched owner, or a refresh that is already
        // running, so only one saved refresh runs at a time.
        if (accountTurn <= 0 || currentOwner != accountTurn || savedRefresh != null) return
        val token = Any()
        savedRefresh = token
        refreshSaved(accountTurn, savedRevision, token, "", emptyList())
    }

    private fun isCurrentRefresh(accountTurn: Long, token: Any?): Boolean =
        savedRefresh == token && repository().lastSyncTime() == accountTurn

    // Loads the saved list page by page, starting over when a local change happened meanwhile.
    private fun refreshSaved(accountTurn: Long, revision: Int, token: Any, cursor: String?, loaded: List<ForYouPick>) {
        // Each page is checked against the token and the account first. On error, the token is
        // cleared only if this refresh is still current, so a newer refresh is left untouched.
        repository().libraryRequest("saved", accountTurn, cursor = cursor)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { page ->
                    if (!isCurrentRefresh(accountTurn, token)) return@subscribe
                    // A local save change landed after this refresh began, and pages already
                    // fetched may not reflect it, so the refresh restarts from the first page.
                    if (savedRevision != revision) {
                        savedRefresh = null
                        refreshSavedIfNeeded(accountTurn)
                        return@subscribe
                    }
                    // Episodes are dropped and duplicates by radioID are removed, keeping the
                    // first one seen.
                    val accumulated = (loaded + page.picks.filterNot { it.episode })
                        .distinctBy { it.radioID }
                    if (!page.cursor.isNullOrEmpty()) {
                        refreshSaved(accountTurn, revision, token, page.cursor, accumulated)
                    } else {
                        savedRefresh = null
                        persistSaved(accountTurn, accumulated)
                    }
                },
                { if (isCurrentRefresh(accountTurn, token)) savedRefresh = null },
            )
    }

    /**
     * Each call bumps the returnToTop counter, so collectors of returnToTopState get a new value
     * every time.
     */
    fun refreshSavedRevision() {
        returnToTop.value++
    }

    fun toggleSaved(pick: ForYouPick) {
        // Only non-episode picks whose radioID parses to a positive number can be saved. The
        // target takes radioID as its id.
        if (pick.episode || pick.radioID.toLongOrNull()?.takeIf { it > 0 } == null) return
        val target = pick.copy(id = pick.radioID)
        val accountTurn = repository().lastSyncTime()
        // A zero value means signed out: a login request is emitted instead of calling the server.
        if (accountTurn == 0L) {
            saveLoginRequests.trySend(Unit)
            return
        }
        switchAccount(accountTurn)
        // Removes the station if it is already saved, and adds it otherwise.
        val save = saved.value.none { it.radioID == target.radioID }
        pushSaveChange(target, save, accountTurn, announcement = true)
    }

    fun savePreferences(value: Set<String>, defaultEnabled: Boolean) {
        // Falls back to the current lastSyncTime when no owner is set yet.
        val owner = owner ?: repository().lastSyncTime()
        switchAccount(owner)
        preferences.value = value
        browseDefault.value = defaultEnabled
        prefs().edit()
            .putStringSet("preferences.$owner", value)
            .putBoolean("browse-default.$owner", defaultEnabled)
            .apply()
    }

    /**
     * Does nothing for the same account. Otherwise every list is reloaded for the new account, and
     * the saved list is empty when the account value is <= 0.
     */
    fun switchAccount(accountTurn: Long) {
        if (owner == accountTurn) return
        owner = accountTurn
        history.value = loadList("history.$accountTurn")
        saved.value = if (accountTurn > 0) loadList("server-saved.$accountTurn").filterNot { it.episode } else emptyList()
        // A new epoch and a cleared token make replies to requests started for the previous
        // account be ignored.
        libraryEpoch = Any()
        savedRefresh = null
        savedRevision = 0
        pendingSaves.clear()
        hidden.value = (prefs().getStringSet("hidden.$accountTurn", emptySet()) ?: emptySet()).toSet()
        preferences.value = (prefs().getStringSet("preferences.$accountTurn", emptySet()) ?: emptySet()).toSet()
        browseDefault.value = prefs().getBoolean("browse-default.$accountTurn", false)
        pendingHistoryKeys.clear()
        historyRevision++
        cursors.value = emptyMap()
        feedback.value = null
    }

    fun pushSaveChange(target: ForYouPick, save: Boolean, accountTurn: Long, announcement: Boolean) {
        // Proceeds only when owner and lastSyncTime both match accountTurn and the key was not
        // already pending. pendingSaves.add returns false for a duplicate.
        if (owner != accountTurn || repository().lastSyncTime() != accountTurn || !pendingSaves.add(target.key)) return
        val epoch = libraryEpoch
        repository().libraryRequest(if (save) "save_add" else "save_remove", accountTurn, entityID = target.radioID)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (epoch != libraryEpoch || repository().lastSyncTime() != accountTurn) return@subscribe
                    pendingSaves.remove(target.key)
                    // Bumping the revision makes any refreshSaved in progress start over, so it
                    // cannot overwrite this change.
                    savedRevision++
                    val updated = if (save) listOf(target) + saved.value.filterNot { it.key == target.key }
                    else saved.value.filterNot { it.key == target.key }
                    persistSaved(accountTurn, updated)
                    // Undo sends the opposite change with its own announcement, so an undo can
                    // itself be undone.
                    if (announcement) feedback.value = Feedback(if (save) R.string.fy_added else R.string.fy_removed) {
                        pushSaveChange(target, !save, accountTurn, true)
                    }
                },
                {
                    // Failures for a stale account are ignored. Otherwise the key is released and
                    // an error message is shown, with no undo.
                    if (epoch != libraryEpoch || repository().lastSyncTime() != accountTurn) return@subscribe
                    pendingSaves.remove(target.key)
                    feedback.value = Feedback(R.string.fy_save_failed)
                },
            )
    }

    fun persistSaved(accountTurn: Long, value: List<ForYouPick>) {
        saved.value = value
        prefs().edit().putString("server-saved.$accountTurn", gson.toJson(value)).apply()
    }

    /**
     * Pages for another account are ignored. On the first page, local picks of the same kind are
     * discarded unless still pending, so the server's list replaces them, while later pages only
     * merge.
     */
    fun acceptPage(page: ForYouPage, episode: Boolean, accountTurn: Long, first: Boolean) {
        if (owner != accountTurn) return
        val current = history.value
            .filterNot {
                first && it.episode == episode && it.key !in pendingHistoryKeys
            }
            .associateBy { it.key }
            .toMutableMap()

        page.picks.forEach { raw ->
            val remote = raw.copy(episode = episode)
            val local = current[remote.key]
            // The remote copy wins only if both played and count are at least the local ones.
            // Example: local played 50, count 2 against remote played 60, count 1 keeps the local
            // pick.
            if (local == null || remote.played >= local.played && remote.count >= local.count) {
                pendingHistoryKeys -= remote.key
                current[remote.key] = remote
            }
        }

        // Newest played first, with ties broken by key in descending order.
        history.value = current.values.sortedWith(compareByDescending<ForYouPick> {
            it.played
        }.thenByDescending { it.key })
        cursors.value = cursors.value + (episode to (page.cursor ?: ""))
        saveHistory()
    }

    fun prefs() = EnglishRadioApp.instance().getSharedPreferences("er_for_you", Context.MODE_PRIVATE)
    fun repository() = EnglishRadioApp.instance().services().repository

    /**
     * Returns candidate strings in priority order, nulls included, reading the local radio DAO on
     * the calling thread. Episodes, or calls that pass a title, use the podcast branch. Plain
     * radios use preloadedFeed, then the radio logo, the pick art and the radio image.
     */
    fun buildPickLabels(
        pick: ForYouPick,
        title: String? = null,
        details: RssPodcast? = null,
        preloadedChannel: String? = null,
        preloadedFeed: String? = null,
    ): List<String?> {
        val player = EnglishRadioApp.instance().database().radioDao()
        val radio = player.radio(pick.radioID)

        if (title != null || pick.episode) {
            val provider = player.podcast(pick.radioID)
            val cached = details ?: provider?.episode(pick.id) ?: if (pick.episode) player.episode(pick.radioID, pick.id) else null
            val feedName = provider?.artworkFor(title ?: cached?.feedTitle.orEmpty())
            val known = bundle.value.firstOrNull { it.key == pick.key && it.radioID == pick.radioID }
            return listOf(preloadedChannel, feedName, pick.art, known?.art, radio?.logoUrl, radio?.imageUrl)
        }

        return listOf(preloadedFeed, radio?.logoUrl, pick.art, radio?.imageUrl)
    }

    /**
     * Works only for the current owner and skips entries whose key is already pending. Request
     * keys are marked pending before any network call, so a repeated call skips them. Whether or
     * not the call succeeds, getLibrary later clears them.
     */
    fun deleteHistory(selected: List<RadioV2Entry>) {
        val account = repository().lastSyncTime()
        if (owner != account) return
        val done = pendingHistoryDeletions.value[account].orEmpty()
        val entries = selected.filterNot { it.key in done }
        if (entries.isEmpty()) return

        // Entries without a feed delete their whole channel, and entries with a feed delete by
        // feed name.
        val episodes = entries.filter { it.feed == null }
        val channels = episodes.mapTo(mutableSetOf()) { it.pick.radioID }
        val feeds = entries.mapNotNullTo(mutableSetOf()) { it.feed }
        val providers = channels.map { "radio:$it" }
        val feedProviders = feeds.map { "feed:$it" }
        val requests = providers + feedProviders
        pendingHistoryDeletions.value += account to done + requests
        val repository = EnglishRadioApp.instance().database().radioDao()
        val sourcePicks = combinedHistory()
        // Episodes whose feed is not known locally; their feeds are looked up on the server.
        val convertedFeedProviders = if (feeds.isEmpty()) {
            emptyList()
        } else {
            sourcePicks
                .filter { it.episode && (it.rssTitle ?: repository.podcast(it.radioID)?.episode(it.id)?.feedTitle) == null }
                .map { it.id }
                .distinct()
        }

        // Chunks of 100 ids are fetched one after another. A failed chunk counts as an empty
        // reply, so lookups never fail the deletion.
        Observable.fromIterable(convertedFeedProviders.chunked(100))
            .concatMapSingle { ids ->
                repository().fetchList("recent_episode_feeds", RadioV2RecentFeeds::class.java, ids)
                    .onErrorReturnItem(RadioV2RecentFeeds(emptyList()))
            }
            .toList()
            .flatMap { pages ->
                val removal: Single<Unit> = if (account > 0) {
                    repository().historyAction("delete_history", false, emptyList(), "", account = account, keys = requests)
                        .map { Unit }
                } else {
                    Single.just(Unit)
                }
                // Maps each looked-up episode id to its feed name.
                removal.map { pages.flatMap { it.feeds }.associate { it.episodeID to it.feed } }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { feedsByEpisode ->
                    val current = owner == account
                    // Deletes channel keys and the selected episode keys, plus every history
                    // episode whose feed name, from the pick, the local DAO or the server lookup,
                    // is one of the deleted feeds.
                    val deleted = (channels.map { "radio:$it" } +
                        entries.mapNotNull { it.episodeID }.map { "episode:$it" } +
                        (if (current) combinedHistory() else sourcePicks)
                            .filter { it.episode }
                            .filter { (it.rssTitle ?: repository.podcast(it.radioID)?.episode(it.id)?.feedTitle ?: feedsByEpisode[it.id]) in feeds }
                            .map { it.key }).toSet()
                    // If the account is still current, memory and storage are updated. Otherwise
                    // only that account's stored list is rewritten.
                    if (current) {
                        // The bump tells LibraryHistoryRefresher that local history changed.
                        historyRevision = currentHistoryRevision() + 1
                        history.value = history.value.filterNot { it.key in deleted }
                        pendingHistoryKeys -= deleted
                        saveHistory()
                    } else {
                        val old = loadList("history.$account")
                            .filterNot { item -> item.key in deleted }
                        prefs().edit()
                            .putString("history.$account", gson.toJson(old))
                            .apply()
                    }
                    RadioV2History.removeKeys(account, deleted)
                    getLibrary(account, requests)
                },
                {
                    getLibrary(account, requests)
                    // The failure message appears only if the user is still on the same account.
                    if (repository().lastSyncTime() == account) feedback.value = Feedback(R.string.fy_history_remove_failed)
                },
            )
    }

    /**
     * Local history followed by the picks from RadioV2History plays, duplicates included.
     */
    private fun combinedHistory(): List<ForYouPick> =
        history.value + RadioV2History.plays().value.map { it.pick }

    /**
     * Removes the finished requests from the account's pending set and drops the account entry
     * once it is empty. Example: pending {radio:1, feed:a} with requests [radio:1] leaves
     * {feed:a}.
     */
    private fun getLibrary(account: Long, requests: List<String>) {
        val value = pendingHistoryDeletions.value
        val remaining = value[account].orEmpty() - requests
        pendingHistoryDeletions.value = if (remaining.isEmpty()) value - account else value + (account to remaining)
    }
}
