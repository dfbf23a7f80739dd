/*
 * Keeps the For You tag catalog and the user's tag selection for the current account, caching both
 * in shared preferences under keys suffixed with the account id. load fetches the "tags" catalog
 * and caches its JSON, saveTags records a selection locally with a pending flag, and retryPending
 * sends that selection with "tags_save" until the server confirms or rejects it. load and saveTags
 * first call loadCatalogForAccount so the observable states hold the current account's data.
 * Callbacks compare catalogOwner with the account they started for and drop results for an account
 * that has been switched away from.
 */
package com.valsania.englishradio.views.tabviews.radio

import android.content.Context
import android.content.SharedPreferences
import unnamed.AppContext
import unnamed.ErrorCode2
import unnamed.ErrorMapper
import unnamed.IconCache
import unnamed.ObservableState
import unnamed.ParsedJsonObject
import unnamed.PointerChangeUtils
import unnamed.Subscription2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

object ForYouTags {
    /**
     * Null until a cached or fetched catalog exists for catalogOwner.
     */
    private val catalog: ObservableState<Any?> = PointerChangeUtils.createState(null as ForYouTagCatalog?)
    private val loading: ObservableState<Any?> = PointerChangeUtils.createState(false)
    private val failed: ObservableState<Any?> = PointerChangeUtils.createState(false)

    /**
     * Account whose data the states hold, and null before the first load or save.
     */
    private var catalogOwner: Long? = null
    /**
     * Non-null while a catalog fetch is running, which stops load from starting a second one.
     */
    private var request: Subscription2? = null
    /**
     * Non-null while a save is running, and retryPending never starts another while it is set.
     */
    private var sending: Subscription2? = null

    fun getCatalogState(): ObservableState<Any?> = catalog

    fun getLoadingState(): ObservableState<Any?> = loading

    fun getFailedState(): ObservableState<Any?> = failed

    fun getPreferences(): SharedPreferences =
        AppContext.instance().getSharedPreferences("er_for_you", Context.MODE_PRIVATE)

    /**
     * Returns null without a catalog, and otherwise filters to catalog keys and removes
     * duplicates. Example: with keys {a,b}, no pending save and a catalog selection of [a,x], the
     * result is [a]; with a pending save and saved "b,b,a", it is [b,a].
     */
    fun getVisibleTags(): List<String>? {
        val ownerId = currentAccountId()
        val currentCatalog = catalog.value as? ForYouTagCatalog ?: return null
        val saved = readSavedTags(ownerId)
        val isPending = getPreferences().getBoolean("tags-pending.$ownerId", false)
        val allowedTopics = currentCatalog.allTagKeys()
        // While a local change is unconfirmed, the locally saved tags win over the catalog's selection.
        val source = if (!isPending && currentCatalog.getSelected().isNotEmpty()) {
            currentCatalog.getSelected()
        } else {
            saved
        }
        return source.filter { it in allowedTopics }.distinct()
    }

    /**
     * The account switch must come first, because it cancels another account's fetch and clears
     * the request guard.
     */
    fun load() {
        val ownerId = currentAccountId()
        loadCatalogForAccount(ownerId)
        retryPending()
        if (this.request != null) {
            return
        }
        this.loading.update(null, true)
        this.failed.update(null, false)
        val request = AppContext.instance().services().radioClient.buildFetchRequest(
            "tags",
            false,
            emptyList(),
            "",
        )
        this.request = request.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { responseText: String ->
                    if (this.catalogOwner == ownerId) {
                        this.request = null
                        this.loading.update(null, false)
                        val parsedCatalog = parseCatalog(responseText)
                        // A parse failure sets failed and keeps the previous catalog.
                        if (parsedCatalog == null) {
                            this.failed.update(null, true)
                        } else {
                            this.catalog.update(null, parsedCatalog)
                            // The cached JSON lets loadCatalogForAccount restore this catalog
                            // later without a network call.
                            getPreferences()
                                .edit()
                                .putString("tags-json.$ownerId", encodeCatalog(parsedCatalog))
                                .apply()
                        }
                    }
                },
                { _: Throwable ->
                    if (this.catalogOwner == ownerId) {
                        this.request = null
                        this.loading.update(null, false)
                        this.failed.update(null, true)
                    }
                },
            )
    }

    fun saveTags(tags: List<String>, refreshRadio: Boolean) {
        val ownerId = currentAccountId()
        loadCatalogForAccount(ownerId)
        val currentCatalog = this.catalog.value as? ForYouTagCatalog
        // Without a catalog, the tags are ignored and only ForYouState's current preference set is
        // saved again with refreshRadio.
        if (currentCatalog == null) {
            ForYouState.savePreferences(ForYouState.getPreferencesState().value as Set<String>, refreshRadio)
            return
        }
        // Keeps the caller's order and drops unknown keys and duplicates.
        val selectedTopics = tags.filter { it in currentCatalog.allTagKeys() }.distinct()
        val selectedTopicSet = selectedTopics.toSet()
        // Trimmed topics of the catalog tags whose keys were selected. Example: selecting key
        // "jazz-fm" of a tag with topic "jazz" gives {"jazz"}.
        val preferences = currentCatalog.getGroups()
            .asSequence()
            .flatMap { it.getTags().asSequence() }
            .filter { it.key in selectedTopicSet }
            .map { it.getTopic().trim() }
            .toSet()
        ForYouState.savePreferences(preferences, refreshRadio)
        val updatedCatalog = ForYouTagCatalog.withSelected(currentCatalog, selectedTopics)
        this.catalog.update(null, updatedCatalog)
        // The pending flag is written with the selection, so a failed send is retried by a later
        // load or saveTags.
        getPreferences()
            .edit()
            .putString("tags.$ownerId", selectedTopics.joinToString(","))
            .putBoolean("tags-pending.$ownerId", true)
            .putString("tags-json.$ownerId", encodeCatalog(updatedCatalog))
            .apply()
        // Cancels an older send so that retryPending, which returns early while a send exists,
        // sends the newest tags.
        sending?.dispose()
        sending = null
        retryPending()
    }

    /**
     * Does nothing while a send is running or when no save is pending for the account.
     */
    fun retryPending() {
        if (this.sending != null) {
            return
        }
        val ownerId = currentAccountId()
        if (!getPreferences().getBoolean("tags-pending.$ownerId", false)) {
            return
        }
        val selectedTopics = readSavedTags(ownerId)
        val preferenceValue = selectedTopics.joinToString(",")
        val request = AppContext.instance().services().radioClient.buildFetchRequest(
            "tags_save",
            false,
            emptyList(),
            "",
            fields = mapOf("tags" to preferenceValue),
        )
        sending = request.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { responseText: String ->
                    sending = null
                    // If the tags changed while this request ran, the newer tags are sent and the
                    // pending flag stays set. Example: sent [a], saved now [a,b], so [a,b] is
                    // sent.
                    if (readSavedTags(ownerId) != selectedTopics) {
                        retryPending()
                    } else {
                        getPreferences()
                            .edit()
                            .putBoolean("tags-pending.$ownerId", false)
                            .apply()
                        // The server's selection is applied only while the catalog still belongs
                        // to this account.
                        if (this.catalogOwner == ownerId) {
                            // A blank or unparseable response gives an empty confirmed selection.
                            val confirmedTopics = if (responseText.isBlank()) {
                                emptyList()
                            } else {
                                runCatching { IconCache.parseJson(responseText) }
                                    .getOrNull()
                                    ?.let { element ->
                                        (element as? ParsedJsonObject)?.let { obj ->
                                            parseSelected(obj.content())
                                        }
                                    }
                                    ?: emptyList()
                            }
                            (this.catalog.value as? ForYouTagCatalog)?.let { currentCatalog ->
                                val confirmedCatalog = ForYouTagCatalog.withSelected(
                                    currentCatalog,
                                    confirmedTopics
                                )
                                this.catalog.update(null, confirmedCatalog)
                                getPreferences()
                                    .edit()
                                    .putString(
                                        "tags-json.$ownerId",
                                        encodeCatalog(confirmedCatalog)
                                    )
                                    .apply()
                            }
                        }
                    }
                },
                { error: Throwable ->
                    sending = null
                    // A rejected request will never succeed, so stop retrying it.
                    if (ErrorMapper.fromThrowable(error).code == ErrorCode2.INVALID_ARGUMENT) {
                        // Any other error keeps the flag set, so the save is retried on the next
                        // load or saveTags.
                        getPreferences()
                            .edit()
                            .putBoolean("tags-pending.$ownerId", false)
                            .apply()
                    }
                },
            )
    }

    /**
     * Does nothing for the same account; otherwise it cancels the fetch, resets the flags and
     * restores that account's cached catalog.
     */
    private fun loadCatalogForAccount(accountId: Long) {
        if (this.catalogOwner == accountId) {
            return
        }
        this.catalogOwner = accountId
        request?.dispose()
        request = null
        loading.update(null, false)
        failed.update(null, false)
        val cachedCatalog = parseCatalog(
            getPreferences().getString("tags-json.$accountId", null)
        )
        catalog.assign(cachedCatalog)
    }

    /**
     * Parses the comma-separated stored tags, trims them and drops empty entries, but keeps
     * duplicates. Example: " a, ,b" gives [a,b], and a missing key gives [].
     */
    fun readSavedTags(accountId: Long): List<String> =
        getPreferences()
            .getString("tags.$accountId", null)
            .orEmpty()
            .split(',')
            .map { it.trim() }
            .filter { it.isNotEmpty() }

    /**
     * Uses ForYouState's owner, or the radio client's getLastSyncTime value when there is none.
     */
    private fun currentAccountId(): Long =
        ForYouState.getOwner() ?: AppContext.instance().services().radioClient.getLastSyncTime()
}
