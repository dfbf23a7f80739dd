/*
 * Fetches the full and episode-only pages for an owner on a background scheduler, and passes each
 * page to accept only if the owner and revision are unchanged when it arrives.
 */
package com.valsania.englishradio.views.tabviews.radio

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
