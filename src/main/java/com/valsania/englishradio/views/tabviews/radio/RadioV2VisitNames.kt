/*
 * The members that the RadioV2 tab's category visits and station queue read under their names:
 * the For You picks a visit can recommend, the visit shown, the app's radio services as a property,
 * and a station record's stream address.
 */
package com.valsania.englishradio.views.tabviews.radio

import com.valsania.englishradio.EnglishRadioApp
import unnamed.CatalogEntry
import unnamed.MetadataStore

/**
 * The picks a category visit can recommend: the For You bundle's picks (only those of a topic the
 * account chose, when it chose any), then the account's history, then its saved picks, each that
 * passes predicate. A pick found in several sources stays in each; the caller drops repeats.
 */
fun collectForYouPicks(
    bundle: List<ForYouPick>,
    history: List<ForYouPick>,
    saved: List<ForYouPick>,
    topics: Set<String>,
    predicate: (ForYouPick) -> Boolean,
): List<ForYouPick> {
    val chosen = if (topics.isEmpty()) bundle else bundle.filter { it.genre.lowercase() in topics || it.categoryTag in topics }
    return (chosen + history + saved).filter(predicate)
}

/**
 * The visit's recommendations were seen: its recent picks become the latest history, and pending
 * recommendations, if any, are applied once (as CategoryVisitSync does on a true flag).
 */
fun RadioV2CategoryVisit.markShown(latestHistory: List<ForYouPick>) {
    if (latestHistory.map(ForYouPick::key) != recent.map(ForYouPick::key) || pendingRecommendations != null) {
        recent = latestHistory
        pendingRecommendations?.let { recommendations = it }
        pendingRecommendations = null
    }
}

/** The app's radio services. */
val EnglishRadioApp.services: RadioV2Services
    get() = services()

/** What asks the radio service for station records: the program's radio repository. */
val RadioV2Services.grpcSync: MetadataStore
    get() = EnglishRadioApp.instance.storage.radioRepository

/** The address a station streams from; null or blank until the app has its record. */
val CatalogEntry.feedUrl: String?
    get() = mediaUrl
