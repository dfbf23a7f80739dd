/*
 * Orders keys by how many recent plays they have, most first; absent keys count as zero.
 */
package com.valsania.englishradio.views.tabviews.radio

class RecentCountComparator(
    private val recent: Map<String, List<RadioV2Play>>,
) : Comparator<String> {
    /**
     * If left has 3 plays and right has 1, compareValues(1, 3) is negative, so left sorts first.
     */
    override fun compare(left: String, right: String): Int = compareValues(
        recent[right]?.size ?: 0,
        recent[left]?.size ?: 0,
    )
}
