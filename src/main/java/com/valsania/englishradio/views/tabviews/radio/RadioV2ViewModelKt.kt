/*
 * Defines a thirty-day window in milliseconds and mappers that turn metadata entries and history
 * podcasts into ForYouPick values.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.MetadataEntry
import unnamed.RssPodcast

/**
 * 30 × 24 × 60 × 60 × 1000 gives 2,592,000,000 ms.
 */
const val RADIO_V2_HISTORY_WINDOW: Long = 30L * 24 * 60 * 60 * 1000

/**
 * Uses id for both radioID and feedID; a null reason falls back to fallbackReason, and null title
 * or genre becomes empty.
 */
fun MetadataEntry.toForYouPick(): ForYouPick = ForYouPick(
    id = id,
    radioID = id,
    title = title.orEmpty(),
    genre = genre.orEmpty(),
    0,
    0L,
    label = reason ?: fallbackReason,
)

/**
 * History picks are always flagged recent and carry an empty genre and the caller's reason.
 */
fun RssPodcast.toHistoryForYouPick(reason: String): ForYouPick = ForYouPick(
    id = podcastId,
    radioID = radioId,
    title = title,
    genre = "",
    0,
    0L,
    episode = true,
    label = reason,
)
