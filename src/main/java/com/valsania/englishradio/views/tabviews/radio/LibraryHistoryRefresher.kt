/*
 * Fetches the full and episode-only pages for an owner on a background scheduler, and passes each
 * page to accept only if the owner and revision are unchanged when it arrives.
 */
package com.valsania.englishradio.views.tabviews.radio

import app.auth.RadioService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.IoScheduler
import unnamed.SingleSource

class LibraryHistoryRefresher(
    private val scheduler: () -> IoScheduler,
    private val request: (episodeOnly: Boolean) -> SingleSource<ForYouPage>,
    private val currentOwner: () -> Long,
    private val revision: () -> Int,
    private val accept: (ForYouPage, episodeOnly: Boolean, ownerId: Long) -> Unit
) {
    /**
     * Keys are owner and variant; success and error both remove the key, so a later refresh can
     * request again.
     */
    private val inFlight = mutableSetOf<Pair<Long, Boolean>>()

    /**
     * The refresher of ForYouState: the pages are the first "history" pages of the account's library
     * (repository), delivered on the main thread; an accepted page is a first page, and the state is
     * on the page's owner (switchAccount) before it merges.
     */
    constructor(
        repository: () -> RadioService,
        switchAccount: (Long) -> Unit,
        owner: () -> Long?,
        revision: () -> Int,
        accept: (ForYouPage, Boolean, Long, Boolean) -> Unit,
    ) : this(
        { Schedulers.io() },
        { episodeOnly ->
            repository().libraryRequest("history", owner() ?: 0L, episode = episodeOnly)
                .observeOn(AndroidSchedulers.mainThread())
        },
        { owner() ?: 0L },
        revision,
        { page, episodeOnly, ownerId ->
            switchAccount(ownerId)
            accept(page, episodeOnly, ownerId, true)
        },
    )

    fun refresh(ownerId: Long) {
        // Zero or negative ids are ignored.
        if (ownerId <= 0L) return
        listOf(false, true).forEach { episodeOnly ->
            val key = ownerId to episodeOnly
            if (!inFlight.add(key)) return@forEach
            val expectedOwner = ownerId
            // The revision is read before the request starts, so any change during the request
            // discards its result.
            val expectedRevision = revision()
            request(episodeOnly)
                .subscribeOn(scheduler())
                .subscribe(
                    { page ->
                        inFlight.remove(key)
                        // Drop results that arrive after the owner or revision has changed
                        if (currentOwner() == expectedOwner && revision() == expectedRevision) {
                            accept(page, episodeOnly, expectedOwner)
                        }
                    },
                    { _ -> inFlight.remove(key) }
                )
        }
    }
}
