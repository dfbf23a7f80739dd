/*
 * Ranks picks by a descending score computed per category.
 */
package com.valsania.englishradio.views.tabviews.radio

// Preferred categories rank first, then favourites (capped at 5), then weights.
fun Iterable<ForYouPick>.sortedByScore(
    preferences: Set<String>,
    favorites: Map<String, Int>,
    weights: Map<String, Int>,
): List<ForYouPick> {
    // A preferred category with 9 favourites and weight 4 scores 1000 + min(9,5)*3 + 4 = 1019, and
    // the stable sort keeps input order on ties.
    return sortedByDescending { pick ->
        val preferred = if (preferences.contains(pick.category)) 1000 else 0
        (favorites[pick.category] ?: 0).coerceAtMost(5) * 3 + preferred + (weights[pick.category] ?: 0)
    }
}
