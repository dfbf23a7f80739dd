/*
 * Refines another comparator by breaking its ties with the time of each key's first recorded play,
 * larger time first.
 */
package com.valsania.englishradio.views.tabviews.radio

class RecentPlayComparator(
    private val primary: Comparator<String>,
    private val recent: Map<String, List<RadioV2Play>>,
) : Comparator<String> {
    override fun compare(left: String, right: String): Int {
        val primaryComparison = primary.compare(left, right)
        if (primaryComparison != 0) return primaryComparison
        // A key with no list or an empty list uses time 0, so it sorts after any key whose time is
        // positive.
        return compareValues(
            recent[right]?.firstOrNull()?.time ?: 0L,
            recent[left]?.firstOrNull()?.time ?: 0L,
        )
    }
}
