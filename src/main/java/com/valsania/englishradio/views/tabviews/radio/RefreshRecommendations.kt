/*
 * Computes a visit's pending recommendations from four pick sources, then watches home visibility
 * and marks the visit shown once recommendations are visible there.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.BrowseState
import unnamed.distinctValues
import unnamed.snapshotChanges

private suspend fun refreshRecommendations(
    configuration: RadioV2Category?,
    visit: RadioV2CategoryVisit?,
    played: List<ForYouPick>,
    local: List<RadioV2Play>,
    saved: BrowseState<List<ForYouPick>>,
    bundle: BrowseState<List<ForYouPick>>,
    accountHistory: BrowseState<List<ForYouPick>>,
    preferences: BrowseState<Set<String>>,
    homeVisible: BrowseState<Boolean>,
    latestHistory: BrowseState<List<ForYouPick>>,
) {
    // Without a category or a visit, pendingRecommendations stays as it was and nothing is
    // observed.
    if (configuration == null || visit == null) return
    // Keys of picks already played; any candidate with one of these keys is dropped below.
    val featuredKeys = played.mapTo(HashSet()) { it.key }
    // The 30L makes this Long arithmetic: 30 days is 2,592,000,000 ms, above Int's maximum of
    // 2,147,483,647.
    val oneMonthMs = 30L * 24 * 60 * 60 * 1000
    val recentlyFollowed = local.any { System.currentTimeMillis() - it.time <= oneMonthMs }
    // Recommend only after a play in the last 30 days or when a saved pick fits this category
    visit.pendingRecommendations = if (recentlyFollowed || saved.value.any { configuration.matchesPick(it) }) {
        val editorialPicks = bundle.value
        val userSavedPicks = accountHistory.value
        val savedPickList = saved.value
        val savedThemeKeys = preferences.value
        // A candidate must fit this category and must not share a key with a played pick.
        val flagged = collectForYouPicks(
            editorialPicks,
            userSavedPicks,
            savedPickList,
            savedThemeKeys,
            predicate = { configuration.matchesPick(it) && it.key !in featuredKeys },
        )
        // Several sources can yield the same key, and distinctBy keeps the first one.
        flagged.distinctBy { it.key }
    } else { emptyList() }
    // This suspends while it observes; markShown receives whatever latestHistory holds when a true
    // value is collected.
    snapshotChanges { homeVisible.value && visit.pendingRecommendations?.isNotEmpty() == true }
        .distinctValues()
        .collect { shown -> if (shown) visit.markShown(latestHistory.value) }
}
